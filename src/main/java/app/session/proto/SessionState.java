/*
 * Protobuf lite message holding a session id, name, priority, session type, a repeated list of
 * Envelope entries and an extra byte field, together with the nested Builder that assembles it.
 * The stream constructor, reached through PARSER, decodes each tag into a field, records presence
 * in bitField0 and keeps unrecognised data in unknownFields. writeTo and getSerializedSize emit
 * the same fields back in field-number order. The Builder keeps its own copies of the fields and
 * its own bit layout, and buildPartial translates them into a new message through the static
 * setter helpers. The size and the required-field check are cached on the message, so fields
 * should not change after either is first called.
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

public final class SessionState extends
        GeneratedMessageLite implements
        SessionStateOrBuilder {
    /**
     * Field 5. After parsing this is the shared empty list or a read-only view, and builders
     * merging this message may share it and copy it before adding.
     */
    public List<Envelope> entries_;
    public int priority_;
    /**
     * Shared decoder used by parseFrom, getParserForType and Builder.mergeFromStream.
     */
    public static Parser<SessionState> PARSER = new ItemParser();
    public int sessionId_;
    /**
     * Raw bytes of fields the parser did not recognise, including unknown session type numbers.
     * writeTo appends them after the known fields, and getSerializedSize counts them.
     */
    public final ByteString unknownFields;
    /**
     * Cached result of getSerializedSize; -1 means not yet computed.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Tri-state cache for isInitialized: -1 means unknown, 0 means a required field is missing, 1
     * means complete.
     */
    public byte memoizedIsInitialized = -1;
    public SessionType sessionType_;
    public static final SessionState defaultInstance;
    public static final long serialVersionUID = 0L;
    public ByteString extra_;
    /**
     * Holds either a String or the raw UTF-8 ByteString; getName and getNameBytes switch it to the
     * form last asked for.
     */
    public Object name_;
    /**
     * Presence bits are 1 sessionId, 2 name, 4 priority, 8 sessionType and 16 extra. Entries have
     * no bit and are judged by list size.
     */
    public int bitField0;

    static {
        // Built with the no-init constructor, so it skips parsing and builder input; initFields
        // then gives it the default field values with no presence bits set.
        SessionState instance = new SessionState(true);
        defaultInstance = instance;
        instance.initFields();
    }
    /**
     * The second argument is ignored; buildPartial passes null here to reach the builder
     * constructor.
     */
    public SessionState(GeneratedMessageLite.Builder builder, ClientSettings unused) {
        this(builder);
    }

    public static SessionState parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilderFrom(SessionState message) {
        // mergeFrom7 copies only the fields set in message, so the new builder's presence bits
        // match it.
        return newBuilder().mergeFrom7(message);
    }

    /**
     * Used for the default instance; it leaves fields at Java defaults until the static block
     * calls initFields.
     */
    public SessionState(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * The third argument is ignored, and decoding is done by the two-argument constructor.
     */
    public SessionState(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ClientSettings unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Sets the values returned for absent fields: empty name, no entries, zero numbers, empty
     * extra and SESSION_TYPE_SINGLE. Presence bits are left untouched.
     */
    public final void initFields() {
        this.name_ = "";
        this.entries_ = Collections.emptyList();
        this.priority_ = 0;
        this.extra_ = ByteString.EMPTY;
        this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
        this.sessionId_ = 0;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public boolean hasName() {
        return (this.bitField0 & 2) == 2;
    }

    @Override
    public int getSerializedSize() {
        // A cached size other than -1 is returned without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            int total = 0;
            if ((this.bitField0 & 1) == 1) {
                // Each field costs its tag varint plus its encoded value. For example, a sessionId
                // of 150 adds 1 tag byte and 2 varint bytes, 3 in all.
                total += CodedOutputStream.computeUInt32Size(1, this.sessionId_);
            }

            if ((this.bitField0 & 2) == 2) {
                // getNameBytes is used so that a String name is counted by its UTF-8 length. A
                // name of abc adds 1 tag byte, 1 length byte and 3 data bytes.
                total += CodedOutputStream.computeBytesSize(2, this.getNameBytes());
            }

            if ((this.bitField0 & 4) == 4) {
                total += CodedOutputStream.computeUInt32Size(3, this.priority_);
            }

            if ((this.bitField0 & 8) == 8) {
                // The enum is sized by its wire number from getNumber.
                total += CodedOutputStream.computeEnumSize(4, this.sessionType_.getNumber());
            }

            // Entries carry no presence bit: each element adds its tag, its length prefix and its
            // own serialized size.
            for(int i = 0; i < this.entries_.size(); ++i) {
                total += CodedOutputStream.computeMessageSize(5, this.entries_.get(i));
            }

            if ((this.bitField0 & 16) == 16) {
                // Field number 20 needs a two-byte tag (162), so four bytes of extra cost 2 + 1 +
                // 4 = 7 bytes.
                total += CodedOutputStream.computeBytesSize(20, this.extra_);
            }

            // Unknown fields are kept as raw bytes and counted at their stored length.
            total += this.unknownFields.size();
            this.memoizedSerializedSize = total;
            return total;
        }
    }

    public int getPriority() {
        return this.priority_;
    }

    public int getEntriesCount() {
       return this.entries_.size();
    }

    public List<Envelope> getEntriesList() {
        return this.entries_;
    }

    public SessionState(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public boolean hasPriority() {
        return (this.bitField0 & 4) == 4;
    }

    @Override
    public final boolean isInitialized() {
        // A cached 1 or 0 answers at once; -1 falls through to the full check, whose result is
        // stored.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if (!this.hasSessionId()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasName()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasPriority()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasSessionType()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            // Every entry must itself be initialized, and an empty list passes.
            for(int i = 0; i < this.getEntriesCount(); ++i) {
                if (!this.getEntries(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public int getSessionId() {
        return this.sessionId_;
    }

    @Override
    public Parser<SessionState> getParserForType() {
        return PARSER;
    }

    /**
     * Starts from the initFields defaults so absent fields read as defaults. It then decodes until
     * tag 0 (end of input) or a tag that parseUnknownField declines.
     */
    public SessionState(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        ByteString.Output rawUnknownFields = ByteString.newOutput();
        CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(rawUnknownFields);
        boolean done = false;
        // Bit 16 here only tracks whether entries_ was replaced by a fresh ArrayList during this
        // parse. It is separate from bitField0's bit 16, which marks extra.
        int mutableBitField0 = 0;

        try {
            while (!done) {
                // A tag is the field number shifted left by 3 plus the wire type. So 8 is field 1
                // varint, 18 is field 2 length-delimited, 24 field 3, 32 field 4, 42 field 5 and
                // 162 field 20.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.sessionId_ = input.readUInt32();
                        break;
                    case 18:
                        // The name is stored as raw bytes with no UTF-8 check; getName decodes it
                        // later.
                        ByteString nameBytes = input.readBytes();
                        this.bitField0 |= 2;
                        this.name_ = nameBytes;
                        break;
                    case 24:
                        this.bitField0 |= 4;
                        this.priority_ = input.readUInt32();
                        break;
                    case 32:
                        int enumValue = input.readEnum();
                        // When valueOf yields null for an unrecognised number, sessionType keeps
                        // its default and bit 8 stays clear. isInitialized then reports false
                        // unless a known value also arrives.
                        SessionType type = SessionType.valueOf(enumValue);
                        if (type == null) {
                            // Unknown enum values are kept as unknown fields
                            unknownFieldsOutput.writeRawVarint32(tag);
                            unknownFieldsOutput.writeRawVarint32(enumValue);
                            break;
                        }

                        this.bitField0 |= 8;
                        this.sessionType_ = type;
                        break;
                    case 42:
                        // The first entry replaces the immutable empty list with an ArrayList, and
                        // later entries append to it in wire order.
                        if ((mutableBitField0 & 16) != 16) {
                            this.entries_ = new ArrayList<>();
                            mutableBitField0 |= 16;
                        }

                        this.entries_.add(input.<Envelope>readMessage(Envelope.parser, extensionRegistry));
                        break;
                    case 162:
                        this.bitField0 |= 16;
                        this.extra_ = input.readBytes();
                        break;
                    default:
                        // Other tags are copied into unknownFieldsOutput, and a false return stops
                        // the loop.
                        if (!this.parseUnknownField(input, unknownFieldsOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so Builder.mergeFromStream can still merge
            // what was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are rewrapped the same way, so callers see one exception type
            // carrying the partial message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure: the entry list is frozen so the message, whole or partial,
            // cannot be changed through getEntriesList.
            if ((mutableBitField0 & 16) == 16) {
                this.entries_ = Collections.unmodifiableList(this.entries_);
            }

            try {
                // Unknown fields collected so far are flushed and kept, even if parsing stopped
                // early.
                unknownFieldsOutput.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = rawUnknownFields.toByteString();
            }

            this.makeExtensionsImmutable();
        }
    }

    static
    public int setBitField0(SessionState message, int value) {
        message.bitField0 = value;
        return value;
    }

    public SessionType getSessionType() {
        return this.sessionType_;
    }

    public ByteString getExtra() {
        return this.extra_;
    }

    public static SessionState getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    public Envelope getEntries(int index) {
        return this.entries_.get(index);
    }

    static
    public int setPriority(SessionState message, int value) {
        message.priority_ = value;
        return value;
    }

    static
    public int setSessionId(SessionState message, int value) {
        message.sessionId_ = value;
        return value;
    }

    static
    public List setEntries(SessionState message, List value) {
        message.entries_ = value;
        return value;
    }

    public boolean hasSessionId() {
        return (this.bitField0 & 1) == 1;
    }

    @Override
    public SessionState getDefaultInstanceForType() {
        return defaultInstance;
    }

    static
    public ByteString setExtra(SessionState message, ByteString value) {
        message.extra_ = value;
        return value;
    }

    static
    public SessionType setSessionType(SessionState message, SessionType value) {
        message.sessionType_ = value;
        return value;
    }

    public String getName() {
        // Decodes a ByteString on demand. The String is cached only when the bytes are valid
        // UTF-8, so invalid input keeps its original bytes for writeTo.
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bytes = (ByteString)ref;
            String text = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                this.name_ = text;
            }

            return text;
        }
    }

    public ByteString getNameBytes() {
        Object ref = this.name_;
        // Encodes a String once and caches the bytes so repeated serialization does not re-encode.
        // name_ then holds bytes until getName converts it back.
        if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.name_ = bytes;
            return bytes;
        } else {
            return (ByteString)ref;
        }
    }

    public boolean hasExtra() {
        return (this.bitField0 & 16) == 16;
    }

    public boolean hasSessionType() {
        return (this.bitField0 & 8) == 8;
    }

    static
    public ByteString getUnknownFieldsOf(SessionState message) {
        return message.unknownFields;
    }

    /**
     * Raw accessors for Builder.mergeFrom7: the name in whatever form it is held, and the entry
     * list itself rather than a copy.
     */
    static public Object getRawName(SessionState message) {
        return message.name_;
    }

    static public List getEntriesRaw(SessionState message) {
        return message.entries_;
    }

    static
    public Object setName(SessionState message, Object value) {
        message.name_ = value;
        return value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches sizes first, including each entry's size, before writeMessage writes
        // their length prefixes.
        this.getSerializedSize();
        // Fields go out in ascending field number, mirroring getSerializedSize so the byte count
        // matches.
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.sessionId_);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.getNameBytes());
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.priority_);
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeEnum(4, this.sessionType_.getNumber());
        }

        for(int i = 0; i < this.entries_.size(); ++i) {
            output.writeMessage(5, this.entries_.get(i));
        }

        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(20, this.extra_);
        }

        // Unknown fields are appended last as raw bytes, so their position relative to known
        // fields is not kept.
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable counterpart of SessionState. Its bits are 1 sessionId, 2 name, 4 priority, 8
     * sessionType, 16 entries list owned and mutable, and 32 extra.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements SessionStateOrBuilder {
        public List<Envelope> entries_;
        public ByteString extra_;
        public int priority_;
        public int sessionId_;
        public int bitField0;
        public Object name_;
        public SessionType sessionType_;

        /**
         * Starts from the same defaults as initFields, with no presence bits set.
         */
        public Builder() {
            this.name_ = "";
            this.entries_ = Collections.emptyList();
            this.extra_ = ByteString.EMPTY;
            this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
            this.maybeForceBuilderInitialization();
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            this.clearFields();
            return this;
        }

        public boolean hasName() {
            return (this.bitField0 & 2) == 2;
        }

        public SessionState.Builder setPriority(int value) {
            this.bitField0 |= 4;
            this.priority_ = value;
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Same required-field rule as the message, but recomputed on every call since builder
            // fields can still change.
            if (!this.hasSessionId()) {
                return false;
            } else if (!this.hasName()) {
                return false;
            } else if (!this.hasPriority()) {
                return false;
            } else if (!this.hasSessionType()) {
                return false;
            } else {
                for(int i = 0; i < this.getEntriesCount(); ++i) {
                    if (!this.getEntries(i).isInitialized()) {
                        return false;
                    }
                }

                return true;
            }
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // Casts to SessionState, so any other message type raises ClassCastException.
            return this.mergeFrom7((SessionState)other);
        }

        public SessionState.Builder mergeFrom7(SessionState other) {
            // The default instance has nothing set, so merging it is skipped.
            if (other == SessionState.getDefaultInstance()) {
                return this;
            } else {
                // Only fields present in other overwrite this builder's values; absent ones leave
                // them as they are.
                if (other.hasSessionId()) {
                    this.setSessionId(other.getSessionId());
                }

                if (other.hasName()) {
                    // The name is copied in whichever form other holds, without UTF-8 conversion.
                    this.bitField0 |= 2;
                    this.name_ = SessionState.getRawName(other);
                }

                if (other.hasPriority()) {
                    this.setPriority(other.getPriority());
                }

                if (other.hasSessionType()) {
                    this.setSessionType(other.getSessionType());
                }

                if (!SessionState.getEntriesRaw(other).isEmpty()) {
                    // With no entries yet, other's list is shared rather than copied and bit 16 is
                    // cleared, so a later add first copies it through ensureEntriesIsMutable.
                    // Otherwise other's entries are appended after this builder's.
                    if (this.entries_.isEmpty()) {
                        this.entries_ = SessionState.getEntriesRaw(other);
                        this.bitField0 &= -17;
                    } else {
                        this.ensureEntriesIsMutable();
                        this.entries_.addAll(SessionState.getEntriesRaw(other));
                    }
                }

                if (other.hasExtra()) {
                    this.setExtra(other.getExtra());
                }

                // Unknown bytes accumulate, with this builder's first and then other's.
                this.setUnknownFields(this.getUnknownFields().concat(SessionState.getUnknownFieldsOf(other)));
                return this;
            }
        }

        public final void maybeForceBuilderInitialization() {
        }

        public boolean hasPriority() {
            return (this.bitField0 & 4) == 4;
        }

        public boolean hasSessionType() {
            return (this.bitField0 & 8) == 8;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }

        public int getEntriesCount() {
            return this.entries_.size();
        }

        public SessionState.Builder setSessionType(SessionType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 8;
                this.sessionType_ = value;
                return this;
            }
        }

        public boolean hasSessionId() {
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public SessionState buildPartial() {
            // The builder's bits are translated one by one into the message layout, starting from
            // 0 so that bits 16 and 32 never pass through unchanged.
            SessionState result = new SessionState(this, null);
            int fromBits = this.bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 0 | 1;
            }

            SessionState.setSessionId(result, this.sessionId_);
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }

            setName(result, this.name_);
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }

            SessionState.setPriority(result, this.priority_);
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }

            SessionState.setSessionType(result, this.sessionType_);
            // If the builder owns a mutable list, it hands out a read-only view and clears bit 16.
            // The next change then copies the list instead of altering the built message.
            if ((this.bitField0 & 16) == 16) {
                this.entries_ = Collections.unmodifiableList(this.entries_);
                this.bitField0 &= -17;
            }

            setEntries(result, this.entries_);
            // The builder's extra bit (32) maps to the message's bit 16
            if ((fromBits & 32) == 32) {
                toBits |= 16;
            }

            SessionState.setExtra(result, this.extra_);
            // Bits are set after every field value. A builder with sessionId and extra set (bits 1
            // and 32) yields message bits 1 and 16, value 17.
            setBitField0(result, toBits);
            return result;
        }

        @Override
        public SessionState.Builder clone() {
            // Takes a snapshot through buildPartial and merges it into a fresh builder. Both
            // builders then share the frozen entry list and copy it before changing it.
            return create().mergeFrom7(this.buildPartial());
        }

        @Override
        public SessionState getDefaultInstanceForType() {
            return SessionState.getDefaultInstance();
        }

        public Envelope getEntries(int index) {
            return this.entries_.get(index);
        }

        public final void ensureEntriesIsMutable() {
            // Copies the list once per ownership and marks bit 16, so later adds go straight to
            // the copy.
            if ((this.bitField0 & 16) != 16) {
                this.entries_ = new ArrayList(this.entries_);
                this.bitField0 |= 16;
            }
        }

        public SessionState.Builder clearFields() {
            // Each value is reset along with its presence bit. The masks -2, -3, -5, -9, -17 and
            // -33 are the complements of bits 1, 2, 4, 8, 16 and 32.
            super.clear();
            this.sessionId_ = 0;
            this.bitField0 &= -2;
            this.name_ = "";
            this.bitField0 &= -3;
            this.priority_ = 0;
            this.bitField0 &= -5;
            this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
            this.bitField0 &= -9;
            this.entries_ = Collections.emptyList();
            this.bitField0 &= -17;
            this.extra_ = ByteString.EMPTY;
            this.bitField0 &= -33;
            return this;
        }

        public SessionState.Builder setSessionId(int value) {
            this.bitField0 |= 1;
            this.sessionId_ = value;
            return this;
        }

        public SessionState.Builder setExtra(ByteString value) {
            // Null is rejected before the bit is set, so the builder is left unchanged.
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 32;
                this.extra_ = value;
                return this;
            }
        }

        public static Builder create() {
            SessionState.Builder builder = new SessionState.Builder();
            return builder;
        }

        @Override
        public SessionState build() {
            // For example, a builder with only setSessionId(7) fails here because name, priority
            // and sessionType are unset.
            SessionState result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public SessionState.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SessionState parsed = null;

            try {
                // On a parse error the partly decoded message is taken from the exception and
                // merged in the finally block before the exception propagates. The builder thus
                // keeps the fields read so far.
                parsed = SessionState.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (SessionState)e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    this.mergeFrom7(parsed);
                }

            }

            return this;
        }

        static
        public SessionState.Builder newInstance() {
            return create();
        }

    }
}
