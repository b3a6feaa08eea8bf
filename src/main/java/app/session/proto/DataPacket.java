/*
 * Holds a protocol-buffers lite message with a required unsigned sequence number (field 1) and an
 * optional byte payload (field 20), and converts it to and from the wire format. The nested
 * builder collects values and presence bits, and buildPartial copies them into a new message. The
 * parsing constructor fills a message straight from a CodedInputStream and keeps unrecognised
 * fields as raw bytes. bitField is the shared state: bit 0x1 marks sequence as present and 0x2
 * marks payload, and every has-check, size count and write reads these bits rather than the
 * values.
 */
package app.session.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class DataPacket extends GeneratedMessageLite implements DataPacketOrBuilder {
    public static Parser<DataPacket> PARSER = new SessionMessageParser();
    /**
     * Shared empty instance; mergeFrom compares against it by identity to skip merging. It is
     * built with the no-init constructor, so its fields only get defaults from the static block
     * below, which must stay after this declaration.
     */
    public static final DataPacket defaultInstance = new DataPacket(true);
    /**
     * Presence bits: 0x1 for sequence, 0x2 for payload.
     */
    public int bitField;
    public int sequence;
    static {
        defaultInstance.initFields();
    }
    /**
     * Cached result of isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Byte count cached by getSerializedSize, -1 until first computed; nothing here resets it, so
     * it reflects the fields as they were at the first call.
     */
    public int memoizedSerializedSize = -1;
    public ByteString payload;
    /**
     * Raw bytes of fields this type does not recognise; writeTo appends them unchanged, so they
     * survive a parse-and-write round trip.
     */
    public final ByteString unknownFields;
    public boolean hasSequence() {
        return ((bitField & 0x00000001) == 0x00000001);
    }
    public static final long serialVersionUID = 0L;
    /**
     * Mutable counterpart with its own presence bits; build rejects a result that lacks a
     * sequence, while buildPartial does not check.
     */
    public static final class DataPacketBuilder extends GeneratedMessageLite.Builder implements DataPacketOrBuilder {
        public int bitField;
        public int sequence;
        public ByteString payload = ByteString.EMPTY;

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearFields();
            return this;
        }

        @Override
        public DataPacketBuilder clone() {
            // Builds a partial message from this builder and merges it into a fresh one, so
            // values, presence bits and unknown bytes all carry over.
            DataPacketBuilder builder = create();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public static DataPacketBuilder create() {
            return new DataPacketBuilder();
        }
        public static DataPacketBuilder newInstance() {
            return create();
        }
        public DataPacketBuilder() {
            maybeForceBuilderInitialization();
        }
        public boolean hasSequence() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        @Override
        public final boolean isInitialized() {
            // Only the sequence is required; the payload may stay unset.
            return !(!hasSequence());
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public DataPacket build() {
            DataPacket result = buildPartial();
        	// buildPartial never checks presence, so the required-sequence rule is enforced here
        	// by throwing the library's uninitialized-message exception.
        	if (result.isInitialized()) {
        		return result;
        	}
			throw newUninitializedMessageException(result);
        }

		public DataPacketBuilder mergeFrom(DataPacket other) {
            // Merging the shared default adds nothing, so it returns early. Only fields whose bit
            // is set in other overwrite this builder; for example, merging a message with only a
            // payload keeps this builder's sequence. Unknown bytes are appended after the existing
            // ones.
            if (other == DataPacket.getDefaultInstance()) {
                return this;
            }
            if (other.hasSequence()) {
                setSequence(other.getSequence());
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            setUnknownFields(getUnknownFields().concat(DataPacket.unknownFieldsOf(other)));
            return this;
        }

        @Override
        public DataPacket buildPartial() {
            // The constructor takes the builder's unknown fields; the steps below transfer the
            // values and presence bits.
            DataPacket dataPacket = new DataPacket(this, null);
            int from_bitField = bitField;
            int to_bitField = 0;
            // Values are copied whether or not their bit is set, but only set bits pass into the
            // message. For example, a builder bitField of 0x2 gives a message with hasPayload true
            // and hasSequence false, even though its sequence value is copied.
            if ((from_bitField & 0x00000001) == 0x00000001) {
                to_bitField |= 0x00000001;
            }
            DataPacket.setSequence(dataPacket, sequence);
            if ((from_bitField & 0x00000002) == 0x00000002) {
                to_bitField |= 0x00000002;
            }
            DataPacket.setPayload(dataPacket, payload);
            DataPacket.setBitField(dataPacket, to_bitField);
            return dataPacket;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // The cast is unchecked, so passing any other message type throws ClassCastException.
            mergeFrom((DataPacket) other);
            return this;
        }

        public final void maybeForceBuilderInitialization() {
    	}

        /**
         * After the superclass reset, each value returns to its default and its presence bit is
         * cleared, leaving every has-check false.
         */
        public DataPacketBuilder clearFields() {
            super.clear();
            sequence = 0;
            bitField = (bitField & ~0x00000001);
            payload = ByteString.EMPTY;
            bitField = (bitField & ~0x00000002);
            return this;
    	}

        @Override
        public DataPacket getDefaultInstanceForType() {
        	return DataPacket.getDefaultInstance();
        }

        public DataPacketBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            DataPacket parsedMessage = null;
            // On a parse error the unfinished message is taken from the exception. The finally
            // block merges whatever was read before the exception propagates, so fields read up to
            // the failure stay in this builder.
            try {
                parsedMessage = DataPacket.PARSER.parsePartialFrom(input, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (DataPacket) e.getUnfinishedMessage();
                throw e;
            }  finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public DataPacketBuilder setSequence(int value) {
            bitField |= 0x00000001;
            sequence = value;
            return this;
        }

        public DataPacketBuilder setPayload(ByteString value) {
            // Null is rejected before any state changes, so the presence bit and old value stay as
            // they were.
            if (value != null) {
                bitField |= 0x00000002;
                payload = value;
                return this;
            }
            throw new NullPointerException();
        }
    }

    // Field setters used by the builder.
    public static ByteString setPayload(DataPacket self, ByteString arg1) {
        self.payload = arg1;
        return arg1;
    }
    public static int setSequence(DataPacket self, int arg1) {
        self.sequence = arg1;
        return arg1;
    }
    public static int setBitField(DataPacket self, int arg1) {
        self.bitField = arg1;
        return arg1;
    }
    /**
     * Lets the builder read another message's unknown bytes during mergeFrom.
     */
    public static ByteString unknownFieldsOf(DataPacket self) {
        return self.unknownFields;
    }
    public ByteString getPayload() {
        return this.payload;
    }

    /**
     * The access argument is ignored; it only selects this overload, which delegates to the
     * parsing constructor.
     */
    public DataPacket(CodedInputStream input, ExtensionRegistryLite extensionRegistry, DataPacketAccess access) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * The access argument is ignored; this overload delegates to the builder constructor.
     */
    public DataPacket(Builder builder, DataPacketAccess access) {
        this(builder);
    }

    public boolean hasPayload() {
        return ((bitField & 0x00000002) == 0x00000002);
    }
    public DataPacket(Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    public static DataPacket getDefaultInstance() {
        return defaultInstance;
    }
    /**
     * Used for the default instance; it leaves sequence and payload unset until initFields runs in
     * the static block.
     */
    public DataPacket(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public DataPacket(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults are set first, so absent fields read as 0 and empty bytes.
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number times eight plus the wire type. 0 means end of input,
                // 8 is field 1 as a varint, and 162 is field 20 (20 × 8 + 2) as length-delimited
                // bytes. A repeated field overwrites the earlier value.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField |= 0x00000001;
                        this.sequence = input.readUInt32();
                        break;
                    case 162:
                        this.bitField |= 0x00000002;
                        this.payload = input.readBytes();
                        break;
                    default:
                        // Unrecognised tags are copied into the unknown-field buffer; a false
                        // result ends the loop as if input had ended.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Errors carry this partly filled message so mergeFromStream can still merge it; plain
            // I/O errors are wrapped the same way.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is always assigned and holds
            // whatever was read before any error.
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public Parser<DataPacket> getParserForType() {
        return PARSER;
    }
    public int getSequence() {
        return sequence;
    }

    public static DataPacketBuilder newBuilder() {
        return DataPacketBuilder.newInstance();
    }

    public static DataPacketBuilder newBuilder(DataPacket prototype) {
        DataPacketBuilder builder = newBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    public int getSerializedSize() {
        // Example: sequence 300 costs 1 tag byte plus 2 varint bytes. A 5-byte payload costs 2 tag
        // bytes (field 20's tag exceeds 127), 1 length byte and 5 data bytes. The total is 11 plus
        // any unknown bytes.
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if ((this.bitField & 1) == 1) {
            serializedSize += CodedOutputStream.computeUInt32Size(1, this.sequence);
        }
        if ((this.bitField & 2) == 2) {
            serializedSize += CodedOutputStream.computeBytesSize(20, this.payload);
        }
        serializedSize += this.unknownFields.size();
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    public final void initFields() {
        this.sequence = 0;
        this.payload = ByteString.EMPTY;
    }

    @Override
    public final boolean isInitialized() {
        // Memoized after the first check; only the sequence is required.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasSequence()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called first so the size cache is filled before any bytes are written.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt32(1, this.sequence);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(20, this.payload);
        }
        // Unknown bytes go last, after the known fields.
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public DataPacket getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public DataPacketBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public DataPacketBuilder toBuilder() {
        return newBuilder(this);
    }
}
