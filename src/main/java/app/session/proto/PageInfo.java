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
 * Recent-sessions request (command 513): the user id in page (field 1), the latest update
 * time already known in pageSize (field 2), and attached data (field 20).
 */
public final class PageInfo extends GeneratedMessageLite {

    public static Parser<PageInfo> PARSER = new OtherTypeParser();
    public static final PageInfo defaultInstance = new PageInfo(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int page;
    public int pageSize;
    public ByteString payload;

    public PageInfo(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public PageInfo(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public PageInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        page = input.readUInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 2;
                        pageSize = input.readUInt32();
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
        page = 0;
        pageSize = 0;
        payload = ByteString.EMPTY;
    }

    public static PageInfo getDefaultInstance() {
        return defaultInstance;
    }

    public PageInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<PageInfo> getParserForType() {
        return PARSER;
    }

    public boolean hasPage() {
        return (bitField0 & 1) == 1;
    }

    public int getPage() {
        return page;
    }

    public boolean hasPageSize() {
        return (bitField0 & 2) == 2;
    }

    public int getPageSize() {
        return pageSize;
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
        if (!hasPage()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPageSize()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeUInt32(1, page);
        }
        if ((bitField0 & 2) == 2) {
            output.writeUInt32(2, pageSize);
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
            size += CodedOutputStream.computeUInt32Size(1, page);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, pageSize);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(20, payload);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static PageInfo parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static PageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PageInfoBuilder newBuilder() {
        return new PageInfoBuilder();
    }

    public static PageInfoBuilder newBuilderFrom(PageInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public PageInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    public PageInfoBuilder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class PageInfoBuilder extends GeneratedMessageLite.Builder<PageInfo, PageInfoBuilder> {
        public int bitField0;
        public int page = 0;
        public int pageSize = 0;
        public ByteString payload = ByteString.EMPTY;

        public PageInfoBuilder() {
        }

        @Override
        public PageInfoBuilder clear() {
            super.clear();
            page = 0;
            pageSize = 0;
            payload = ByteString.EMPTY;
            bitField0 = 0;
            return this;
        }

        @Override
        public PageInfoBuilder clone() {
            return new PageInfoBuilder().mergeFrom(buildPartial());
        }

        @Override
        public PageInfo getDefaultInstanceForType() {
            return PageInfo.getDefaultInstance();
        }

        @Override
        public PageInfo build() {
            PageInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public PageInfo buildPartial() {
            PageInfo result = new PageInfo(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.page = page;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.pageSize = pageSize;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.payload = payload;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public PageInfoBuilder mergeFrom(PageInfo other) {
            if (other == PageInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasPage()) {
                setPage(other.getPage());
            }
            if (other.hasPageSize()) {
                setPageSize(other.getPageSize());
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            if (!hasPage()) {
                return false;
            }
            if (!hasPageSize()) {
                return false;
            }
            return true;
        }

        @Override
        public PageInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PageInfo parsed = null;
            try {
                parsed = PageInfo.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (PageInfo) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasPage() {
            return (bitField0 & 1) == 1;
        }

        public int getPage() {
            return page;
        }

        public PageInfoBuilder setPage(int value) {
            bitField0 |= 1;
            page = value;
            return this;
        }

        public boolean hasPageSize() {
            return (bitField0 & 2) == 2;
        }

        public int getPageSize() {
            return pageSize;
        }

        public PageInfoBuilder setPageSize(int value) {
            bitField0 |= 2;
            pageSize = value;
            return this;
        }

        public boolean hasPayload() {
            return (bitField0 & 4) == 4;
        }

        public PageInfoBuilder setPayload(ByteString value) {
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
