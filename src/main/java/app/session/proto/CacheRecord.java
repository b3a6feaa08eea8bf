/*
 * Holds a protobuf-lite message with three required unsigned 32-bit fields (size limit, page
 * offset, page count), an optional bytes payload at field number 20, and any unrecognised fields
 * kept as raw bytes. A record comes either from the stream-parsing constructor, which reads tags
 * and sets one presence bit per field, or from CacheRecordBuilder.buildPartial, which copies
 * builder values into a new record through the static assign helpers. Presence bits in bitField0
 * decide what the has methods report, what gets serialized and what a merge copies. Serialized
 * size and the initialization check are cached on first use.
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

public final class CacheRecord extends GeneratedMessageLite implements SessionStatusOrBuilder {
    public static final long serialVersionUID = 0;
    /**
     * Returned by getParserForType and used by the builder's mergeFromStream to read a record from
     * a stream.
     */
    public static Parser<CacheRecord> PARSER = new SessionResponseParser2();
    /**
     * Created without field values; the static block below then calls initFields. mergeFromRecord
     * compares against this object by identity.
     */
    public static final CacheRecord defaultInstance = new CacheRecord(true);
    /**
     * Presence bits: 1 for sizeLimit, 2 for pageOffset, 4 for pageCount and 8 for payload.
     */
    public int bitField0;
    /**
     * Cache for isInitialized: -1 not yet checked, 0 a required field is missing, 1 all required
     * fields are present.
     */
    public byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize first computes it; later calls return the cached value.
     */
    public int memoizedSerializedSize;
    public ByteString payload;
    public int pageCount;
    public int pageOffset;
    public int sizeLimit;
    /**
     * Bytes of fields this class does not recognise, written back unchanged at the end of writeTo.
     */
    public final ByteString unknownFields;

    static {
        defaultInstance.initFields();
    }

    public CacheRecord(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Static setters that let CacheRecordBuilder.buildPartial fill a fresh record; each one
     * returns the value it stored.
     */
    public static int assignSizeLimit(CacheRecord record, int value) {
        record.sizeLimit = value;
        return value;
    }

    public static int assignPageOffset(CacheRecord record, int value) {
        record.pageOffset = value;
        return value;
    }

    public static int assignPageCount(CacheRecord record, int value) {
        record.pageCount = value;
        return value;
    }

    public static ByteString assignPayload(CacheRecord record, ByteString value) {
        record.payload = value;
        return value;
    }

    public static int assignBitField0(CacheRecord record, int value) {
        record.bitField0 = value;
        return value;
    }

    public static ByteString unknownFieldsOf(CacheRecord record) {
        return record.unknownFields;
    }

    public static CacheRecord getDefaultInstance() {
        return defaultInstance;
    }

    public static CacheRecordBuilder newBuilder() {
        return CacheRecordBuilder.create();
    }

    public final void initFields() {
        this.sizeLimit = 0;
        this.pageOffset = 0;
        this.pageCount = 0;
        this.payload = ByteString.EMPTY;
    }

    public static CacheRecordBuilder newBuilder(CacheRecord prototype) {
        // Starts a builder holding only the fields set in prototype, plus its unknown fields.
        return newBuilder().mergeFromRecord(prototype);
    }

    @Override
    public CacheRecord getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 8) == 8;
    }

    public boolean hasPageOffset() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasPageCount() {
        return (this.bitField0 & 4) == 4;
    }

    public ByteString getPayload() {
        return this.payload;
    }

    public boolean hasSizeLimit() {
        return (this.bitField0 & 1) == 1;
    }

    public int getPageOffset() {
        return this.pageOffset;
    }

    public int getSizeLimit() {
        return this.sizeLimit;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    @Override
    public Parser<CacheRecord> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            // Each field costs its tag plus a varint value. For example, sizeLimit 300 needs a
            // one-byte tag and a two-byte varint, 3 bytes in all.
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, this.sizeLimit);
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeUInt32Size(2, this.pageOffset);
        }
        if ((this.bitField0 & 4) == 4) {
            size2 += CodedOutputStream.computeUInt32Size(3, this.pageCount);
        }
        if ((this.bitField0 & 8) == 8) {
            // Field 20 needs a two-byte tag, so a 5-byte payload costs 2 + 1 length byte + 5 = 8
            // bytes.
            size2 += CodedOutputStream.computeBytesSize(20, this.payload);
        }
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // Only the three numeric fields are required; payload is not checked.
        if (!hasSizeLimit()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasPageOffset()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasPageCount()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public CacheRecordBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public CacheRecordBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing. Fields are then written in field-number order, each
        // only if its presence bit is set.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.sizeLimit);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeUInt32(2, this.pageOffset);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.pageCount);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(20, this.payload);
        }
        // Unknown fields go last, byte for byte as they were collected.
        output.writeRawBytes(this.unknownFields);
    }

    // The ClientSession parameter only selects this overload and is not used.
    public CacheRecord(Builder builder, ClientSession session) {
        this(builder);
    }

    public CacheRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ClientSession session) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    public CacheRecord(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        // Takes the builder's collected unknown fields. Values and presence bits are filled in
        // afterwards by buildPartial through the assign helpers.
        this.unknownFields = builder.getUnknownFields();
    }

    public CacheRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        // Starts from defaults so that fields absent from the input read as zero or empty.
        initFields();
        // Tags this class does not handle are copied into this buffer, which becomes
        // unknownFields.
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutputStream = CodedOutputStream.newInstance(unknownFieldsOutput);
        boolean done = false;
        while (!done) {
            try {
                try {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    if (tag != 0) {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type. So 8, 16 and 24 are varints for fields 1 to 3, and 162 (20 << 3 |
                        // 2) is the length-delimited payload.
                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.sizeLimit = input.readUInt32();
                        } else if (tag == 16) {
                            this.bitField0 |= 2;
                            this.pageOffset = input.readUInt32();
                        } else if (tag == 24) {
                            this.bitField0 |= 4;
                            this.pageCount = input.readUInt32();
                        } else if (tag == 162) {
                            this.bitField0 |= 8;
                            this.payload = input.readBytes();
                        } else if (!parseUnknownField(input, unknownFieldsCodedOutputStream, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly filled record so callers such as mergeFromStream can
                    // still use the fields read before the error.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure the buffer is flushed and unknownFields is set before the
                // exception is rethrown, so the unfinished message carries the unknown fields seen
                // so far.
                try {
                    unknownFieldsCodedOutputStream.flush();
                } catch (IOException e3) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        try {
            unknownFieldsCodedOutputStream.flush();
        } catch (IOException e4) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    /**
     * Mutable counterpart of CacheRecord with its own presence bits using the same bit values.
     * Setters turn bits on, clear turns them off, and buildPartial copies the state into a new
     * record.
     */
    public static final class CacheRecordBuilder extends Builder implements SessionStatusOrBuilder {
        public int bitField0;
        public int pageCount;
        public int pageOffset;
        public ByteString payload;
        public int sizeLimit;

        public CacheRecordBuilder() {
            this.payload = ByteString.EMPTY;
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static CacheRecordBuilder create() {
            return new CacheRecordBuilder();
        }

        @Override
        public CacheRecordBuilder clear() {
            super.clear();
            this.sizeLimit = 0;
            // -2, -3, -5 and -9 are the complements of bits 1, 2, 4 and 8, so each of these lines
            // clears exactly one presence bit.
            this.bitField0 &= -2;
            this.pageOffset = 0;
            this.bitField0 &= -3;
            this.pageCount = 0;
            this.bitField0 &= -5;
            this.payload = ByteString.EMPTY;
            this.bitField0 &= -9;
            return this;
        }

        @Override
        public CacheRecordBuilder clone() {
            // Copies by building a partial record and merging it into a new builder, so the copy
            // has the same set fields and unknown fields.
            return create().mergeFromRecord(buildPartial());
        }

        @Override
        public CacheRecord getDefaultInstanceForType() {
            return CacheRecord.getDefaultInstance();
        }

        @Override
        public CacheRecord build() {
            // Throws an uninitialized-message exception when sizeLimit, pageOffset or pageCount is
            // unset.
            CacheRecord result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public CacheRecord buildPartial() {
            // The null session only selects the constructor overload.
            CacheRecord result = new CacheRecord(this, (ClientSession) null);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            // Values are copied whether or not they are set, but only the builder's set bits carry
            // over. For example, after only setPageCount(7) the record gets bitField0 = 4:
            // hasPageCount is true, and the other fields read as their defaults with has false.
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            CacheRecord.assignSizeLimit(result, this.sizeLimit);
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            CacheRecord.assignPageOffset(result, this.pageOffset);
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            CacheRecord.assignPageCount(result, this.pageCount);
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            CacheRecord.assignPayload(result, this.payload);
            // Presence bits are stored last, after every value has been assigned.
            CacheRecord.assignBitField0(result, to_bitField0_);
            return result;
        }

        public CacheRecordBuilder mergeFromRecord(CacheRecord other) {
            // Merging the default instance is a no-op, including its unknown fields.
            if (other == CacheRecord.getDefaultInstance()) {
                return this;
            }
            if (other.hasSizeLimit()) {
                setSizeLimit(other.getSizeLimit());
            }
            if (other.hasPageOffset()) {
                setPageOffset(other.getPageOffset());
            }
            if (other.hasPageCount()) {
                setPageCount(other.getPageCount());
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            // Unknown fields accumulate, with other's appended after the builder's own.
            setUnknownFields(getUnknownFields().concat(CacheRecord.unknownFieldsOf(other)));
            return this;
        }

        @Override
        public Builder mergeFrom(GeneratedMessageLite other) {
            // Casts its argument, so passing any other message type throws ClassCastException.
            mergeFromRecord((CacheRecord) other);
            return this;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public final boolean isInitialized() {
            if (!hasSizeLimit()) {
                return false;
            }
            if (!hasPageOffset()) {
                return false;
            }
            if (!hasPageCount()) {
                return false;
            }
            return true;
        }

        public CacheRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            CacheRecord parsedMessage = null;
            try {
                parsedMessage = CacheRecord.PARSER.parsePartialFrom(input, extensionRegistry);
                return this;
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partly read record is still merged in the finally block
                // before the exception propagates, so fields read before the error stay in the
                // builder.
                parsedMessage = (CacheRecord) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFromRecord(parsedMessage);
                }
            }
        }

        public boolean hasSizeLimit() {
            return (this.bitField0 & 1) == 1;
        }

        public CacheRecordBuilder setSizeLimit(int value) {
            this.bitField0 |= 1;
            this.sizeLimit = value;
            return this;
        }

        public boolean hasPageOffset() {
            return (this.bitField0 & 2) == 2;
        }

        public CacheRecordBuilder setPageOffset(int value) {
            this.bitField0 |= 2;
            this.pageOffset = value;
            return this;
        }

        public boolean hasPageCount() {
            return (this.bitField0 & 4) == 4;
        }

        public CacheRecordBuilder setPageCount(int value) {
            this.bitField0 |= 4;
            this.pageCount = value;
            return this;
        }

        public CacheRecordBuilder setPayload(ByteString value) {
            // Null is rejected with NullPointerException, and the builder is left unchanged.
            if (value != null) {
                this.bitField0 |= 8;
                this.payload = value;
                return this;
            }
            throw new NullPointerException();
        }
    }
}
