/*
 * Holds a protobuf lite message with uint32 sequence (field 1), text (field 2), a ClientType enum
 * (field 3) and attachment bytes (field 20); only sequence and text are required. The stream
 * constructor decodes wire bytes into fields and presence bits in bitField0, keeping unrecognized
 * data as unknown-field bytes. getSerializedSize and writeTo emit the present fields followed by
 * those bytes. text holds either a String or a ByteString: parsing stores bytes, the builder
 * stores strings, and textBytes turns a String into UTF-8 bytes on first use. The nested builder
 * collects values and bits, and buildPartial moves them into a new message.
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

public final class ChatPayload extends GeneratedMessageLite implements UserStatusLiteOrBuilder {
    /**
     * Parser returned by getParserForType and used by the builder's mergeFromStream.
     */
    public static Parser<ChatPayload> parser = new AckMessageParser();
    public static final long serialVersionUID = 0;
    /**
     * Shared default instance. Its defaults are only set by the static block at the end of the
     * class, and mergeFromMessage skips it by identity.
     */
    public static final ChatPayload defaultInstance = new ChatPayload(true);
    public final ByteString unknownFields;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits are 1 for sequence, 2 for text, 4 for clientType and 8 for attachment.
     */
    public int bitField0;
    public int sequence;
    /**
     * Holds either a String or a ByteString and is read through textBytes, so both forms serialize
     * the same way.
     */
    public Object text;
    public ClientType clientType;
    public ByteString attachment;

    public ChatPayload(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public ChatPayload(GeneratedMessageLite.Builder builder, ChatPayloadAccess access) {
        this(builder);
    }

    /**
     * Leaves every field at its Java default, including null text and attachment, until initFields
     * runs from the static block.
     */
    public ChatPayload(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Sets the proto defaults without touching bitField0, so these values still report has...() as
     * false.
     */
    public final void initFields() {
        this.sequence = 0;
        this.text = "";
        this.clientType = ClientType.CLIENT_TYPE_WINDOWS;
        this.attachment = ByteString.EMPTY;
    }

    public ChatPayload(CodedInputStream input, ExtensionRegistryLite registry, ChatPayloadAccess access) throws InvalidProtocolBufferException {
        this(input, registry);
    }

    public ChatPayload(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this.initFields();
        ByteString.Output unknownOutput = ByteString.newOutput();
        CodedOutputStream unknownStream = CodedOutputStream.newInstance(unknownOutput);
        boolean done = false;

        while(!done) {
            try {
                try {
                    // readTag returns 0 at the end of the input; otherwise the tag is the field
                    // number * 8 + the wire type.
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.sequence = input.readUInt32();
                            continue;
                        }

                        // 18 is field 2 with wire type 2 (length-delimited). The text is kept as
                        // raw bytes with no UTF-8 decoding here, and textBytes later returns them
                        // unchanged.
                        if (tag == 18) {
                            ByteString bytes = input.readBytes();
                            this.bitField0 |= 2;
                            this.text = bytes;
                            continue;
                        }

                        // 24 is field 3 as a varint.
                        if (tag == 24) {
                            int rawValue = input.readEnum();
                            ClientType value = ClientType.valueOf(rawValue);
                            // A number that ClientType does not map leaves clientType at its
                            // default and bit 4 clear. The tag and raw number are saved so writeTo
                            // emits them again after the known fields.
                            if (value == null) {
                                // Unknown enum numbers are kept as unknown fields
                                unknownStream.writeRawVarint32(tag);
                                unknownStream.writeRawVarint32(rawValue);
                                continue;
                            }

                            this.bitField0 |= 4;
                            this.clientType = value;
                            continue;
                        }

                        // 162 is field 20 with wire type 2 (20 * 8 + 2), and this tag takes two
                        // bytes on the wire.
                        if (tag == 162) {
                            this.bitField0 |= 8;
                            this.attachment = input.readBytes();
                            continue;
                        }

                        // Any other tag is copied to the unknown buffer. A false result, given for
                        // an end-group tag, ends parsing just as tag 0 does.
                        if (this.parseUnknownField(input, unknownStream, registry, tag)) {
                            continue;
                        }
                    }

                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message travels with the exception, so mergeFromStream can
                    // keep what was read.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                }
            } catch (Throwable e) {
                try {
                    unknownStream.flush();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = unknownOutput.toByteString();
                }

                this.makeExtensionsImmutable();
                throw e;
            }
        }

        try {
            // Flushing moves bytes still buffered in CodedOutputStream into unknownOutput before
            // it is turned into a ByteString.
            unknownStream.flush();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = unknownOutput.toByteString();
        }

        this.makeExtensionsImmutable();
    }

    /**
     * These static setters write into a message without touching its bits. buildPartial calls them
     * and then sets all the bits at once.
     */
    public static int setSequence(ChatPayload message, int sequence) {
        message.sequence = sequence;
        return sequence;
    }

    public static int setBitField0(ChatPayload message, int bitField0) {
        message.bitField0 = bitField0;
        return bitField0;
    }

    /**
     * Returns text in whatever form it holds, so the builder can copy it without converting
     * between String and ByteString.
     */
    public static Object getTextRaw(ChatPayload message) {
        return message.text;
    }

    public static ByteString unknownFieldsOf(ChatPayload message) {
        return message.unknownFields;
    }

    public static Object setText(ChatPayload message, Object text) {
        message.text = text;
        return text;
    }

    public static ClientType setClientType(ChatPayload message, ClientType clientType) {
        message.clientType = clientType;
        return clientType;
    }

    public static ByteString setAttachment(ChatPayload message, ByteString attachment) {
        message.attachment = attachment;
        return attachment;
    }

    @Override
    public Parser<ChatPayload> getParserForType() {
        return parser;
    }

    public ChatPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static ChatPayload getDefaultInstance() {
        return defaultInstance;
    }

    public static ChatPayloadBuilder newBuilder() {
        return ChatPayloadBuilder.newInstance();
    }

    public static ChatPayloadBuilder newBuilderFrom(ChatPayload message) {
        return newBuilder().mergeFromMessage(message);
    }

    public boolean hasSequence() {
        return (this.bitField0 & 1) == 1;
    }

    public int getSequence() {
        return this.sequence;
    }

    public boolean hasText() {
        return (this.bitField0 & 2) == 2;
    }

    /**
     * The first call on a String replaces it with its UTF-8 bytes, and later calls and
     * serialization reuse them. For example, "hi" becomes a 2-byte ByteString.
     */
    public ByteString textBytes() {
        Object value = this.text;
        if (value instanceof String) {
            // Cache the UTF-8 encoding in place of the string
            ByteString bytes = ByteString.copyFromUtf8((String)value);
            this.text = bytes;
            return bytes;
        } else {
            return (ByteString)value;
        }
    }

    public boolean hasClientType() {
        return (this.bitField0 & 4) == 4;
    }

    public ClientType clientType() {
        return this.clientType;
    }

    public boolean hasAttachment() {
        return (this.bitField0 & 8) == 8;
    }

    public ByteString attachment() {
        return this.attachment;
    }

    public ChatPayloadBuilder newBuilderForType() {
        return newBuilder();
    }

    public ChatPayloadBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Caches the total of the present fields plus the unknown bytes. For example, sequence 1 and
     * text "hi" give (1 + 1) + (1 tag + 1 length + 2) = 6 bytes. A 3-byte attachment adds 2 + 1 +
     * 3 = 6 more, because tag 162 needs two bytes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.sequence);
            }

            if ((this.bitField0 & 2) == 2) {
                // textBytes may convert and cache text here, so computing the size also fixes the
                // encoded form that writeTo will use.
                size += CodedOutputStream.computeBytesSize(2, this.textBytes());
            }

            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeEnumSize(3, this.clientType.getNumber());
            }

            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(20, this.attachment);
            }

            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize before writing; the returned value is not needed here.
        this.getSerializedSize();
        // Fields are written in field-number order, each only when its bit is set, so field 20
        // comes last before the unknown bytes.
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.sequence);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.textBytes());
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.clientType.getNumber());
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(20, this.attachment);
        }

        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Only sequence and text are required, so clientType and attachment may be missing. The answer
     * is cached in memoizedIsInitialized after the first check.
     */
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        } else if (initialized == 0) {
            return false;
        } else if (!this.hasSequence()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasText()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    static {
        // Runs after defaultInstance exists and gives it the proto defaults its constructor
        // skipped.
        defaultInstance.initFields();
    }

    /**
     * Mutable builder for ChatPayload. text starts as an empty String, and every value starts with
     * its bit clear.
     */
    public static final class ChatPayloadBuilder extends GeneratedMessageLite.Builder implements UserStatusLiteOrBuilder {
        public int bitField0;
        public int sequence;
        public Object text = "";
        public ClientType clientType;
        public ByteString attachment;

        public ChatPayloadBuilder() {
            this.clientType = ClientType.CLIENT_TYPE_WINDOWS;
            this.attachment = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
        }

        public static ChatPayloadBuilder newInstance() {
            return create();
        }

        public com.google.protobuf.GeneratedMessageLite.Builder clear()  {
            this.resetFields();
            return this;
        }

        public static ChatPayloadBuilder create() {
            return new ChatPayloadBuilder();
        }

        /**
         * Clears the library base class state first, then each value with its bit. -2, -3, -5 and
         * -9 clear bits 1, 2, 4 and 8.
         */
        public ChatPayloadBuilder resetFields() {
            super.clear();
            this.sequence = 0;
            this.bitField0 &= -2;
            this.text = "";
            this.bitField0 &= -3;
            this.clientType = ClientType.CLIENT_TYPE_WINDOWS;
            this.bitField0 &= -5;
            this.attachment = ByteString.EMPTY;
            this.bitField0 &= -9;
            return this;
        }

        /**
         * Goes through a partial message, so the copy keeps the same values, bits and unknown
         * fields without requiring sequence and text.
         */
        public ChatPayloadBuilder clone() {
            return create().mergeFromMessage(this.buildPartial());
        }

        public ChatPayload getDefaultInstanceForType() {
            return ChatPayload.getDefaultInstance();
        }

        /**
         * Throws UninitializedMessageException when sequence or text is missing.
         */
        public ChatPayload build() {
            ChatPayload message = this.buildPartial();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            } else {
                return message;
            }
        }

        /**
         * Every value is copied, and only the bits decide presence. Bits move one at a time; for
         * example, builder bits 5 (sequence, clientType) give 1, then 1, 5 and 5 again.
         */
        public ChatPayload buildPartial() {
            ChatPayload message = new ChatPayload(this, null);
            int fromBits = this.bitField0;
            int toBits = 1;
            if ((fromBits & 1) != 1) {
                toBits = 0;
            }

            ChatPayload.setSequence(message, this.sequence);
            int nextBits = toBits;
            if ((fromBits & 2) == 2) {
                nextBits = toBits | 2;
            }

            ChatPayload.setText(message, this.text);
            toBits = nextBits;
            if ((fromBits & 4) == 4) {
                toBits = nextBits | 4;
            }

            ChatPayload.setClientType(message, this.clientType);
            nextBits = toBits;
            if ((fromBits & 8) == 8) {
                nextBits = toBits | 8;
            }

            ChatPayload.setAttachment(message, this.attachment);
            ChatPayload.setBitField0(message, nextBits);
            return message;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            this.mergeFromStream(input, registry);
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            this.mergeFromMessage((ChatPayload) message);
            return this;
        }

        /**
         * On InvalidProtocolBufferException, the attached partial message is still merged by the
         * finally block before the exception propagates. Other failures merge nothing.
         */
        public ChatPayloadBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            ChatPayload parsed = null;

            try {
                parsed = ChatPayload.parser.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (ChatPayload)e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    this.mergeFromMessage(parsed);
                }

            }

            return this;
        }

        public ChatPayloadBuilder mergeFromMessage(ChatPayload message) {
            // The default instance is skipped by identity. Only fields with a has-bit are copied,
            // and unknown bytes are appended, so merging the same message twice appends them
            // twice.
            if (message == ChatPayload.getDefaultInstance()) {
                return this;
            } else {
                if (message.hasSequence()) {
                    this.setSequence(message.getSequence());
                }

                if (message.hasText()) {
                    // text is copied raw, as a String or a ByteString, and its bit is set
                    // directly, because setText accepts only a String.
                    this.bitField0 |= 2;
                    this.text = ChatPayload.getTextRaw(message);
                }

                if (message.hasClientType()) {
                    this.setClientType(message.clientType());
                }

                if (message.hasAttachment()) {
                    this.setAttachment(message.attachment());
                }

                this.setUnknownFields(this.getUnknownFields().concat(ChatPayload.unknownFieldsOf(message)));
                return this;
            }
        }

        /**
         * Recomputed on each call, since builder fields keep changing; sequence and text must both
         * be set.
         */
        public final boolean isInitialized() {
            if (!this.hasSequence()) {
                return false;
            } else {
                return this.hasText();
            }
        }

        public boolean hasSequence() {
            return (this.bitField0 & 1) == 1;
        }

        public ChatPayloadBuilder setSequence(int value) {
            this.bitField0 |= 1;
            this.sequence = value;
            return this;
        }

        public boolean hasText() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * This setter, like setClientType and setAttachment, rejects null before changing the bit
         * or value, so a set bit never marks a null.
         */
        public ChatPayloadBuilder setText(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 2;
                this.text = value;
                return this;
            }
        }

        public boolean hasClientType() {
            return (this.bitField0 & 4) == 4;
        }

        public ChatPayloadBuilder setClientType(ClientType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 4;
                this.clientType = value;
                return this;
            }
        }

        public boolean hasAttachment() {
            return (this.bitField0 & 8) == 8;
        }

        public ChatPayloadBuilder setAttachment(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 8;
                this.attachment = value;
                return this;
            }
        }

        public final void maybeForceBuilderInitialization() {
        }
    }
}
