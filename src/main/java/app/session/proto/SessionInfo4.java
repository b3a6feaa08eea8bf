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
 * Reply to the remove-session request (command 519): user id, result code, session type and
 * session id, and attached data.
 */
public final class SessionInfo4 extends GeneratedMessageLite {

    public static Parser<SessionInfo4> PARSER = new ResponseParser();
    public static final SessionInfo4 defaultInstance = new SessionInfo4(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int userId;
    public int resultCode;
    public SessionType sessionType;
    public int sessionId;
    public ByteString payload;

    public SessionInfo4(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public SessionInfo4(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public SessionInfo4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        userId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 2;
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 24: {
                        int rawValue = input.readEnum();
                        SessionType value = SessionType.valueOf(rawValue);
                        if (value == null) {
                            unknownStream.writeRawVarint32(tag);
                            unknownStream.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 4;
                            sessionType = value;
                        }
                        break;
                    }
                    case 32: {
                        bitField0 |= 8;
                        sessionId = input.readUInt32();
                        break;
                    }
                    case 162: {
                        bitField0 |= 16;
                        payload = input.readBytes();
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
        userId = 0;
        resultCode = 0;
        sessionType = SessionType.SESSION_TYPE_SINGLE;
        sessionId = 0;
        payload = ByteString.EMPTY;
    }

    public static SessionInfo4 getDefaultInstance() {
        return defaultInstance;
    }

    public SessionInfo4 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<SessionInfo4> getParserForType() {
        return PARSER;
    }

    public boolean hasUserId() {
        return (bitField0 & 1) == 1;
    }

    public int getUserId() {
        return userId;
    }

    public boolean hasResultCode() {
        return (bitField0 & 2) == 2;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean hasSessionType() {
        return (bitField0 & 4) == 4;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public boolean hasSessionId() {
        return (bitField0 & 8) == 8;
    }

    public int getSessionId() {
        return sessionId;
    }

    public boolean hasPayload() {
        return (bitField0 & 16) == 16;
    }

    public ByteString getPayload() {
        return payload;
    }

    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeUInt32(1, userId);
        }
        if ((bitField0 & 2) == 2) {
            output.writeUInt32(2, resultCode);
        }
        if ((bitField0 & 4) == 4) {
            output.writeEnum(3, sessionType.getNumber());
        }
        if ((bitField0 & 8) == 8) {
            output.writeUInt32(4, sessionId);
        }
        if ((bitField0 & 16) == 16) {
            output.writeBytes(20, payload);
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
            size += CodedOutputStream.computeUInt32Size(1, userId);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, resultCode);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(3, sessionType.getNumber());
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, sessionId);
        }
        if ((bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(20, payload);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static SessionInfo4 parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static SessionInfo4 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(SessionInfo4 prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<SessionInfo4, Builder> {
        public int bitField0;
        public int userId = 0;
        public int resultCode = 0;
        public SessionType sessionType = SessionType.SESSION_TYPE_SINGLE;
        public int sessionId = 0;
        public ByteString payload = ByteString.EMPTY;

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            userId = 0;
            resultCode = 0;
            sessionType = SessionType.SESSION_TYPE_SINGLE;
            sessionId = 0;
            payload = ByteString.EMPTY;
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public SessionInfo4 getDefaultInstanceForType() {
            return SessionInfo4.getDefaultInstance();
        }

        @Override
        public SessionInfo4 build() {
            SessionInfo4 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public SessionInfo4 buildPartial() {
            SessionInfo4 result = new SessionInfo4(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.userId = userId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.resultCode = resultCode;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.sessionType = sessionType;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.sessionId = sessionId;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            result.payload = payload;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(SessionInfo4 other) {
            if (other == SessionInfo4.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                setUserId(other.getUserId());
            }
            if (other.hasResultCode()) {
                setResultCode(other.getResultCode());
            }
            if (other.hasSessionType()) {
                setSessionType(other.getSessionType());
            }
            if (other.hasSessionId()) {
                setSessionId(other.getSessionId());
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionInfo4 parsed = null;
            try {
                parsed = SessionInfo4.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (SessionInfo4) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasUserId() {
            return (bitField0 & 1) == 1;
        }

        public int getUserId() {
            return userId;
        }

        public Builder setUserId(int value) {
            bitField0 |= 1;
            userId = value;
            return this;
        }

        public boolean hasResultCode() {
            return (bitField0 & 2) == 2;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Builder setResultCode(int value) {
            bitField0 |= 2;
            resultCode = value;
            return this;
        }

        public boolean hasSessionType() {
            return (bitField0 & 4) == 4;
        }

        public Builder setSessionType(SessionType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 4;
            sessionType = value;
            return this;
        }

        public boolean hasSessionId() {
            return (bitField0 & 8) == 8;
        }

        public int getSessionId() {
            return sessionId;
        }

        public Builder setSessionId(int value) {
            bitField0 |= 8;
            sessionId = value;
            return this;
        }

        public boolean hasPayload() {
            return (bitField0 & 16) == 16;
        }

        public Builder setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 16;
            payload = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
