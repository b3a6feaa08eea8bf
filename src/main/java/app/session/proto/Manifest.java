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
 * Reply to the unread-count request (command 776): the user id, the total unread count, one
 * entry per session with unread messages, and attached data.
 */
public final class Manifest extends GeneratedMessageLite {

    public static Parser<Manifest> PARSER = new LoginResponseParser();
    public static final Manifest defaultInstance = new Manifest(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int userId;
    public int totalCount;
    public List<SessionMessage4> unreadList;
    public ByteString payload;

    public Manifest(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public Manifest(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public Manifest(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UtilityHolder marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public Manifest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        totalCount = input.readUInt32();
                        break;
                    }
                    case 26: {
                        if ((mutableBits & 1) != 1) {
                            unreadList = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        unreadList.add(input.readMessage(SessionMessage4.PARSER, extensionRegistry));
                        break;
                    }
                    case 162: {
                        bitField0 |= 4;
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
                unreadList = Collections.unmodifiableList(unreadList);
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
        totalCount = 0;
        unreadList = Collections.emptyList();
        payload = ByteString.EMPTY;
    }

    public static Manifest getDefaultInstance() {
        return defaultInstance;
    }

    public Manifest getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<Manifest> getParserForType() {
        return PARSER;
    }

    public boolean hasUserId() {
        return (bitField0 & 1) == 1;
    }

    public int getUserId() {
        return userId;
    }

    public boolean hasTotalCount() {
        return (bitField0 & 2) == 2;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SessionMessage4> getUnreadList() {
        return unreadList;
    }

    public int getUnreadListCount() {
        return unreadList.size();
    }

    public boolean hasPayload() {
        return (bitField0 & 4) == 4;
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
            output.writeUInt32(2, totalCount);
        }
        for (int i = 0; i < unreadList.size(); i++) {
            output.writeMessage(3, unreadList.get(i));
        }
        if ((bitField0 & 4) == 4) {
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
            size += CodedOutputStream.computeUInt32Size(2, totalCount);
        }
        for (int i = 0; i < unreadList.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, unreadList.get(i));
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(20, payload);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static Manifest parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static Manifest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(Manifest prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<Manifest, Builder> {
        public int bitField0;
        public int userId = 0;
        public int totalCount = 0;
        public List<SessionMessage4> unreadList = Collections.emptyList();
        public ByteString payload = ByteString.EMPTY;

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            userId = 0;
            totalCount = 0;
            unreadList = Collections.emptyList();
            payload = ByteString.EMPTY;
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Manifest getDefaultInstanceForType() {
            return Manifest.getDefaultInstance();
        }

        @Override
        public Manifest build() {
            Manifest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public Manifest buildPartial() {
            Manifest result = new Manifest(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.userId = userId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.totalCount = totalCount;
            if ((bitField0 & 4) == 4) {
                unreadList = Collections.unmodifiableList(unreadList);
                bitField0 &= ~4;
            }
            result.unreadList = unreadList;
            if ((fromBits & 8) == 8) {
                toBits |= 4;
            }
            result.payload = payload;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(Manifest other) {
            if (other == Manifest.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                setUserId(other.getUserId());
            }
            if (other.hasTotalCount()) {
                setTotalCount(other.getTotalCount());
            }
            if (!other.unreadList.isEmpty()) {
                if (unreadList.isEmpty()) {
                    unreadList = other.unreadList;
                    bitField0 &= ~4;
                } else {
                    ensureUnreadListIsMutable();
                    unreadList.addAll(other.unreadList);
                }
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
            Manifest parsed = null;
            try {
                parsed = Manifest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (Manifest) e.getUnfinishedMessage();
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

        public boolean hasTotalCount() {
            return (bitField0 & 2) == 2;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public Builder setTotalCount(int value) {
            bitField0 |= 2;
            totalCount = value;
            return this;
        }

        public void ensureUnreadListIsMutable() {
            if ((bitField0 & 4) != 4) {
                unreadList = new ArrayList<>(unreadList);
                bitField0 |= 4;
            }
        }

        public List<SessionMessage4> getUnreadList() {
            return Collections.unmodifiableList(unreadList);
        }

        public Builder addUnreadList(SessionMessage4 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUnreadListIsMutable();
            unreadList.add(value);
            return this;
        }

        public Builder addAllUnreadList(Iterable<? extends SessionMessage4> values) {
            ensureUnreadListIsMutable();
            for (SessionMessage4 value : values) {
                unreadList.add(value);
            }
            return this;
        }

        public boolean hasPayload() {
            return (bitField0 & 8) == 8;
        }

        public Builder setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 8;
            payload = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
