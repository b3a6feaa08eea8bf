/*
 * Holds a protobuf-lite message with a group id, a modify type, a target uid and a sequence number
 * (all four required), two repeated uint32 lists and an optional byte payload, plus any fields it
 * does not recognise. Bytes come in through PARSER and the stream constructor, which reads tags
 * until the end and records which scalars were present in bitField0. Bytes go out through
 * getSerializedSize and writeTo, which emit fields in field-number order and append the
 * unrecognised bytes last. Builder collects values under its own bit layout, and buildPartial
 * copies them into a new message through the static setters, translating the bits.
 * mergeFromMessage and mergeFromInput fold an existing or freshly parsed message into a builder.
 * The size and initialization results are cached and never reset, so a message's public fields
 * must not change after either has been asked for.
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

/**
 * Message value whose has-bits in bitField0 (0x1 groupId, 0x2 type, 0x4 targetUid, 0x8 sequence,
 * 0x10 payload) decide which scalars are written and reported by the has methods; the two lists
 * have no has-bit and are written whenever non-empty.
 */
public final class GroupModifyRequest3 extends GeneratedMessageLite implements GroupModifyRequestOrBuilder {

    public int bitField0;
    public int groupId;
    public GroupModifyType type;
    public int targetUid;
    public int sequence;
    /**
     * Repeated field 5; lists stored by the parse and build paths are unmodifiable wrappers or the
     * shared empty list, so adding to them throws.
     */
    public List<Integer> memberIds;
    public List<Integer> extraIds;
    /**
     * Field 20, written only when has-bit 0x10 is set.
     */
    public ByteString payload;
    /**
     * Raw bytes of unrecognised fields, including out-of-range type numbers, re-emitted verbatim
     * by writeTo and counted in the serialized size.
     */
    public final ByteString unknownFields;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;

    /**
     * Cache for getSerializedSize; -1 means not yet computed.
     */
    public int memoizedSerializedSize;
    /**
     * Shared parser returned by getParserForType and used by parseFrom and Builder.mergeFromInput.
     */
    public static Parser<GroupModifyRequest3> PARSER = new GroupSyncRequestParser();
    /**
     * Created in the static block at the end of the class; mergeFromMessage compares against it by
     * identity.
     */
    public static final GroupModifyRequest3 defaultInstance;
    public static final long serialVersionUID = 0L;

    /**
     * Delegates to the stream constructor; the marker argument is not read.
     */
    public GroupModifyRequest3(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite,
            ProtoAccessMarker paramMarker) throws InvalidProtocolBufferException {
        this(paramCodedInputStream, paramExtensionRegistryLite);
    }

    /**
     * Reads fields until tag 0, or until an unknown field cannot be consumed, setting the matching
     * has-bit for each scalar; a repeated scalar tag overwrites the earlier value, so the last
     * occurrence wins.
     */
    public GroupModifyRequest3(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults go in first so that absent fields read as zero, ADD or empty rather than null.
        initFields();
        ByteString.Output localOutput = ByteString.newOutput();
        CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
        // i is the loop-exit flag; j records which lists this parse allocated, so the finally
        // block wraps exactly those.
        int i = 0;
        int j = 0;
        try {
            while (i == 0) {
                // Tags are (field number << 3) | wire type: 8 is field 1 as a varint, and 162 is
                // field 20 length-delimited (20*8+2).
                int k = paramCodedInputStream.readTag();
                switch (k) {
                    case 0:
                        i = 1;
                        break;
                    default:
                        // parseUnknownField copies the field into the unknown-field buffer and
                        // returns true to keep reading; false ends the loop.
                        if (parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, k))
                            continue;
                        i = 1;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.groupId = paramCodedInputStream.readUInt32();
                        break;
                    case 16:
                        int m = paramCodedInputStream.readEnum();
                        GroupModifyType localGroupModifyType = GroupModifyType.valueOf(m);
                        // When valueOf yields null, type keeps its default and bit 0x2 stays
                        // clear, so hasType and isInitialized report false unless a later field 2
                        // carries a known value.
                        if (localGroupModifyType == null) {
                            // Unknown enum values are kept as unknown fields
                            localCodedOutputStream.writeRawVarint32(k);
                            localCodedOutputStream.writeRawVarint32(m);
                            break;
                        }
                        this.bitField0 |= 2;
                        this.type = localGroupModifyType;
                        break;
                    case 24:
                        this.bitField0 |= 4;
                        this.targetUid = paramCodedInputStream.readUInt32();
                        break;
                    case 32:
                        this.bitField0 |= 8;
                        this.sequence = paramCodedInputStream.readUInt32();
                        break;
                    // Field 5 arrives either unpacked (tag 40, one value per tag) or packed (tag
                    // 42, a byte length and then the values); both forms append to one list in
                    // wire order.
                    case 40:
                        if ((j & 0x10) != 16) {
                            this.memberIds = new ArrayList();
                            j |= 16;
                        }
                        this.memberIds.add(Integer.valueOf(paramCodedInputStream.readUInt32()));
                        break;
                    case 42:
                        // pushLimit confines reads to the packed length and returns the outer
                        // limit in n, which popLimit restores. Example: a length of 3 holding the
                        // varints 1 and 300 adds [1, 300].
                        int n = paramCodedInputStream.pushLimit(paramCodedInputStream.readRawVarint32());
                        if ((j & 0x10) != 16) {
                            // The list is allocated only for a non-empty run, so a zero-length run
                            // leaves the immutable empty list from initFields in place.
                            if (paramCodedInputStream.getBytesUntilLimit() > 0) {
                                this.memberIds = new ArrayList();
                                j |= 16;
                            }
                        }
                        while (paramCodedInputStream.getBytesUntilLimit() > 0) {
                            this.memberIds.add(Integer.valueOf(paramCodedInputStream.readUInt32()));
                        }
                        paramCodedInputStream.popLimit(n);
                        break;
                    // Field 6 mirrors field 5, with tag 48 unpacked and tag 50 packed, tracked by
                    // bit 0x20 of j.
                    case 48:
                        if ((j & 0x20) != 32) {
                            this.extraIds = new ArrayList();
                            j |= 32;
                        }
                        this.extraIds.add(Integer.valueOf(paramCodedInputStream.readUInt32()));
                        break;
                    case 50:
                        int i2 = paramCodedInputStream.pushLimit(paramCodedInputStream.readRawVarint32());
                        if ((j & 0x20) != 32) {
                            if (paramCodedInputStream.getBytesUntilLimit() > 0) {
                                this.extraIds = new ArrayList();
                                j |= 32;
                            }
                        }
                        while (paramCodedInputStream.getBytesUntilLimit() > 0) {
                            this.extraIds.add(Integer.valueOf(paramCodedInputStream.readUInt32()));
                        }
                        paramCodedInputStream.popLimit(i2);
                        break;
                    case 162:
                        this.bitField0 |= 16;
                        this.payload = paramCodedInputStream.readBytes();
                }
            }
        } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
            // Failures attach this partly filled object so callers can recover the fields read so
            // far; the finally block runs before the exception leaves, so the attached object
            // already has frozen lists and its unknown bytes.
            throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
        } catch (IOException localIOException) {
            // Plain I/O errors are rewrapped, so callers see only InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Only lists allocated by this parse are wrapped; untouched ones are still the
            // immutable empty lists.
            if ((j & 0x10) == 16)
                this.memberIds = Collections.unmodifiableList(this.memberIds);
            if ((j & 0x20) == 32)
                this.extraIds = Collections.unmodifiableList(this.extraIds);
            // A flush error is ignored, and the inner finally assigns the final unknownFields on
            // every path, including failures.
            try {
                localCodedOutputStream.flush();
            } catch (IOException localIOException2) {
            } finally {
                this.unknownFields = localOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public GroupModifyRequest3(GeneratedMessageLite.Builder paramBuilder, ProtoAccessMarker paramMarker) {
        this(paramBuilder);
    }

    /**
     * Used by buildPartial; only the unknown fields come from the builder here, while field values
     * and bitField0 are written afterwards through the static setters.
     */
    public GroupModifyRequest3(GeneratedMessageLite.Builder paramBuilder) {
        super(paramBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = paramBuilder.getUnknownFields();
    }

    /**
     * Used by the static block for the default instance; the boolean is not read, and no fields
     * are set until initFields runs.
     */
    public GroupModifyRequest3(boolean paramBoolean) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Resets values only; has-bits are not touched, so a field reset here still counts as absent
     * unless its bit is set.
     */
    public final void initFields() {
        this.groupId = 0;
        this.type = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
        this.targetUid = 0;
        this.sequence = 0;
        this.memberIds = Collections.emptyList();
        this.extraIds = Collections.emptyList();
        this.payload = ByteString.EMPTY;
    }

    public static GroupModifyRequest3 getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.newInstance();
    }

    public static GroupModifyRequest3 parseFrom(CodedInputStream paramCodedInputStream) throws IOException {
        return PARSER.parseFrom(paramCodedInputStream);
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getTargetUid() {
        return this.targetUid;
    }

    public int getGroupId() {
        return this.groupId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Integer> getMemberIdList() {
        return this.memberIds;
    }

    @Override
    public Parser<GroupModifyRequest3> getParserForType() {
        return PARSER;
    }

    /**
     * Sums field sizes under the same conditions and in the same order as writeTo, then caches the
     * total. Each list element costs its varint length plus one tag byte, since tags 40 and 48 fit
     * in a single byte. Example: groupId 300 alone costs 3 (tag 8 plus two varint bytes), and
     * memberIds [1, 200] add 1+2 value bytes plus 2 tag bytes, giving 8.
     */
    @Override
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1)
            return i;
        i = 0;
        int j = 0;
        int m;
        int i2;
        if ((0x1 & this.bitField0) == 1) {
            m = CodedOutputStream.computeUInt32Size(1, this.groupId);
            i = 0x0 + m;
        }
        if ((0x2 & this.bitField0) == 2) {
            m = CodedOutputStream.computeEnumSize(2, this.type.getNumber());
            i += m;
        }
        if ((0x4 & this.bitField0) == 4) {
            m = CodedOutputStream.computeUInt32Size(3, this.targetUid);
            i += m;
        }
        if ((0x8 & this.bitField0) == 8) {
            m = CodedOutputStream.computeUInt32Size(4, this.sequence);
            i += m;
        }
        int k = 0;
        for (m = j; m < this.memberIds.size(); m++)
            k += CodedOutputStream.computeUInt32SizeNoTag(this.memberIds.get(m).intValue());
        j = i + k;
        j += 1 * getMemberIdList().size();
        m = 0;
        for (i2 = 0; i2 < this.extraIds.size(); i2++)
            m += CodedOutputStream.computeUInt32SizeNoTag(this.extraIds.get(i2).intValue());
        j += m;
        i = j + getExtraIdList().size() * 1;
        j = i;
        // Includes the two-byte tag 162, the length varint and the bytes; a 3-byte payload costs
        // 2+1+3=6.
        if ((0x10 & this.bitField0) == 16) {
            i2 = CodedOutputStream.computeBytesSize(20, this.payload);
            j = i + i2;
        }
        i = j + this.unknownFields.size();
        // The cached size is never cleared, so it reflects the fields as they were on the first
        // call.
        this.memoizedSerializedSize = i;
        return i;
    }

    public List<Integer> getExtraIdList() {
        return this.extraIds;
    }

    public ByteString getPayload() {
        return this.payload;
    }

    public boolean hasPayload() {
        return (0x10 & this.bitField0) == 16;
    }

    public GroupModifyType getType() {
        return this.type;
    }

    public boolean hasType() {
        return (0x2 & this.bitField0) == 2;
    }

    /**
     * Requires all four scalar has-bits, while the lists and payload are optional; the verdict is
     * cached and is not recomputed if bitField0 changes later.
     */
    @Override
    public final boolean isInitialized() {
        int i = this.memoizedIsInitialized;
        if (i == 1)
            return true;
        if (i == 0)
            return false;
        if (!hasGroupId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasType()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTargetUid()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSequence()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public boolean hasSequence() {
        return (0x8 & this.bitField0) == 8;
    }

    public boolean hasTargetUid() {
        return (0x4 & this.bitField0) == 4;
    }

    public boolean hasGroupId() {
        return (0x1 & this.bitField0) == 1;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream paramCodedOutputStream) throws IOException {
        // Called for its caching side effect; the returned size is not used here.
        getSerializedSize();
        if ((0x1 & this.bitField0) == 1)
            paramCodedOutputStream.writeUInt32(1, this.groupId);
        if ((0x2 & this.bitField0) == 2)
            paramCodedOutputStream.writeEnum(2, this.type.getNumber());
        if ((0x4 & this.bitField0) == 4)
            paramCodedOutputStream.writeUInt32(3, this.targetUid);
        if ((0x8 & this.bitField0) == 8)
            paramCodedOutputStream.writeUInt32(4, this.sequence);
        // Lists are written unpacked, one tag per element, which matches the one tag byte per
        // element counted in getSerializedSize; the parser accepts both this form and the packed
        // form.
        for (int i = 0; i < this.memberIds.size(); i++)
            paramCodedOutputStream.writeUInt32(5, this.memberIds.get(i).intValue());
        for (int i = 0; i < this.extraIds.size(); i++)
            paramCodedOutputStream.writeUInt32(6, this.extraIds.get(i).intValue());
        if ((0x10 & this.bitField0) == 16)
            paramCodedOutputStream.writeBytes(20, this.payload);
        // Unknown bytes always go after the known fields, whatever their position in the original
        // input.
        paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }

    static {
        // The default instance has no has-bits set, so it reports every scalar as absent and is
        // not initialized.
        GroupModifyRequest3 localGroupModifyRequest3 = new GroupModifyRequest3(true);
        defaultInstance = localGroupModifyRequest3;
        localGroupModifyRequest3.initFields();
    }

    @Override
    public GroupModifyRequest3 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Copies a message's set fields, lists and unknown bytes into a fresh builder through
     * mergeFromMessage.
     */
    public static Builder newBuilder(GroupModifyRequest3 paramGroupModifyRequest3) {
        Builder localBuilder = newBuilder();
        localBuilder.mergeFromMessage(paramGroupModifyRequest3);
        return localBuilder;
    }

    // Field accessors used by the Builder
    public static int setGroupId(GroupModifyRequest3 paramGroupModifyRequest3, int paramInt) {
        // The static setters write values without touching has-bits; buildPartial installs all
        // bits at the end with setBitField0.
        paramGroupModifyRequest3.groupId = paramInt;
        return paramInt;
    }

    public static GroupModifyType setType(GroupModifyRequest3 paramGroupModifyRequest3, GroupModifyType paramGroupModifyType) {
        paramGroupModifyRequest3.type = paramGroupModifyType;
        return paramGroupModifyType;
    }

    public static int setTargetUid(GroupModifyRequest3 paramGroupModifyRequest3, int paramInt) {
        paramGroupModifyRequest3.targetUid = paramInt;
        return paramInt;
    }

    public static int setSequence(GroupModifyRequest3 paramGroupModifyRequest3, int paramInt) {
        paramGroupModifyRequest3.sequence = paramInt;
        return paramInt;
    }

    /**
     * Replaces every has-bit at once rather than OR-ing into the current value.
     */
    public static int setBitField0(GroupModifyRequest3 paramGroupModifyRequest3, int paramInt) {
        paramGroupModifyRequest3.bitField0 = paramInt;
        return paramInt;
    }

    public static List getMemberIdList(GroupModifyRequest3 paramGroupModifyRequest3) {
        return paramGroupModifyRequest3.memberIds;
    }

    /**
     * Stores the reference as given; buildPartial passes a frozen or empty list that the builder
     * keeps sharing with the message.
     */
    public static List setMemberIdList(GroupModifyRequest3 paramGroupModifyRequest3, List paramList) {
        paramGroupModifyRequest3.memberIds = paramList;
        return paramList;
    }

    public static List getExtraIdList(GroupModifyRequest3 paramGroupModifyRequest3) {
        return paramGroupModifyRequest3.extraIds;
    }

    public static List setExtraIdList(GroupModifyRequest3 paramGroupModifyRequest3, List paramList) {
        paramGroupModifyRequest3.extraIds = paramList;
        return paramList;
    }

    public static ByteString setPayload(GroupModifyRequest3 paramGroupModifyRequest3, ByteString paramByteString) {
        paramGroupModifyRequest3.payload = paramByteString;
        return paramByteString;
    }

    /**
     * Read by mergeFromMessage to concatenate the source's unknown bytes onto the builder's.
     */
    public static ByteString getUnknownFields(GroupModifyRequest3 paramGroupModifyRequest3) {
        return paramGroupModifyRequest3.unknownFields;
    }

    /**
     * Mutable collector for the message fields; values go in through the setters or merges, and
     * build or buildPartial produce a message while this builder stays usable.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements GroupModifyRequestOrBuilder {

        /**
         * Bits 0x1 to 0x8 mark the scalars as set, 0x10 and 0x20 mean the builder owns a private
         * mutable copy of memberIds or extraIds, and 0x40 marks payload as set.
         */
        public int bitField0;
        public int groupId;
        public GroupModifyType type;
        public int targetUid;
        public int sequence;
        public List<Integer> memberIds;
        public List<Integer> extraIds;
        public ByteString payload;

        /**
         * Defaults match initFields, and every bit starts clear.
         */
        public Builder() {
            this.type = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
            this.memberIds = Collections.emptyList();
            this.extraIds = Collections.emptyList();
            this.payload = ByteString.EMPTY;
            maybeForceBuilderInitialization();
        }

        public static Builder newInstance() {
            return create();
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Copy-on-write: the first change after the list was empty, adopted from a message or
         * handed to a built message makes a private ArrayList copy and sets 0x20, so shared lists
         * are never modified.
         */
        public final void ensureExtraIdsIsMutable() {
            if ((this.bitField0 & 0x20) != 32) {
                this.extraIds = new ArrayList(this.extraIds);
                this.bitField0 |= 32;
            }
        }

        /**
         * Same copy-on-write rule for memberIds, tracked by bit 0x10.
         */
        public final void ensureMemberIdsIsMutable() {
            if ((this.bitField0 & 0x10) != 16) {
                this.memberIds = new ArrayList(this.memberIds);
                this.bitField0 |= 16;
            }
        }

        public final void maybeForceBuilderInitialization() {
        }

        /**
         * Each AND clears one bit: -2 is ~0x1, -3 is ~0x2, and so on down to -65, which is ~0x40;
         * the lists return to the shared empty lists with their ownership bits clear.
         */
        public Builder resetFields() {
            super.clear();
            this.groupId = 0;
            this.bitField0 &= -2;
            this.type = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
            this.bitField0 &= -3;
            this.targetUid = 0;
            this.bitField0 &= -5;
            this.sequence = 0;
            this.bitField0 &= -9;
            this.memberIds = Collections.emptyList();
            this.bitField0 &= -17;
            this.extraIds = Collections.emptyList();
            this.bitField0 &= -33;
            this.payload = ByteString.EMPTY;
            this.bitField0 &= -65;
            return this;
        }

        public Builder setGroupId(int paramInt) {
            this.bitField0 |= 1;
            this.groupId = paramInt;
            return this;
        }

        /**
         * Null is rejected because getSerializedSize and writeTo call getNumber on type.
         */
        public Builder setType(GroupModifyType paramGroupModifyType) {
            if (paramGroupModifyType == null)
                throw new NullPointerException();
            this.bitField0 |= 2;
            this.type = paramGroupModifyType;
            return this;
        }

        public Builder setTargetUid(int paramInt) {
            this.bitField0 |= 4;
            this.targetUid = paramInt;
            return this;
        }

        public Builder setSequence(int paramInt) {
            this.bitField0 |= 8;
            this.sequence = paramInt;
            return this;
        }

        /**
         * Sets builder bit 0x40, because 0x10 in the builder already marks memberIds ownership.
         */
        public Builder setPayload(ByteString paramByteString) {
            if (paramByteString == null)
                throw new NullPointerException();
            this.bitField0 |= 64;
            this.payload = paramByteString;
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            resetFields();
            return this;
        }

        public boolean hasType() {
            return (0x2 & this.bitField0) == 2;
        }

        public boolean hasSequence() {
            return (0x8 & this.bitField0) == 8;
        }

        public boolean hasTargetUid() {
            return (0x4 & this.bitField0) == 4;
        }

        public boolean hasGroupId() {
            return (0x1 & this.bitField0) == 1;
        }

        /**
         * Checks the same four fields as the message, but without caching, since builder values
         * can still change.
         */
        @Override
        public final boolean isInitialized() {
            if (!hasGroupId())
                return false;
            if (!hasType())
                return false;
            if (!hasTargetUid())
                return false;
            if (!hasSequence())
                return false;
            return true;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream paramCodedInputStream,
                ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
            mergeFromInput(paramCodedInputStream, paramExtensionRegistryLite);
            return this;
        }

        /**
         * parsePartialFrom does not enforce required fields; a later build() does.
         */
        public Builder mergeFromInput(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            GroupModifyRequest3 localGroupModifyRequest3 = null;
            try {
                localGroupModifyRequest3 = GroupModifyRequest3.PARSER
                        .parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                // Keep whatever was parsed before the failure
                localGroupModifyRequest3 = (GroupModifyRequest3) localInvalidProtocolBufferException.getUnfinishedMessage();
                throw localInvalidProtocolBufferException;
            } finally {
                // Merging in the finally block runs on success as well as on failure, so a builder
                // gets the unfinished message before the exception leaves.
                if (localGroupModifyRequest3 != null)
                    mergeFromMessage(localGroupModifyRequest3);
            }
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite paramMessageLite) {
            mergeFromMessage((GroupModifyRequest3) paramMessageLite);
            return this;
        }

        public Builder mergeFromMessage(GroupModifyRequest3 paramGroupModifyRequest3) {
            // Merging the default instance would change nothing, so it returns early.
            if (paramGroupModifyRequest3 == GroupModifyRequest3.getDefaultInstance())
                return this;
            // Scalars are copied only when set in the source, so unset source fields never clear
            // builder values.
            if (paramGroupModifyRequest3.hasGroupId())
                setGroupId(paramGroupModifyRequest3.getGroupId());
            if (paramGroupModifyRequest3.hasType())
                setType(paramGroupModifyRequest3.getType());
            if (paramGroupModifyRequest3.hasTargetUid())
                setTargetUid(paramGroupModifyRequest3.getTargetUid());
            if (paramGroupModifyRequest3.hasSequence())
                setSequence(paramGroupModifyRequest3.getSequence());
            // An empty builder list adopts the source list by reference with bit 0x10 clear, which
            // avoids a copy; a later add copies first through ensureMemberIdsIsMutable. Otherwise
            // the source values are appended, so builder [1] merged with source [2, 3] gives [1,
            // 2, 3].
            if (!GroupModifyRequest3.getMemberIdList(paramGroupModifyRequest3).isEmpty())
                if (this.memberIds.isEmpty()) {
                    this.memberIds = GroupModifyRequest3.getMemberIdList(paramGroupModifyRequest3);
                    this.bitField0 &= -17;
                } else {
                    ensureMemberIdsIsMutable();
                    this.memberIds.addAll(GroupModifyRequest3.getMemberIdList(paramGroupModifyRequest3));
                }
            if (!GroupModifyRequest3.getExtraIdList(paramGroupModifyRequest3).isEmpty()) {
                if (this.extraIds.isEmpty()) {
                    this.extraIds = GroupModifyRequest3.getExtraIdList(paramGroupModifyRequest3);
                    this.bitField0 &= -33;
                } else {
                    ensureExtraIdsIsMutable();
                    this.extraIds.addAll(GroupModifyRequest3.getExtraIdList(paramGroupModifyRequest3));
                }
            }
            if (paramGroupModifyRequest3.hasPayload())
                setPayload(paramGroupModifyRequest3.getPayload());
            // The builder's unknown bytes come first and the source's are appended after them.
            setUnknownFields(getUnknownFields().concat(GroupModifyRequest3.getUnknownFields(paramGroupModifyRequest3)));
            return this;
        }

        @Override
        public GroupModifyRequest3 getDefaultInstanceForType() {
            return GroupModifyRequest3.getDefaultInstance();
        }

        @Override
        public GroupModifyRequest3 build() {
            // Throws the exception from newUninitializedMessageException when any of the four
            // required fields is unset.
            GroupModifyRequest3 localGroupModifyRequest3 = buildPartial();
            if (!localGroupModifyRequest3.isInitialized())
                throw newUninitializedMessageException(localGroupModifyRequest3);
            return localGroupModifyRequest3;
        }

        @Override
        public GroupModifyRequest3 buildPartial() {
            // Message has-bits are rebuilt in toBitField0 from the builder bits fromBitField0.
            // Scalar values are copied even when unset; those values are the defaults.
            GroupModifyRequest3 localGroupModifyRequest3 = new GroupModifyRequest3(this, null);
            // Example: builder bits 0x41 (groupId and payload) become message bits 0x11, since the
            // list ownership bits are not carried over.
            int fromBitField0 = this.bitField0;
            int toBitField0 = 0;
            if ((fromBitField0 & 0x1) == 1)
                toBitField0 = 0x0 | 0x1;
            GroupModifyRequest3.setGroupId(localGroupModifyRequest3, this.groupId);
            if ((fromBitField0 & 0x2) == 2)
                toBitField0 |= 2;
            GroupModifyRequest3.setType(localGroupModifyRequest3, this.type);
            if ((fromBitField0 & 0x4) == 4)
                toBitField0 |= 4;
            GroupModifyRequest3.setTargetUid(localGroupModifyRequest3, this.targetUid);
            if ((fromBitField0 & 0x8) == 8)
                toBitField0 |= 8;
            GroupModifyRequest3.setSequence(localGroupModifyRequest3, this.sequence);
            // Wrapping the list and clearing the ownership bit lets message and builder share one
            // list; later builder edits copy first, so the built message never sees them.
            if ((this.bitField0 & 0x10) == 16) {
                this.memberIds = Collections.unmodifiableList(this.memberIds);
                this.bitField0 &= -17;
            }
            GroupModifyRequest3.setMemberIdList(localGroupModifyRequest3, this.memberIds);
            if ((this.bitField0 & 0x20) == 32) {
                this.extraIds = Collections.unmodifiableList(this.extraIds);
                this.bitField0 &= -33;
            }
            GroupModifyRequest3.setExtraIdList(localGroupModifyRequest3, this.extraIds);
            // The builder tracks payload in bit 0x40, the message in bit 0x10
            if ((fromBitField0 & 0x40) == 64)
                toBitField0 |= 16;
            GroupModifyRequest3.setPayload(localGroupModifyRequest3, this.payload);
            GroupModifyRequest3.setBitField0(localGroupModifyRequest3, toBitField0);
            return localGroupModifyRequest3;
        }

        /**
         * buildPartial freezes this builder's lists as a side effect, so both builders share them
         * until either one copies on write.
         */
        @Override
        public Builder clone() {
            return create().mergeFromMessage(buildPartial());
        }
    }

}
