/*
 * Defines a protobuf-lite message with a uint32 field 1 and a KickReason enum field 2, plus a
 * Builder that assembles it. Each field has a bit in bitField0 recording whether it was set, and
 * serialization, merging and the required-field check go by these bits rather than by the values.
 * The stream-reading constructor keeps fields it does not recognise as raw bytes, and writeTo
 * writes them back out. The Builder reads a stream by calling the static parser's parsePartialFrom
 * and merging the result, including a partly read message when parsing fails.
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
 * Both fields are required: isInitialized and Builder.build reject a message missing either one.
 */
public final class KickMessage extends GeneratedMessageLite implements KickMessageOrBuilder {
    /**
     * Created in the static block with no has-bits set, so it reports both fields as absent;
     * Builder.mergeFrom compares against it by identity.
     */
    public static final KickMessage defaultInstance;
    public static Parser<KickMessage> parser = new ReplyParser();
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
     * Bit 1 marks value_ as set and bit 2 marks reason_ as set.
     */
    public int bitField0;
    public KickReason reason_;
    public int value_;
    /**
     * Raw bytes of fields the parser did not recognise, including enum numbers for field 2 with no
     * KickReason constant; writeTo appends them verbatim and getSerializedSize counts them.
     */
    public final ByteString unknownFields;

    /**
     * Takes its unknown bytes from the builder; buildPartial reaches this through the marker
     * constructor and then sets the fields and bits itself.
     */
    public KickMessage(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves the fields at Java defaults until initFields runs; the static block uses it for the
     * default instance.
     */
    public KickMessage(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public static KickMessage getDefaultInstance() {
        return defaultInstance;
    }

    public KickMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) == 1;
    }

    public int getValue() {
        return this.value_;
    }

    public boolean hasReason() {
        return (this.bitField0 & 2) == 2;
    }

    public KickReason getReason() {
        return this.reason_;
    }

    public Parser<KickMessage> getParserForType() {
        return parser;
    }

    /**
     * Sums the tag-plus-varint size of each set field and the unknown bytes, then caches the
     * total. Example: value 300 (two varint bytes) and a reason whose number fits one byte give (1
     * + 2) + (1 + 1) = 5, plus any unknown bytes.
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
            i += CodedOutputStream.computeEnumSize(2, this.reason_.getNumber());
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

    public static Builder newBuilder(KickMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * The parsing constructor calls this before reading, so absent fields read as 0 and
     * KICK_REASON_DUPLICATE_USER; the has-bits are not touched.
     */
    public final void initFields() {
        this.value_ = 0;
        this.reason_ = KickReason.KICK_REASON_DUPLICATE_USER;
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        // Field 1 is checked first; either missing field caches 0, and only both present caches 1.
        if (!hasValue()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasReason()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    /**
     * Writes set fields in field-number order, then the unknown bytes; the getSerializedSize call
     * fills the size cache before any bytes go out.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.value_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeEnum(2, this.reason_.getNumber());
        }
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Reads tags until end of input or an end-group tag, filling fields and setting their bits as
     * each arrives; a repeated field keeps its last value.
     */
    public KickMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        boolean done = false;
        while (!done) {
            try {
                try {
                    // Tag 0 means end of input; 8 is field 1 as a varint ((1 << 3) | 0), and 16 is
                    // field 2 as a varint ((2 << 3) | 0).
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0 |= 1;
                            this.value_ = input.readUInt32();
                            break;
                        case 16:
                            int rawValue = input.readEnum();
                            // valueOf returns null for a number with no constant; the has-bit then
                            // stays clear and reason_ keeps its default.
                            KickReason value = KickReason.valueOf(rawValue);
                            if (value == null) {
                                // Unknown enum numbers are kept as unknown fields
                                unknownFieldsCodedOutput.writeRawVarint32(tag);
                                unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                                break;
                            }
                            this.bitField0 |= 2;
                            this.reason_ = value;
                            break;
                        default:
                            // The library's parseUnknownField copies the field into the unknown
                            // output and returns false on an end-group tag, which ends the loop.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly filled message lets callers such as
                    // Builder.mergeFromStream keep the fields read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Other I/O errors are wrapped into the same exception type with the partial
                    // message attached.
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // On any failure the unknown bytes gathered so far are still stored before
                // rethrowing, so the partial message carries them.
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
            // Normal end: flushes buffered unknown bytes so the ByteString holds all of them.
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
     * value it stored, and only setBitField0 changes the has-bits.
     */
    public static KickReason setReason(KickMessage kickMessage, KickReason kickReason) {
        kickMessage.reason_ = kickReason;
        return kickReason;
    }

    public static KickMessage parseFrom(CodedInputStream input) throws IOException {
        return parser.parseFrom(input);
    }

    public static int setValue(KickMessage kickMessage, int i) {
        kickMessage.value_ = i;
        return i;
    }

    public static int setBitField0(KickMessage kickMessage, int i) {
        kickMessage.bitField0 = i;
        return i;
    }

    public KickMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, EmptyHolder marker) throws InvalidProtocolBufferException {
        // The marker argument is ignored; this only gives the parser a distinct signature to call.
        this(codedInputStream, extensionRegistryLite);
    }

    public KickMessage(GeneratedMessageLite.Builder builder, EmptyHolder marker) {
        // The marker argument is ignored; buildPartial passes null here.
        this(builder);
    }

    static {
        // initFields runs after the instance is stored, giving it defaults while bitField0 stays
        // 0, so isInitialized is false for it.
        KickMessage defaultInstance2 = new KickMessage(true);
        defaultInstance = defaultInstance2;
        defaultInstance2.initFields();
    }

    /**
     * Gives the Builder access to another message's unknown bytes when merging.
     */
    public static ByteString unknownFieldsOf(KickMessage kickMessage) {
        return kickMessage.unknownFields;
    }

    /**
     * Mutable counterpart holding its own field values and has-bits; build and buildPartial copy
     * them into a new KickMessage.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements KickMessageOrBuilder {
        public int bitField0;
        public int value_;
        /**
         * Starts at the same default initFields gives a parsed message.
         */
        public KickReason reason_ = KickReason.KICK_REASON_DUPLICATE_USER;

        public Builder() {
            maybeForceBuilderInitialization();
        }

        public static Builder newBuilderInstance() {
            return create();
        }

        public static Builder create() {
            return new Builder();
        }

        public boolean hasReason() {
            return (this.bitField0 & 2) == 2;
        }

        public boolean hasValue() {
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearFields();
            return this;
        }

        /**
         * Unlike the message, recomputes each time because the builder's fields can change.
         */
        @Override
        public final boolean isInitialized() {
            if (!hasValue()) {
                return false;
            }
            if (!hasReason()) {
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
         * values. Example: a builder holding value 5 merged with a message having only reason set
         * keeps value 5 and takes the new reason.
         */
        public Builder mergeFrom(KickMessage other) {
            // Identity check: the default instance has nothing set, so merging it changes nothing.
            if (other == KickMessage.getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            if (other.hasReason()) {
                setReason(other.getReason());
            }
            // Unknown bytes are appended, so merging the same message twice carries its unknown
            // bytes twice.
            setUnknownFields(getUnknownFields().concat(KickMessage.unknownFieldsOf(other)));
            return this;
        }

        @Override
        public KickMessage build() {
            // Throws the library's uninitialized-message exception when either required field is
            // missing.
            KickMessage result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public KickMessage buildPartial() {
            KickMessage result = new KickMessage(this, null);
            int fromBitField0 = this.bitField0;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) == 1) {
                toBitField0 = 1;
            }
            KickMessage.setValue(result, this.value_);
            if ((fromBitField0 & 2) == 2) {
                toBitField0 |= 2;
            }
            KickMessage.setReason(result, this.reason_);
            KickMessage.setBitField0(result, toBitField0);
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // Casts, so passing any other message type throws ClassCastException.
            mergeFrom((KickMessage) other);
            return this;
        }

        /**
         * Resets each field to its default and clears its has-bit; clear delegates here.
         */
        public Builder clearFields() {
            super.clear();
            this.value_ = 0;
            this.bitField0 &= ~1;
            this.reason_ = KickReason.KICK_REASON_DUPLICATE_USER;
            this.bitField0 &= ~2;
            return this;
        }

        @Override
        public KickMessage getDefaultInstanceForType() {
            return KickMessage.getDefaultInstance();
        }

        /**
         * Merges what the parser returns; if parsing fails, merges the partly read message from
         * the exception first and then rethrows, so the builder keeps fields read before the
         * error.
         */
        public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            KickMessage parsedMessage = null;
            KickMessage result;
            try {
                try {
                    result = KickMessage.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (KickMessage) e.getUnfinishedMessage();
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

        public Builder setReason(KickReason reason) {
            // Null is rejected, so reason_ is never null after this setter.
            if (reason == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 2;
            this.reason_ = reason;
            return this;
        }

        /**
         * Empty hook run by the Builder constructor.
         */
        public final void maybeForceBuilderInitialization() {
        }
    }
}
