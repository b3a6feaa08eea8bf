/*
 * Holds a protobuf lite message with four required fields. The fields are senderId, version and
 * msgId as uint32 fields 1 to 3, and a SessionType enum as field 4. The stream constructor decodes
 * wire bytes, marks each field it sees in bitField0, and keeps anything it does not recognize as
 * raw unknown-field bytes. getSerializedSize and writeTo emit only fields whose bit is set,
 * followed by those bytes. The nested builder collects values with its own presence bits, and
 * buildPartial copies values and bits into a new message, so build fails unless all four bits are
 * set. Size and initialization results are cached in the memoized fields after their first
 * computation.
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

public final class ChatMessage2 extends GeneratedMessageLite implements ChatMessageOrBuilder {
    /**
     * Parser returned by getParserForType and used by parseFrom and by the builder's
     * mergeFromStream.
     */
    public static Parser<ChatMessage2> parser = new SyncMessageParser();
    public static final long serialVersionUID = 0;
    /**
     * Shared default instance. It is built with the no-init constructor and only gets its default
     * field values from the static block at the end of the class. mergeFromMessage recognizes it
     * by identity and skips it.
     */
    public static final ChatMessage2 defaultInstance = new ChatMessage2(true);
    /**
     * Raw bytes of fields the parser did not recognize. They are written back verbatim after the
     * known fields, so they survive a parse and reserialize round trip.
     */
    public final ByteString unknownFields;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means a required field is
     * missing, 1 means complete.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached byte count from getSerializedSize; -1 means not computed yet.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits are 1 for senderId, 2 for version, 4 for msgId and 8 for sessionType. A field
     * is serialized and reported as set only when its bit is on.
     */
    public int bitField0;
    public SessionType sessionType;
    /**
     * uint32 values are held in a signed int, so wire values above 2147483647 read back as
     * negative numbers; for example, 4294967295 becomes -1.
     */
    public int senderId;
    public int version;
    public int msgId;

    public ChatMessage2(GeneratedMessageLite.Builder builder) {
        super(builder);
        // Unknown fields collected by the builder are taken over as they are. Field values and
        // presence bits are filled in afterwards by buildPartial.
        this.unknownFields = builder.getUnknownFields();
    }

    public ChatMessage2(GeneratedMessageLite.Builder builder, ChatMessageAccess access) {
        this(builder);
    }

    public ChatMessage2(boolean noInit) {
        // Leaves every field at its Java default, with sessionType null, until initFields runs
        // from the static block.
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Sets the proto defaults without touching bitField0, so a field holding its default here
     * still reports has...() as false.
     */
    public final void initFields() {
        this.senderId = 0;
        this.version = 0;
        this.msgId = 0;
        this.sessionType = SessionType.SESSION_TYPE_SINGLE;
    }

    public ChatMessage2(CodedInputStream input, ExtensionRegistryLite registry, ChatMessageAccess access) throws InvalidProtocolBufferException {
        this(input, registry);
    }

    public ChatMessage2(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Defaults come first, so fields absent from the input keep their proto default values
        // rather than Java zero or null.
        this.initFields();
        // Unknown fields are re-encoded into this buffer as they are met. The buffer becomes
        // unknownFields once the loop ends, whether it ends normally or by an exception.
        ByteString.Output unknownOutput = ByteString.newOutput();
        CodedOutputStream unknownStream = CodedOutputStream.newInstance(unknownOutput);
        boolean done = false;

        while(!done) {
            try {
                try {
                    // A tag packs the field number and wire type as number * 8 + type. readTag
                    // returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    if (tag != 0) {
                        // 8 is field 1 with wire type 0 (varint), so it is senderId; 16, 24 and 32
                        // below are fields 2, 3 and 4 as varints.
                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.senderId = input.readUInt32();
                            continue;
                        }

                        if (tag == 16) {
                            this.bitField0 |= 2;
                            this.version = input.readUInt32();
                            continue;
                        }

                        if (tag == 24) {
                            this.bitField0 |= 4;
                            this.msgId = input.readUInt32();
                            continue;
                        }

                        if (tag == 32) {
                            int rawValue = input.readEnum();
                            SessionType value = SessionType.valueOf(rawValue);
                            // A number that SessionType does not map leaves sessionType at its
                            // default and bit 8 clear. For example, raw value 99 is saved as the
                            // bytes 32, 99 and written back by writeTo.
                            if (value == null) {
                                // Unknown enum numbers are kept as unknown fields
                                unknownStream.writeRawVarint32(tag);
                                unknownStream.writeRawVarint32(rawValue);
                                continue;
                            }

                            this.bitField0 |= 8;
                            this.sessionType = value;
                            continue;
                        }

                        // Any other tag is copied into the unknown buffer. A false result, given
                        // for an end-group tag, also ends parsing.
                        if (this.parseUnknownField(input, unknownStream, registry, tag)) {
                            continue;
                        }
                    }

                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly filled message lets callers such as mergeFromStream
                    // recover the fields read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other I/O errors are rewrapped so callers only see
                    // InvalidProtocolBufferException, still with the partial message attached.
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
            // flush pushes bytes buffered inside CodedOutputStream into unknownOutput. Without it,
            // the last unknown fields could be missing from toByteString.
            unknownStream.flush();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = unknownOutput.toByteString();
        }

        this.makeExtensionsImmutable();
    }

    /**
     * These static setters write straight into a message's fields without touching bitField0.
     * buildPartial uses them and then sets all the bits in one step through setBitField0.
     */
    public static int setSenderId(ChatMessage2 message, int senderId) {
        message.senderId = senderId;
        return senderId;
    }

    public static int setVersion(ChatMessage2 message, int version) {
        message.version = version;
        return version;
    }

    public static int setMsgId(ChatMessage2 message, int msgId) {
        message.msgId = msgId;
        return msgId;
    }

    public static int setBitField0(ChatMessage2 message, int bitField0) {
        message.bitField0 = bitField0;
        return bitField0;
    }

    public static SessionType setSessionType(ChatMessage2 message, SessionType sessionType) {
        message.sessionType = sessionType;
        return sessionType;
    }

    /**
     * Gives the builder's mergeFromMessage the raw unknown bytes to append.
     */
    public static ByteString unknownFieldsOf(ChatMessage2 message) {
        return message.unknownFields;
    }

    @Override
    public Parser<ChatMessage2> getParserForType() {
        return parser;
    }

    public ChatMessage2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static ChatMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    public static ChatMessageBuilder newBuilder() {
        return ChatMessageBuilder.create();
    }

    public static ChatMessageBuilder newBuilderFrom(ChatMessage2 message) {
        // Builds a fresh builder merged from the message, so only fields whose has-bit is set are
        // carried over.
        return newBuilder().mergeFromMessage(message);
    }

    public boolean hasVersion() {
        // Presence comes from bit 2 alone, so a version of 0 that was explicitly set still reports
        // true.
        return (this.bitField0 & 2) == 2;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean hasSessionType() {
        return (this.bitField0 & 8) == 8;
    }

    public SessionType getSessionType() {
        return this.sessionType;
    }

    public boolean hasSenderId() {
        return (this.bitField0 & 1) == 1;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public boolean hasMsgId() {
        return (this.bitField0 & 4) == 4;
    }

    public int getMsgId() {
        return this.msgId;
    }

    public ChatMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    public ChatMessageBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Sums the encoded size of each present field plus the unknown bytes and caches the total. For
     * example, with only senderId = 5 set and no unknown fields, the size is 1 tag byte + 1 value
     * byte = 2. Later calls return the cached number.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.senderId);
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeUInt32Size(2, this.version);
            }

            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeUInt32Size(3, this.msgId);
            }

            if ((this.bitField0 & 8) == 8) {
                // Enum values are sized by getNumber(), the number written on the wire.
                size += CodedOutputStream.computeEnumSize(4, this.sessionType.getNumber());
            }

            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize before writing; the returned value itself is not needed
        // here.
        this.getSerializedSize();
        // Fields are written in field-number order, each only when its presence bit is set, and
        // the unknown bytes follow verbatim.
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.senderId);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeUInt32(2, this.version);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.msgId);
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeEnum(4, this.sessionType.getNumber());
        }

        output.writeRawBytes(this.unknownFields);
    }

    public static ChatMessage2 parseFrom(CodedInputStream input) throws IOException {
        return parser.parseFrom(input);
    }

    /**
     * Checks the four required has-bits in order and caches the answer in memoizedIsInitialized.
     * Once 0 or 1 is stored, it is returned without rechecking.
     */
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        } else if (initialized == 0) {
            return false;
        } else if (!this.hasSenderId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasVersion()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasMsgId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasSessionType()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    static {
        // Runs after defaultInstance is created, because static initializers run in textual order.
        // Until this runs, the default instance's sessionType is null.
        defaultInstance.initFields();
    }

    /**
     * Mutable builder that mirrors the message fields with its own presence bits. Each setter sets
     * its bit, and resetFields clears all four.
     */
    public static final class ChatMessageBuilder extends GeneratedMessageLite.Builder implements ChatMessageOrBuilder {
        public int bitField0;
        public int senderId;
        public int version;
        public int msgId;
        public SessionType sessionType;


        /**
         * Creates a new builder.
         */
        public ChatMessageBuilder() {
            // sessionType starts at its default value with its bit clear, and the int fields start
            // at 0 the same way.
            this.sessionType = SessionType.SESSION_TYPE_SINGLE;
            this.maybeForceBuilderInitialization();
        }

        /**
         * Create new Builder instance
         * @return a Builder instance
         */
        public static ChatMessageBuilder create() {
            return new ChatMessageBuilder();
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            this.resetFields();
            return this;
        }

        /**
         * Reset all chat message fields
         * @return This builder for chain call
         */
        public ChatMessageBuilder resetFields() {
            // Clears the state held by the library base class first, then each value with its bit.
            // -2, -3, -5 and -9 equal ~1, ~2, ~4 and ~8, so they clear bits 1, 2, 4 and 8.
            super.clear();
            this.senderId = 0;
            this.bitField0 &= -2;
            this.version = 0;
            this.bitField0 &= -3;
            this.msgId = 0;
            this.bitField0 &= -5;
            this.sessionType = SessionType.SESSION_TYPE_SINGLE;
            this.bitField0 &= -9;
            return this;
        }

        /**
         * Clone a new builder of this message
         * @return a new builder of this message
         */
        public ChatMessageBuilder clone() {
            // Goes through a partial message so the copy has the same values, presence bits and
            // unknown fields without requiring the required fields.
            return create().mergeFromMessage(this.buildPartial());
        }

        /**
         * Get default instance of ChatMessage
         */
        public ChatMessage2 getDefaultInstanceForType() {
            return ChatMessage2.getDefaultInstance();
        }

        /**
         * Build the message, failing when a required part is missing
         * @return the complete message
         */
        public ChatMessage2 build() {
            // Builds partially first, then runs the cached isInitialized check on the new message.
            // Any missing required field throws UninitializedMessageException.
            ChatMessage2 message = this.buildPartial();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            } else {
                return message;
            }
        }

        /**
         * Build a partial message but not checking missed parts
         * @return the message with partial parts
         */
        public ChatMessage2 buildPartial() {
            // The message takes the builder's unknown fields in its constructor. Every value is
            // copied whether or not its bit is set, and only the bits decide presence.
            ChatMessage2 message = new ChatMessage2(this, null);
            // Bits are copied one at a time through toBits and nextBits. For example, builder bits
            // 11 (senderId, version, sessionType) give 1, then 3, 3 and finally 11, with msgId's
            // bit 4 left off.
            int fromBits = this.bitField0;
            int toBits = 1;
            if ((fromBits & 1) != 1) {
                toBits = 0;
            }

            ChatMessage2.setSenderId(message, this.senderId);
            int nextBits = toBits;
            if ((fromBits & 2) == 2) {
                nextBits = toBits | 2;
            }

            ChatMessage2.setVersion(message, this.version);
            toBits = nextBits;
            if ((fromBits & 4) == 4) {
                toBits = nextBits | 4;
            }

            ChatMessage2.setMsgId(message, this.msgId);
            nextBits = toBits;
            if ((fromBits & 8) == 8) {
                nextBits = toBits | 8;
            }

            ChatMessage2.setSessionType(message, this.sessionType);
            ChatMessage2.setBitField0(message, nextBits);
            return message;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            this.mergeFromStream(input, registry);
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            this.mergeFromMessage((ChatMessage2) message);
            return this;
        }

        /**
         * Parse a message from the stream and merge it into this builder,
         * also merging the partly parsed message when parsing fails
         */
        public ChatMessageBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // If parsing throws InvalidProtocolBufferException, the partial message attached to it
            // is merged in the finally block before the exception is rethrown. Fields read before
            // the error therefore stay in the builder. Other exceptions leave parsed null and
            // merge nothing.
            ChatMessage2 parsed = null;

            try {
                parsed = ChatMessage2.parser.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (ChatMessage2)e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    this.mergeFromMessage(parsed);
                }

            }

            return this;
        }

        /**
         * Copy the fields set in the given message into this builder
         * @return This builder for chain call
         */
        public ChatMessageBuilder mergeFromMessage(ChatMessage2 message) {
            // The default instance is skipped by identity. Other messages overwrite only the
            // fields whose has-bit is set, and their unknown bytes are appended, so merging the
            // same message twice stores its unknown bytes twice.
            if (message == ChatMessage2.getDefaultInstance()) {
                return this;
            } else {
                if (message.hasSenderId()) {
                    this.setSenderId(message.getSenderId());
                }

                if (message.hasVersion()) {
                    this.setVersion(message.getVersion());
                }

                if (message.hasMsgId()) {
                    this.setMsgId(message.getMsgId());
                }

                if (message.hasSessionType()) {
                    this.setSessionType(message.getSessionType());
                }

                this.setUnknownFields(this.getUnknownFields().concat(ChatMessage2.unknownFieldsOf(message)));
                return this;
            }
        }

        /**
         * Check all required parts of chat message has been initialized
         * @return Whether all required fields are set
         */
        public final boolean isInitialized() {
            // Unlike the message version, this result is not cached, because builder fields keep
            // changing.
            if (!this.hasSenderId()) {
                return false;
            } else if (!this.hasVersion()) {
                return false;
            } else if (!this.hasMsgId()) {
                return false;
            } else {
                return this.hasSessionType();
            }
        }

        /**
         * Check the message contains senderId or not. <br>
         *
         * <code>
         * required uint32 senderId = 1;
         * </code>
         *
         * @return Whether the senderId field is set.
         */
        public boolean hasSenderId() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * Set senderId for current builder. <br>
         *
         * <code>
         * required uint32 senderId = 1;
         * </code>
         *
         * @param value The senderId to set.
         * @return This builder for chain call
         */
        public ChatMessageBuilder setSenderId(int value) {
            this.bitField0 |= 1;
            this.senderId = value;
            return this;
        }

        /**
         * Check the message contains version or not. <br>
         *
         * <code>
         * required uint32 version = 2;
         * </code>
         *
         * @return Whether the version field is set.
         */
        public boolean hasVersion() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Set version for current builder. <br>
         *
         * <code>
         * required uint32 version = 2;
         * </code>
         *
         * @param value The version to set.
         * @return This builder for chain call
         */
        public ChatMessageBuilder setVersion(int value) {
            this.bitField0 |= 2;
            this.version = value;
            return this;
        }

        /**
         * Check the message contains msgId or not. <br>
         *
         * <code>
         * required uint32 msgId = 3;
         * </code>
         *
         * @return Whether the msgId field is set.
         */
        public boolean hasMsgId() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * Set msgId for current builder. <br>
         *
         * <code>
         * required uint32 msgId = 3;
         * </code>
         *
         * @param value The msgId to set.
         * @return This builder for chain call
         */
        public ChatMessageBuilder setMsgId(int value) {
            this.bitField0 |= 4;
            this.msgId = value;
            return this;
        }

        /**
         * Check the message contains sessionType or not. <br>
         *
         * <code>
         * required SessionType sessionType = 4;
         * </code>
         *
         * @return Whether the sessionType field is set.
         */
        public boolean hasSessionType() {
            return (this.bitField0 & 8) == 8;
        }

        /**
         * Set sessionType for current builder. <br>
         *
         * <code>
         * required SessionType sessionType = 4;
         * </code>
         *
         * @param value The sessionType to set.
         * @return This builder for chain call
         */
        public ChatMessageBuilder setSessionType(SessionType value) {
            // Rejects null before any state changes, so bit 8 never marks a null value as present.
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 8;
                this.sessionType = value;
                return this;
            }
        }

        public final void maybeForceBuilderInitialization() {
        }
    }
}
