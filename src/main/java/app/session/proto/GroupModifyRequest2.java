/*
 * Protocol-buffer lite message for a group change, with a mutable Builder that produces it. It has
 * three required fields (a group id, an add-or-delete type and a limit), a repeated list of
 * integer ids and an optional byte payload. Presence is tracked in bitField0, but the message and
 * the builder use different bit layouts, and buildPartial translates between them. Values arrive
 * either from the builder through buildPartial or from the wire through the stream constructor.
 * That constructor keeps unrecognised fields as raw bytes in unknownFields so writeTo can emit
 * them again. The serialized size and the required-field check are memoized on the message, so
 * they go stale if fields change afterwards.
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

public final class GroupModifyRequest2 extends GeneratedMessageLite
        implements GroupModifyRequestOrBuilder2 {
    public static final long serialVersionUID = 0L;

    /**
     * Shared empty instance, built with the no-init constructor and filled with defaults by the
     * static block below. No presence bit is set, so isInitialized reports false for it and
     * mergeRequest2 returns at once when given it.
     */
    public static final GroupModifyRequest2 defaultInstance = new GroupModifyRequest2(true);

    /**
     * Returned by getParserForType and used by Builder.mergeFromStream for partial parsing.
     */
    public static Parser<GroupModifyRequest2> PARSER = new GroupModifyRequestParser();

    static {
        // Runs after the static fields above are assigned, so defaultInstance holds ADD, zero and
        // empty values instead of nulls.
        defaultInstance.initFields();
    }

    /**
     * Message presence bits are 1 for groupId, 2 for type_, 4 for limit and 8 for payload. The id
     * list has no bit and counts as present when it is non-empty.
     */
    public int bitField0;
    public int groupId;
    public GroupModifyType type_;
    public int limit;
    /**
     * buildPartial and the stream constructor hand over either the shared empty list or an
     * unmodifiable wrapper here.
     */
    public List<Integer> ids;

    public ByteString payload;
    /**
     * Raw bytes of fields the parser did not recognise, including enum numbers outside
     * GroupModifyType; writeTo appends them verbatim after the known fields.
     */
    public final ByteString unknownFields;
    /**
     * Memo for isInitialized: -1 means not yet computed, 0 means a required field is missing, 1
     * means complete.
     */
    public byte memoizedIsInitialized;
    /**
     * Cached result of getSerializedSize; -1 means not yet computed.
     */
    public int memoizedSerializedSize;

    /**
     * Takes only the builder's unknown fields; buildPartial copies the remaining fields and
     * presence bits afterwards.
     */
    public GroupModifyRequest2(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    // The second parameter only selects this constructor; it is always null.
    public GroupModifyRequest2(GeneratedMessageLite.Builder builder, GroupModifyRequestAccess access) {
        this(builder);
    }

    /**
     * Used for defaultInstance: it skips initFields, leaving object fields null until the static
     * block calls it.
     */
    public GroupModifyRequest2(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public static GroupModifyRequest2 getDefaultInstance() {
        return defaultInstance;
    }
    /**
     * Resets values to the defaults the parser starts from; bitField0 is left alone, so presence
     * is unaffected.
     */
    public final void initFields() {
        this.groupId = 0;
        this.type_ = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
        this.limit = 0;
        this.ids = Collections.emptyList();
        this.payload = ByteString.EMPTY;
    }
    /**
     * Checks groupId, type and limit in turn and stores false as soon as one lacks its presence
     * bit; ids and payload are optional and are never checked. The stored byte answers every later
     * call.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasGroupId()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasType()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasLimit()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }
    @Override
    public Parser<GroupModifyRequest2> getParserForType() {
        return PARSER;
    }



    public int getGroupId() {
        return this.groupId;
    }
    /**
     * Reads the bit rather than the value, so a groupId that was explicitly set to 0 still counts
     * as present.
     */
    public boolean hasGroupId() {
        return (this.bitField0 & 1) == 1;
    }

    public GroupModifyType getType() {
        return this.type_;
    }
    public boolean hasType() {
        return (this.bitField0 & 2) == 2;
    }

    public int getLimit() {
        return this.limit;
    }
    public boolean hasLimit() {
        return (this.bitField0&4) == 4;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<Integer> getIdList() {
        return this.ids;
    }

    public ByteString getPayload() {
        return this.payload;
    }
    public boolean hasPayload() {
        return (this.bitField0&8) == 8;
    }
    /**
     * Adds tag-plus-value sizes for each present scalar, then the ids, the payload and the unknown
     * bytes, and caches the total. For example, groupId 5 costs 2 bytes, type DEL costs 2, and
     * limit 300 costs 1 tag byte plus a 2-byte varint, so 3. Ids [1, 200] cost varints of 1 + 2
     * bytes plus one tag byte each, so 5. Together that gives 12 bytes before the payload and
     * unknown fields.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, this.groupId);
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeEnumSize(2, this.type_.getNumber());
        }
        if ((this.bitField0&4) == 4) {
            size2 += CodedOutputStream.computeUInt32Size(3, this.limit);
        }
        int i = 0;
        int dataSize = 0;
        while (true) {
            int i2 = i;
            if (i2 >= this.ids.size()) {
                break;
            }
            // uint32 sizing treats a negative int as unsigned, so a negative id costs five bytes.
            dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.ids.get(i2).intValue());
            i = i2 + 1;
        }
        // Each id is written unpacked with its own tag. Field 4's varint tag is 32, which fits in
        // one byte, hence one extra byte per element.
        int size3 = size2 + dataSize + (getIdList().size() * 1);
        if ((this.bitField0 & 8) == 8) {
            // Field 20 with wire type 2 has tag 162, which is a two-byte varint, followed by a
            // length prefix and then the bytes themselves.
            size3 += CodedOutputStream.computeBytesSize(20, this.payload);
        }
        int size4 = size3 + this.unknownFields.size();
        // writeTo calls this method first, so the memo is filled before any bytes are written.
        this.memoizedSerializedSize = size4;
        return size4;
    }
    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public GroupModifyRequest2 getDefaultInstanceForType() {
        return defaultInstance;
    }


    /**
     * Writes present fields in ascending field-number order, then the raw unknown bytes. Each id
     * goes out as its own field-4 varint, not packed. The leading size call only fills the memo,
     * and its result is discarded.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.groupId);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeEnum(2, this.type_.getNumber());
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.limit);
        }

        for (int i = 0; i < this.ids.size(); i++) {
            output.writeUInt32(4, this.ids.get(i).intValue());
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(20, this.payload);
        }

        output.writeRawBytes(this.unknownFields);
    }


    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(GroupModifyRequest2 prototype) {
        // Copies the prototype's present fields into a fresh builder; the id list is shared until
        // that builder next changes its ids.
        return newBuilder().mergeRequest2(prototype);
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }



    /**
     * These static setters write fields directly, bypassing the presence bits and both memos, and
     * each returns the value it stored. For has* and writeTo to see a value, setBitField0Of must
     * also be used.
     */
    public static int setGroupIdOf(GroupModifyRequest2 x0, int x1) {
        x0.groupId = x1;
        return x1;
    }

    public static GroupModifyType setTypeOf(GroupModifyRequest2 x0, GroupModifyType x1) {
        x0.type_ = x1;
        return x1;
    }

    public static int setLimitOf(GroupModifyRequest2 x0, int x1) {
        x0.limit = x1;
        return x1;
    }

    public static List setIdsOf(GroupModifyRequest2 x0, List x1) {
        x0.ids = x1;
        return x1;
    }

    public static ByteString setPayloadOf(GroupModifyRequest2 x0, ByteString x1) {
        x0.payload = x1;
        return x1;
    }

    public static int setBitField0Of(GroupModifyRequest2 x0, int x1) {
        x0.bitField0 = x1;
        return x1;
    }

    /**
     * Mutable counterpart of the message. Its bitField0 uses 1 for groupId, 2 for type_ and 4 for
     * limit. Bit 8 means ids is a private ArrayList this builder may change, and bit 16 marks
     * payload.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements GroupModifyRequestOrBuilder2 {
        public int bitField0;

        public int groupId;
        public GroupModifyType type_ = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
        public int limit;
        /**
         * Starts as the shared empty list; ensureIdListMutable copies it into an ArrayList before
         * the first change.
         */
        public List<Integer> ids = Collections.emptyList();
        public ByteString payload = ByteString.EMPTY;

        public static Builder builderInstance() {
            return create();
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearBuilder();
            return this;
        }

        @Override
        public Builder clone() {
            return create().mergeRequest2(buildPartial());
        }

        @Override
        public GroupModifyRequest2 getDefaultInstanceForType() {
            return GroupModifyRequest2.getDefaultInstance();
        }

        /**
         * Throws the library's uninitialized-message exception when groupId, type or limit was
         * never set; buildPartial skips this check.
         */
        @Override
        public GroupModifyRequest2 build() {
            GroupModifyRequest2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Copies every value whether set or not, but carries over only the presence bits that are
         * set. For example, builder bits 1|2|4|16 = 23 become message bits 1|2|4|8 = 15.
         */
        @Override
        public GroupModifyRequest2 buildPartial() {
            GroupModifyRequest2 result = new GroupModifyRequest2((GeneratedMessageLite.Builder) this,null);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.groupId = this.groupId;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.type_ = this.type_;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.limit = this.limit;
            // Hands the list over as an unmodifiable view and clears bit 8. A later add then
            // copies the list first instead of changing the built message's list.
            if ((this.bitField0 & 8) == 8) {
                this.ids = Collections.unmodifiableList(this.ids);
                this.bitField0 &= -9;
            }
            result.ids = this.ids;
            // Builder bit 16 (payload) becomes message bit 8, because in the builder bit 8 marks
            // list ownership.
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 8;
            }
            result.payload = this.payload;
            result.bitField0 = to_bitField0_;

             return result;
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            mergeRequest2((GroupModifyRequest2) other);
            return this;
        }



        /**
         * Parses a whole message from the stream and merges it into this builder. If parsing
         * throws InvalidProtocolBufferException, the exception's unfinished message, when present,
         * is merged before the exception is rethrown. That keeps fields read before the error;
         * other failures merge nothing.
         */
        public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            GroupModifyRequest2 parsedMessage2 = null;
            GroupModifyRequest2 parsedMessage3;
            try {
                try {
                    parsedMessage3 = GroupModifyRequest2.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage2 = (GroupModifyRequest2) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (parsedMessage2 != null) {
                    mergeRequest2(parsedMessage2);
                }
                throw th;
            }
            if (parsedMessage3 != null) {
                mergeRequest2(parsedMessage3);
            }
            return this;
        }

        public boolean hasGroupId() {
            return (this.bitField0 & 1) == 1;
        }

        public Builder setGroupId(int groupId) {
            this.bitField0 |= 1;
            this.groupId = groupId;
            return this;
        }

        public boolean hasType() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * A null value is rejected with NullPointerException, leaving the builder unchanged.
         */
        public Builder setType(GroupModifyType value) {
            if (value != null) {
                this.bitField0 |= 2;
                this.type_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasLimit() {
            return (this.bitField0 & 4) == 4;
        }

        public Builder setLimit(int value) {
            this.bitField0 |= 4;
            this.limit = value;
            return this;
        }

        /**
         * Copy-on-write guard. On the first call it copies the current list (shared empty, frozen,
         * or borrowed from another message) into a private ArrayList and marks ownership with bit
         * 8.
         */
        public final void ensureIdListMutable() {
            if ((this.bitField0 & 8) != 8) {
                this.ids = new ArrayList(this.ids);
                this.bitField0 |= 8;
            }
        }


        /**
         * Appends after any existing ids, keeping their order.
         */
        public Builder addAllIds(Iterable<? extends Integer> values) {
            ensureIdListMutable();
            AbstractMessageLite.Builder.addAll(values, this.ids);
            return this;
        }

        /**
         * Sets builder bit 16, which buildPartial turns into message bit 8.
         */
        public Builder setPayload(ByteString value) {
            if (value != null) {
                this.bitField0 |= 16;
                this.payload = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Overwrites this builder's scalars and payload with whichever of them are present in
         * other, appends other's ids and concatenates the unknown bytes. Merging ids [3] into [1,
         * 2] gives [1, 2, 3]. Merging the default instance returns at once.
         */
        public Builder mergeRequest2(GroupModifyRequest2 other) {
            if (other == GroupModifyRequest2.getDefaultInstance()) {
                return this;
            }
            if (other.hasGroupId()) {
                setGroupId(other.getGroupId());
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasLimit()) {
                setLimit(other.getLimit());
            }
            if (!GroupModifyRequest2.getIdsFrom(other).isEmpty()) {
                // With no ids of its own, the builder borrows other's list without copying and
                // clears bit 8. A later add then copies the list first, so other's list is not
                // changed through this builder.
                if (this.ids.isEmpty()) {
                    this.ids = GroupModifyRequest2.getIdsFrom(other);
                    this.bitField0 &= -9;
                } else {
                    ensureIdListMutable();
                    this.ids.addAll(GroupModifyRequest2.getIdsFrom(other));
                }
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            // Concatenation means repeated merges keep every unrecognised field, in arrival order.
            setUnknownFields(getUnknownFields().concat(GroupModifyRequest2.getUnknownFieldsOf(other)));
            return this;
        }

        public Builder() {
            this.ids = Collections.emptyList();
            this.payload = ByteString.EMPTY;
            maybeForceBuilderInitialization();
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Restores defaults and clears each presence bit: -2, -3, -5, -9 and -17 are the
         * complements of bits 1, 2, 4, 8 and 16.
         */
        public Builder clearBuilder() {
            super.clear();
            this.groupId = 0;
            this.bitField0 &= -2;
            this.type_ = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
            this.bitField0 &= -3;
            this.limit = 0;
            this.bitField0 &= -5;
            this.ids = Collections.emptyList();
            this.bitField0 &= -9;
            this.payload = ByteString.EMPTY;
            this.bitField0 &= -17;
            return this;
        }

        /**
         * Applies the same required-field rule as the message's isInitialized, but re-evaluates it
         * on each call without a memo.
         */
        @Override
        public final boolean isInitialized() {
            if (!hasGroupId()) {
                return false;
            }
            if (!hasType()) {
                return false;
            }
            if (!hasLimit()) {
                return false;
            }
            return true;
        }

        /**
         * Does nothing; the constructor calls it.
         */
        public final void maybeForceBuilderInitialization() {
        }
    }

    /**
     * Exposes the raw list, not a copy, and mergeRequest2 may store that list in a builder.
     */
    public static List getIdsFrom(GroupModifyRequest2 target) {
        return target.ids;
    }
    public static ByteString getUnknownFieldsOf(GroupModifyRequest2 other) {
        return other.unknownFields;
    }

    /**
     * Delegates to the two-argument stream constructor; the extra parameter only selects this
     * overload.
     */
    public GroupModifyRequest2(CodedInputStream input, ExtensionRegistryLite extensionRegistry, GroupModifyRequestAccess access) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads tags until tag 0 or an end-group tag, filling values and presence bits. Tags 8, 16 and
     * 24 are fields 1 to 3 as varints, 32 is one unpacked id, 34 is a packed run of ids, and 162
     * is the payload. Every other tag is copied into unknownFields. Read errors are rethrown as
     * InvalidProtocolBufferException carrying this partly filled message.
     */
    public GroupModifyRequest2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Setting defaults first means absent fields read as ADD, zero and empty rather than null.
        initFields();
        ByteString.Output unknownFields2 = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFields2);
        boolean done = false;
        // Local ownership flag, separate from bitField0: bit 8 means this.ids is a fresh ArrayList
        // that is still being filled.
        int mutable_bitField0_ = 0;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField0 |= 1;
                        this.groupId = input.readUInt32();
                    } else if (tag == 16) {
                        int rawValue = input.readEnum();
                        GroupModifyType value = GroupModifyType.valueOf(rawValue);
                        // An enum number other than 1 or 2 is kept as its raw tag and value in
                        // unknownFields. type_ stays ADD and hasType stays false, so isInitialized
                        // fails unless a later occurrence supplies a known value.
                        if (value == null) {
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                        } else {
                            this.bitField0 |= 2;
                            this.type_ = value;
                        }
                    } else if (tag == 24) {
                        this.bitField0 |= 4;
                        this.limit = input.readUInt32();
                    } else if (tag == 32) {
                        // Replaces the shared empty list on the first id; later unpacked and
                        // packed occurrences append to the same list.
                        if ((mutable_bitField0_ & 8) != 8) {
                            this.ids = new ArrayList();
                            mutable_bitField0_ |= 8;
                        }
                        this.ids.add(Integer.valueOf(input.readUInt32()));
                    } else if (tag == 34) {
                        // Packed form: the length prefix becomes a temporary read limit so the
                        // loop stops at the end of this run, and popLimit restores the outer
                        // limit.
                        int byteLimit = input.pushLimit(input.readRawVarint32());
                        // A zero-length run allocates nothing, leaving ids as the empty list.
                        if ((mutable_bitField0_ & 8) != 8 && input.getBytesUntilLimit() > 0) {
                            this.ids = new ArrayList();
                            mutable_bitField0_ |= 8;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            this.ids.add(Integer.valueOf(input.readUInt32()));
                        }
                        input.popLimit(byteLimit);
                    } else if (tag == 162) {
                        this.bitField0 |= 8;
                        this.payload = input.readBytes();
                    } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this message lets Builder.mergeFromStream recover the fields read
                    // before the error.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Plain I/O errors are converted so callers see a single exception type that
                    // still carries the partial message.
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure, the list is frozen and the unknown bytes are stored before
                // rethrowing, so the message attached to the exception has all its fields
                // assigned.
                if ((mutable_bitField0_ & 8) == 8) {
                    this.ids = Collections.unmodifiableList(this.ids);
                }
                try {
                    // A flush failure is ignored; whatever reached the buffer becomes
                    // unknownFields.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e3) {
                } finally {
                    this.unknownFields = unknownFields2.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }

        // Same finishing steps on the normal path: freeze the list, then store the unknown bytes.
        if ((mutable_bitField0_ & 8) == 8) {
            this.ids = Collections.unmodifiableList(this.ids);
        }
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException e4) {
        } finally {
            this.unknownFields = unknownFields2.toByteString();
        }
        makeExtensionsImmutable();
    }



}
