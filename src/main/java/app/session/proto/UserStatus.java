/*
 * Holds a user status record as a lite protocol buffer message with a nested builder: a user id
 * and a ChatKind status, both required. Presence bit 1 marks the user id and bit 2 the status, and
 * only set fields are serialized or merged. Messages come from the builder's buildPartial, from
 * the stream constructor through the shared parser, or as the shared default instance, whose
 * status defaults to USER_STATUS_ONLINE. Size and initialization results are cached after first
 * use.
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

public final class UserStatus extends GeneratedMessageLite implements UserStatusOrBuilder {
    public static final long serialVersionUID = 0L;
    /**
     * Parser used by parseFrom, getParserForType and the builder's mergeFromStream.
     */
    public static Parser<UserStatus> parser = new ParsedMessageParser();
    /**
     * Shared empty message filled by the static block below; merging it into a builder changes
     * nothing.
     */
    public static final UserStatus defaultInstance = new UserStatus(true);
    /**
     * Cached isInitialized result: -1 not yet checked, 0 a required field is missing, 1 both
     * fields are present.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached serialized size; it stays -1 until getSerializedSize first runs.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 user id, 2 status.
     */
    public int bitField0;
    public ChatKind status_;
    public int userId_;
    /**
     * Bytes of fields not read here, including unrecognised status numbers; they are written back
     * after the known fields.
     */
    public final ByteString unknownFields;

    static {
        defaultInstance.initFields();
    }

    /**
     * Mutable assembly area whose fields and presence bits mirror the message's; buildPartial
     * copies them into a new UserStatus.
     */
    public static final class UserStatusBuilder extends GeneratedMessageLite.Builder implements UserStatusOrBuilder {
        public int bitField0;
        public int userId_;
        public ChatKind status_ = ChatKind.USER_STATUS_ONLINE;

        public static UserStatusBuilder newInstance() {
            return create();
        }

        public UserStatusBuilder() {
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static UserStatusBuilder create() {
            return new UserStatusBuilder();
        }

        /**
         * Resets both fields and clears their bits; -2 is ~1 and -3 is ~2.
         */
        public UserStatusBuilder clear() {
            super.clear();
            this.userId_ = 0;
            this.bitField0 &= -2;
            this.status_ = ChatKind.USER_STATUS_ONLINE;
            this.bitField0 &= -3;
            return this;
        }

        /**
         * Copies through a built snapshot, so presence bits and unknown fields carry over.
         */
        public UserStatusBuilder clone() {
            UserStatusBuilder result = create();
            result.mergeUserStatus(buildPartial());
            return result;
        }

        public UserStatus getDefaultInstanceForType() {
            return UserStatus.getDefaultInstance();
        }

        /**
         * Throws an uninitialized-message exception unless both user id and status are set.
         */
        public UserStatus build() {
            UserStatus result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Copies both values whether or not they are set, then copies the two presence bits so the
         * message reports the same has-state.
         */
        public UserStatus buildPartial() {
            UserStatus result = new UserStatus(this);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = (from_bitField0_ & 1) != 1 ? 0 : 1;
            UserStatus.setUserId(result, this.userId_);
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            UserStatus.setStatus(result, this.status_);
            UserStatus.setBitField0(result, to_bitField0_);
            return result;
        }

        public UserStatusBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Casts the argument, so another message type throws ClassCastException.
         */
        public UserStatusBuilder mergeFrom(GeneratedMessageLite other) {
            return mergeUserStatus((UserStatus) other);
        }

        public boolean hasUserId() {
            return (this.bitField0 & 1) == 1;
        }

        public UserStatusBuilder setUserId(int value) {
            this.bitField0 |= 1;
            this.userId_ = value;
            return this;
        }

        public boolean hasStatus() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Null throws NullPointerException without changing the builder.
         */
        public UserStatusBuilder setStatus(ChatKind value) {
            if (value != null) {
                this.bitField0 |= 2;
                this.status_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Overwrites only the fields set in other. Unknown fields are appended, so merging the
         * same message twice duplicates them.
         */
        public UserStatusBuilder mergeUserStatus(UserStatus other) {
            if (other == UserStatus.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserId()) {
                setUserId(other.getUserId());
            }
            if (other.hasStatus()) {
                setStatus(other.getStatus());
            }
            setUnknownFields(getUnknownFields().concat(UserStatus.unknownFieldsOf(other)));
            return this;
        }

        public final boolean isInitialized() {
            if (!hasUserId() || !hasStatus()) {
                return false;
            }
            return true;
        }

        /**
         * Parses a message and merges it in. On a parse error, the partial message attached to the
         * exception is still merged in the finally block before the error propagates.
         */
        public UserStatusBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UserStatus parsedMessage = null;
            try {
                parsedMessage = UserStatus.parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // keep whatever was parsed before the failure
                parsedMessage = (UserStatus) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeUserStatus(parsedMessage);
                }
            }
            return this;
        }
    }

    /**
     * Static write hooks used by buildPartial; each stores its argument and returns it.
     */
    public static int setUserId(UserStatus x0, int x1) {
        x0.userId_ = x1;
        return x1;
    }

    public static int setBitField0(UserStatus x0, int x1) {
        x0.bitField0 = x1;
        return x1;
    }

    public static ChatKind setStatus(UserStatus x0, ChatKind x1) {
        x0.status_ = x1;
        return x1;
    }

    public static ByteString unknownFieldsOf(UserStatus x0) {
        return x0.unknownFields;
    }

    /**
     * Used by buildPartial; takes the builder's current unknown fields.
     */
    public UserStatus(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used for the default instance; fields stay at Java defaults until initFields runs.
     */
    public UserStatus(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public static UserStatus getDefaultInstance() {
        return defaultInstance;
    }

    public UserStatus getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasUserId() {
        return (this.bitField0 & 1) == 1;
    }

    public int getUserId() {
        return this.userId_;
    }

    public boolean hasStatus() {
        return (this.bitField0 & 2) == 2;
    }

    public ChatKind getStatus() {
        return this.status_;
    }

    /**
     * Sets default values without touching presence bits; the parsing constructor starts from
     * these.
     */
    public final void initFields() {
        this.userId_ = 0;
        this.status_ = ChatKind.USER_STATUS_ONLINE;
    }

    /**
     * Reads tags until end of input (tag 0) or until parseUnknownField returns false. Tag 8 = (1
     * << 3) | 0 is the user id varint and 16 = (2 << 3) | 0 is the status enum, while other tags
     * go to the unknown-field stream. Failures attach this partial message to the exception, and
     * the finally block still stores the unknown fields collected so far.
     */
    public UserStatus(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    this.bitField0 |= 1;
                    this.userId_ = input.readUInt32();
                } else if (tag == 16) {
                    int rawValue = input.readEnum();
                    ChatKind value = ChatKind.valueOf(rawValue);
                    // A null from valueOf means ChatKind has no constant for the number, so the
                    // status bit stays clear.
                    if (value == null) {
                        // unknown enum values are kept as unknown fields
                        unknownFieldsCodedOutput.writeRawVarint32(tag);
                        unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                    } else {
                        this.bitField0 |= 2;
                        this.status_ = value;
                    }
                } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e3) {
                // ignored
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Memoized check that both required fields are set.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasUserId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasStatus()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes the user id and then the status, each only if set, followed by the unknown bytes; the
     * size cache is filled first.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.userId_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeEnum(2, this.status_.getNumber());
        }
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Sums the tag-plus-value sizes of the set fields and adds the unknown bytes, then caches the
     * total. For example, user id 300 alone costs 3 bytes: one for tag 8 and two for the varint
     * 300.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0 & 1) == 1) {
            i2 = 0 + CodedOutputStream.computeUInt32Size(1, this.userId_);
        }
        if ((this.bitField0 & 2) == 2) {
            i2 += CodedOutputStream.computeEnumSize(2, this.status_.getNumber());
        }
        int size = i2 + this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    public Parser<UserStatus> getParserForType() {
        return parser;
    }

    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static UserStatusBuilder newBuilder() {
        return UserStatusBuilder.newInstance();
    }

    public UserStatusBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a builder pre-filled with the prototype's set fields and unknown fields.
     */
    public static UserStatusBuilder newBuilder(UserStatus prototype) {
        return newBuilder().mergeUserStatus(prototype);
    }

    public UserStatusBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Fails on a message missing the user id or the status, unlike parsePartialFrom.
     */
    public static UserStatus parseFrom(CodedInputStream input) throws IOException {
        return parser.parseFrom(input);
    }
}
