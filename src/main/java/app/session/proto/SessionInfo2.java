/*
 * Holds a session record of six fields (owner id, session id, session type, count, name and extra
 * bytes) as a lite protocol buffer message, with a nested mutable builder that assembles it.
 * Presence bits in bitField0 (1, 2, 4, 8, 16 and 32, in that field order) record which fields are
 * set, and serialization and merging act only on set fields. The first five fields are required.
 * Messages come from the builder's buildPartial, from the stream-parsing constructor reached
 * through the shared parser, or as the shared default instance. Size and initialization results
 * are cached after first use, and the name is held as either a String or UTF-8 bytes and converted
 * lazily.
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

public final class SessionInfo2 extends GeneratedMessageLite implements HeaderOrBuilder {
    public static final long serialVersionUID = 0L;
    /**
     * Shared parser used by parseFrom, getParserForType and the builder's mergeFromStream; it runs
     * the stream constructor below.
     */
    public static Parser<SessionInfo2> parser = new SessionInfoParser2();
    /**
     * Shared empty message made with the no-init constructor and filled by the static block below;
     * merging it into a builder returns at once without changes.
     */
    public static final SessionInfo2 defaultInstance = new SessionInfo2(true);
    /**
     * Cached isInitialized result: -1 not yet checked, 0 a required field is missing, 1 all five
     * required fields are present.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached byte size from getSerializedSize, where -1 means not yet computed; nothing here
     * resets it once set.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 owner id, 2 session id, 4 session type, 8 count, 16 name, 32 extra bytes.
     */
    public int bitField0;
    public int count_;
    public ByteString extraBytes_;
    /**
     * Either a String or a ByteString of UTF-8 bytes; getName and getNameBytes switch it to
     * whichever form was last asked for.
     */
    public Object name_;
    public int ownerId_;
    public int sessionId_;
    public SessionType sessionType_;
    /**
     * Wire bytes of fields this class does not read, including unrecognised session type numbers;
     * writeTo emits them unchanged after the known fields.
     */
    public final ByteString unknownFields;

    static {
        // Runs after defaultInstance is assigned, so the default instance gets the same field
        // values a parsed message starts from.
        defaultInstance.initFields();
    }

    /**
     * Mutable assembly area for a SessionInfo2; its field defaults and presence bits mirror the
     * message's, and buildPartial copies them into a new message.
     */
    public static final class SessionInfoBuilder extends GeneratedMessageLite.Builder implements HeaderOrBuilder {
        public int bitField0;
        public int count_;
        public ByteString extraBytes_ = ByteString.EMPTY;
        public Object name_ = "";
        public int ownerId_;
        public int sessionId_;
        public SessionType sessionType_ = SessionType.SESSION_TYPE_SINGLE;

        public static SessionInfoBuilder newInstance() {
            return create();
        }

        public SessionInfoBuilder() {
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static SessionInfoBuilder create() {
            return new SessionInfoBuilder();
        }

        /**
         * Resets each field to its default and clears its presence bit. Each mask is the
         * complement of one bit, so -17 is ~16 and &= -17 drops only the name bit.
         */
        public SessionInfoBuilder clear() {
            super.clear();
            this.ownerId_ = 0;
            this.bitField0 &= -2;
            this.sessionId_ = 0;
            this.bitField0 &= -3;
            this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
            this.bitField0 &= -5;
            this.count_ = 0;
            this.bitField0 &= -9;
            this.name_ = "";
            this.bitField0 &= -17;
            this.extraBytes_ = ByteString.EMPTY;
            this.bitField0 &= -33;
            return this;
        }

        /**
         * Copies through a snapshot: buildPartial makes a message, which is merged into a fresh
         * builder, so set bits and unknown fields carry over.
         */
        public SessionInfoBuilder clone() {
            SessionInfoBuilder result = create();
            result.mergeSessionInfo(buildPartial());
            return result;
        }

        public SessionInfo2 getDefaultInstanceForType() {
            return SessionInfo2.getDefaultInstance();
        }

        /**
         * Throws an uninitialized-message exception when any of the five required fields is unset;
         * extra bytes is optional.
         */
        public SessionInfo2 build() {
            SessionInfo2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Copies every field value into the new message whether or not it is set, then rebuilds
         * the presence bits one by one so the message reports the same has-state as the builder.
         */
        public SessionInfo2 buildPartial() {
            boolean isComplete = true;
            SessionInfo2 result = new SessionInfo2(this);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = (from_bitField0_ & 1) != 1 ? 0 : 1;
            SessionInfo2.setOwnerId(result, this.ownerId_);
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            SessionInfo2.setSessionId(result, this.sessionId_);
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            SessionInfo2.setSessionType(result, this.sessionType_);
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            SessionInfo2.setCount(result, this.count_);
            // Name presence goes through isComplete, which ends up equal to the builder's name
            // bit, so bit 16 is copied like the others.
            if ((from_bitField0_ & 16) != 16) {
                isComplete = false;
            }
            if (isComplete) {
                to_bitField0_ |= 16;
            }
            SessionInfo2.setRawName(result, this.name_);
            if ((from_bitField0_ & 32) == 32) {
                to_bitField0_ |= 32;
            }
            SessionInfo2.setExtraBytes(result, this.extraBytes_);
            // Presence bits are stored after all values are in place.
            SessionInfo2.setBitField0(result, to_bitField0_);
            return result;
        }

        public SessionInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Casts the argument, so passing any other message type throws ClassCastException.
         */
        public SessionInfoBuilder mergeFrom(GeneratedMessageLite other) {
            return mergeSessionInfo((SessionInfo2) other);
        }

        public boolean hasOwnerId() {
            return (this.bitField0 & 1) == 1;
        }

        public SessionInfoBuilder setOwnerId(int value) {
            this.bitField0 |= 1;
            this.ownerId_ = value;
            return this;
        }

        public boolean hasSessionId() {
            return (this.bitField0 & 2) == 2;
        }

        public SessionInfoBuilder setSessionId(int value) {
            this.bitField0 |= 2;
            this.sessionId_ = value;
            return this;
        }

        public boolean hasSessionType() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * Null is rejected with NullPointerException and leaves the builder unchanged; setName and
         * setExtraBytes behave the same way.
         */
        public SessionInfoBuilder setSessionType(SessionType value) {
            if (value != null) {
                this.bitField0 |= 4;
                this.sessionType_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasCount() {
            return (this.bitField0 & 8) == 8;
        }

        public SessionInfoBuilder setCount(int value) {
            this.bitField0 |= 8;
            this.count_ = value;
            return this;
        }

        public boolean hasName() {
            return (this.bitField0 & 16) == 16;
        }

        public SessionInfoBuilder setName(String value) {
            if (value != null) {
                this.bitField0 |= 16;
                this.name_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public boolean hasExtraBytes() {
            return (this.bitField0 & 32) == 32;
        }

        public SessionInfoBuilder setExtraBytes(ByteString value) {
            if (value != null) {
                this.bitField0 |= 32;
                this.extraBytes_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Overwrites only the fields set in other and leaves the rest as they are.
         */
        public SessionInfoBuilder mergeSessionInfo(SessionInfo2 other) {
            if (other == SessionInfo2.getDefaultInstance()) {
                return this;
            }
            if (other.hasOwnerId()) {
                setOwnerId(other.getOwnerId());
            }
            if (other.hasSessionId()) {
                setSessionId(other.getSessionId());
            }
            if (other.hasSessionType()) {
                setSessionType(other.getSessionType());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (other.hasName()) {
                // Copies the name in whatever form other holds, String or bytes, so no UTF-8
                // decoding happens here; setName would demand a String.
                this.bitField0 |= 16;
                this.name_ = SessionInfo2.getRawName(other);
            }
            if (other.hasExtraBytes()) {
                setExtraBytes(other.getExtraBytes());
            }
            // Unknown fields are appended rather than replaced, so merging the same message twice
            // duplicates them.
            setUnknownFields(getUnknownFields().concat(SessionInfo2.unknownFieldsOf(other)));
            return this;
        }

        /**
         * Checks the same five required fields as the message, but without caching.
         */
        public final boolean isInitialized() {
            if (!hasOwnerId() || !hasSessionId() || !hasSessionType() || !hasCount() || !hasName()) {
                return false;
            }
            return true;
        }

        /**
         * Parses a whole message from the stream and merges it in. On a parse error, the finally
         * block still merges the partial message attached to the exception before the error
         * propagates, so the builder keeps every field read before the failure.
         */
        public SessionInfoBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionInfo2 parsedMessage = null;
            try {
                parsedMessage = SessionInfo2.parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // keep whatever was parsed before the failure
                parsedMessage = (SessionInfo2) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeSessionInfo(parsedMessage);
                }
            }
            return this;
        }
    }

    /**
     * Static write hooks that buildPartial uses to fill a new message's fields; each stores its
     * argument and returns it, and the hooks below follow the same pattern.
     */
    public static int setOwnerId(SessionInfo2 x0, int x1) {
        x0.ownerId_ = x1;
        return x1;
    }

    public static int setSessionId(SessionInfo2 x0, int x1) {
        x0.sessionId_ = x1;
        return x1;
    }

    public static int setCount(SessionInfo2 x0, int x1) {
        x0.count_ = x1;
        return x1;
    }

    public static int setBitField0(SessionInfo2 x0, int x1) {
        x0.bitField0 = x1;
        return x1;
    }

    /**
     * Returns name_ unconverted so that mergeSessionInfo can copy it without decoding.
     */
    public static Object getRawName(SessionInfo2 x0) {
        return x0.name_;
    }

    public static Object setRawName(SessionInfo2 x0, Object x1) {
        x0.name_ = x1;
        return x1;
    }

    public static ByteString setExtraBytes(SessionInfo2 x0, ByteString x1) {
        x0.extraBytes_ = x1;
        return x1;
    }

    public static SessionType setSessionType(SessionInfo2 x0, SessionType x1) {
        x0.sessionType_ = x1;
        return x1;
    }

    /**
     * Lets the builder read a message's unknown fields when merging.
     */
    public static ByteString unknownFieldsOf(SessionInfo2 x0) {
        return x0.unknownFields;
    }

    /**
     * Used by buildPartial; takes the builder's unknown fields as they are at that moment.
     */
    public SessionInfo2(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used for the default instance; fields stay at Java defaults until initFields runs from the
     * static block.
     */
    public SessionInfo2(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public static SessionInfo2 getDefaultInstance() {
        return defaultInstance;
    }

    public SessionInfo2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasOwnerId() {
        return (this.bitField0 & 1) == 1;
    }

    public int getOwnerId() {
        return this.ownerId_;
    }

    public boolean hasSessionId() {
        return (this.bitField0 & 2) == 2;
    }

    public int getSessionId() {
        return this.sessionId_;
    }

    public boolean hasSessionType() {
        return (this.bitField0 & 4) == 4;
    }

    public SessionType getSessionType() {
        return this.sessionType_;
    }

    public boolean hasCount() {
        return (this.bitField0 & 8) == 8;
    }

    public int getCount() {
        return this.count_;
    }

    public boolean hasName() {
        return (this.bitField0 & 16) == 16;
    }

    /**
     * Returns the name as text and decodes stored bytes as UTF-8 on first use. Valid bytes such as
     * those for "abc" are replaced by the decoded String. Invalid bytes are still decoded, with
     * replacement characters, but are kept as bytes, so getNameBytes still returns the original
     * bytes.
     */
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // cache the decoded string only when the bytes are valid UTF-8
        if (bs.isValidUtf8()) {
            this.name_ = s;
        }
        return s;
    }

    /**
     * Returns the name as UTF-8 bytes, encoding a stored String once and caching the result so
     * later writes reuse it.
     */
    public ByteString getNameBytes() {
        Object ref = this.name_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.name_ = b;
        return b;
    }

    public boolean hasExtraBytes() {
        return (this.bitField0 & 32) == 32;
    }

    public ByteString getExtraBytes() {
        return this.extraBytes_;
    }

    /**
     * Sets every field to its default without touching presence bits; the parsing constructor
     * calls it first so that absent fields read as these values.
     */
    public final void initFields() {
        this.ownerId_ = 0;
        this.sessionId_ = 0;
        this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
        this.count_ = 0;
        this.name_ = "";
        this.extraBytes_ = ByteString.EMPTY;
    }

    /**
     * Reads tags until end of input (tag 0) or until parseUnknownField returns false. Each tag is
     * (field number << 3) | wire type: 8, 16, 24 and 32 are fields 1 to 4 as varints, 42 = (5 <<
     * 3) | 2 is the length-delimited name, and 162 = (20 << 3) | 2 is the extra bytes. A field
     * that repeats keeps its last value.
     */
    public SessionInfo2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                    this.ownerId_ = input.readUInt32();
                } else if (tag == 16) {
                    this.bitField0 |= 2;
                    this.sessionId_ = input.readUInt32();
                } else if (tag == 24) {
                    int rawValue = input.readEnum();
                    SessionType value = SessionType.valueOf(rawValue);
                    // A null from valueOf means SessionType has no constant for the number, so the
                    // presence bit and the default type stay untouched.
                    if (value == null) {
                        // unknown enum values are kept as unknown fields
                        unknownFieldsCodedOutput.writeRawVarint32(tag);
                        unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                    } else {
                        this.bitField0 |= 4;
                        this.sessionType_ = value;
                    }
                } else if (tag == 32) {
                    this.bitField0 |= 8;
                    this.count_ = input.readUInt32();
                } else if (tag == 42) {
                    // The name is kept as raw bytes; decoding waits until getName.
                    ByteString bs = input.readBytes();
                    this.bitField0 |= 16;
                    this.name_ = bs;
                } else if (tag == 162) {
                    this.bitField0 |= 32;
                    this.extraBytes_ = input.readBytes();
                } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partial message lets mergeFromStream recover the fields read so far.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            // Other I/O failures are rewrapped so that callers see only
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e3) {
                // ignored
            } finally {
                // Runs even after a failure, so a partial message still carries the unknown fields
                // read before it.
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Memoized check of the five required fields: the first missing one caches 0, and all present
     * caches 1.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!hasOwnerId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasSessionId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasSessionType()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasCount()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasName()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes the set fields in field-number order, then the raw unknown bytes. getSerializedSize
     * runs first to fill the size cache, and when the name bit is set it also converts name_ to
     * bytes through getNameBytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.ownerId_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeUInt32(2, this.sessionId_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.sessionType_.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeUInt32(4, this.count_);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(5, getNameBytes());
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeBytes(20, this.extraBytes_);
        }
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Sums the tag-plus-value sizes of the set fields and adds the unknown bytes, then caches the
     * total. For example, owner id 1 alone costs 2 bytes: one for tag 8 and one for the value.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt32Size(1, this.ownerId_);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, this.sessionId_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(3, this.sessionType_.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, this.count_);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getNameBytes());
        }
        if ((this.bitField0 & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(20, this.extraBytes_);
        }
        int size2 = size + this.unknownFields.size();
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public Parser<SessionInfo2> getParserForType() {
        return parser;
    }

    /**
     * Delegates Java serialization to the library's replacement form.
     */
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static SessionInfoBuilder newBuilder() {
        return SessionInfoBuilder.newInstance();
    }

    public SessionInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a builder pre-filled with the prototype's set fields and unknown fields.
     */
    public static SessionInfoBuilder newBuilder(SessionInfo2 prototype) {
        return newBuilder().mergeSessionInfo(prototype);
    }

    public SessionInfoBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Unlike parsePartialFrom, the parser's parseFrom rejects a message that lacks any required
     * field.
     */
    public static SessionInfo2 parseFrom(CodedInputStream input) throws IOException {
        return parser.parseFrom(input);
    }
}
