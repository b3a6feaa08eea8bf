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
 * Request that carries one user id (field 1): the kick-PC-client request (command 266),
 * whose value is the current user's IM id.
 */
public final class PageHeader extends GeneratedMessageLite {

    public static Parser<PageHeader> PARSER = new AltTypeParser();
    public static final PageHeader defaultInstance = new PageHeader(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public int value;

    public PageHeader(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public PageHeader(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public PageHeader(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        value = input.readUInt32();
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
        value = 0;
    }

    public static PageHeader getDefaultInstance() {
        return defaultInstance;
    }

    public PageHeader getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<PageHeader> getParserForType() {
        return PARSER;
    }

    public boolean hasValue() {
        return (bitField0 & 1) == 1;
    }

    public int getValue() {
        return value;
    }

    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        if (!hasValue()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeUInt32(1, value);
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
            size += CodedOutputStream.computeUInt32Size(1, value);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static PageHeader parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static PageHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PageHeaderBuilder newBuilder() {
        return new PageHeaderBuilder();
    }

    public static PageHeaderBuilder newBuilderFrom(PageHeader prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public PageHeaderBuilder newBuilderForType() {
        return newBuilder();
    }

    public PageHeaderBuilder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class PageHeaderBuilder extends GeneratedMessageLite.Builder<PageHeader, PageHeaderBuilder> {
        public int bitField0;
        public int value = 0;

        public PageHeaderBuilder() {
        }

        @Override
        public PageHeaderBuilder clear() {
            super.clear();
            value = 0;
            bitField0 = 0;
            return this;
        }

        @Override
        public PageHeaderBuilder clone() {
            return new PageHeaderBuilder().mergeFrom(buildPartial());
        }

        @Override
        public PageHeader getDefaultInstanceForType() {
            return PageHeader.getDefaultInstance();
        }

        @Override
        public PageHeader build() {
            PageHeader result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public PageHeader buildPartial() {
            PageHeader result = new PageHeader(this);
            int fromBits = bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits |= 1;
            }
            result.value = value;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public PageHeaderBuilder mergeFrom(PageHeader other) {
            if (other == PageHeader.getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            if (!hasValue()) {
                return false;
            }
            return true;
        }

        @Override
        public PageHeaderBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PageHeader parsed = null;
            try {
                parsed = PageHeader.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (PageHeader) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasValue() {
            return (bitField0 & 1) == 1;
        }

        public int getValue() {
            return value;
        }

        public PageHeaderBuilder setValue(int value) {
            bitField0 |= 1;
            this.value = value;
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
