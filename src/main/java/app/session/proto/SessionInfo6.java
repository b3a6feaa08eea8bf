/*
 * Defines a protocol buffer lite message holding an id, a session type, flags, a count, a repeated
 * list of Envelope items and a byte payload, together with its builder. A builder records values
 * along with presence bits, buildPartial copies them into a new message through the static setters
 * at the end of the class, and build also rejects a result that lacks any of the four required
 * scalars or holds an uninitialized item. The parsing constructor, reached through the shared
 * parser, reads wire tags into the same fields and keeps unrecognized data as raw bytes. writeTo
 * and getSerializedSize emit the fields again in field-number order.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionInfo6 extends GeneratedMessageLite implements SessionTypeOrBuilder {
    /**
     * Shared by parseFrom, getParserForType and the builder's mergeFromStream, so replacing it
     * changes every parsing path at once.
     */
    public static Parser<SessionInfo6> parser = new RecordParser4();
    /**
     * Built once in the static initializer with bitField zero, so every has method returns false
     * on it; mergeInfo compares against it by identity to skip the work.
     */
    public static final SessionInfo6 DEFAULT_INSTANCE;
    public static final long serialVersionUID = 0;
    /**
     * Message presence bits: 1 id, 2 type, 4 flags, 8 count, 16 payload. Items have no bit; an
     * empty list counts as absent. The payload bit differs from the builder's, and buildPartial
     * maps between the two.
     */
    public int bitField;
    public int count;
    public int flags;
    public int id;
    public List<Envelope> items;
    /**
     * Three-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    /**
     * Cached encoded length, or -1 until getSerializedSize first runs; nothing resets it, so the
     * fields must not change after the first call.
     */
    public int memoizedSerializedSize;
    public ByteString payload;
    public SessionType type;
    /**
     * Raw bytes of fields this class does not recognize, including unknown enum values, written
     * back verbatim after the known fields.
     */
    public final ByteString unknownFields;

    public static final class SessionInfoBuilder extends GeneratedMessageLite.Builder implements SessionTypeOrBuilder {
        /**
         * Builder bits: 1 id, 2 type, 4 flags, 8 count, 16 items is a private ArrayList that may
         * be changed in place, 32 payload.
         */
        public int bitField;
        public int count;
        public int flags;
        public int id;
        /**
         * Starts as the shared immutable empty list; ensureItemsMutable copies it before any
         * in-place change.
         */
        public List<Envelope> items = Collections.emptyList();
        public ByteString payload = ByteString.EMPTY;
        public SessionType type = SessionType.SESSION_TYPE_SINGLE;

        public SessionInfoBuilder() {
            maybeForceBuilderInitialization();
        }

        public static SessionInfoBuilder createInstance() {
            return create();
        }

        /**
         * Copy-on-write: bit 16 clear means items may be shared with a built message or the empty
         * list, so it is copied into a new ArrayList before mutation and then marked private.
         */
        public final void ensureItemsMutable() {
            if ((bitField & 16) != 16) {
                items = new ArrayList<>(items);
                bitField |= 16;
            }
        }

        public static SessionInfoBuilder create() {
            return new SessionInfoBuilder();
        }

        public boolean hasCount() {
            return (bitField & 8) == 8;
        }

        public int getItemsCount() {
            return items.size();
        }

        public SessionInfoBuilder setCount(int count) {
            bitField |= 8;
            this.count = count;
            return this;
        }

        public SessionInfoBuilder setFlags(int flags) {
            bitField |= 4;
            this.flags = flags;
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearFields();
            return this;
        }

        public SessionInfoBuilder setId(int id) {
            bitField |= 1;
            this.id = id;
            return this;
        }

        public boolean hasFlags() {
            return (bitField & 4) == 4;
        }

        public boolean hasType() {
            return (bitField & 2) == 2;
        }

        public boolean hasId() {
            return (bitField & 1) == 1;
        }

        @Override
        public final boolean isInitialized() {
            if (!hasId()) {
                return false;
            }
            if (!hasType()) {
                return false;
            }
            if (!hasFlags()) {
                return false;
            }
            if (!hasCount()) {
                return false;
            }
            for (int i = 0; i < getItemsCount(); i++) {
                if (!getItems(i).isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            mergeFromStream(codedInputStream, extensionRegistryLite);
            return this;
        }

        /**
         * Scalars and payload set in other overwrite this builder's values, items are appended,
         * and unknown bytes are concatenated. Merging the default instance returns immediately.
         */
        public SessionInfoBuilder mergeInfo(SessionInfo6 other) {
            if (other == SessionInfo6.getDefaultInstance()) {
                return this;
            }
            if (other.hasId()) {
                setId(other.getId());
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasFlags()) {
                setFlags(other.getFlags());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (!SessionInfo6.itemsOf(other).isEmpty()) {
                // With nothing to append to, the other message's immutable list is shared instead
                // of copied, and bit 16 is cleared so a later append copies it first.
                if (items.isEmpty()) {
                    items = SessionInfo6.itemsOf(other);
                    bitField &= -17;
                } else {
                    ensureItemsMutable();
                    items.addAll(SessionInfo6.itemsOf(other));
                }
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            // Appends rather than replaces, so repeated merges keep every source's unrecognized
            // fields in merge order.
            setUnknownFields(getUnknownFields().concat(SessionInfo6.unknownFieldsOf(other)));
            return this;
        }

        @Override
        public SessionInfo6 build() {
            SessionInfo6 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            // Missing required fields surface as an unchecked exception here; buildPartial is the
            // path that tolerates them.
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public SessionInfo6 buildPartial() {
            SessionInfo6 result = new SessionInfo6(this, (ClientSettings) null);
            int bitFields = bitField;
            int bitField2 = 0;
            // Id, type, flags and count keep the same bit values (1, 2, 4, 8) in both layouts.
            if ((bitFields & 1) == 1) {
                bitField2 = 0 | 1;
            }
            SessionInfo6.setId(result, id);
            if ((bitFields & 2) == 2) {
                bitField2 |= 2;
            }
            SessionInfo6.setType(result, type);
            if ((bitFields & 4) == 4) {
                bitField2 |= 4;
            }
            SessionInfo6.setFlags(result, flags);
            if ((bitFields & 8) == 8) {
                bitField2 |= 8;
            }
            SessionInfo6.setCount(result, count);
            // Freezes the builder's private list and hands the same object to the message;
            // clearing bit 16 forces the builder to copy it before any further change, so the
            // built message cannot be altered through the builder.
            if ((bitField & 16) == 16) {
                items = Collections.unmodifiableList(items);
                bitField &= -17;
            }
            SessionInfo6.setItems(result, items);
            // Builder bit 32 (payload) becomes message bit 16. Example: a builder bitField of 47
            // (all fields set, items private) yields a message bitField of 31.
            if ((bitFields & 32) == 32) {
                bitField2 |= 16;
            }
            SessionInfo6.setPayload(result, payload);
            SessionInfo6.setBitField(result, bitField2);
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            mergeInfo((SessionInfo6) message);
            return this;
        }

        public Envelope getItems(int index) {
            return items.get(index);
        }

        public final void maybeForceBuilderInitialization() {
        }

        /**
         * Each mask clears one builder bit: -2 clears 1, -3 clears 2, -5 clears 4, -9 clears 8,
         * -17 clears 16, -33 clears 32, so a cleared builder reports no field as set.
         */
        public SessionInfoBuilder clearFields() {
            super.clear();
            id = 0;
            bitField &= -2;
            type = SessionType.SESSION_TYPE_SINGLE;
            bitField &= -3;
            flags = 0;
            bitField &= -5;
            count = 0;
            bitField &= -9;
            items = Collections.emptyList();
            bitField &= -17;
            payload = ByteString.EMPTY;
            bitField &= -33;
            return this;
        }

        @Override
        public SessionInfo6 getDefaultInstanceForType() {
            return SessionInfo6.getDefaultInstance();
        }

        /**
         * On a parse error the fields read before the failure are still merged into this builder,
         * and then the exception is rethrown, so a caller that catches it sees a partly filled
         * builder.
         */
        public SessionInfoBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionInfo6 unfinishedMessage = null;
            SessionInfo6 parsedMessage;
            try {
                try {
                    parsedMessage = SessionInfo6.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    unfinishedMessage = (SessionInfo6) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (unfinishedMessage != null) {
                    mergeInfo(unfinishedMessage);
                }
                throw th;
            }
            if (parsedMessage != null) {
                mergeInfo(parsedMessage);
            }
            return this;
        }

        @Override
        public SessionInfoBuilder clone() {
            SessionInfoBuilder result = create();
            result.mergeInfo(buildPartial());
            return result;
        }

        public SessionInfoBuilder setType(SessionType value) {
            // Null is rejected up front because buildPartial and writeTo dereference these fields
            // without checks.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 2;
            type = value;
            return this;
        }

        public SessionInfoBuilder setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 32;
            payload = value;
            return this;
        }
    }

    static {
        // The noInit constructor leaves field values at Java defaults, so initFields must run here
        // to give the default instance an empty list and empty payload.
        SessionInfo6 sessionInfo2 = new SessionInfo6(true);
        DEFAULT_INSTANCE = sessionInfo2;
        sessionInfo2.initFields();
    }

    public static SessionInfo6 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public SessionInfo6 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Used only to create the default instance; unknown fields are empty and every field waits for
     * initFields.
     */
    public SessionInfo6(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public final void initFields() {
        id = 0;
        type = SessionType.SESSION_TYPE_SINGLE;
        flags = 0;
        count = 0;
        items = Collections.emptyList();
        payload = ByteString.EMPTY;
    }

    public static SessionInfoBuilder newBuilder() {
        return SessionInfoBuilder.createInstance();
    }

    public static SessionInfoBuilder newBuilder(SessionInfo6 prototype) {
        return newBuilder().mergeInfo(prototype);
    }

    @Override
    public SessionInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SessionInfoBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Field values are filled in afterwards by buildPartial; only the builder's unknown bytes are
     * taken here.
     */
    public SessionInfo6(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * The extra argument is ignored; this overload only delegates.
     */
    public SessionInfo6(GeneratedMessageLite.Builder builder, ClientSettings unused) {
        this(builder);
    }

    /**
     * Reads tags until the end of input and fills fields directly. Unrecognized fields are
     * re-encoded into a side buffer that becomes unknownFields.
     */
    public SessionInfo6(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        // Local bit 16 records that items was replaced by a fresh ArrayList, so it is wrapped
        // unmodifiable only when it was actually allocated.
        int mutable_bitField0_ = 0;
        com.google.protobuf.ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    // A zero tag means the end of the input or of the enclosing length-delimited
                    // message.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField |= 1;
                        this.id = input.readUInt32();
                    } else if (tag == 16) {
                        // A number with no matching SessionType is stored as unknown bytes instead
                        // of being dropped, leaving the type bit unset so the message is reported
                        // as uninitialized.
                        int rawValue = input.readEnum();
                        SessionType value = SessionType.valueOf(rawValue);
                        if (value == null) {
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                        } else {
                            this.bitField |= 2;
                            this.type = value;
                        }
                    } else if (tag == 24) {
                        this.bitField |= 4;
                        this.flags = input.readUInt32();
                    } else if (tag == 32) {
                        this.bitField |= 8;
                        this.count = input.readUInt32();
                    } else if (tag == 42) {
                        if ((mutable_bitField0_ & 16) != 16) {
                            this.items = new ArrayList<>();
                            mutable_bitField0_ |= 16;
                        }
                        this.items.add(input.readMessage(Envelope.parser, extensionRegistry));
                    } else if (tag == 162) {
                        this.bitField |= 16;
                        this.payload = input.readBytes();
                    } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly parsed message lets mergeFromStream recover the fields
                    // read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                if ((mutable_bitField0_ & 16) == 16) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e3) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        // Normal completion performs the same finishing steps as the failure path above.
        if ((mutable_bitField0_ & 16) == 16) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException e4) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    public SessionInfo6(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ClientSettings unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    public static SessionInfo6 parseFrom(CodedInputStream input) throws IOException {
        return parser.parseFrom(input);
    }

    @Override
    public Parser<SessionInfo6> getParserForType() {
        return parser;
    }

    public boolean hasId() {
        return (bitField & 1) == 1;
    }

    public int getId() {
        return id;
    }

    public boolean hasType() {
        return (bitField & 2) == 2;
    }

    public SessionType getType() {
        return type;
    }

    public boolean hasFlags() {
        return (bitField & 4) == 4;
    }

    public int getFlags() {
        return flags;
    }

    public boolean hasCount() {
        return (bitField & 8) == 8;
    }

    public int getCount() {
        return count;
    }

    public List<Envelope> getItemsList() {
        return this.items;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public Envelope getItems(int index) {
        return this.items.get(index);
    }

    public boolean hasPayload() {
        return (bitField & 16) == 16;
    }

    public ByteString getPayload() {
        return payload;
    }

    @Override
    public final boolean isInitialized() {
        // Only -1 triggers the checks; the outcome is stored so later calls return at once.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasId()) {
            memoizedIsInitialized = 0;
            return false;
        } else if (!hasType()) {
            memoizedIsInitialized = 0;
            return false;
        } else if (!hasFlags()) {
            memoizedIsInitialized = 0;
            return false;
        } else if (!hasCount()) {
            memoizedIsInitialized = 0;
            return false;
        } else {
            for (int i = 0; i < getItemsCount(); i++) {
                if (!getItems(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the cached sizes for this message and, through computeMessageSize, for each item
        // before any bytes are written.
        getSerializedSize();
        if ((bitField & 1) == 1) {
            output.writeUInt32(1, id);
        }
        if ((bitField & 2) == 2) {
            output.writeEnum(2, type.getNumber());
        }
        if ((bitField & 4) == 4) {
            output.writeUInt32(3, flags);
        }
        if ((bitField & 8) == 8) {
            output.writeUInt32(4, count);
        }
        // Items are written in list order, each with its own length prefix, between count and
        // payload, matching field-number order.
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(5, items.get(i));
        }
        if ((bitField & 16) == 16) {
            output.writeBytes(20, payload);
        }
        // Unrecognized fields go last, byte for byte as they were read.
        output.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // A cached value is returned as is, so any field change after the first call leaves the
        // stored length stale.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((bitField & 1) == 1) {
            // Example: id 300 costs 1 tag byte plus a 2-byte varint, 3 bytes in all.
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, id);
        }
        if ((bitField & 2) == 2) {
            size2 += CodedOutputStream.computeEnumSize(2, type.getNumber());
        }
        if ((bitField & 4) == 4) {
            size2 += CodedOutputStream.computeUInt32Size(3, flags);
        }
        if ((bitField & 8) == 8) {
            size2 += CodedOutputStream.computeUInt32Size(4, count);
        }
        for (int i = 0; i < items.size(); i++) {
            size2 += CodedOutputStream.computeMessageSize(5, items.get(i));
        }
        if ((bitField & 16) == 16) {
            // Field 20's tag 162 needs 2 varint bytes, so a 5-byte payload costs 2 + 1 length byte
            // + 5 = 8 bytes.
            size2 += CodedOutputStream.computeBytesSize(20, payload);
        }
        int size3 = size2 + unknownFields.size();
        memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * These static setters write the message fields directly; buildPartial uses them to fill a new
     * message from builder state.
     */
    public static int setId(SessionInfo6 message, int value) {
        message.id = value;
        return value;
    }

    public static SessionType setType(SessionInfo6 message, SessionType value) {
        message.type = value;
        return value;
    }

    public static int setFlags(SessionInfo6 message, int value) {
        message.flags = value;
        return value;
    }

    public static int setCount(SessionInfo6 message, int value) {
        message.count = value;
        return value;
    }

    public static List setItems(SessionInfo6 message, List value) {
        message.items = value;
        return value;
    }

    /**
     * Returns the message's list object itself, which mergeInfo may share with a builder.
     */
    public static List itemsOf(SessionInfo6 message) {
        return message.items;
    }

    public static ByteString setPayload(SessionInfo6 message, ByteString value) {
        message.payload = value;
        return value;
    }

    public static int setBitField(SessionInfo6 message, int value) {
        message.bitField = value;
        return value;
    }

    /**
     * Read by mergeInfo to append another message's unrecognized bytes to the builder.
     */
    public static ByteString unknownFieldsOf(SessionInfo6 message) {
        return message.unknownFields;
    }
}
