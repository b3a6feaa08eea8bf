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
 * Reply to the recent-sessions request (command 514): the user id (field 1), the sessions
 * (field 2) and the attached data (field 20, the pin times as JSON).
 */
public final class Record extends GeneratedMessageLite {

    public static Parser<Record> PARSER = new LoginRequestParser();
    public static final Record defaultInstance = new Record(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int userId;
    public List<SessionMessage3> items;
    public ByteString payload;

    public Record(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public Record(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UtilityHolder marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                    case 18: {
                        if ((mutableBits & 1) != 1) {
                            items = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        items.add(input.readMessage(SessionMessage3.parser, extensionRegistry));
                        break;
                    }
                    case 162: {
                        bitField0 |= 2;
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
                items = Collections.unmodifiableList(items);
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
        items = Collections.emptyList();
        payload = ByteString.EMPTY;
    }

    public static Record getDefaultInstance() {
        return defaultInstance;
    }

    public Record getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<Record> getParserForType() {
        return PARSER;
    }

    public boolean hasUserId() {
        return (bitField0 & 1) == 1;
    }

    public int getUserId() {
        return userId;
    }

    public List<SessionMessage3> getItems() {
        return items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public boolean hasPayload() {
        return (bitField0 & 2) == 2;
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
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(2, items.get(i));
        }
        if ((bitField0 & 2) == 2) {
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
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, items.get(i));
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(20, payload);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static Record parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static Record parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(Record prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<Record, Builder> {
        public int bitField0;
        public int userId = 0;
        public List<SessionMessage3> items = Collections.emptyList();
        public ByteString payload = ByteString.EMPTY;

        public Builder() {
        }

        @Override
        public Builder clear() {
            super.clear();
            userId = 0;
            items = Collections.emptyList();
            payload = ByteString.EMPTY;
            bitField0 = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Record getDefaultInstanceForType() {
            return Record.getDefaultInstance();
        }

        @Override
        public Record build() {
            Record result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public Record buildPartial() {
            Record result = new Record(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.userId = userId;
            if ((bitField0 & 2) == 2) {
                items = Collections.unmodifiableList(items);
                bitField0 &= ~2;
            }
            result.items = items;
            if ((fromBits & 4) == 4) {
                toBits |= 2;
            }
            result.payload = payload;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public Builder mergeFrom(Record other) {
            if (other == Record.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                setUserId(other.getUserId());
            }
            if (!other.items.isEmpty()) {
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 &= ~2;
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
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
            Record parsed = null;
            try {
                parsed = Record.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (Record) e.getUnfinishedMessage();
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

        public void ensureItemsIsMutable() {
            if ((bitField0 & 2) != 2) {
                items = new ArrayList<>(items);
                bitField0 |= 2;
            }
        }

        public List<SessionMessage3> getItems() {
            return Collections.unmodifiableList(items);
        }

        public Builder addItems(SessionMessage3 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items.add(value);
            return this;
        }

        public Builder addAllItems(Iterable<? extends SessionMessage3> values) {
            ensureItemsIsMutable();
            for (SessionMessage3 value : values) {
                items.add(value);
            }
            return this;
        }

        public boolean hasPayload() {
            return (bitField0 & 4) == 4;
        }

        public Builder setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 4;
            payload = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
