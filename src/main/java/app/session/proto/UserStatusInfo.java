/*
 * Holds a protobuf-lite user status message with a user name, nickname, status enum, client type
 * enum and optional device info, together with its nested builder. The three text fields are typed
 * Object so they can hold either a String set through the builder or the ByteString read from the
 * wire. Each get...Bytes method encodes a String to UTF-8 once and stores the bytes back in the
 * field. Presence bits 1, 2, 4, 8 and 16 in bitField0 drive parsing, writing, sizing and the has
 * methods. buildPartial fills a new message through the static assign helpers.
 */
package app.session.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class UserStatusInfo extends GeneratedMessageLite implements UserStatusInfoOrBuilder {
    /**
     * Returned by getParserForType and used by the builder's stream mergeFrom, which merges its
     * partial results.
     */
    public static Parser<UserStatusInfo> parser = new RecordParser2();
    /**
     * Built with the no-init constructor; the static block fills its defaults, and the builder's
     * mergeFrom skips this exact object.
     */
    public static final UserStatusInfo defaultInstance = new UserStatusInfo(true);
    public static final long serialVersionUID = 0;
    /**
     * Presence bits: 1 userName, 2 nickname, 4 status, 8 clientType, 16 deviceInfo.
     */
    public int bitField0;
    public ClientType clientType;
    /**
     * Holds a String or a ByteString; getDeviceInfoBytes replaces a String with its UTF-8 bytes on
     * first use.
     */
    public Object deviceInfo;
    /**
     * Byte size cached by getSerializedSize; -1 means it has not been computed yet.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Tri-state isInitialized cache: -1 means unknown, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    public Object nickname;
    public ChatKind status;
    /**
     * Bytes of unrecognised fields and unmapped enum numbers, appended unchanged by writeTo.
     */
    public final ByteString unknownFields;
    public Object userName;

    /**
     * Mutable counterpart with the same bit layout. Its text fields are Object too, so mergeFrom
     * can copy a message's String or ByteString without converting it.
     */
    public static final class UserStatusInfoBuilder extends Builder implements UserStatusInfoOrBuilder {
        public int bitField0;
        public ClientType clientType;
        public Object deviceInfo;
        public Object nickname;
        public ChatKind status;
        public Object userName;

        /**
         * Same defaults as initFields, with no presence bits set.
         */
        public UserStatusInfoBuilder() {
            this.userName = "";
            this.nickname = "";
            this.status = ChatKind.USER_STATUS_ONLINE;
            this.clientType = ClientType.CLIENT_TYPE_WINDOWS;
            this.deviceInfo = "";
            maybeForceBuilderInitialization();
        }

        public static UserStatusInfoBuilder newBuilderInstance() {
            return create();
        }

        public static UserStatusInfoBuilder create() {
            return new UserStatusInfoBuilder();
        }

        /**
         * Resets each value together with its bit; -2, -3, -5, -9 and -17 are the complements of
         * 1, 2, 4, 8 and 16.
         */
        @Override
        public UserStatusInfoBuilder clear() {
            super.clear();
            this.userName = "";
            this.bitField0 &= -2;
            this.nickname = "";
            this.bitField0 &= -3;
            this.status = ChatKind.USER_STATUS_ONLINE;
            this.bitField0 &= -5;
            this.clientType = ClientType.CLIENT_TYPE_WINDOWS;
            this.bitField0 &= -9;
            this.deviceInfo = "";
            this.bitField0 &= -17;
            return this;
        }

        /**
         * Round-trips through buildPartial and mergeFrom, so only fields with set bits, plus
         * unknown fields, are copied.
         */
        @Override
        public UserStatusInfoBuilder clone() {
            return create().mergeFrom(buildPartial());
        }

        @Override
        public UserStatusInfo getDefaultInstanceForType() {
            return UserStatusInfo.getDefaultInstance();
        }

        /**
         * Rejects a result lacking userName, nickname, status or clientType by throwing the
         * library's uninitialized-message exception.
         */
        @Override
        public UserStatusInfo build() {
            UserStatusInfo result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Copies every value regardless of presence and transfers only the set bits. Example:
         * after setUserName("a") and setStatus(...), the result has bitField0 5, and its nickname
         * is the empty default with hasNickname false.
         */
        @Override
        public UserStatusInfo buildPartial() {
            UserStatusInfo result = new UserStatusInfo(this, null);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            UserStatusInfo.assignUserName(result, this.userName);
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            UserStatusInfo.assignNickname(result, this.nickname);
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            UserStatusInfo.assignStatus(result, this.status);
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            UserStatusInfo.assignClientType(result, this.clientType);
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            UserStatusInfo.assignDeviceInfo(result, this.deviceInfo);
            UserStatusInfo.assignBitField0(result, to_bitField0_);
            return result;
        }

        /**
         * Casts its argument, so another message type throws ClassCastException.
         */
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            mergeFrom((UserStatusInfo) other);
            return this;
        }

        /**
         * Text fields are copied by reference, bypassing the String setters, so whichever form the
         * other message holds is kept. Enum fields go through the setters, which set their bits.
         */
        public UserStatusInfoBuilder mergeFrom(UserStatusInfo other) {
            // The default instance has no presence bits, so merging it would change nothing.
            if (other == UserStatusInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasUserName()) {
                this.bitField0 |= 1;
                this.userName = other.userName;
            }
            if (other.hasNickname()) {
                this.bitField0 |= 2;
                this.nickname = other.nickname;
            }
            if (other.hasStatus()) {
                setStatus(other.getStatus());
            }
            if (other.hasClientType()) {
                setClientType(other.getClientType());
            }
            if (other.hasDeviceInfo()) {
                this.bitField0 |= 16;
                this.deviceInfo = other.deviceInfo;
            }
            // Unknown fields accumulate across merges, each new set appended after the existing
            // bytes.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        /**
         * Requires the four fields in order and ignores deviceInfo; unlike the message, it keeps
         * no memo.
         */
        @Override
        public final boolean isInitialized() {
            if (!hasUserName()) {
                return false;
            }
            if (!hasNickname()) {
                return false;
            }
            if (!hasStatus()) {
                return false;
            }
            if (hasClientType()) {
                return true;
            }
            return false;
        }

        /**
         * Parses a whole message and overlays its present fields on this builder.
         */
        @Override
        public UserStatusInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UserStatusInfo parsedMessage = null;
            UserStatusInfo result;
            try {
                try {
                    // A partial parse allows missing required fields; build enforces them
                    // afterwards.
                    result = UserStatusInfo.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UserStatusInfo) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                // Keep whatever was read before the failure.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                throw th;
            }
            if (result != null) {
                mergeFrom(result);
            }
            return this;
        }

        public boolean hasUserName() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean hasNickname() {
            return (this.bitField0 & 2) == 2;
        }

        public boolean hasStatus() {
            return (this.bitField0 & 4) == 4;
        }

        public boolean hasClientType() {
            return (this.bitField0 & 8) == 8;
        }

        /**
         * A null argument throws NullPointerException before any state changes; the other setters
         * below follow the same rule.
         */
        public UserStatusInfoBuilder setNickname(String value) {
            if (value != null) {
                this.bitField0 |= 2;
                this.nickname = value;
                return this;
            }
            throw new NullPointerException();
        }

        public UserStatusInfoBuilder setUserName(String value) {
            if (value != null) {
                this.bitField0 |= 1;
                this.userName = value;
                return this;
            }
            throw new NullPointerException();
        }

        public UserStatusInfoBuilder setStatus(ChatKind value) {
            if (value != null) {
                this.bitField0 |= 4;
                this.status = value;
                return this;
            }
            throw new NullPointerException();
        }

        public UserStatusInfoBuilder setClientType(ClientType value) {
            if (value != null) {
                this.bitField0 |= 8;
                this.clientType = value;
                return this;
            }
            throw new NullPointerException();
        }

        public UserStatusInfoBuilder setDeviceInfo(String value) {
            if (value != null) {
                this.bitField0 |= 16;
                this.deviceInfo = value;
                return this;
            }
            throw new NullPointerException();
        }

        public final void maybeForceBuilderInitialization() {
        }
    }

    /**
     * Leaves values unset and presence bits clear; the default instance relies on the static
     * initFields call afterwards.
     */
    public UserStatusInfo(boolean noInit) {
        this.memoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public UserStatusInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry, UserStatusInfoAccess access) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Delegates to the builder constructor, which takes over the builder's unknown fields.
     */
    public UserStatusInfo(Builder builder, UserStatusInfoAccess access) {
        this(builder);
    }

    static {
        // Without this call the default instance would hold null text fields and enums.
        defaultInstance.initFields();
    }

    public static UserStatusInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public UserStatusInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Checks userName, nickname, status and clientType in that order and stores the outcome.
     * Example: with the first three present but no clientType, the cache becomes 0, and later
     * calls return false immediately.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        if (!hasUserName()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasNickname()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasStatus()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasClientType()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Sizing first also turns any String text fields into cached ByteStrings, so the
        // get...Bytes calls below reuse them instead of re-encoding.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, getUserNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, getNicknameBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            // Enums are written as their numbers, not their names.
            output.writeEnum(3, this.status.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeEnum(4, this.clientType.getNumber());
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(5, getDeviceInfoBytes());
        }
        // Unknown fields and unmapped enum values go last, so a round trip keeps them.
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Adds the tag-plus-value size of each set field and the unknown-field length, then caches the
     * total. Example: userName "ab" costs 1 tag byte, plus 1 length byte, plus 2 data bytes, so 4.
     * An empty nickname costs 2. That gives 6 before the enums and device info.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, getUserNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getNicknameBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(3, this.status.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeEnumSize(4, this.clientType.getNumber());
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getDeviceInfoBytes());
        }
        size += this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public UserStatusInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    public static UserStatusInfoBuilder newBuilder() {
        return UserStatusInfoBuilder.newBuilderInstance();
    }

    @Override
    public UserStatusInfoBuilder toBuilder() {
        return newBuilder(this);
    }

    public static UserStatusInfoBuilder newBuilder(UserStatusInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<UserStatusInfo> getParserForType() {
        return parser;
    }

    /**
     * The static assign helpers let buildPartial fill the new message; they never touch presence
     * bits.
     */
    public static Object assignUserName(UserStatusInfo message, Object value) {
        message.userName = value;
        return value;
    }

    public static Object assignNickname(UserStatusInfo message, Object value) {
        message.nickname = value;
        return value;
    }

    public static ChatKind assignStatus(UserStatusInfo message, ChatKind value) {
        message.status = value;
        return value;
    }

    public static ClientType assignClientType(UserStatusInfo message, ClientType value) {
        message.clientType = value;
        return value;
    }

    public static Object assignDeviceInfo(UserStatusInfo message, Object value) {
        message.deviceInfo = value;
        return value;
    }

    public static int assignBitField0(UserStatusInfo message, int value) {
        message.bitField0 = value;
        return value;
    }

    public boolean hasUserName() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasNickname() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasStatus() {
        return (this.bitField0 & 4) == 4;
    }

    public boolean hasClientType() {
        return (this.bitField0 & 8) == 8;
    }

    public boolean hasDeviceInfo() {
        return (this.bitField0 & 16) == 16;
    }

    /**
     * Takes over unknown fields gathered by the builder's merges.
     */
    public UserStatusInfo(Builder builder) {
        super(builder);
        this.memoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    public static ByteString unknownFieldsOf(UserStatusInfo message) {
        return message.unknownFields;
    }

    /**
     * The userNameOf, nicknameOf and deviceInfoOf accessors return the raw field, a String or a
     * ByteString depending on how the value was last set, parsed or encoded.
     */
    public static Object userNameOf(UserStatusInfo message) {
        return message.userName;
    }

    public static Object nicknameOf(UserStatusInfo message) {
        return message.nickname;
    }

    public static Object deviceInfoOf(UserStatusInfo message) {
        return message.deviceInfo;
    }

    /**
     * Resets values to defaults but leaves the presence bits alone.
     */
    public final void initFields() {
        this.userName = "";
        this.nickname = "";
        this.status = ChatKind.USER_STATUS_ONLINE;
        this.clientType = ClientType.CLIENT_TYPE_WINDOWS;
        this.deviceInfo = "";
    }

    /**
     * A stored ByteString is returned as is; a String is encoded as UTF-8 once and the field is
     * overwritten with the result. After that, String and ByteString callers share the cached
     * bytes.
     */
    public ByteString getUserNameBytes() {
        Object ref = this.userName;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.userName = b;
        return b;
    }

    public ByteString getNicknameBytes() {
        Object ref = this.nickname;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.nickname = b;
        return b;
    }

    public ChatKind getStatus() {
        return this.status;
    }

    public ClientType getClientType() {
        return this.clientType;
    }

    /**
     * Same lazy String-to-UTF-8 conversion as getUserNameBytes, applied to deviceInfo.
     */
    public ByteString getDeviceInfoBytes() {
        Object ref = this.deviceInfo;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.deviceInfo = b;
        return b;
    }

    /**
     * Reads one tag at a time until the tag is 0 or parseUnknownField reports an end-group tag.
     * Tags are the field number shifted left three bits, plus the wire type. So 10, 18 and 42 are
     * fields 1, 2 and 5 as length-delimited bytes, and 24 and 32 are fields 3 and 4 as varints.
     * Text fields keep the raw bytes and are not checked as UTF-8 here.
     */
    public UserStatusInfo(CodedInputStream pInput, ExtensionRegistryLite pExtensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        // Defaults first, so fields absent from the input read as on the default instance.
        initFields();
        ByteString.Output output = ByteString.newOutput();
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(output);
        boolean done = false;
        while (!done) {
            try {
                try {
                    int value;
                    int tag = pInput.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            ByteString bytes = pInput.readBytes();
                            this.bitField0 |= 1;
                            this.userName = bytes;
                        } else if (tag == 18) {
                            ByteString bytes = pInput.readBytes();
                            this.bitField0 |= 2;
                            this.nickname = bytes;
                        } else if (tag == 24) {
                            value = pInput.readEnum();
                            ChatKind name = ChatKind.valueOf(value);
                            // An unmapped status number is re-encoded into the unknown fields
                            // instead of being lost; bit 4 stays clear and status keeps its
                            // default.
                            if (name == null) {
                                codedOutput.writeRawVarint32(tag);
                                codedOutput.writeRawVarint32(value);
                            } else {
                                this.bitField0 |= 4;
                                this.status = name;
                            }
                        } else if (tag == 32) {
                            value = pInput.readEnum();
                            ClientType name2 = ClientType.valueOf(value);
                            // Same handling for clientType: an unmapped number goes to the unknown
                            // fields, and bit 8 stays clear.
                            if (name2 == null) {
                                codedOutput.writeRawVarint32(tag);
                                codedOutput.writeRawVarint32(value);
                            } else {
                                this.bitField0 |= 8;
                                this.clientType = name2;
                            }
                        } else if (tag == 42) {
                            ByteString bytes = pInput.readBytes();
                            this.bitField0 |= 16;
                            this.deviceInfo = bytes;
                        } else if (!parseUnknownField(pInput, codedOutput, pExtensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partly filled message lets the builder's stream mergeFrom
                    // merge the fields read so far.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Other I/O failures are rewrapped as InvalidProtocolBufferException, still
                    // carrying the partial message.
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // On failure, the unknown bytes gathered so far are still flushed and stored
                // before the exception propagates.
                try {
                    codedOutput.flush();
                } catch (IOException e3) {
                } finally {
                    this.unknownFields = output.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        // On normal completion, the flush moves buffered unknown-field bytes into unknownFields; a
        // flush IOException is ignored, but the finally block still stores the output.
        try {
            codedOutput.flush();
        } catch (IOException e4) {
        } finally {
            this.unknownFields = output.toByteString();
        }
        makeExtensionsImmutable();
    }
}
