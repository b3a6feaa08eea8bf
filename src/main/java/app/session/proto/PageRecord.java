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
 * Reply to the create-group request (command 1030): the user id (field 1), the result code in
 * offset (field 2, 0 is success), the new group's id, name and member ids, and attached data.
 */
public final class PageRecord extends GeneratedMessageLite {

    public static Parser<PageRecord> PARSER = new SessionRequestParser();
    public static final PageRecord defaultInstance = new PageRecord(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int userId;
    public int offset;
    public int groupId;
    public Object groupName;
    public List<Integer> memberList;
    public ByteString payload;

    public PageRecord(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public PageRecord(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public PageRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UtilityHolder marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public PageRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        userId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 2;
                        offset = input.readUInt32();
                        break;
                    }
                    case 24: {
                        bitField0 |= 4;
                        groupId = input.readUInt32();
                        break;
                    }
                    case 34: {
                        bitField0 |= 8;
                        groupName = input.readBytes();
                        break;
                    }
                    case 40: {
                        if ((mutableBits & 1) != 1) {
                            memberList = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        memberList.add(input.readUInt32());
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
        userId = 0;
        offset = 0;
        groupId = 0;
        groupName = "";
        memberList = Collections.emptyList();
        payload = ByteString.EMPTY;
    }

    public static PageRecord getDefaultInstance() {
        return defaultInstance;
    }

    public PageRecord getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<PageRecord> getParserForType() {
        return PARSER;
    }

    public boolean hasUserId() {
        return (bitField0 & 1) == 1;
    }

    public int getUserId() {
        return userId;
    }

    public boolean hasOffset() {
        return (bitField0 & 2) == 2;
    }

    public int getOffset() {
        return offset;
    }

    public boolean hasGroupId() {
        return (bitField0 & 4) == 4;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean hasGroupName() {
        return (bitField0 & 8) == 8;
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

    public List<Integer> getMemberList() {
        return memberList;
    }

    public int getMemberListCount() {
        return memberList.size();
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
        if (!hasOffset()) {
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
            output.writeUInt32(2, offset);
        }
        if ((bitField0 & 4) == 4) {
            output.writeUInt32(3, groupId);
        }
        if ((bitField0 & 8) == 8) {
            output.writeBytes(4, getGroupNameBytes());
        }
        for (int i = 0; i < memberList.size(); i++) {
            output.writeUInt32(5, memberList.get(i));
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
            size += CodedOutputStream.computeUInt32Size(2, offset);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, groupId);
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getGroupNameBytes());
        }
        int dataSizeMemberList = 0;
        for (int i = 0; i < memberList.size(); i++) {
            dataSizeMemberList += CodedOutputStream.computeUInt32SizeNoTag(memberList.get(i));
        }
        size += dataSizeMemberList + memberList.size() * CodedOutputStream.computeTagSize(5);
        if ((bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(20, payload);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static PageRecord parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static PageRecord parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(PageRecord prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<PageRecord, Builder> {
        public int bitField0;
        public int userId = 0;
        public int offset = 0;
        public int groupId = 0;
        public Object groupName = "";
        public List<Integer> memberList = Collections.emptyList();
        public ByteString payload = ByteString.EMPTY;

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            userId = 0;
            offset = 0;
            groupId = 0;
            groupName = "";
            memberList = Collections.emptyList();
            payload = ByteString.EMPTY;
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public PageRecord getDefaultInstanceForType() {
            return PageRecord.getDefaultInstance();
        }

        @Override
        public PageRecord build() {
            PageRecord result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public PageRecord buildPartial() {
            PageRecord result = new PageRecord(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.userId = userId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.offset = offset;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.groupId = groupId;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.groupName = groupName;
            if ((bitField0 & 16) == 16) {
                memberList = Collections.unmodifiableList(memberList);
                bitField0 &= ~16;
            }
            result.memberList = memberList;
            if ((fromBits & 32) == 32) {
                toBits |= 16;
            }
            result.payload = payload;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(PageRecord other) {
            if (other == PageRecord.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                setUserId(other.getUserId());
            }
            if (other.hasOffset()) {
                setOffset(other.getOffset());
            }
            if (other.hasGroupId()) {
                setGroupId(other.getGroupId());
            }
            if (other.hasGroupName()) {
                bitField0 |= 8;
                groupName = other.groupName;
            }
            if (!other.memberList.isEmpty()) {
                if (memberList.isEmpty()) {
                    memberList = other.memberList;
                    bitField0 &= ~16;
                } else {
                    ensureMemberListIsMutable();
                    memberList.addAll(other.memberList);
                }
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            if (!hasOffset()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PageRecord parsed = null;
            try {
                parsed = PageRecord.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (PageRecord) e.getUnfinishedMessage();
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

        public boolean hasOffset() {
            return (bitField0 & 2) == 2;
        }

        public int getOffset() {
            return offset;
        }

        public Builder setOffset(int value) {
            bitField0 |= 2;
            offset = value;
            return this;
        }

        public boolean hasGroupId() {
            return (bitField0 & 4) == 4;
        }

        public int getGroupId() {
            return groupId;
        }

        public Builder setGroupId(int value) {
            bitField0 |= 4;
            groupId = value;
            return this;
        }

        public boolean hasGroupName() {
            return (bitField0 & 8) == 8;
        }

        public Builder setGroupName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 8;
            groupName = value;
            return this;
        }

        public void ensureMemberListIsMutable() {
            if ((bitField0 & 16) != 16) {
                memberList = new ArrayList<>(memberList);
                bitField0 |= 16;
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

        public boolean hasPayload() {
            return (bitField0 & 32) == 32;
        }

        public Builder setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 32;
            payload = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
