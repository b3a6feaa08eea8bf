/*
 * A protobuf-lite message carrying seven fields (message id, session type, sender and receiver
 * uids, byte content, message type, timestamp), with a nested builder. Data enters through the
 * parsing constructor, through the builder's setters, or through the builder's mergeFromStream; it
 * leaves through writeTo, whose length comes from getSerializedSize. Presence is tracked per field
 * in a bitmask, and every field is required, so isInitialized and build fail until all seven are
 * present. The builder uses a different bit order from the message, and buildPartial remaps it.
 * Bytes for unrecognised tags and enum values are kept in unknownData and written back out after
 * the known fields.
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
 * Immutable only by convention: the fields are public and the static setters below can change them
 * after construction.
 */
public final class SessionMessage extends GeneratedMessageLite
        implements SessionOrBuilder {
    public static final long serialVersionUID = 0L;
    /**
     * Wire field numbers; each case label in the parsing constructor combines one with a wire type
     * as (number << 3) | type.
     */
    public static final int FROM_UID_FIELD_NUMBER = 3;
    public static final int CONTENT_FIELD_NUMBER = 5;
    public static final int MESSAGE_ID_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 7;
    public static final int TO_UID_FIELD_NUMBER = 4;
    public static final int SESSION_TYPE_FIELD_NUMBER = 2;
    public static final int MSG_TYPE_FIELD_NUMBER = 6;
    /**
     * Shared by getParserForType and the builder's mergeFromStream, which reads through
     * parsePartialFrom and casts the result to SessionMessage.
     */
    public static Parser<SessionMessage> parser;
    /**
     * Returned for every getDefaultInstance call; mergeFrom returns early when given this exact
     * instance, comparing by reference.
     */
    public static final SessionMessage defaultInstance;

    static {
        parser = new RecordParser();
        SessionMessage rDefaultInstance;
        // Created with the no-parse constructor and then given defaults by initFields; bitField0
        // stays 0, so every has method on the default instance returns false.
        defaultInstance = rDefaultInstance = new SessionMessage(true);
        rDefaultInstance.initFields();
    }

    /**
     * Raw protobuf bytes for fields this class does not recognise, kept so a parse-then-write
     * round trip does not drop them.
     */
    public final ByteString unknownData;
    /**
     * Message-side presence bits: 1 messageId, 2 sessionType, 4 fromUid, 8 toUid, 16 content, 32
     * msgType, 64 timestamp; the builder orders these bits differently.
     */
    public int bitField0;
    public int messageId;
    public SessionType sessionType;
    public int fromUid;
    public int toUid;
    public ByteString content;
    public MessageType msgType;
    public int timestamp;
    /**
     * Three states: -1 not yet checked, 0 checked and missing a field, 1 checked and complete.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; after the first getSerializedSize call the cached total is
     * returned unchanged.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Used by buildPartial; only the unknown fields come from the builder here, and buildPartial
     * copies the values and presence bits afterwards.
     */
    public SessionMessage(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownData = builder.getUnknownFields();
    }

    /**
     * Only sets unknownData; fields keep Java defaults until initFields is called, as the static
     * block does.
     */
    public SessionMessage(boolean noInit) {
        this.unknownData = ByteString.EMPTY;
    }

    /**
     * Reads tags until the end of input or an end-group tag, setting a presence bit for each
     * recognised field; if a field repeats, the last value wins.
     */
    public SessionMessage(CodedInputStream input,
                          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        // Collects re-encoded bytes for unknown tags and unknown enum numbers; they become
        // unknownData in the finally block.
        ByteString.Output byteOutput = ByteString.newOutput();
        CodedOutputStream codedOutputStream =
                CodedOutputStream.newInstance(byteOutput);
        boolean done = false;
        try {
            while (!done) {
                // readTag returns 0 at the end of the input, which the first case treats as normal
                // completion.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Field 1 with varint wire type 0 gives tag 8; the enum and other uint32 cases
                    // also use wire type 0.
                    case MESSAGE_ID_FIELD_NUMBER << 3:
                        bitField0 |= 1;
                        messageId = input.readUInt32();
                        break;
                    case SESSION_TYPE_FIELD_NUMBER << 3: {
                        int rawValue = input.readEnum();
                        SessionType value = SessionType.valueOf(rawValue);
                        // Unrecognised enum values are kept as unknown fields.
                        if (null == value) {
                            codedOutputStream.writeRawVarint32(tag);
                            codedOutputStream.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 2;
                            sessionType = value;
                        }
                        break;
                    }
                    case FROM_UID_FIELD_NUMBER << 3:
                        bitField0 |= 4;
                        fromUid = input.readUInt32();
                        break;
                    case TO_UID_FIELD_NUMBER << 3:
                        bitField0 |= 8;
                        toUid = input.readUInt32();
                        break;
                    // Length-delimited wire type 2 is needed for bytes: (5 << 3) | 2 = 42.
                    case (CONTENT_FIELD_NUMBER << 3) | 2:
                        bitField0 |= 16;
                        content = input.readBytes();
                        break;
                    case MSG_TYPE_FIELD_NUMBER << 3: {
                        int rawValue = input.readEnum();
                        MessageType value = MessageType.valueOf(rawValue);
                        if (null == value) {
                            codedOutputStream.writeRawVarint32(tag);
                            codedOutputStream.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 32;
                            msgType = value;
                        }
                        break;
                    }
                    case TIMESTAMP_FIELD_NUMBER << 3:
                        bitField0 |= 64;
                        timestamp = input.readUInt32();
                        break;
                    default:
                        // parseUnknownField copies the field into codedOutputStream and returns
                        // true; it returns false on an end-group tag, which ends the loop.
                        if (parseUnknownField(input, codedOutputStream,
                                extensionRegistry, tag))
                            continue;
                        done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message so callers such as mergeFromStream can still
            // recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are rewrapped so the constructor only ever throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so even a partly parsed message keeps the unknown
            // bytes gathered before the error.
            try {
                codedOutputStream.flush();
            } catch (IOException e) {
            } finally {
                this.unknownData = byteOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static SessionMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static SessionMessageBuilder newBuilder() {
        return SessionMessageBuilder.create();
    }

    /**
     * Starts a fresh builder and copies in only the fields present in prototype, plus its unknown
     * bytes.
     */
    public static SessionMessageBuilder toBuilderFrom(SessionMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * These static setters write the field and return the value but leave bitField0 alone, so has
     * methods and serialization ignore the new value unless setBitField also sets the matching
     * bit.
     */
    public static int setMessageId(SessionMessage message, int messageId) {
        message.messageId = messageId;
        return messageId;
    }

    public static int setFromUid(SessionMessage message, int fromUid) {
        message.fromUid = fromUid;
        return fromUid;
    }

    public static int setToUid(SessionMessage message, int toUid) {
        message.toUid = toUid;
        return toUid;
    }

    public static int setTimestamp(SessionMessage message, int timestamp) {
        message.timestamp = timestamp;
        return timestamp;
    }

    /**
     * Replaces the whole presence mask; bits must follow the message layout documented on
     * bitField0, not the builder's.
     */
    public static int setBitField(SessionMessage message, int bitField0) {
        message.bitField0 = bitField0;
        return bitField0;
    }

    public static SessionType setSessionType(SessionMessage message, SessionType sessionType) {
        message.sessionType = sessionType;
        return sessionType;
    }

    public static ByteString setContent(SessionMessage message, ByteString content) {
        message.content = content;
        return content;
    }

    public static MessageType setMsgType(SessionMessage message, MessageType msgType) {
        message.msgType = msgType;
        return msgType;
    }

    public static ByteString getUnknownData(SessionMessage message) {
        return message.unknownData;
    }

    @Override
    public SessionMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public SessionMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SessionMessageBuilder toBuilder() {
        return toBuilderFrom(this);
    }

    /**
     * Each has method tests one bit of the message layout; each getter returns the stored value
     * even when that bit is clear, which is then the initFields default.
     */
    public boolean hasMessageId() {
        return (bitField0 & 0x00000001) == 0x00000001;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean hasSessionType() {
        return (bitField0 & 0x00000002) == 0x00000002;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public boolean hasFromUid() {
        return (bitField0 & 0x00000004) == 0x00000004;
    }

    public int getFromUid() {
        return fromUid;
    }

    public boolean hasToUid() {
        return (bitField0 & 0x00000008) == 0x00000008;
    }

    public int getToUid() {
        return toUid;
    }

    public boolean hasContent() {
        return (bitField0 & 0x00000010) == 0x00000010;
    }

    public ByteString getContent() {
        return content;
    }

    public boolean hasMsgType() {
        return (bitField0 & 0x00000020) == 0x00000020;
    }

    public MessageType getMsgType() {
        return msgType;
    }

    public boolean hasTimestamp() {
        return (bitField0 & 0x00000040) == 0x00000040;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Sets default values only; presence bits are untouched, so callers get defaults without the
     * fields counting as set.
     */
    public final void initFields() {
        messageId = 0;
        sessionType = SessionType.SESSION_TYPE_SINGLE;
        fromUid = 0;
        toUid = 0;
        content = ByteString.EMPTY;
        msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
        timestamp = 0;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        if (!hasMessageId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSessionType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasFromUid()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasToUid()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasContent()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMsgType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTimestamp()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called first so memoizedSerializedSize is filled before any bytes are written.
        getSerializedSize();
        // Fields are written in field-number order 1 to 7, and only those whose presence bit is
        // set.
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeUInt32(MESSAGE_ID_FIELD_NUMBER, messageId);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.writeEnum(SESSION_TYPE_FIELD_NUMBER, sessionType.getNumber());
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeUInt32(FROM_UID_FIELD_NUMBER, fromUid);
        }
        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.writeUInt32(TO_UID_FIELD_NUMBER, toUid);
        }
        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.writeBytes(CONTENT_FIELD_NUMBER, content);
        }
        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.writeEnum(MSG_TYPE_FIELD_NUMBER, msgType.getNumber());
        }
        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.writeUInt32(TIMESTAMP_FIELD_NUMBER, timestamp);
        }
        // Unknown bytes go last, after the known fields, just as they were gathered during
        // parsing.
        output.writeRawBytes(unknownData);
    }

    @Override
    public int getSerializedSize() {
        // Example: with only messageId = 5 present, the total is 1 tag byte plus 1 varint byte =
        // 2, plus the length of unknownData.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeUInt32Size(MESSAGE_ID_FIELD_NUMBER, messageId);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeEnumSize(SESSION_TYPE_FIELD_NUMBER, sessionType.getNumber());
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeUInt32Size(FROM_UID_FIELD_NUMBER, fromUid);
        }
        if ((bitField0 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeUInt32Size(TO_UID_FIELD_NUMBER, toUid);
        }
        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeBytesSize(CONTENT_FIELD_NUMBER, content);
        }
        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeEnumSize(MSG_TYPE_FIELD_NUMBER, msgType.getNumber());
        }
        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeUInt32Size(TIMESTAMP_FIELD_NUMBER, timestamp);
        }
        // unknownData is added whole because it already holds complete tag-and-value bytes.
        size += unknownData.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public Parser<SessionMessage> getParserForType() {
        return parser;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Mutable counterpart whose presence bits are 1 fromUid, 2 sessionType, 4 toUid, 8 messageId,
     * 16 content, 32 msgType, 64 timestamp; buildPartial converts them to the message layout.
     */
    public static final class SessionMessageBuilder extends GeneratedMessageLite.Builder
            implements SessionOrBuilder {
        public int bitField0;
        public int messageId;
        /**
         * Initial values match those set by initFields and clearFields, so an unset field builds
         * with the same default the message reports.
         */
        public SessionType sessionType = SessionType.SESSION_TYPE_SINGLE;
        public int fromUid;
        public int toUid;
        public ByteString content = ByteString.EMPTY;
        public MessageType msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
        public int timestamp;

        public SessionMessageBuilder() {
            maybeForceBuilderInitialization();
        }

        public static SessionMessageBuilder create() {
            return new SessionMessageBuilder();
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            return clearFields();
        }

        @Override
        public SessionMessageBuilder clone() {
            // Copies by building a partial message and merging it into a new builder, so only
            // present fields and unknown bytes carry over.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public SessionMessage getDefaultInstanceForType() {
            return SessionMessage.getDefaultInstance();
        }

        public boolean hasMessageId() {
            return (bitField0 & 0x00000008) == 0x00000008;
        }

        /**
         * Builder bit 8 marks messageId; buildPartial turns it into message bit 1.
         */
        public SessionMessageBuilder setMessageId(int messageId) {
            bitField0 |= 0x00000008;
            this.messageId = messageId;
            return this;
        }

        public boolean hasSessionType() {
            return (bitField0 & 0x00000002) == 0x00000002;
        }

        public SessionMessageBuilder setSessionType(SessionType sessionType) {
            // Nulls are rejected here, before the presence bit is set, so a present object field
            // is never null.
            if (null == sessionType) throw new NullPointerException();
            bitField0 |= 0x00000002;
            this.sessionType = sessionType;
            return this;
        }

        public boolean hasFromUid() {
            return (bitField0 & 0x00000001) == 0x00000001;
        }

        public SessionMessageBuilder setFromUid(int fromUid) {
            bitField0 |= 0x00000001;
            this.fromUid = fromUid;
            return this;
        }

        public boolean hasToUid() {
            return (bitField0 & 0x00000004) == 0x00000004;
        }

        public SessionMessageBuilder setToUid(int toUid) {
            bitField0 |= 0x00000004;
            this.toUid = toUid;
            return this;
        }

        public boolean hasContent() {
            return (bitField0 & 0x00000010) == 0x00000010;
        }

        public SessionMessageBuilder setContent(ByteString content) {
            if (null == content) throw new NullPointerException();
            bitField0 |= 0x00000010;
            this.content = content;
            return this;
        }

        public boolean hasMsgType() {
            return (bitField0 & 0x00000020) == 0x00000020;
        }

        public SessionMessageBuilder setMsgType(MessageType msgType) {
            if (null == msgType) throw new NullPointerException();
            bitField0 |= 0x00000020;
            this.msgType = msgType;
            return this;
        }

        public boolean hasTimestamp() {
            return (bitField0 & 0x00000040) == 0x00000040;
        }

        public SessionMessageBuilder setTimestamp(int timestamp) {
            bitField0 |= 0x00000040;
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Restores every field to its default and clears its presence bit; super.clear runs first
         * to reset the base builder's state.
         */
        public SessionMessageBuilder clearFields() {
            super.clear();
            fromUid = 0;
            bitField0 = (bitField0 & ~0x00000001);
            sessionType = SessionType.SESSION_TYPE_SINGLE;
            bitField0 = (bitField0 & ~0x00000002);
            toUid = 0;
            bitField0 = (bitField0 & ~0x00000004);
            messageId = 0;
            bitField0 = (bitField0 & ~0x00000008);
            content = ByteString.EMPTY;
            bitField0 = (bitField0 & ~0x00000010);
            msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
            bitField0 = (bitField0 & ~0x00000020);
            timestamp = 0;
            bitField0 = (bitField0 & ~0x00000040);
            return this;
        }

        @Override
        public SessionMessage build() {
            // Unlike buildPartial, this throws if any of the seven required fields lacks its
            // presence bit.
            SessionMessage result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Builds without checking required fields. The presence bits are translated from the
         * builder's bit layout to the message's, and values are taken from the matching fields.
         */
        @Override
        public SessionMessage buildPartial() {
            // The constructor copies only the unknown fields; values and the translated bit mask
            // are filled in below.
            SessionMessage result = new SessionMessage(this);
            int from_bitField0 = bitField0;
            int to_bitField0 = 0;
            // Example: builder bits 0x09 (fromUid and messageId) become message bits 0x05
            // (messageId and fromUid).
            if ((from_bitField0 & 0x00000008) == 0x00000008) {
                to_bitField0 |= 0x00000001;
            }
            // Values are copied whether or not the bit is set; an unset field carries its builder
            // default.
            result.messageId = messageId;
            if ((from_bitField0 & 0x00000002) == 0x00000002) {
                to_bitField0 |= 0x00000002;
            }
            result.sessionType = sessionType;
            if ((from_bitField0 & 0x00000001) == 0x00000001) {
                to_bitField0 |= 0x00000004;
            }
            result.fromUid = fromUid;
            if ((from_bitField0 & 0x00000004) == 0x00000004) {
                to_bitField0 |= 0x00000008;
            }
            result.toUid = toUid;
            if ((from_bitField0 & 0x00000010) == 0x00000010) {
                to_bitField0 |= 0x00000010;
            }
            result.content = content;
            if ((from_bitField0 & 0x00000020) == 0x00000020) {
                to_bitField0 |= 0x00000020;
            }
            result.msgType = msgType;
            if ((from_bitField0 & 0x00000040) == 0x00000040) {
                to_bitField0 |= 0x00000040;
            }
            result.timestamp = timestamp;
            result.bitField0 = to_bitField0;
            return result;
        }

        public SessionMessageBuilder mergeFrom(SessionMessage other) {
            // Merging the default instance would add nothing, so it is skipped by a reference
            // check.
            if (other == SessionMessage.getDefaultInstance()) return this;
            // Reads presence with the message's has methods and writes through the builder
            // setters, which set the builder's own bits; present fields overwrite earlier values.
            if (other.hasMessageId()) {
                setMessageId(other.getMessageId());
            }
            if (other.hasSessionType()) {
                setSessionType(other.getSessionType());
            }
            if (other.hasFromUid()) {
                setFromUid(other.getFromUid());
            }
            if (other.hasToUid()) {
                setToUid(other.getToUid());
            }
            if (other.hasContent()) {
                setContent(other.getContent());
            }
            if (other.hasMsgType()) {
                setMsgType(other.getMsgType());
            }
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            // Unknown bytes are appended rather than replaced, so repeated merges accumulate them.
            setUnknownFields(getUnknownFields().concat(
                    SessionMessage.getUnknownData(other)));
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // Any GeneratedMessageLite other than SessionMessage fails this cast with
            // ClassCastException.
            return mergeFrom((SessionMessage) other);
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        public SessionMessageBuilder mergeFromStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            SessionMessage parsedMessage = null;
            try {
                // Parses a complete message first, then merges it, instead of reading fields
                // straight into the builder.
                parsedMessage = parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partial message is recovered so the finally block can merge
                // what was read before the exception propagates.
                parsedMessage = (SessionMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Checks the builder's own presence bits each time, with no caching, since the builder
            // keeps changing.
            if (!hasFromUid()) {
                return false;
            }
            if (!hasSessionType()) {
                return false;
            }
            if (!hasToUid()) {
                return false;
            }
            if (!hasMessageId()) {
                return false;
            }
            if (!hasContent()) {
                return false;
            }
            if (!hasMsgType()) {
                return false;
            }
            if (!hasTimestamp()) {
                return false;
            }
            return true;
        }

        /**
         * Empty hook called by the constructor; it does no setup.
         */
        public final void maybeForceBuilderInitialization() {
        }
    }

}
