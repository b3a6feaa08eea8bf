package app.session.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * One session's unread state in the unread-count reply: session id and type, unread count,
 * and the latest message's id, data, type and sender.
 */
public final class SessionMessage4 extends GeneratedMessageLite {

    public static Parser<SessionMessage4> PARSER = new SessionResponseParser();
    public static final SessionMessage4 defaultInstance = new SessionMessage4(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int sessionId;
    public SessionType sessionType;
    public int unreadCount;
    public int latestMsgId;
    public ByteString latestMsgData;
    public MessageType latestMsgType;
    public int latestMsgFromUserId;

    public SessionMessage4(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public SessionMessage4(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public SessionMessage4(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UtilityHolder marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public SessionMessage4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownOutput = ByteString.newOutput();
        CodedOutputStream unknownStream = CodedOutputStream.newInstance(unknownOutput);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        bitField0 |= 1;
                        sessionId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        int rawValue = input.readEnum();
                        SessionType value = SessionType.valueOf(rawValue);
                        if (value == null) {
                            unknownStream.writeRawVarint32(tag);
                            unknownStream.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 2;
                            sessionType = value;
                        }
                        break;
                    }
                    case 24: {
                        bitField0 |= 4;
                        unreadCount = input.readUInt32();
                        break;
                    }
                    case 32: {
                        bitField0 |= 8;
                        latestMsgId = input.readUInt32();
                        break;
                    }
                    case 42: {
                        bitField0 |= 16;
                        latestMsgData = input.readBytes();
                        break;
                    }
                    case 48: {
                        int rawValue = input.readEnum();
                        MessageType value = MessageType.valueOf(rawValue);
                        if (value == null) {
                            unknownStream.writeRawVarint32(tag);
                            unknownStream.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 32;
                            latestMsgType = value;
                        }
                        break;
                    }
                    case 56: {
                        bitField0 |= 64;
                        latestMsgFromUserId = input.readUInt32();
                        break;
                    }
                    default:
                        if (!parseUnknownField(input, unknownStream, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                unknownStream.flush();
            } catch (IOException ignored) {
            } finally {
                unknownFields = unknownOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public final void initFields() {
        sessionId = 0;
        sessionType = SessionType.SESSION_TYPE_SINGLE;
        unreadCount = 0;
        latestMsgId = 0;
        latestMsgData = ByteString.EMPTY;
        latestMsgType = MessageType.MSG_TYPE_SINGLE_TEXT;
        latestMsgFromUserId = 0;
    }

    public static SessionMessage4 getDefaultInstance() {
        return defaultInstance;
    }

    public SessionMessage4 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<SessionMessage4> getParserForType() {
        return PARSER;
    }

    public boolean hasSessionId() {
        return (bitField0 & 1) == 1;
    }

    public int getSessionId() {
        return sessionId;
    }

    public boolean hasSessionType() {
        return (bitField0 & 2) == 2;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public boolean hasUnreadCount() {
        return (bitField0 & 4) == 4;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasLatestMsgId() {
        return (bitField0 & 8) == 8;
    }

    public int getLatestMsgId() {
        return latestMsgId;
    }

    public boolean hasLatestMsgData() {
        return (bitField0 & 16) == 16;
    }

    public ByteString getLatestMsgData() {
        return latestMsgData;
    }

    public boolean hasLatestMsgType() {
        return (bitField0 & 32) == 32;
    }

    public MessageType getLatestMsgType() {
        return latestMsgType;
    }

    public boolean hasLatestMsgFromUserId() {
        return (bitField0 & 64) == 64;
    }

    public int getLatestMsgFromUserId() {
        return latestMsgFromUserId;
    }

    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        if (!hasSessionId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeUInt32(1, sessionId);
        }
        if ((bitField0 & 2) == 2) {
            output.writeEnum(2, sessionType.getNumber());
        }
        if ((bitField0 & 4) == 4) {
            output.writeUInt32(3, unreadCount);
        }
        if ((bitField0 & 8) == 8) {
            output.writeUInt32(4, latestMsgId);
        }
        if ((bitField0 & 16) == 16) {
            output.writeBytes(5, latestMsgData);
        }
        if ((bitField0 & 32) == 32) {
            output.writeEnum(6, latestMsgType.getNumber());
        }
        if ((bitField0 & 64) == 64) {
            output.writeUInt32(7, latestMsgFromUserId);
        }
        output.writeRawBytes(unknownFields);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeUInt32Size(1, sessionId);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeEnumSize(2, sessionType.getNumber());
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, unreadCount);
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, latestMsgId);
        }
        if ((bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, latestMsgData);
        }
        if ((bitField0 & 32) == 32) {
            size += CodedOutputStream.computeEnumSize(6, latestMsgType.getNumber());
        }
        if ((bitField0 & 64) == 64) {
            size += CodedOutputStream.computeUInt32Size(7, latestMsgFromUserId);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static SessionMessage4 parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static SessionMessage4 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(SessionMessage4 prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<SessionMessage4, Builder> {
        public int bitField0;
        public int sessionId = 0;
        public SessionType sessionType = SessionType.SESSION_TYPE_SINGLE;
        public int unreadCount = 0;
        public int latestMsgId = 0;
        public ByteString latestMsgData = ByteString.EMPTY;
        public MessageType latestMsgType = MessageType.MSG_TYPE_SINGLE_TEXT;
        public int latestMsgFromUserId = 0;

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            sessionId = 0;
            sessionType = SessionType.SESSION_TYPE_SINGLE;
            unreadCount = 0;
            latestMsgId = 0;
            latestMsgData = ByteString.EMPTY;
            latestMsgType = MessageType.MSG_TYPE_SINGLE_TEXT;
            latestMsgFromUserId = 0;
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public SessionMessage4 getDefaultInstanceForType() {
            return SessionMessage4.getDefaultInstance();
        }

        @Override
        public SessionMessage4 build() {
            SessionMessage4 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public SessionMessage4 buildPartial() {
            SessionMessage4 result = new SessionMessage4(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.sessionId = sessionId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.sessionType = sessionType;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.unreadCount = unreadCount;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.latestMsgId = latestMsgId;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            result.latestMsgData = latestMsgData;
            if ((fromBits & 32) == 32) {
                toBits |= 32;
            }
            result.latestMsgType = latestMsgType;
            if ((fromBits & 64) == 64) {
                toBits |= 64;
            }
            result.latestMsgFromUserId = latestMsgFromUserId;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(SessionMessage4 other) {
            if (other == SessionMessage4.getDefaultInstance()) {
                return this;
            }
            if (other.hasSessionId()) {
                setSessionId(other.getSessionId());
            }
            if (other.hasSessionType()) {
                setSessionType(other.getSessionType());
            }
            if (other.hasUnreadCount()) {
                setUnreadCount(other.getUnreadCount());
            }
            if (other.hasLatestMsgId()) {
                setLatestMsgId(other.getLatestMsgId());
            }
            if (other.hasLatestMsgData()) {
                setLatestMsgData(other.getLatestMsgData());
            }
            if (other.hasLatestMsgType()) {
                setLatestMsgType(other.getLatestMsgType());
            }
            if (other.hasLatestMsgFromUserId()) {
                setLatestMsgFromUserId(other.getLatestMsgFromUserId());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            if (!hasSessionId()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionMessage4 parsed = null;
            try {
                parsed = SessionMessage4.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (SessionMessage4) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasSessionId() {
            return (bitField0 & 1) == 1;
        }

        public int getSessionId() {
            return sessionId;
        }

        public Builder setSessionId(int value) {
            bitField0 |= 1;
            sessionId = value;
            return this;
        }

        public boolean hasSessionType() {
            return (bitField0 & 2) == 2;
        }

        public Builder setSessionType(SessionType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 2;
            sessionType = value;
            return this;
        }

        public boolean hasUnreadCount() {
            return (bitField0 & 4) == 4;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public Builder setUnreadCount(int value) {
            bitField0 |= 4;
            unreadCount = value;
            return this;
        }

        public boolean hasLatestMsgId() {
            return (bitField0 & 8) == 8;
        }

        public int getLatestMsgId() {
            return latestMsgId;
        }

        public Builder setLatestMsgId(int value) {
            bitField0 |= 8;
            latestMsgId = value;
            return this;
        }

        public boolean hasLatestMsgData() {
            return (bitField0 & 16) == 16;
        }

        public Builder setLatestMsgData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 16;
            latestMsgData = value;
            return this;
        }

        public boolean hasLatestMsgType() {
            return (bitField0 & 32) == 32;
        }

        public Builder setLatestMsgType(MessageType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 32;
            latestMsgType = value;
            return this;
        }

        public boolean hasLatestMsgFromUserId() {
            return (bitField0 & 64) == 64;
        }

        public int getLatestMsgFromUserId() {
            return latestMsgFromUserId;
        }

        public Builder setLatestMsgFromUserId(int value) {
            bitField0 |= 64;
            latestMsgFromUserId = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
