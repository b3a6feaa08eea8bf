package app.session.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One group's details in the group-info reply (command 1028): id, version, name, avatar,
 * creator, type, shield status and member IM ids.
 */
public final class MessageEntry extends GeneratedMessageLite {

    public static Parser<MessageEntry> PARSER = new GroupParser();
    public static final MessageEntry defaultInstance = new MessageEntry(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int groupId;
    public int version;
    public Object groupName;
    public Object groupAvatar;
    public int creatorId;
    public GroupType groupType;
    public int shieldStatus;
    public List<Integer> memberList;

    public MessageEntry(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public MessageEntry(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public MessageEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UtilityHolder marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public MessageEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        int mutableBits = 0;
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
                        groupId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 2;
                        version = input.readUInt32();
                        break;
                    }
                    case 26: {
                        bitField0 |= 4;
                        groupName = input.readBytes();
                        break;
                    }
                    case 34: {
                        bitField0 |= 8;
                        groupAvatar = input.readBytes();
                        break;
                    }
                    case 40: {
                        bitField0 |= 16;
                        creatorId = input.readUInt32();
                        break;
                    }
                    case 48: {
                        int rawValue = input.readEnum();
                        GroupType value = GroupType.valueOf(rawValue);
                        if (value == null) {
                            unknownStream.writeRawVarint32(tag);
                            unknownStream.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 32;
                            groupType = value;
                        }
                        break;
                    }
                    case 56: {
                        bitField0 |= 64;
                        shieldStatus = input.readUInt32();
                        break;
                    }
                    case 64: {
                        if ((mutableBits & 1) != 1) {
                            memberList = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        memberList.add(input.readUInt32());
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
            if ((mutableBits & 1) == 1) {
                memberList = Collections.unmodifiableList(memberList);
            }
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
        groupId = 0;
        version = 0;
        groupName = "";
        groupAvatar = "";
        creatorId = 0;
        groupType = GroupType.GROUP_TYPE_NORMAL;
        shieldStatus = 0;
        memberList = Collections.emptyList();
    }

    public static MessageEntry getDefaultInstance() {
        return defaultInstance;
    }

    public MessageEntry getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<MessageEntry> getParserForType() {
        return PARSER;
    }

    public boolean hasGroupId() {
        return (bitField0 & 1) == 1;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean hasVersion() {
        return (bitField0 & 2) == 2;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasGroupName() {
        return (bitField0 & 4) == 4;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getGroupName() {
        Object value = groupName;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            groupName = text;
        }
        return text;
    }

    public ByteString getGroupNameBytes() {
        Object value = groupName;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            groupName = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasGroupAvatar() {
        return (bitField0 & 8) == 8;
    }

    /**
     * Decodes the UTF-8 bytes on first read and keeps the String when the bytes are valid.
     */
    public String getGroupAvatar() {
        Object value = groupAvatar;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            groupAvatar = text;
        }
        return text;
    }

    public ByteString getGroupAvatarBytes() {
        Object value = groupAvatar;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            groupAvatar = bytes;
            return bytes;
        }
        return (ByteString) value;
    }

    public boolean hasCreatorId() {
        return (bitField0 & 16) == 16;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public boolean hasGroupType() {
        return (bitField0 & 32) == 32;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public boolean hasShieldStatus() {
        return (bitField0 & 64) == 64;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    public List<Integer> getMemberList() {
        return memberList;
    }

    public int getMemberListCount() {
        return memberList.size();
    }

    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        if (!hasGroupId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeUInt32(1, groupId);
        }
        if ((bitField0 & 2) == 2) {
            output.writeUInt32(2, version);
        }
        if ((bitField0 & 4) == 4) {
            output.writeBytes(3, getGroupNameBytes());
        }
        if ((bitField0 & 8) == 8) {
            output.writeBytes(4, getGroupAvatarBytes());
        }
        if ((bitField0 & 16) == 16) {
            output.writeUInt32(5, creatorId);
        }
        if ((bitField0 & 32) == 32) {
            output.writeEnum(6, groupType.getNumber());
        }
        if ((bitField0 & 64) == 64) {
            output.writeUInt32(7, shieldStatus);
        }
        for (int i = 0; i < memberList.size(); i++) {
            output.writeUInt32(8, memberList.get(i));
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
            size += CodedOutputStream.computeUInt32Size(1, groupId);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, version);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getGroupNameBytes());
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getGroupAvatarBytes());
        }
        if ((bitField0 & 16) == 16) {
            size += CodedOutputStream.computeUInt32Size(5, creatorId);
        }
        if ((bitField0 & 32) == 32) {
            size += CodedOutputStream.computeEnumSize(6, groupType.getNumber());
        }
        if ((bitField0 & 64) == 64) {
            size += CodedOutputStream.computeUInt32Size(7, shieldStatus);
        }
        int dataSizeMemberList = 0;
        for (int i = 0; i < memberList.size(); i++) {
            dataSizeMemberList += CodedOutputStream.computeUInt32SizeNoTag(memberList.get(i));
        }
        size += dataSizeMemberList + memberList.size() * CodedOutputStream.computeTagSize(8);
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static MessageEntry parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(MessageEntry prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<MessageEntry, Builder> {
        public int bitField0;
        public int groupId = 0;
        public int version = 0;
        public Object groupName = "";
        public Object groupAvatar = "";
        public int creatorId = 0;
        public GroupType groupType = GroupType.GROUP_TYPE_NORMAL;
        public int shieldStatus = 0;
        public List<Integer> memberList = Collections.emptyList();

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            groupId = 0;
            version = 0;
            groupName = "";
            groupAvatar = "";
            creatorId = 0;
            groupType = GroupType.GROUP_TYPE_NORMAL;
            shieldStatus = 0;
            memberList = Collections.emptyList();
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public MessageEntry getDefaultInstanceForType() {
            return MessageEntry.getDefaultInstance();
        }

        @Override
        public MessageEntry build() {
            MessageEntry result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public MessageEntry buildPartial() {
            MessageEntry result = new MessageEntry(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.groupId = groupId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.version = version;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.groupName = groupName;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.groupAvatar = groupAvatar;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            result.creatorId = creatorId;
            if ((fromBits & 32) == 32) {
                toBits |= 32;
            }
            result.groupType = groupType;
            if ((fromBits & 64) == 64) {
                toBits |= 64;
            }
            result.shieldStatus = shieldStatus;
            if ((bitField0 & 128) == 128) {
                memberList = Collections.unmodifiableList(memberList);
                bitField0 &= ~128;
            }
            result.memberList = memberList;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(MessageEntry other) {
            if (other == MessageEntry.getDefaultInstance()) {
                return this;
            }
            if (other.hasGroupId()) {
                setGroupId(other.getGroupId());
            }
            if (other.hasVersion()) {
                setVersion(other.getVersion());
            }
            if (other.hasGroupName()) {
                bitField0 |= 4;
                groupName = other.groupName;
            }
            if (other.hasGroupAvatar()) {
                bitField0 |= 8;
                groupAvatar = other.groupAvatar;
            }
            if (other.hasCreatorId()) {
                setCreatorId(other.getCreatorId());
            }
            if (other.hasGroupType()) {
                setGroupType(other.getGroupType());
            }
            if (other.hasShieldStatus()) {
                setShieldStatus(other.getShieldStatus());
            }
            if (!other.memberList.isEmpty()) {
                if (memberList.isEmpty()) {
                    memberList = other.memberList;
                    bitField0 &= ~128;
                } else {
                    ensureMemberListIsMutable();
                    memberList.addAll(other.memberList);
                }
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            if (!hasGroupId()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MessageEntry parsed = null;
            try {
                parsed = MessageEntry.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (MessageEntry) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasGroupId() {
            return (bitField0 & 1) == 1;
        }

        public int getGroupId() {
            return groupId;
        }

        public Builder setGroupId(int value) {
            bitField0 |= 1;
            groupId = value;
            return this;
        }

        public boolean hasVersion() {
            return (bitField0 & 2) == 2;
        }

        public int getVersion() {
            return version;
        }

        public Builder setVersion(int value) {
            bitField0 |= 2;
            version = value;
            return this;
        }

        public boolean hasGroupName() {
            return (bitField0 & 4) == 4;
        }

        public Builder setGroupName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 4;
            groupName = value;
            return this;
        }

        public boolean hasGroupAvatar() {
            return (bitField0 & 8) == 8;
        }

        public Builder setGroupAvatar(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 8;
            groupAvatar = value;
            return this;
        }

        public boolean hasCreatorId() {
            return (bitField0 & 16) == 16;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public Builder setCreatorId(int value) {
            bitField0 |= 16;
            creatorId = value;
            return this;
        }

        public boolean hasGroupType() {
            return (bitField0 & 32) == 32;
        }

        public Builder setGroupType(GroupType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 32;
            groupType = value;
            return this;
        }

        public boolean hasShieldStatus() {
            return (bitField0 & 64) == 64;
        }

        public int getShieldStatus() {
            return shieldStatus;
        }

        public Builder setShieldStatus(int value) {
            bitField0 |= 64;
            shieldStatus = value;
            return this;
        }

        public void ensureMemberListIsMutable() {
            if ((bitField0 & 128) != 128) {
                memberList = new ArrayList<>(memberList);
                bitField0 |= 128;
            }
        }

        public List<Integer> getMemberList() {
            return Collections.unmodifiableList(memberList);
        }

        public Builder addMember(Integer value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMemberListIsMutable();
            memberList.add(value);
            return this;
        }

        public Builder addAllMemberList(Iterable<? extends Integer> values) {
            ensureMemberListIsMutable();
            for (Integer value : values) {
                memberList.add(value);
            }
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
