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
 * Message with no fields: the logout request (command 261).
 */
public final class EmptyMessage2 extends GeneratedMessageLite {

    public static Parser<EmptyMessage2> PARSER = new ReplyParser2();
    public static final EmptyMessage2 defaultInstance = new EmptyMessage2(true);
    public final ByteString unknownFields;
    public int bitField0;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    public EmptyMessage2(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public EmptyMessage2(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads fields until tag 0 or an end-group tag; unknown fields are kept as they came.
     */
    public EmptyMessage2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
    }

    public static EmptyMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    public EmptyMessage2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Parser<EmptyMessage2> getParserForType() {
        return PARSER;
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
        output.writeRawBytes(unknownFields);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static EmptyMessage2 parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static EmptyMessage2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EmptyMessage2Builder newBuilder() {
        return new EmptyMessage2Builder();
    }

    public static EmptyMessage2Builder newBuilderFrom(EmptyMessage2 prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public EmptyMessage2Builder newBuilderForType() {
        return newBuilder();
    }

    public EmptyMessage2Builder toBuilder() {
        return newBuilderFrom(this);
    }


    public static final class EmptyMessage2Builder extends GeneratedMessageLite.Builder<EmptyMessage2, EmptyMessage2Builder> {
        public int bitField0;

        public EmptyMessage2Builder() {
        }

        @Override
        public EmptyMessage2Builder clear() {
            super.clear();
            bitField0 = 0;
            return this;
        }

        @Override
        public EmptyMessage2Builder clone() {
            return new EmptyMessage2Builder().mergeFrom(buildPartial());
        }

        @Override
        public EmptyMessage2 getDefaultInstanceForType() {
            return EmptyMessage2.getDefaultInstance();
        }

        @Override
        public EmptyMessage2 build() {
            EmptyMessage2 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public EmptyMessage2 buildPartial() {
            EmptyMessage2 result = new EmptyMessage2(this);
            int fromBits = bitField0;
            int toBits = 0;
            result.bitField0 = toBits;
            return result;
        }

        @Override
        public EmptyMessage2Builder mergeFrom(EmptyMessage2 other) {
            if (other == EmptyMessage2.getDefaultInstance()) {
                return this;
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        public final boolean isInitialized() {
            return true;
        }

        @Override
        public EmptyMessage2Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EmptyMessage2 parsed = null;
            try {
                parsed = EmptyMessage2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (EmptyMessage2) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

    }

    static {
        defaultInstance.initFields();
    }
}
