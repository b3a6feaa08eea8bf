/*
 * Defines a protobuf-lite message with a required uint32 field 1 and an optional bytes field 20,
 * plus a Builder that assembles it. Has-bits in bitField0 record which fields were set, and
 * sizing, writing, merging and validation go by them. The stream-reading constructor keeps fields
 * it does not recognise as raw bytes, and writeTo writes them back out. The Builder reads a stream
 * by calling the static parser's parsePartialFrom and merging the result, including a partly read
 * message when parsing fails.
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

/**
 * Only field 1 is required: isInitialized and Builder.build reject a message without it, while a
 * missing payload reads as an empty ByteString.
 */
public final class SessionData extends GeneratedMessageLite implements SessionDataOrBuilder {
    /**
     * Created in the static block with no has-bits set; Builder.mergeFrom compares against it by
     * identity.
     */
    public static final SessionData defaultInstance;
    public static Parser<SessionData> parser = new ResultParser();
    public static final long serialVersionUID = 0;
    /**
     * Cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not computed yet.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Bit 1 marks value_ as set and bit 2 marks payload_ as set.
     */
    public int bitField0;
    public ByteString payload_;
    public int value_;
    /**
     * Raw bytes of fields the parser did not recognise; writeTo appends them verbatim and
     * getSerializedSize counts them.
     */
    public final ByteString unknownFields;

    /**
     * Takes its unknown bytes from the builder; buildPartial then sets the fields and bits itself.
     */
    public SessionData(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves the fields at Java defaults until initFields runs; the static block uses it for the
     * default instance.
     */
    public SessionData(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public static SessionData getDefaultInstance() {
        return defaultInstance;
    }

    public SessionData getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) == 1;
    }

    public int getValue() {
        return this.value_;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 2) == 2;
    }

    public ByteString getPayload() {
        return this.payload_;
    }

    public Parser<SessionData> getParserForType() {
        return parser;
    }

    /**
     * Sums the size of each set field and the unknown bytes, then caches the total. Field 20's tag
     * needs two varint bytes. Example: value 5 and a 3-byte payload give (1 + 1) + (2 tag + 1
     * length + 3) = 8, plus any unknown bytes.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != (byte) -1) {
            return i;
        }
        i = 0;
        if ((this.bitField0 & 1) == 1) {
            i = 0 + CodedOutputStream.computeUInt32Size(1, this.value_);
        }
        if ((this.bitField0 & 2) == 2) {
            i += CodedOutputStream.computeBytesSize(20, this.payload_);
        }
        i += this.unknownFields.size();
        this.memoizedSerializedSize = i;
        return i;
    }

    public static Builder newBuilder() {
        return Builder.newBuilderInstance();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(SessionData prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * The parsing constructor calls this before reading, so absent fields read as 0 and an empty
     * payload; the has-bits are not touched.
     */
    public final void initFields() {
        this.value_ = 0;
        this.payload_ = ByteString.EMPTY;
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        // Only field 1 decides the result; the payload's bit is never consulted.
        if (hasValue()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
        this.memoizedIsInitialized = (byte) 0;
        return false;
    }

    /**
     * Writes field 1, then field 20, then the unknown bytes; the getSerializedSize call fills the
     * size cache first.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.value_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(20, this.payload_);
        }
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Reads tags until end of input or an end-group tag, filling fields and setting their bits; a
     * repeated field keeps its last value.
     */
    public SessionData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        boolean done = false;
        while (!done) {
            try {
                try {
                    // Tag 8 is field 1 as a varint ((1 << 3) | 0), and 162 is field 20
                    // length-delimited ((20 << 3) | 2).
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField0 |= 1;
                        this.value_ = input.readUInt32();
                    } else if (tag == 162) {
                        this.bitField0 |= 2;
                        this.payload_ = input.readBytes();
                    } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly filled message lets Builder.mergeFromStream keep the
                    // fields read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Other I/O errors are wrapped into the same exception type with the partial
                    // message attached.
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // On any failure the unknown bytes gathered so far are still stored before
                // rethrowing.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException th2) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException th3) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    /**
     * Java serialization hook; hands the replacement object over to GeneratedMessageLite.
     */
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * This static setter and the two below let buildPartial fill a new message; each returns the
     * value it stored.
     */
    public static int setValue(SessionData sessionData, int i) {
        sessionData.value_ = i;
        return i;
    }

    public static ByteString setPayload(SessionData sessionData, ByteString byteString) {
        sessionData.payload_ = byteString;
        return byteString;
    }

    public static int setBitField0(SessionData sessionData, int i) {
        sessionData.bitField0 = i;
        return i;
    }

    public SessionData(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, ClientSettings marker) throws InvalidProtocolBufferException {
        // The marker argument is ignored and only gives a distinct signature.
        this(codedInputStream, extensionRegistryLite);
    }

    public SessionData(GeneratedMessageLite.Builder builder, ClientSettings marker) {
        // The marker argument is ignored; buildPartial passes null here.
        this(builder);
    }

    static {
        // initFields runs after the instance is stored; bitField0 stays 0, so isInitialized is
        // false for it.
        SessionData defaultInstance2 = new SessionData(true);
        defaultInstance = defaultInstance2;
        defaultInstance2.initFields();
    }

    /**
     * Gives the Builder access to another message's unknown bytes when merging.
     */
    public static ByteString unknownFieldsOf(SessionData sessionData) {
        return sessionData.unknownFields;
    }

    /**
     * Mutable counterpart holding its own values and has-bits; build and buildPartial copy them
     * into a new SessionData.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements SessionDataOrBuilder {
        public int bitField0;
        public int value_;
        public ByteString payload_ = ByteString.EMPTY;

        public Builder() {
            maybeForceBuilderInitialization();
        }

        public static Builder newBuilderInstance() {
            return create();
        }

        public static Builder create() {
            return new Builder();
        }

        public boolean hasValue() {
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearFields();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            if (!hasValue()) {
                return false;
            }
            return true;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        /**
         * Copies only fields whose has-bit is set in other, so a later merge overwrites earlier
         * values; unknown bytes are appended, so merging one message twice carries them twice.
         */
        public Builder mergeFrom(SessionData other) {
            if (other == SessionData.getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            setUnknownFields(getUnknownFields().concat(SessionData.unknownFieldsOf(other)));
            return this;
        }

        @Override
        public SessionData build() {
            // Throws the library's uninitialized-message exception when field 1 was never set.
            SessionData result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SessionData buildPartial() {
            SessionData result = new SessionData(this, null);
            int fromBitField0 = this.bitField0;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) == 1) {
                toBitField0 = 1;
            }
            SessionData.setValue(result, this.value_);
            if ((fromBitField0 & 2) == 2) {
                toBitField0 |= 2;
            }
            SessionData.setPayload(result, this.payload_);
            SessionData.setBitField0(result, toBitField0);
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // Casts, so passing any other message type throws ClassCastException.
            mergeFrom((SessionData) other);
            return this;
        }

        /**
         * Resets each field to its default and clears its has-bit; clear delegates here.
         */
        public Builder clearFields() {
            super.clear();
            this.value_ = 0;
            this.bitField0 &= ~1;
            this.payload_ = ByteString.EMPTY;
            this.bitField0 &= ~2;
            return this;
        }

        @Override
        public SessionData getDefaultInstanceForType() {
            return SessionData.getDefaultInstance();
        }

        /**
         * Merges what the parser returns; on a parse error, merges the partly read message from
         * the exception first and then rethrows.
         */
        public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionData parsedMessage = null;
            SessionData result;
            try {
                try {
                    result = SessionData.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SessionData) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                throw th;
            }
            if (result != null) {
                mergeFrom(result);
            }
            return this;
        }

        @Override
        public Builder clone() {
            Builder builder = create();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public Builder setValue(int value) {
            this.bitField0 |= 1;
            this.value_ = value;
            return this;
        }

        public Builder setPayload(ByteString payload) {
            // Null is rejected, so payload_ is never null after this setter.
            if (payload == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 2;
            this.payload_ = payload;
            return this;
        }

        /**
         * Empty hook run by the Builder constructor.
         */
        public final void maybeForceBuilderInitialization() {
        }
    }
}
