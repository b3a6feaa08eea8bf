/*
 * Protocol buffer lite message for a group change: required groupId, modifyType and version as
 * fields 1 to 3, plus two repeated uint32 lists, memberIds as field 4 and extraIds as field 5. The
 * stream constructor decodes wire data and accepts the lists either one value per tag or packed.
 * writeTo and getSerializedSize encode them back unpacked, followed by any unknown bytes. The
 * nested GroupModifyRequestBuilder collects values, and its buildPartial pushes them into a new
 * message through the static assign helpers. Presence of the three scalar fields is tracked in
 * bitField0, which isInitialized, build and writeTo all consult.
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

public final class GroupModifyRequest extends GeneratedMessageLite implements GroupModifyRequestOrBuilder {
    public static final long serialVersionUID = 0;
    public static Parser<GroupModifyRequest> PARSER = new ClientStatusParser();

    /**
     * Built with the boolean constructor and given initFields defaults by the static block; the
     * builder's mergeFrom skips it by identity.
     */
    public static final GroupModifyRequest DEFAULT_INSTANCE = new GroupModifyRequest(true);

    /**
     * Raw bytes of fields this message does not declare, plus enum numbers that
     * GroupModifyType.valueOf rejected; writeTo emits them after the known fields.
     */
    public final ByteString unknownFields;

    /**
     * Bit 1 marks groupId as set, bit 2 modifyType and bit 4 version; an unset field is left out
     * of writeTo and makes isInitialized fail.
     */
    public int bitField0;

    public int groupId;
    public GroupModifyType modifyType;
    public int version;
    /**
     * Field 4 values in wire order; the stream constructor wraps the list it fills as
     * unmodifiable.
     */
    public List<Integer> memberIds;
    public List<Integer> extraIds;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    /**
     * Copies only the builder's unknown bytes; buildPartial sets every other field afterwards
     * through the assign helpers.
     */
    public GroupModifyRequest(GeneratedMessageLite.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    public GroupModifyRequest(boolean isDefaultInstance) {
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Decodes fields by tag, where tag is field number times 8 plus wire type: 8, 16 and 24 are
     * varints for fields 1 to 3, 32 and 40 are single varints for fields 4 and 5, and 34 and 42
     * are their packed, length-prefixed forms.
     */
    public GroupModifyRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        ByteString.Output unknownFieldOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldCodedOutput = CodedOutputStream.newInstance(unknownFieldOutput);
        boolean finished = false;
        // Bit 8 records that memberIds now holds a new ArrayList for this parse, and bit 16 does
        // the same for extraIds, so each list is allocated once however many tags add to it.
        int mutable_bitField0 = 0;

        try {
            while (!finished) {
                endOfInput:
                {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Tag 0 means the input is exhausted; leaving the labelled block
                            // reaches the line that sets finished, which every other case skips
                            // with continue.
                            break endOfInput;
                        case 8:
                            this.bitField0 |= 1;
                            this.groupId = input.readUInt32();
                            break;
                        case 16:
                            int value = input.readEnum();
                            // An enum number outside GroupModifyType is not dropped: its tag and
                            // value are re-encoded into the unknown bytes, the has bit stays
                            // clear, and modifyType keeps its default.
                            GroupModifyType enumValue = GroupModifyType.valueOf(value);
                            if (enumValue == null) {
                                unknownFieldCodedOutput.writeRawVarint32(tag);
                                unknownFieldCodedOutput.writeRawVarint32(value);
                            } else {
                                this.bitField0 |= 2;
                                this.modifyType = enumValue;
                            }
                            break;
                        case 24:
                            this.bitField0 |= 4;
                            this.version = input.readUInt32();
                            break;
                        case 32:
                            if ((mutable_bitField0 & 8) != 8) {
                                this.memberIds = new ArrayList<>();
                                mutable_bitField0 |= 8;
                            }

                            // Each occurrence of the tag appends one value, so values spread over
                            // many tags accumulate in order.
                            this.memberIds.add(input.readUInt32());
                            break;
                        case 34:
                            // The length prefix bounds reading to the packed payload, and popLimit
                            // restores the outer bound afterwards; the list is allocated only when
                            // the payload is non-empty. For example, a length of 3 holding varints
                            // 1 and 300 (one and two bytes) adds both values.
                            int oldLimit3 = input.pushLimit(input.readRawVarint32());
                            if ((mutable_bitField0 & 8) != 8 && input.getBytesUntilLimit() > 0) {
                                this.memberIds = new ArrayList<>();
                                mutable_bitField0 = mutable_bitField0 | 8;
                            }

                            while (input.getBytesUntilLimit() > 0) {
                                this.memberIds.add(input.readUInt32());
                            }

                            input.popLimit(oldLimit3);
                            break;
                        case 40:
                            if ((mutable_bitField0 & 16) != 16) {
                                this.extraIds = new ArrayList<>();
                                mutable_bitField0 |= 16;
                            }

                            this.extraIds.add(input.readUInt32());
                            break;
                        case 42:
                            int oldLimit6 = input.pushLimit(input.readRawVarint32());
                            // Same packed handling as for memberIds, using bit 16 for extraIds.
                            if ((mutable_bitField0 & 16) != 16 && input.getBytesUntilLimit() > 0) {
                                this.extraIds = new ArrayList<>();
                                mutable_bitField0 |= 16;
                            }

                            while (input.getBytesUntilLimit() > 0) {
                                this.extraIds.add(input.readUInt32());
                            }

                            input.popLimit(oldLimit6);
                            break;
                        default:
                            // Fields not handled above are copied into the unknown bytes; a false
                            // return, given for an end-group tag, stops the loop.
                            if (!this.parseUnknownField(input, unknownFieldCodedOutput, extensionRegistry, tag)) {
                                finished = true;
                            }
                    }

                    continue;
                }

                finished = true;
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing throws, so the unfinished message attached to the exception
            // also exposes read-only lists.
            if ((mutable_bitField0 & 8) == 8) {
                this.memberIds = Collections.unmodifiableList(this.memberIds);
            }

            if ((mutable_bitField0 & 16) == 16) {
                this.extraIds = Collections.unmodifiableList(this.extraIds);
            }

            try {
                unknownFieldCodedOutput.flush();
            } catch (IOException ignored) {
            } finally {
                // Collects the unknown bytes even after a failed flush, so a partial message keeps
                // what was written so far.
                this.unknownFields = unknownFieldOutput.toByteString();
            }

            this.makeExtensionsImmutable();
        }

    }

    /**
     * Defaults for absent fields: zero id and version, GROUP_MODIFY_TYPE_ADD and shared empty
     * lists; the has bits are not touched.
     */
    public final void initFields() {
        this.groupId = 0;
        this.modifyType = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
        this.version = 0;
        this.memberIds = Collections.emptyList();
        this.extraIds = Collections.emptyList();
    }

    @Override
    public GroupModifyRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static GroupModifyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static GroupModifyRequestBuilder newBuilder() {
        return GroupModifyRequestBuilder.createBuilder();
    }

    @Override
    public GroupModifyRequestBuilder newBuilderForType() {
        return newBuilder();
    }

    public static GroupModifyRequestBuilder copyToBuilder(GroupModifyRequest message) {
        GroupModifyRequestBuilder builder = newBuilder();
        builder.mergeFrom(message);
        return builder;
    }

    @Override
    public GroupModifyRequestBuilder toBuilder() {
        return copyToBuilder(this);
    }

    /**
     * Parses one message through PARSER, starting at the stream's current position.
     */
    public static GroupModifyRequest parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public int getGroupId() {
        // Returns 0 when field 1 was absent; hasGroupId tells absence apart from an explicit 0.
        return this.groupId;
    }

    public GroupModifyType getModifyType() {
        return this.modifyType;
    }

    public int getVersion() {
        return this.version;
    }

    public List<Integer> getMemberIdsList() {
        return this.memberIds;
    }

    public List<Integer> getExtraIdsList() {
        return this.extraIds;
    }

    public boolean hasGroupId() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasModifyType() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasVersion() {
        return (this.bitField0 & 4) == 4;
    }

    @Override
    public Parser<GroupModifyRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        // Requires all three scalar has bits, while the lists may be empty; the first answer is
        // cached, so later calls return it without checking again.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if (!this.hasGroupId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasModifyType()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasVersion()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order and the lists one tag per element, so a packed input is
        // re-encoded unpacked; getSerializedSize is called first to fill its cache.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.groupId);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeEnum(2, this.modifyType.getNumber());
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.version);
        }

        for (int i = 0; i < this.memberIds.size(); ++i) {
            output.writeUInt32(4, this.memberIds.get(i));
        }

        for (int i = 0; i < this.extraIds.size(); ++i) {
            output.writeUInt32(5, this.extraIds.get(i));
        }

        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // Sums tag and value sizes for set scalars, value sizes plus tag bytes for the list
        // elements, and the unknown bytes. For example, memberIds [1, 300] adds 1 + 2 value bytes
        // and 2 tag bytes, 5 in all.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, this.groupId);
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeEnumSize(2, this.modifyType.getNumber());
            }

            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeUInt32Size(3, this.version);
            }

            int dataSize = 0;
            for (int i = 0; i < this.memberIds.size(); ++i) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.memberIds.get(i));
            }

            size += dataSize;
            // Tags 32 and 40 are below 128, so each element's tag takes exactly one byte.
            size += 1 * this.getMemberIdsList().size();

            dataSize = 0;
            for (int i = 0; i < this.extraIds.size(); ++i) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.extraIds.get(i));
            }

            size += dataSize;
            size += 1 * this.getExtraIdsList().size();
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * The marker argument only selects this overload; it delegates to the two-argument stream
     * constructor.
     */
    public GroupModifyRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ClientSession marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * buildPartial calls this overload with a null marker.
     */
    public GroupModifyRequest(GeneratedMessageLite.Builder builder, ClientSession marker) {
        this(builder);
    }

    // Field accessors used by the builder.
    public static int assignGroupId(GroupModifyRequest message, int value) {
        return message.groupId = value;
    }

    public static GroupModifyType assignModifyType(GroupModifyRequest message, GroupModifyType value) {
        return message.modifyType = value;
    }

    public static int assignVersion(GroupModifyRequest message, int value) {
        return message.version = value;
    }

    public static List assignMemberIds(GroupModifyRequest message, List value) {
        return message.memberIds = value;
    }

    /**
     * buildPartial calls this last, passing only bits 1, 2 and 4 taken from the builder.
     */
    public static int assignBitField(GroupModifyRequest message, int value) {
        return message.bitField0 = value;
    }

    public static List assignExtraIds(GroupModifyRequest message, List value) {
        return message.extraIds = value;
    }

    public static List memberIdsOf(GroupModifyRequest message) {
        return message.memberIds;
    }

    public static List extraIdsOf(GroupModifyRequest message) {
        return message.extraIds;
    }

    public static ByteString unknownFieldsOf(GroupModifyRequest message) {
        return message.unknownFields;
    }

    static {
        // Applies initFields to the default instance once the class loads, so its getters return
        // the documented defaults.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Builder that holds its own copy of every message field and hands them to a new message in
     * buildPartial.
     */
    public static final class GroupModifyRequestBuilder extends Builder implements GroupModifyRequestOrBuilder {
        /**
         * Bits 1, 2 and 4 mark set scalars as in the message; bits 8 and 16 mark memberIds and
         * extraIds as builder-owned ArrayLists that may be changed in place.
         */
        public int bitField0;

        public int groupId;
        public GroupModifyType modifyType;
        public int version;
        public List<Integer> memberIds;
        public List<Integer> extraIds;

        public GroupModifyRequestBuilder() {
            // Starts from the same defaults as initFields, with the lists shared and read-only
            // until ensureMemberIdsIsMutable or ensureExtraIdsIsMutable copies them.
            this.modifyType = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
            this.memberIds = Collections.emptyList();
            this.extraIds = Collections.emptyList();
            this.maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static GroupModifyRequestBuilder createBuilder() {
            return create();
        }

        public static GroupModifyRequestBuilder create() {
            return new GroupModifyRequestBuilder();
        }

        @Override
        public GroupModifyRequestBuilder clear() {
            super.clear();
            this.groupId = 0;
            // Each mask clears one bit: -2 is ~1 and clears the groupId has bit, up to -17, which
            // is ~16 and clears extraIds ownership; after clear, isInitialized fails until the
            // required fields are set again.
            this.bitField0 &= -2;
            this.modifyType = GroupModifyType.GROUP_MODIFY_TYPE_ADD;
            this.bitField0 &= -3;
            this.version = 0;
            this.bitField0 &= -5;
            this.memberIds = Collections.emptyList();
            this.bitField0 &= -9;
            this.extraIds = Collections.emptyList();
            this.bitField0 &= -17;
            return this;
        }

        @Override
        public GroupModifyRequestBuilder clone() {
            // Copies by building a partial message and merging it into a fresh builder, so the
            // lists are shared read-only rather than duplicated.
            GroupModifyRequestBuilder clonedBuilder = create();
            clonedBuilder.mergeFrom(this.buildPartial());
            return clonedBuilder;
        }

        @Override
        public GroupModifyRequest getDefaultInstanceForType() {
            return GroupModifyRequest.getDefaultInstance();
        }

        @Override
        public GroupModifyRequest build() {
            GroupModifyRequest result = this.buildPartial();
            // Throws when groupId, modifyType or version is unset.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public GroupModifyRequest buildPartial() {
            // Values are assigned whether set or not, but only has bits 1, 2 and 4 pass to the
            // result.
            GroupModifyRequest result = new GroupModifyRequest(this, null);
            int from_bitField0 = this.bitField0;
            int to_bitField0 = 0;
            if ((from_bitField0 & 1) == 1) {
                to_bitField0 |= 1;
            }

            GroupModifyRequest.assignGroupId(result, this.groupId);
            if ((from_bitField0 & 2) == 2) {
                to_bitField0 |= 2;
            }

            GroupModifyRequest.assignModifyType(result, this.modifyType);
            if ((from_bitField0 & 4) == 4) {
                to_bitField0 |= 4;
            }

            GroupModifyRequest.assignVersion(result, this.version);
            // An owned list is wrapped read-only and its ownership bit dropped, so message and
            // builder share it; the next builder change copies it first instead of altering the
            // built message.
            if ((this.bitField0 & 8) == 8) {
                this.memberIds = Collections.unmodifiableList(this.memberIds);
                this.bitField0 &= -9;
            }

            GroupModifyRequest.assignMemberIds(result, this.memberIds);
            // Same hand-over for extraIds, using bit 16.
            if ((this.bitField0 & 16) == 16) {
                this.extraIds = Collections.unmodifiableList(this.extraIds);
                this.bitField0 &= -17;
            }

            GroupModifyRequest.assignExtraIds(result, this.extraIds);
            GroupModifyRequest.assignBitField(result, to_bitField0);
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // The cast means a message of another type throws ClassCastException.
            this.mergeFrom((GroupModifyRequest) other);
            return this;
        }

        public GroupModifyRequestBuilder mergeFrom(GroupModifyRequest other) {
            // The default instance adds nothing, so it is skipped by identity.
            if (other == GroupModifyRequest.getDefaultInstance()) {
                return this;
            } else {
                // Scalars are copied only when set in other, so unset fields there leave values
                // here untouched.
                if (other.hasGroupId()) {
                    this.setGroupId(other.getGroupId());
                }

                if (other.hasModifyType()) {
                    this.setModifyType(other.getModifyType());
                }

                if (other.hasVersion()) {
                    this.setVersion(other.getVersion());
                }

                if (!GroupModifyRequest.memberIdsOf(other).isEmpty()) {
                    // An empty list here adopts other's list as it is, with ownership cleared so a
                    // later change copies it; otherwise the own list is made mutable and other's
                    // values are appended after the current ones.
                    if (this.memberIds.isEmpty()) {
                        this.memberIds = GroupModifyRequest.memberIdsOf(other);
                        this.bitField0 &= -9;
                    } else {
                        this.ensureMemberIdsIsMutable();
                        this.memberIds.addAll(GroupModifyRequest.memberIdsOf(other));
                    }
                }

                if (!GroupModifyRequest.extraIdsOf(other).isEmpty()) {
                    if (this.extraIds.isEmpty()) {
                        this.extraIds = GroupModifyRequest.extraIdsOf(other);
                        this.bitField0 &= -17;
                    } else {
                        this.ensureExtraIdsIsMutable();
                        this.extraIds.addAll(GroupModifyRequest.extraIdsOf(other));
                    }
                }

                // Other's unknown bytes go after the builder's own.
                this.setUnknownFields(this.getUnknownFields().concat(GroupModifyRequest.unknownFieldsOf(other)));
                return this;
            }
        }

        /**
         * If parsing fails, the partly read message attached to the exception is merged before the
         * exception propagates, so the builder keeps whatever was read; on success the whole
         * message is merged.
         */
        public GroupModifyRequestBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            GroupModifyRequest parsedMessage = null;

            GroupModifyRequest parsedMessage2;
            try {
                parsedMessage2 = GroupModifyRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (GroupModifyRequest) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            if (parsedMessage2 != null) {
                this.mergeFrom(parsedMessage2);
            }

            return this;
        }

        public boolean hasGroupId() {
            return (this.bitField0 & 1) == 1;
        }

        public GroupModifyRequestBuilder setGroupId(int value) {
            this.bitField0 |= 1;
            this.groupId = value;
            return this;
        }

        public boolean hasModifyType() {
            return (this.bitField0 & 2) == 2;
        }

        public GroupModifyRequestBuilder setModifyType(GroupModifyType value) {
            // Rejects null, since the has bit would otherwise claim a value that writeTo cannot
            // encode.
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 2;
                this.modifyType = value;
                return this;
            }
        }

        public boolean hasVersion() {
            return (this.bitField0 & 4) == 4;
        }

        public GroupModifyRequestBuilder setVersion(int value) {
            this.bitField0 |= 4;
            this.version = value;
            return this;
        }

        /**
         * Copies the current list into a new ArrayList the first time a change is needed; while
         * bit 8 stays set, later calls do nothing.
         */
        public final void ensureMemberIdsIsMutable() {
            if ((this.bitField0 & 8) != 8) {
                this.memberIds = new ArrayList<>(this.memberIds);
                this.bitField0 |= 8;
            }

        }

        /**
         * Same copy-on-first-change rule for extraIds, tracked by bit 16.
         */
        public final void ensureExtraIdsIsMutable() {
            if ((this.bitField0 & 16) != 16) {
                this.extraIds = new ArrayList<>(this.extraIds);
                this.bitField0 |= 16;
            }

        }

        @Override
        public final boolean isInitialized() {
            // Checks the same three required fields as the message, on every call and without
            // caching.
            if (!this.hasGroupId()) {
                return false;
            } else if (!this.hasModifyType()) {
                return false;
            } else {
                return this.hasVersion();
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Delegates to mergeFromStream, which keeps the partial data on failure.
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
}
