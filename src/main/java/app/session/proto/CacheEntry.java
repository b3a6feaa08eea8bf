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
 * A user's profile as the IM server sends it (in the login reply): IM id, gender, nick name,
 * avatar, department, e-mail, real name, phone, domain, status and signature.
 */
public final class CacheEntry extends GeneratedMessageLite {

    public static Parser<CacheEntry> PARSER = new PacketParser();
    public static final CacheEntry defaultInstance = new CacheEntry(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int userId;
    public int gender;
    public Object nickName;
    public Object avatarUrl;
    public int departmentId;
    public Object email;
    public Object realName;
    public Object tel;
    public Object domain;
    public int status;
    public Object signInfo;

    public CacheEntry(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public CacheEntry(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public CacheEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UtilityHolder marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public CacheEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        gender = input.readUInt32();
                        break;
                    }
                    case 26: {
                        bitField0 |= 4;
                        nickName = input.readBytes();
                        break;
                    }
                    case 34: {
                        bitField0 |= 8;
                        avatarUrl = input.readBytes();
                        break;
                    }
                    case 40: {
                        bitField0 |= 16;
                        departmentId = input.readUInt32();
                        break;
                    }
                    case 50: {
                        bitField0 |= 32;
                        email = input.readBytes();
                        break;
                    }
                    case 58: {
                        bitField0 |= 64;
                        realName = input.readBytes();
                        break;
                    }
                    case 66: {
                        bitField0 |= 128;
                        tel = input.readBytes();
                        break;
                    }
                    case 74: {
                        bitField0 |= 256;
                        domain = input.readBytes();
                        break;
                    }
                    case 80: {
                        bitField0 |= 512;
                        status = input.readUInt32();
                        break;
                    }
                    case 90: {
                        bitField0 |= 1024;
                        signInfo = input.readBytes();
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
        gender = 0;
        nickName = "";
        avatarUrl = "";
        departmentId = 0;
        email = "";
        realName = "";
        tel = "";
        domain = "";
        status = 0;
        signInfo = "";
    }

    public static CacheEntry getDefaultInstance() {
        return defaultInstance;
    }

    public CacheEntry getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<CacheEntry> getParserForType() {
        return PARSER;
    }

    public boolean hasUserId() {
        return (bitField0 & 1) == 1;
    }

    public int getUserId() {
        return userId;
    }

    public boolean hasGender() {
        return (bitField0 & 2) == 2;
    }

    public int getGender() {
        return gender;
    }

    public boolean hasNickName() {
        return (bitField0 & 4) == 4;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getNickName() {
        Object value = nickName;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            nickName = text;
        }
        return text;
    }

    public ByteString getNickNameBytes() {
        Object value = nickName;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            nickName = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasAvatarUrl() {
        return (bitField0 & 8) == 8;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getAvatarUrl() {
        Object value = avatarUrl;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            avatarUrl = text;
        }
        return text;
    }

    public ByteString getAvatarUrlBytes() {
        Object value = avatarUrl;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            avatarUrl = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasDepartmentId() {
        return (bitField0 & 16) == 16;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public boolean hasEmail() {
        return (bitField0 & 32) == 32;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getEmail() {
        Object value = email;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            email = text;
        }
        return text;
    }

    public ByteString getEmailBytes() {
        Object value = email;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            email = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasRealName() {
        return (bitField0 & 64) == 64;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getRealName() {
        Object value = realName;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            realName = text;
        }
        return text;
    }

    public ByteString getRealNameBytes() {
        Object value = realName;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            realName = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasTel() {
        return (bitField0 & 128) == 128;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getTel() {
        Object value = tel;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            tel = text;
        }
        return text;
    }

    public ByteString getTelBytes() {
        Object value = tel;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            tel = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasDomain() {
        return (bitField0 & 256) == 256;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getDomain() {
        Object value = domain;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            domain = text;
        }
        return text;
    }

    public ByteString getDomainBytes() {
        Object value = domain;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            domain = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasStatus() {
        return (bitField0 & 512) == 512;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasSignInfo() {
        return (bitField0 & 1024) == 1024;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getSignInfo() {
        Object value = signInfo;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            signInfo = text;
        }
        return text;
    }

    public ByteString getSignInfoBytes() {
        Object value = signInfo;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            signInfo = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        if (!hasUserId()) {
            memoizedIsInitialized = 0;
            return false;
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
            output.writeUInt32(2, gender);
        }
        if ((bitField0 & 4) == 4) {
            output.writeBytes(3, getNickNameBytes());
        }
        if ((bitField0 & 8) == 8) {
            output.writeBytes(4, getAvatarUrlBytes());
        }
        if ((bitField0 & 16) == 16) {
            output.writeUInt32(5, departmentId);
        }
        if ((bitField0 & 32) == 32) {
            output.writeBytes(6, getEmailBytes());
        }
        if ((bitField0 & 64) == 64) {
            output.writeBytes(7, getRealNameBytes());
        }
        if ((bitField0 & 128) == 128) {
            output.writeBytes(8, getTelBytes());
        }
        if ((bitField0 & 256) == 256) {
            output.writeBytes(9, getDomainBytes());
        }
        if ((bitField0 & 512) == 512) {
            output.writeUInt32(10, status);
        }
        if ((bitField0 & 1024) == 1024) {
            output.writeBytes(11, getSignInfoBytes());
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
            size += CodedOutputStream.computeUInt32Size(2, gender);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getNickNameBytes());
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getAvatarUrlBytes());
        }
        if ((bitField0 & 16) == 16) {
            size += CodedOutputStream.computeUInt32Size(5, departmentId);
        }
        if ((bitField0 & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(6, getEmailBytes());
        }
        if ((bitField0 & 64) == 64) {
            size += CodedOutputStream.computeBytesSize(7, getRealNameBytes());
        }
        if ((bitField0 & 128) == 128) {
            size += CodedOutputStream.computeBytesSize(8, getTelBytes());
        }
        if ((bitField0 & 256) == 256) {
            size += CodedOutputStream.computeBytesSize(9, getDomainBytes());
        }
        if ((bitField0 & 512) == 512) {
            size += CodedOutputStream.computeUInt32Size(10, status);
        }
        if ((bitField0 & 1024) == 1024) {
            size += CodedOutputStream.computeBytesSize(11, getSignInfoBytes());
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static CacheEntry parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static CacheEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(CacheEntry prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<CacheEntry, Builder> {
        public int bitField0;
        public int userId = 0;
        public int gender = 0;
        public Object nickName = "";
        public Object avatarUrl = "";
        public int departmentId = 0;
        public Object email = "";
        public Object realName = "";
        public Object tel = "";
        public Object domain = "";
        public int status = 0;
        public Object signInfo = "";

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            userId = 0;
            gender = 0;
            nickName = "";
            avatarUrl = "";
            departmentId = 0;
            email = "";
            realName = "";
            tel = "";
            domain = "";
            status = 0;
            signInfo = "";
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public CacheEntry getDefaultInstanceForType() {
            return CacheEntry.getDefaultInstance();
        }

        @Override
        public CacheEntry build() {
            CacheEntry result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public CacheEntry buildPartial() {
            CacheEntry result = new CacheEntry(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.userId = userId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.gender = gender;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.nickName = nickName;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.avatarUrl = avatarUrl;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            result.departmentId = departmentId;
            if ((fromBits & 32) == 32) {
                toBits |= 32;
            }
            result.email = email;
            if ((fromBits & 64) == 64) {
                toBits |= 64;
            }
            result.realName = realName;
            if ((fromBits & 128) == 128) {
                toBits |= 128;
            }
            result.tel = tel;
            if ((fromBits & 256) == 256) {
                toBits |= 256;
            }
            result.domain = domain;
            if ((fromBits & 512) == 512) {
                toBits |= 512;
            }
            result.status = status;
            if ((fromBits & 1024) == 1024) {
                toBits |= 1024;
            }
            result.signInfo = signInfo;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(CacheEntry other) {
            if (other == CacheEntry.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                setUserId(other.getUserId());
            }
            if (other.hasGender()) {
                setGender(other.getGender());
            }
            if (other.hasNickName()) {
                bitField0 |= 4;
                nickName = other.nickName;
            }
            if (other.hasAvatarUrl()) {
                bitField0 |= 8;
                avatarUrl = other.avatarUrl;
            }
            if (other.hasDepartmentId()) {
                setDepartmentId(other.getDepartmentId());
            }
            if (other.hasEmail()) {
                bitField0 |= 32;
                email = other.email;
            }
            if (other.hasRealName()) {
                bitField0 |= 64;
                realName = other.realName;
            }
            if (other.hasTel()) {
                bitField0 |= 128;
                tel = other.tel;
            }
            if (other.hasDomain()) {
                bitField0 |= 256;
                domain = other.domain;
            }
            if (other.hasStatus()) {
                setStatus(other.getStatus());
            }
            if (other.hasSignInfo()) {
                bitField0 |= 1024;
                signInfo = other.signInfo;
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        /**
         * Same as mergeFrom; named for the nested contact of the login reply.
         */
        public Builder mergeFromEntry(CacheEntry other) {
            return mergeFrom(other);
        }

        public final boolean isInitialized() {
            if (!hasUserId()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            CacheEntry parsed = null;
            try {
                parsed = CacheEntry.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (CacheEntry) e.getUnfinishedMessage();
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

        public boolean hasGender() {
            return (bitField0 & 2) == 2;
        }

        public int getGender() {
            return gender;
        }

        public Builder setGender(int value) {
            bitField0 |= 2;
            gender = value;
            return this;
        }

        public boolean hasNickName() {
            return (bitField0 & 4) == 4;
        }

        public Builder setNickName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 4;
            nickName = value;
            return this;
        }

        public boolean hasAvatarUrl() {
            return (bitField0 & 8) == 8;
        }

        public Builder setAvatarUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 8;
            avatarUrl = value;
            return this;
        }

        public boolean hasDepartmentId() {
            return (bitField0 & 16) == 16;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public Builder setDepartmentId(int value) {
            bitField0 |= 16;
            departmentId = value;
            return this;
        }

        public boolean hasEmail() {
            return (bitField0 & 32) == 32;
        }

        public Builder setEmail(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 32;
            email = value;
            return this;
        }

        public boolean hasRealName() {
            return (bitField0 & 64) == 64;
        }

        public Builder setRealName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 64;
            realName = value;
            return this;
        }

        public boolean hasTel() {
            return (bitField0 & 128) == 128;
        }

        public Builder setTel(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 128;
            tel = value;
            return this;
        }

        public boolean hasDomain() {
            return (bitField0 & 256) == 256;
        }

        public Builder setDomain(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 256;
            domain = value;
            return this;
        }

        public boolean hasStatus() {
            return (bitField0 & 512) == 512;
        }

        public int getStatus() {
            return status;
        }

        public Builder setStatus(int value) {
            bitField0 |= 512;
            status = value;
            return this;
        }

        public boolean hasSignInfo() {
            return (bitField0 & 1024) == 1024;
        }

        public Builder setSignInfo(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 1024;
            signInfo = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
