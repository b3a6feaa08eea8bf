/*
 * Holds a protobuf-lite message with a session id, a session type enum, an unread count and an
 * optional byte payload, together with its nested builder. Each field's presence is one bit in
 * bitField0 (1, 2, 4, 8). The stream parser, writeTo, getSerializedSize and the has methods all
 * read these bits. Bytes arrive through SessionInfoParser3, which calls the stream constructor.
 * Messages are built through SessionInfoBuilder, whose buildPartial copies values and bits into a
 * new instance through the static assign helpers. isInitialized requires the first three fields,
 * and build rejects a message that lacks any of them.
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

public final class SessionInfo3 extends GeneratedMessageLite implements RequestOrBuilder {
    public static final long serialVersionUID = 0;
    /**
     * Shared parser returned by getParserForType and used by the builder's stream mergeFrom.
     */
    public static Parser<SessionInfo3> parser = new SessionInfoParser3();
    /**
     * Built with the no-init constructor; the static block below fills its defaults, and mergeFrom
     * treats this exact object as a source with nothing to merge.
     */
    public static final SessionInfo3 defaultInstance = new SessionInfo3(true);
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 0 means false and 1 means
     * true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Byte size cached by getSerializedSize; -1 means it has not been computed yet.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 sessionId, 2 sessionType, 4 unreadCount, 8 payload. A clear bit means the
     * field was never set or parsed, whatever value the field itself holds.
     */
    public int bitField0;
    public ByteString payload;
    public int sessionId;
    public SessionType sessionType;
    public int unreadCount;
    /**
     * Encoded bytes of fields this class does not recognise, including enum numbers it cannot map;
     * writeTo writes them back unchanged after the known fields.
     */
    public final ByteString unknownFields;

    static {
        // The no-init constructor leaves the value fields unset, so without this call the default
        // instance would return null for sessionType and payload.
        defaultInstance.initFields();
    }

    public static SessionInfo3 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public SessionInfo3 getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Leaves values at Java defaults and presence bits clear; the default instance is created this
     * way and depends on initFields being called afterwards.
     */
    public SessionInfo3(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public SessionInfo3(Builder builder) {
        super(builder);
        // Takes over the unknown fields that the builder collected while merging.
        this.unknownFields = builder.getUnknownFields();
    }

    public SessionInfo3(Builder builder, SessionInfoAccess access) {
        this(builder);
    }

    public SessionInfo3(CodedInputStream input, ExtensionRegistryLite extensionRegistry, SessionInfoAccess access) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Reads one tag at a time until the tag is 0 (end of input) or parseUnknownField returns false
     * for an end-group tag. A tag is the field number shifted left three bits, plus the wire type.
     * So 8, 16 and 24 are fields 1 to 3 as varints, and 162 is field 20 (160) as length-delimited
     * bytes (+2). parseUnknownField writes any other tag into the unknown-field buffer.
     */
    public SessionInfo3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults are set first, so fields absent from the input read the same as on the default
        // instance.
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.sessionId = input.readUInt32();
                        } else if (tag == 16) {
                            int rawValue = input.readEnum();
                            SessionType value = SessionType.valueOf(rawValue);
                            // An enum number with no matching constant is kept rather than
                            // dropped. The tag and the raw number are re-encoded into the unknown
                            // fields, and bit 2 stays clear, so sessionType keeps its default.
                            if (value == null) {
                                unknownFieldsCodedOutput.writeRawVarint32(tag);
                                unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                            } else {
                                this.bitField0 |= 2;
                                this.sessionType = value;
                            }
                        } else if (tag == 24) {
                            this.bitField0 |= 4;
                            this.unreadCount = input.readUInt32();
                        } else if (tag == 162) {
                            this.bitField0 |= 8;
                            this.payload = input.readBytes();
                        } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partly filled message lets the builder's stream mergeFrom
                    // recover the fields read before the error.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Other I/O failures are rewrapped, so callers see only
                    // InvalidProtocolBufferException, which still carries the partial message.
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure, the unknown-field bytes gathered so far are flushed and stored
                // before the exception propagates.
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
        // On a normal end, the buffered encoder is flushed so its bytes reach unknownFields. A
        // flush IOException is ignored, and the finally block still stores whatever was written.
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException e4) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    /**
     * Resets the value fields to defaults without touching the presence bits; used by the parsing
     * constructor and by the default instance.
     */
    public final void initFields() {
        this.sessionId = 0;
        this.sessionType = SessionType.SESSION_TYPE_SINGLE;
        this.unreadCount = 0;
        this.payload = ByteString.EMPTY;
    }

    /**
     * Checks the required fields in order (sessionId, sessionType, unreadCount) and memoizes the
     * outcome; payload never affects the result. Example: with sessionId and sessionType set but
     * no unreadCount, the cache becomes 0, and every later call returns false without rechecking.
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
        if (!hasSessionId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasSessionType()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (hasUnreadCount()) {
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called first so the size is cached before writing; fields are written in the same order
        // that getSerializedSize counts them.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.sessionId);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeEnum(2, this.sessionType.getNumber());
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.unreadCount);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(20, this.payload);
        }
        // Unknown fields, including unmapped enum values kept by the parser, are appended last, so
        // they survive a parse-and-write round trip.
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Adds the tag-plus-value size of each set field and the unknown-field length, then caches the
     * total. Example: sessionId 150 costs 1 tag byte plus a 2-byte varint, so 3. unreadCount 0
     * costs 2. A 3-byte payload costs 2 tag bytes (162 exceeds 127), plus 1 length byte, plus 3,
     * so 6. That gives 11 bytes before the enum and the unknown fields.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, this.sessionId);
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeEnumSize(2, this.sessionType.getNumber());
        }
        if ((this.bitField0 & 4) == 4) {
            size2 += CodedOutputStream.computeUInt32Size(3, this.unreadCount);
        }
        if ((this.bitField0 & 8) == 8) {
            size2 += CodedOutputStream.computeBytesSize(20, this.payload);
        }
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    public SessionInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    public static SessionInfoBuilder newBuilder() {
        return SessionInfoBuilder.newBuilderInstance();
    }

    @Override
    public SessionInfoBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Copies only the fields present in prototype, plus its unknown fields, into a fresh builder.
     */
    public static SessionInfoBuilder newBuilder(SessionInfo3 prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<SessionInfo3> getParserForType() {
        return parser;
    }

    public boolean hasSessionId() {
        return (this.bitField0 & 1) == 1;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public boolean hasSessionType() {
        return (this.bitField0 & 2) == 2;
    }

    public SessionType getSessionType() {
        return this.sessionType;
    }

    public boolean hasUnreadCount() {
        return (this.bitField0 & 4) == 4;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 8) == 8;
    }

    public ByteString getPayload() {
        return this.payload;
    }

    /**
     * The static assign helpers let buildPartial write into the new message. They never touch
     * presence bits, which buildPartial sets once through this method.
     */
    public static int assignBitField0(SessionInfo3 message, int value) {
        message.bitField0 = value;
        return value;
    }

    public static int assignSessionId(SessionInfo3 message, int value) {
        message.sessionId = value;
        return value;
    }

    public static SessionType assignSessionType(SessionInfo3 message, SessionType value) {
        message.sessionType = value;
        return value;
    }

    public static int assignUnreadCount(SessionInfo3 message, int value) {
        message.unreadCount = value;
        return value;
    }

    public static ByteString assignPayload(SessionInfo3 message, ByteString value) {
        message.payload = value;
        return value;
    }

    public static ByteString unknownFieldsOf(SessionInfo3 message) {
        return message.unknownFields;
    }

    /**
     * Mutable counterpart of the message, using the same bit layout; each setter stores the value
     * and sets the matching bit.
     */
    public static final class SessionInfoBuilder extends Builder implements RequestOrBuilder {
        public int bitField0;
        public int sessionId;
        public int unreadCount;
        public SessionType sessionType;
        public ByteString payload;

        /**
         * Starts with the same defaults as initFields and with no presence bits set.
         */
        public SessionInfoBuilder() {
            this.sessionType = SessionType.SESSION_TYPE_SINGLE;
            this.payload = ByteString.EMPTY;
            maybeForceBuilderInitialization();
        }

        public static SessionInfoBuilder newBuilderInstance() {
            return create();
        }

        public static SessionInfoBuilder create() {
            return new SessionInfoBuilder();
        }

        /**
         * Each value is reset together with its bit; the masks -2, -3, -5 and -9 are the bitwise
         * complements of 1, 2, 4 and 8.
         */
        @Override
        public SessionInfoBuilder clear() {
            super.clear();
            this.sessionId = 0;
            this.bitField0 &= -2;
            this.sessionType = SessionType.SESSION_TYPE_SINGLE;
            this.bitField0 &= -3;
            this.unreadCount = 0;
            this.bitField0 &= -5;
            this.payload = ByteString.EMPTY;
            this.bitField0 &= -9;
            return this;
        }

        /**
         * Goes through buildPartial and mergeFrom, so only fields whose bits are set, plus unknown
         * fields, reach the copy.
         */
        @Override
        public SessionInfoBuilder clone() {
            return create().mergeFrom(buildPartial());
        }

        @Override
        public SessionInfo3 getDefaultInstanceForType() {
            return SessionInfo3.getDefaultInstance();
        }

        /**
         * Throws the library's uninitialized-message exception if a required field is missing;
         * buildPartial skips this check.
         */
        @Override
        public SessionInfo3 build() {
            SessionInfo3 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Copies every value whether or not it is present, but copies only the bits that are set.
         * An unset field therefore carries the builder's default while its has method returns
         * false. Example: after only setSessionId(5), the result has bitField0 1, sessionId 5, and
         * sessionType SESSION_TYPE_SINGLE with hasSessionType false.
         */
        @Override
        public SessionInfo3 buildPartial() {
            SessionInfo3 result = new SessionInfo3(this, null);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            SessionInfo3.assignSessionId(result, this.sessionId);
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            SessionInfo3.assignSessionType(result, this.sessionType);
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            SessionInfo3.assignUnreadCount(result, this.unreadCount);
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            SessionInfo3.assignPayload(result, this.payload);
            SessionInfo3.assignBitField0(result, to_bitField0_);
            return result;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            mergeFrom((SessionInfo3) other);
            return this;
        }

        public SessionInfoBuilder mergeFrom(SessionInfo3 other) {
            // Identity check against the default instance, which has no presence bits, so merging
            // it could change nothing.
            if (other == SessionInfo3.getDefaultInstance()) {
                return this;
            }
            if (other.hasSessionId()) {
                setSessionId(other.getSessionId());
            }
            if (other.hasSessionType()) {
                setSessionType(other.getSessionType());
            }
            if (other.hasUnreadCount()) {
                setUnreadCount(other.getUnreadCount());
            }
            if (other.hasPayload()) {
                setPayload(other.getPayload());
            }
            // Unknown fields accumulate: each merge appends the other message's unknown bytes
            // after the ones already held.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        /**
         * Same required-field rule as the message's isInitialized, but evaluated fresh on each
         * call with no memo.
         */
        @Override
        public final boolean isInitialized() {
            if (!hasSessionId()) {
                return false;
            }
            if (!hasSessionType()) {
                return false;
            }
            if (hasUnreadCount()) {
                return true;
            }
            return false;
        }

        @Override
        public SessionInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionInfo3 parsedMessage = null;
            SessionInfo3 result;
            try {
                try {
                    // A partial parse does not fail on missing required fields; build checks them
                    // later.
                    result = SessionInfo3.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SessionInfo3) e.getUnfinishedMessage();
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

        public boolean hasSessionId() {
            return (this.bitField0 & 1) == 1;
        }

        public boolean hasSessionType() {
            return (this.bitField0 & 2) == 2;
        }

        public boolean hasUnreadCount() {
            return (this.bitField0 & 4) == 4;
        }

        public SessionInfoBuilder setSessionId(int value) {
            this.bitField0 |= 1;
            this.sessionId = value;
            return this;
        }

        /**
         * A null argument throws NullPointerException before the bit is touched, so the builder is
         * left unchanged.
         */
        public SessionInfoBuilder setSessionType(SessionType value) {
            if (value != null) {
                this.bitField0 |= 2;
                this.sessionType = value;
                return this;
            }
            throw new NullPointerException();
        }

        public SessionInfoBuilder setUnreadCount(int value) {
            this.bitField0 |= 4;
            this.unreadCount = value;
            return this;
        }

        /**
         * Same null rule as setSessionType: a failed call leaves both the payload and bit 8 as
         * they were.
         */
        public SessionInfoBuilder setPayload(ByteString value) {
            if (value != null) {
                this.bitField0 |= 8;
                this.payload = value;
                return this;
            }
            throw new NullPointerException();
        }

        public final void maybeForceBuilderInitialization() {
        }
    }
}
