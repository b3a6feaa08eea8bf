/*
 * Holds a protobuf-lite message with a session id, a session type, a limit, a repeated list of
 * Envelope messages and an opaque byte field, plus the raw bytes of any fields it does not
 * recognise. Parsing runs through the stream constructor, which reads tags until end of input;
 * writeTo and getSerializedSize emit the same fields in field-number order. The nested
 * SessionInfoBuilder keeps its own values and presence bits, and buildPartial copies them into a
 * new message. Message and builder use different bits for the byte field (8 versus 16), and
 * buildPartial maps one to the other.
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

public final class SessionInfo5
        extends GeneratedMessageLite
        implements SessionInfoOrBuilder2 {

    // Fields declared in this class
    public static Parser<SessionInfo5> parser = new NotifyParser();
    static {
        // The default instance is made with the constructor that skips parsing and then gets
        // default values; mergeSessionInfo compares against it by identity to skip merging.
        SessionInfo5 sessionInfo5 = new SessionInfo5(true);
        defaultInstance = sessionInfo5;
        sessionInfo5.initFields();
    }
    /**
     * Presence bits of the message: 1 session id, 2 session type, 4 limit, 8 extra. The repeated
     * messages field has no bit; its presence is its list size.
     */
    public int bitField;
    public int sessionId_;
    public SessionType sessionType_;
    public int limit_;
    public List<Envelope> messages_;
    public ByteString extra_;
    /**
     * Cache for isInitialized: -1 not yet checked, 0 missing a required field, 1 complete.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize, where -1 means not yet computed; once set, it is returned as
     * is, so later direct field changes are not reflected.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Bytes of fields read from the wire that this class does not handle; writeTo emits them
     * verbatim after the known fields.
     */
    public final ByteString unknownFields;
    public static final SessionInfo5 defaultInstance;
    public static final long serialVersionUID = 0L;

    public SessionInfo5(GeneratedMessageLite.Builder builder) {
        super(builder);// Constructor of the parent class
        // Takes the unknown bytes the builder has gathered through mergeSessionInfo.
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used for the default instance; fields keep Java defaults until initFields runs.
     */
    public SessionInfo5( boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public SessionInfo5(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {// Constructor
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults first, so absent fields read as 0, SESSION_TYPE_SINGLE, an empty list and empty
        // bytes.
        this.initFields();

        //---------unknownFields usages I---------
        ByteString.Output unknownFieldSetBuilder = ByteString.newOutput();
        CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(unknownFieldSetBuilder);

        boolean done = false;
        // Bit 8 here records that messages_ was swapped for a growable list during this parse; it
        // is separate from bitField.
        int   mutable_bitField0_ = 0;
        int   sessionId;
        try {
            while (!done) {
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 varint, 16 field 2, 24 field 3, 34 field 4 length-delimited and 162 field 20
                // length-delimited. A tag of 0 ends the loop.
                sessionId = codedInputStream.readTag();
                switch (sessionId) {
                    case 0:{
                        done = true;
                        break;
                    }
                    case 8:{
                        this.bitField |= 1;
                        this.sessionId_ = codedInputStream.readUInt32();
                        break;
                    }
                    case 16:{
                        // An enum number with no SessionType match is kept as tag 16 plus its raw
                        // value in the unknown bytes, so it survives re-serialising, and
                        // sessionType_ and its bit stay untouched.
                        sessionId = codedInputStream.readEnum();
                        SessionType sessionType = SessionType.valueOf(sessionId);
                        if (sessionType == null) {
                            codedOutputStream.writeRawVarint32(16 );
                            codedOutputStream.writeRawVarint32(sessionId);
                        } else {
                            this.bitField |= 2;
                            this.sessionType_ = sessionType;
                        }
                        break;
                    }
                    case 24:{
                        this.bitField |= 4;
                        this.limit_ = codedInputStream.readUInt32();
                        break;
                    }
                    case 34:{
                        // The first field-4 entry swaps the shared empty list for an ArrayList;
                        // later entries append, so the list keeps wire order.
                        if (( mutable_bitField0_ & 8) != 8) {
                            this.messages_ = new ArrayList();
                            mutable_bitField0_ |= 8;
                        }
                        this.messages_.add(codedInputStream.readMessage(Envelope.parser, extensionRegistryLite));
                        break;
                    }
                    case 162:{
                        this.bitField |= 8;
                        this.extra_ = codedInputStream.readBytes();
                        break;
                    }
                    default:{
                        // parseUnknownField copies the field into the unknown buffer; a false
                        // return stops the loop.
                        if (!this.parseUnknownField( codedInputStream, codedOutputStream, extensionRegistryLite, sessionId)) {
                            done = true;
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so callers such as mergeFromStream can still
            // merge what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are rewrapped, so callers only see
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            //---------unknownFields usages II---------
            if (( mutable_bitField0_ & 8) == 8) {
                // Runs even on failure, so the list handed out, even in a partial message, cannot
                // be modified.
                this.messages_ = Collections.unmodifiableList(this.messages_);
            }
            try {
                // The flush must come before toByteString, or buffered unknown bytes would be
                // lost; a flush error is ignored and whatever was written is kept.
                codedOutputStream.flush();
            } catch (IOException e) {
                ;
            } finally {
                this.unknownFields = unknownFieldSetBuilder.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public SessionInfo5(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite,
                        ClientSettings clientSettings)
            throws InvalidProtocolBufferException {// Constructor
        this(codedInputStream, extensionRegistryLite);
    }

    public SessionInfo5(GeneratedMessageLite.Builder builder, ClientSettings clientSettings) {// Constructor
        this(builder);
    }

    public final void initFields() {
        this.sessionId_ = 0;
        this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
        this.limit_ = 0;
        this.messages_ = Collections.emptyList();
        this.extra_ = ByteString.EMPTY;
    }

    @Override
    public Parser<SessionInfo5> getParserForType() {
        return parser;
    }

    public boolean hasSessionId() {
        return (bitField & 1) == 1;
    }

    public boolean hasSessionType() {
        return (bitField & 2) == 2;
    }

    public boolean hasLimit() {
        return (bitField & 4) == 4;
    }

    public int getMessagesCount() {
        return this.messages_.size();
    }

    public boolean hasExtra() {
        return (bitField & 8) == 8;
    }

    @Override
    public final boolean isInitialized() {
        // Session id, session type and limit are required, and every nested Envelope must itself
        // be initialized; extra is optional. The answer is cached, so a false result stays false.
        byte check = memoizedIsInitialized;
        if (check == 1) {
            return true;
        } else if (check == 0) {
            return false;
        } else if (!hasSessionId() ){
            memoizedIsInitialized = 0;
            return false;
        } else if (!hasSessionType()) {
            memoizedIsInitialized = 0;
            return false;
        } else if (!hasLimit()) {
            memoizedIsInitialized = 0;
            return false;
        } else {
            for(int i = 0; i < this.getMessagesCount(); ++i) {
                if (!this.getMessages(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream)
            throws IOException {
        // Computes and caches the sizes of this message and its nested messages first, because
        // writeMessage writes a length prefix taken from each nested size.
        this.getSerializedSize();
        if ((bitField & 1) == 1) {
            codedOutputStream.writeUInt32(1, sessionId_);
        }
        if ((bitField & 2) == 2) {
            codedOutputStream.writeEnum(2, sessionType_.getNumber());
        }
        if ((bitField & 4) == 4) {
            codedOutputStream.writeUInt32(3, limit_);
        }
        for(int i = 0; i < this.messages_.size(); ++i) {
            // Each list element is written under field 4 as its own length-delimited entry.
            codedOutputStream.writeMessage(4, messages_.get(i));
        }
        if ((bitField & 8) == 8) {
            // Field 20 matches tag 162 in the parsing constructor.
            codedOutputStream.writeBytes(20, extra_);
        }
        // Unknown bytes go last, so they are kept on a round trip.
        codedOutputStream.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // Example: with only session id 5 set, computeUInt32Size(1, 5) gives 1 tag byte plus 1
        // value byte, so 2, plus unknownFields.size().
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        } else {
            serializedSize = 0;
            if ((bitField & 1) == 1) {
                serializedSize += CodedOutputStream.computeUInt32Size(1, sessionId_);
            }
            if ((bitField & 2) == 2) {
                serializedSize += CodedOutputStream.computeEnumSize(2, sessionType_.getNumber());
            }
            if ((bitField & 4) == 4) {
                serializedSize += CodedOutputStream.computeUInt32Size(3, limit_);
            }
            for(int i = 0; i < this.messages_.size(); ++i) {
                serializedSize += CodedOutputStream.computeMessageSize(4, messages_.get(i));
            }
            if ((bitField & 8) == 8) {
                serializedSize += CodedOutputStream.computeBytesSize(20, extra_);
            }
            this.memoizedSerializedSize = (serializedSize += this.unknownFields.size());
            return serializedSize;
        }
    }

    public static SessionInfoBuilder newBuilder() {
        return SessionInfoBuilder.create();
    }

    @Override
    public SessionInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    public static SessionInfoBuilder createBuilder(SessionInfo5 sessionInfo5) {
        // Merging into an empty builder copies only the fields whose presence bit is set, plus a
        // non-empty message list and the unknown bytes.
        return newBuilder().mergeSessionInfo(sessionInfo5);
    }

    @Override
    public SessionInfoBuilder toBuilder() {
        return createBuilder(this);
    }

    @Override
    public SessionInfo5 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final class SessionInfoBuilder
            extends  GeneratedMessageLite.Builder
            implements SessionInfoOrBuilder2 {

        /**
         * Builder presence bits: 1 session id, 2 session type, 4 limit, 16 extra. Bit 8 marks
         * messages_ as a private ArrayList rather than a list shared with a message.
         */
        public int bitField;
        public int sessionId_ ;
        public SessionType sessionType_;
        public int limit_;
        public List<Envelope> messages_;
        public ByteString extra_;

        public SessionInfoBuilder() {//Constructor 2
            this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
            this.messages_ = Collections.emptyList();
            this.extra_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static SessionInfoBuilder create() {
            return new SessionInfoBuilder();
        }

        public SessionInfoBuilder clearFields() {
            // Each mask clears one bit: -2 clears 1, -3 clears 2, -5 clears 4, -9 clears 8 and -17
            // clears 16.
            super.clear();
            this.sessionId_ = 0;
            this.bitField &= -2;
            this.sessionType_ = SessionType.SESSION_TYPE_SINGLE;
            this.bitField &= -3;
            this.limit_ = 0;
            this.bitField &= -5;
            this.messages_ = Collections.emptyList();
            this.bitField &= -9;
            this.extra_ = ByteString.EMPTY;
            this.bitField &= -17;
            return this;
        }

        @Override
        public SessionInfoBuilder clone() {
            // Copies by building a partial message and merging it into a fresh builder; this also
            // freezes this builder's list, so its next merge into that list makes a copy.
            return create().mergeSessionInfo(this.buildPartial());
        }

        @Override
        public SessionInfo5 getDefaultInstanceForType() {
            return SessionInfo5.getDefaultInstance();
        }

        @Override
        public SessionInfo5 build() {
            SessionInfo5 sessionInfo5 = this.buildPartial();
            // Unlike buildPartial, this rejects a message that is missing a required field.
            if (!sessionInfo5.isInitialized()) {
                throw newUninitializedMessageException(sessionInfo5);
            } else {
                return sessionInfo5;
            }
        }

        @Override
        public SessionInfo5 buildPartial() {
            // Passing the builder lets the new message take its unknown bytes.
            SessionInfo5 sessionInfo5 = new SessionInfo5(this, null);
            int from = this.bitField;
            int to = 0;
            // Presence bits are copied one by one, but values are copied regardless, so an unset
            // field carries its default.
            if ((from & 1) == 1) {
                to |= 1;
            }

            sessionInfo5.sessionId_ = this.sessionId_;
            if ((from & 2) == 2) {
                to |= 2;
            }

            sessionInfo5.sessionType_ = this.sessionType_;
            if ((from & 4) == 4) {
                to |= 4;
            }

            sessionInfo5.limit_ = this.limit_;
            // The list is wrapped as unmodifiable and bit 8 is cleared, so the message and the
            // builder can share it; a later merge into a non-empty list copies it first through
            // ensureMessagesIsMutable.
            if ((this.bitField & 8) == 8) {
                this.messages_ = Collections.unmodifiableList(this.messages_);
                this.bitField &= -9;
            }

            sessionInfo5.messages_ = this.messages_;
            // Builder bit 16 becomes message bit 8 for extra; for example, builder bits 1|2|4|16 =
            // 23 give message bits 1|2|4|8 = 15.
            if ((from & 16) == 16) {
                to |= 8;
            }

            sessionInfo5.extra_ = this.extra_;
            sessionInfo5.bitField = to;
            return sessionInfo5;
        }

        public SessionInfoBuilder mergeFromStream(
                CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            SessionInfo5 parsed = null;

            try {
                parsed = SessionInfo5.parser
                        .parsePartialFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // On failure, the partial message is merged in the finally block before the
                // exception propagates.
                parsed = (SessionInfo5) invalidProtocolBufferException.getUnfinishedMessage();
                throw invalidProtocolBufferException;
            } finally {
                if (parsed != null) {
                    this.mergeSessionInfo(parsed);
                }
            }
            return this;
        }

        public SessionInfoBuilder mergeSessionInfo(SessionInfo5 sessionInfo5) {
            // The default instance is skipped by an identity check; an equal but distinct empty
            // message still goes through the branches.
            if (sessionInfo5 == SessionInfo5.getDefaultInstance()) {
                return this;
            } else {
                if (sessionInfo5.hasSessionId()) {
                    setSessionId(sessionInfo5.getSessionId());
                }
                if (sessionInfo5.hasSessionType()) {
                    setSessionType(sessionInfo5.getSessionType());
                }
                if (sessionInfo5.hasLimit()) {
                    setLimit(sessionInfo5.getLimit());
                }
                // Messages are appended, not replaced. A builder with none adopts the other list
                // directly and clears bit 8, so it copies before any later append.
                if (!SessionInfo5.getMessagesList(sessionInfo5).isEmpty()) {
                    if (this.messages_.isEmpty()) {
                        this.messages_ = SessionInfo5.getMessagesList(sessionInfo5);
                        this.bitField &= -9;
                    } else {
                        this.ensureMessagesIsMutable();
                        this.messages_.addAll(SessionInfo5.getMessagesList(sessionInfo5));
                    }
                }
                if (sessionInfo5.hasExtra()) {
                    setExtra(sessionInfo5.getExtra());
                }
                // Unknown bytes accumulate, with the other message's bytes appended after any
                // already held.
                this.setUnknownFields(getUnknownFields().concat(SessionInfo5.getUnknownFields17(sessionInfo5)));
                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            // Uses the same required-field rules as the message, checked afresh on every call
            // without caching.
            if (!this.hasSessionId()) {
                return false;
            } else if (!this.hasSessionType()) {
                return false;
            } else if (!this.hasLimit()) {
                return false;
            } else {
                for(int i = 0; i < this.getMessagesCount(); ++i) {
                    if (!this.getMessages(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(
                CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws  IOException {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return this.mergeSessionInfo((SessionInfo5) generatedMessageLite);
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            return this.clearFields();
        }

        public SessionInfoBuilder setSessionId(int sessionId) {
            this.bitField |= 1;
            this.sessionId_ = sessionId;
            return this;
        }

        public boolean hasLimit() {
            return (this.bitField & 4) == 4;
        }

        public SessionInfoBuilder setLimit(int limit) {
            this.bitField |= 4;
            this.limit_ = limit;
            return this;
        }

        public boolean hasSessionId() {
            return (this.bitField & 1) == 1;
        }

        public boolean hasSessionType() {
            return (this.bitField & 2) == 2;
        }

        public SessionInfoBuilder setSessionType(SessionType sessionType) {
            // Null is rejected with NullPointerException, so the field never holds null.
            if (!(sessionType == null)) {
                this.bitField |= 2;
                this.sessionType_ = sessionType;
                return this;
            }else {
                throw new NullPointerException();
            }
        }

        /**
         * Copies the current list into a new ArrayList once, while bit 8 is clear; later calls
         * reuse that copy.
         */
        public final void ensureMessagesIsMutable() {
            if (( this.bitField & 8) != 8) {
                this.messages_ = new ArrayList(this.messages_);
                this.bitField |= 8;
            }

        }

        public int getMessagesCount() {
            return this.messages_.size();
        }

        public Envelope getMessages(int index) {
            return this.messages_.get(index);
        }

        public SessionInfoBuilder setExtra(ByteString extra) {
            if (!(extra == null)) {
                // Extra uses bit 16 in the builder because bit 8 tracks list mutability.
                this.bitField |= 16;
                this.extra_ = extra;
                return this;
            }else {
                throw new NullPointerException();
            }
        }
    }

    /**
     * The static accessors below read or write message fields directly; the setters leave bitField
     * untouched, so has-checks only change through setBitField.
     */
    public static List getMessagesList(SessionInfo5 sessionInfo5) {
        return sessionInfo5.messages_;
    }

    public static SessionType setSessionType(SessionInfo5 sessionInfo5, SessionType sessionType) {
        sessionInfo5.sessionType_ = sessionType;
        return sessionType;
    }

    public static ByteString getUnknownFields17(SessionInfo5 sessionInfo5) {
        return sessionInfo5.unknownFields;
    }

    /**
     * Replaces all presence bits at once, using the message's layout of 1, 2, 4 and 8.
     */
    public static int setBitField(SessionInfo5 sessionInfo5, int bitField) {
        sessionInfo5.bitField = bitField;
        return bitField;
    }

    public static ByteString setExtra(SessionInfo5 sessionInfo5, ByteString extra) {
        sessionInfo5.extra_ = extra;
        return extra;
    }

    public static int setLimit(SessionInfo5 sessionInfo5, int limit) {
        sessionInfo5.limit_ = limit;
        return limit;
    }

    public static SessionInfo5 getDefaultInstance() {
        return defaultInstance;
    }

    public SessionType getSessionType() {
        return this.sessionType_;
    }

    public int getSessionId() {
        return this.sessionId_;
    }

    public int getLimit() {
        return this.limit_;
    }

    public List<Envelope> getMessagesList() {
        return this.messages_;
    }

    /**
     * List.get throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
     */
    public Envelope getMessages(int index) {
        return this.messages_.get(index);
    }

    public ByteString getExtra() {
        return this.extra_;
    }

    public static List setMessages(SessionInfo5 sessionInfo5, List messages) {
        sessionInfo5.messages_ = messages;
        return messages;
    }

    public static int setSessionId(SessionInfo5 sessionInfo5, int sessionId) {
        sessionInfo5.sessionId_ = sessionId;
        return sessionId;
    }

    public static SessionInfo5 parseFrom(CodedInputStream codedInputStream)
            throws IOException {
        // Delegates to the shared parser.
        return parser.parseFrom(codedInputStream);
    }

}
