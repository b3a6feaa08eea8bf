/*
 * Protocol buffer lite message with no declared fields: every field it reads is kept verbatim as
 * unknown bytes and written back out unchanged. Parsing runs through the stream constructor,
 * reached via PARSER. Building runs through the nested EmptyMessageBuilder, whose buildPartial
 * calls the builder constructor and whose mergeFrom concatenates unknown bytes. The shared
 * DEFAULT_INSTANCE serves as the empty value and as an identity marker that merging skips. Size
 * and initialization results are cached in two fields that start at -1, meaning not yet computed.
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

public final class EmptyMessage3 extends GeneratedMessageLite implements EmptyMessageOrBuilder3 {
    public static final long serialVersionUID = 0;
    /**
     * Parser returned by getParserForType and used by the builder's mergeFromStream; the field is
     * not final, so reassigning it changes both.
     */
    public static Parser<EmptyMessage3> PARSER = new ClientConfigParser();

    /**
     * Created through the boolean constructor, so its unknown bytes are empty; the builder's
     * mergeFrom compares against it by identity and returns early.
     */
    public static final EmptyMessage3 DEFAULT_INSTANCE = new EmptyMessage3(true);

    /**
     * Raw bytes of each field read by the stream constructor, in read order; writeTo emits them as
     * they are and getSerializedSize counts them.
     */
    public final ByteString unknownFields;

    /**
     * -1 means not yet checked, 1 initialized and 0 not initialized; isInitialized caches its
     * answer here.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; later calls reuse the stored value, which stays
     * valid because unknownFields is final.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Takes the unknown bytes gathered by the builder, which has no other state to copy.
     */
    public EmptyMessage3(Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    public EmptyMessage3(boolean isDefaultInstance) {
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads tags until tag 0, the end of input, or until parseUnknownField returns false, as it
     * does for an end-group tag; every other field is copied into the unknown-byte buffer.
     */
    public EmptyMessage3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        ByteString.Output unknownFieldOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldCodedOutput = CodedOutputStream.newInstance(unknownFieldOutput);
        boolean finished = false;

        try {
            // The outer loop runs only once: the inner loop ends when finished is set, and the
            // return follows directly.
            while (true) {
                while (!finished) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            finished = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldCodedOutput, extensionRegistry, tag)) {
                                finished = true;
                            }
                    }
                }

                return;
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly read message lets mergeFromStream merge what was read before
            // the exception propagates.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are rewrapped as a protocol buffer exception that carries the
            // partial message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even a partial message has its unknown bytes
            // collected; a failed flush is ignored and the bytes written so far are still kept.
            try {
                unknownFieldCodedOutput.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = unknownFieldOutput.toByteString();
            }

            this.makeExtensionsImmutable();
        }

    }

    public final void initFields() {
    }

    @Override
    public EmptyMessage3 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessageBuilder newBuilder() {
        return EmptyMessageBuilder.createBuilder();
    }

    @Override
    public EmptyMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    public static EmptyMessageBuilder copyToBuilder(EmptyMessage3 message) {
        EmptyMessageBuilder builder = newBuilder();
        builder.mergeFrom(message);
        return builder;
    }

    @Override
    public EmptyMessageBuilder toBuilder() {
        return copyToBuilder(this);
    }

    @Override
    public Parser<EmptyMessage3> getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields there is nothing to check, so an unchecked state is stored as 1
        // and true is returned; a stored 0 is still honoured.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called to fill memoizedSerializedSize before any bytes are written.
        this.getSerializedSize();
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // The size is just the unknown-byte count; for example, a message parsed from one varint
        // field with tag 8 and value 5 keeps two bytes, so the result is 2.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * The marker argument only selects this overload; it delegates to the two-argument stream
     * constructor.
     */
    public EmptyMessage3(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ClientSettings marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * The marker argument only selects this overload; buildPartial calls it with null.
     */
    public EmptyMessage3(Builder builder, ClientSettings marker) {
        this(builder);
    }

    // Accessor used by the builder.
    public static ByteString unknownFieldsOf(EmptyMessage3 message) {
        return message.unknownFields;
    }

    static {
        // Applies initFields to the default instance once the class loads; here there are no
        // fields to set.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Builder whose only state is the unknown bytes reached through getUnknownFields and
     * setUnknownFields.
     */
    public static final class EmptyMessageBuilder extends Builder implements EmptyMessageOrBuilder3 {
        public EmptyMessageBuilder() {
            this.maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static EmptyMessageBuilder createBuilder() {
            return create();
        }

        public static EmptyMessageBuilder create() {
            return new EmptyMessageBuilder();
        }

        @Override
        public EmptyMessageBuilder clear() {
            super.clear();
            return this;
        }

        @Override
        public EmptyMessageBuilder clone() {
            // Copies by building a partial message from this builder and merging it into a fresh
            // one.
            EmptyMessageBuilder clonedBuilder = create();
            clonedBuilder.mergeFrom(this.buildPartial());
            return clonedBuilder;
        }

        @Override
        public EmptyMessage3 getDefaultInstanceForType() {
            return EmptyMessage3.getDefaultInstance();
        }

        @Override
        public EmptyMessage3 build() {
            // Throws when the result fails isInitialized; with no required fields, the
            // buildPartial result passes that check.
            EmptyMessage3 result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public EmptyMessage3 buildPartial() {
            // Passing null picks the overload with the marker argument; the new message takes the
            // builder's unknown bytes.
            EmptyMessage3 result = new EmptyMessage3(this, null);
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // The cast means a message of another type throws ClassCastException.
            this.mergeFrom((EmptyMessage3) other);
            return this;
        }

        public EmptyMessageBuilder mergeFrom(EmptyMessage3 other) {
            // The default instance has no unknown bytes, so it is skipped by identity; any other
            // message has its unknown bytes appended after the builder's own.
            if (other == EmptyMessage3.getDefaultInstance()) {
                return this;
            } else {
                this.setUnknownFields(this.getUnknownFields().concat(EmptyMessage3.unknownFieldsOf(other)));
                return this;
            }
        }

        /**
         * If parsing fails, the partly read message attached to the exception is merged before the
         * exception propagates, so the builder keeps whatever was read; on success the whole
         * parsed message is merged.
         */
        public EmptyMessageBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EmptyMessage3 parsedMessage = null;

            EmptyMessage3 parsedMessage2;
            try {
                parsedMessage2 = EmptyMessage3.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (EmptyMessage3) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            if (parsedMessage2 != null) {
                this.mergeFrom(parsedMessage2);
            }

            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
}
