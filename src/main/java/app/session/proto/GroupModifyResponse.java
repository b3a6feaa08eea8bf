/*
 * Protocol-buffer lite message carrying one required unsigned count in field 1, with a Builder
 * that creates it and merges other messages into it. Bit 1 of bitField0 marks count as present in
 * both message and builder, and buildPartial copies that bit across. The stream constructor fills
 * count from tag 8 and keeps every other field as raw bytes in unknownFields, which writeTo
 * appends after count. The serialized size and the required-field check are cached on the message
 * after first use.
 */
package app.session.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GroupModifyResponse extends GeneratedMessageLite implements GroupModifyResponseOrBuilder {
    /**
     * Raw bytes of every field other than count; writeTo emits them verbatim and mergeResponse
     * concatenates them.
     */
    public final ByteString unknownFields;

    /**
     * Shared empty instance: count is 0 with no presence bit, so isInitialized is false for it and
     * merging it changes nothing.
     */
    public static final GroupModifyResponse defaultInstance = new GroupModifyResponse(true);

    /**
     * Used by getParserForType, parseFrom and Builder.mergeFromStream.
     */
    public static Parser<GroupModifyResponse> PARSER = new EmptyMessageParser2();

    static {
        defaultInstance.initFields();
    }

    public static final long serialVersionUID = 0;

    /**
     * Only bit 1, marking count as present, is read in this class.
     */
    public int bitField0;
    public int count;
    /**
     * -1 means not computed, 0 means count is missing, 1 means complete.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;


    // The third parameter only selects this constructor; it is always null.
    public GroupModifyResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry, GroupModifyResponseAccess access) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    public GroupModifyResponse(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Delegates to the one-argument builder constructor; the second parameter only selects this
     * overload, and buildPartial passes null.
     */
    public GroupModifyResponse(GeneratedMessageLite.Builder builder, GroupModifyResponseAccess access) {
        this(builder);
    }

    /**
     * Used for defaultInstance: unknownFields starts empty, and count is set later by initFields
     * in the static block.
     */
    public GroupModifyResponse(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads tags until tag 0 or an end-group tag. Tag 8 (field 1, varint) sets count and its bit,
     * and each other field goes through parseUnknownField into unknownFields. If count appears
     * twice, the last value wins. Read errors surface as InvalidProtocolBufferException carrying
     * this partly read message.
     */
    public GroupModifyResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        ByteString.Output unknownFields2 = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFields2);
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField0 |= 1;
                        this.count = input.readUInt32();
                    } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {

                    // The partly read message lets Builder.mergeFromStream keep a count that was
                    // read before the error.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {

                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Stores the unknown bytes even on failure, so the unfinished message has them
                // when the exception is rethrown.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e3) {
                } finally {
                    this.unknownFields = unknownFields2.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException e4) {
        } finally {
            this.unknownFields = unknownFields2.toByteString();
        }
        makeExtensionsImmutable();
    }


    public static GroupModifyResponse getDefaultInstance() {
        return defaultInstance;
    }
    public final void initFields() {
        this.count = 0;
    }
    /**
     * count is the only required field, so the memo becomes 1 as soon as hasCount is true and 0
     * otherwise.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasCount()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }
    @Override
    public Parser<GroupModifyResponse> getParserForType() {
        return PARSER;
    }

    public int getCount() {
        return this.count;
    }
    /**
     * Reads the presence bit, so an explicit count of 0 still counts as present.
     */
    public boolean hasCount() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * Example: count 300 costs one tag byte plus a two-byte varint, 3 bytes, plus the unknown
     * bytes. An absent count costs nothing.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, this.count);
        }
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSerializedSize = size3;
        return size3;
    }
    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public GroupModifyResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Writes count if present, then the unknown bytes; the size call only fills the memo.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.count);
        }
        output.writeRawBytes(this.unknownFields);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static GroupModifyResponse parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(GroupModifyResponse prototype) {
        return newBuilder().mergeResponse(prototype);
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    public static ByteString getUnknownFieldsOf(GroupModifyResponse other) {
        return other.unknownFields;
    }

    /**
     * Writes count without setting bit 1, so setBitField0Of is also needed for hasCount and
     * writeTo to see the value.
     */
    public static int setCountOf(GroupModifyResponse x0, int x1) {
        x0.count = x1;
        return x1;
    }

    public static int setBitField0Of(GroupModifyResponse x0, int x1) {
        x0.bitField0 = x1;
        return x1;
    }

    /**
     * Mutable builder whose bitField0 bit 1 marks count as set, matching the message's bit.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements GroupModifyResponseOrBuilder {
        public int bitField0;
        public int count;

        public static Builder builderInstance() {
            return create();
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearBuilder();
            return this;
        }

        @Override
        public Builder clone() {
            // Copies through buildPartial, so an unset count stays unset in the clone.
            return create().mergeResponse(buildPartial());
        }

        @Override
        public GroupModifyResponse getDefaultInstanceForType() {
            return GroupModifyResponse.getDefaultInstance();
        }

        /**
         * Throws the library's uninitialized-message exception when count was never set;
         * buildPartial performs no such check.
         */
        @Override
        public GroupModifyResponse build() {
            GroupModifyResponse result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Copies count even when it is unset (it is then 0), but sets the message's bit 1 only
         * when the builder's bit 1 is set.
         */
        @Override
        public GroupModifyResponse buildPartial() {
            GroupModifyResponse result = new GroupModifyResponse((GeneratedMessageLite.Builder) this,null);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.count = this.count;
            result.bitField0 = to_bitField0_;
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            mergeResponse((GroupModifyResponse) message);
            return this;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }



        /**
         * Parses a whole message and merges it into this builder. On
         * InvalidProtocolBufferException, the exception's unfinished message, when present, is
         * merged before the exception is rethrown. Other failures merge nothing.
         */
        public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            GroupModifyResponse parsedMessage2 = null;
            GroupModifyResponse parsedMessage3;
            try {
                try {
                    parsedMessage3 = GroupModifyResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage2 = (GroupModifyResponse) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (parsedMessage2 != null) {
                    mergeResponse(parsedMessage2);
                }
                throw th;
            }
            if (parsedMessage3 != null) {
                mergeResponse(parsedMessage3);
            }
            return this;
        }

        public boolean hasCount() {
            return (this.bitField0 & 1) == 1;
        }

        public Builder setCount(int count) {
            this.bitField0 |= 1;
            this.count = count;
            return this;
        }

        /**
         * Takes other's count only when present, otherwise keeping this builder's count, and
         * appends other's unknown bytes. The default instance is skipped entirely.
         */
        public Builder mergeResponse(GroupModifyResponse other) {
            if (other != GroupModifyResponse.getDefaultInstance()) {
                if (other.hasCount()) {
                    setCount(other.getCount());
                }
                setUnknownFields(getUnknownFields().concat(GroupModifyResponse.getUnknownFieldsOf(other)));
            }
            return this;
        }

        public Builder() {
            maybeForceBuilderInitialization();
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * -2 is the complement of bit 1, so this clears count's presence.
         */
        public Builder clearBuilder() {
            super.clear();
            this.count = 0;
            this.bitField0 &= -2;
            return this;
        }

        /**
         * Same rule as the message: complete exactly when count is set.
         */
        @Override
        public final boolean isInitialized() {
            return hasCount();
        }

        /**
         * Does nothing; the constructor calls it.
         */
        public final void maybeForceBuilderInitialization() {
        }
    }

}
