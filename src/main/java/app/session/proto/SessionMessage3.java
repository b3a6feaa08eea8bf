/*
 * Defines a protobuf-lite message with eight optional fields: session id, session type, session
 * status, sequence number, flags, payload bytes, message type and length. It also defines a
 * builder for it. Each field's presence is one bit in bitField, and size calculation, writing,
 * isInitialized and the builder's merge and build steps all test the same bit per field. Parsing
 * runs through the stream constructor, which fills fields tag by tag and keeps unrecognised data
 * in unknownBytes. The builder copies its values and bits into a new message in buildPartial, and
 * build also requires all eight bits to be set.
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

public final class SessionMessage3 extends GeneratedMessageLite implements GroupMessageOrBuilder {
    public static final long serialVersionUID = 0;
    /**
     * Parser returned by getParserForType; SessionBuilder.mergeFromStream also uses it to read a
     * message from a stream.
     */
    public static Parser<SessionMessage3> parser = new SessionParser2();
    /**
     * Built in the static initialiser with only initFields defaults and bitField 0, so every
     * has-method on it returns false.
     */
    public static final SessionMessage3 defaultInstance;
    /**
     * Cached result of isInitialized: -1 means not yet checked, 0 means a required bit was
     * missing, 1 means all eight bits were present.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached result of getSerializedSize; -1 means it has not been computed yet.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 sessionId, 2 sessionType, 4 sessionStatus, 8 seqNo, 16 flags, 32 payload,
     * 64 msgType, 128 length.
     */
    public int bitField;
    public int length;
    public int flags;
    public MessageType msgType;
    public int sessionId;
    public SessionStatus sessionStatus;
    public int seqNo;
    public ByteString payload;
    public SessionType sessionType;
    /**
     * Raw encoded bytes of fields the parser did not map, including enum numbers outside the known
     * constants. They are counted in the size and written back after the known fields.
     */
    public final ByteString unknownBytes;

    /**
     * Static setters like this one write the value directly and leave bitField alone. buildPartial
     * calls them for every field and then sets the presence bits once through setBitField.
     */
    public static int setSessionId(SessionMessage3 message, int n) {
        message.sessionId = n;
        return n;
    }

    public static int setSeqNo(SessionMessage3 message, int n) {
        message.seqNo = n;
        return n;
    }

    public int getSeqNo() {
        return this.seqNo;
    }

    public static int setFlags(SessionMessage3 message, int n) {
        message.flags = n;
        return n;
    }

    public boolean hasPayload() {
        return (this.bitField & 32) == 32;
    }

    public static int setLength(SessionMessage3 message, int n) {
        message.length = n;
        return n;
    }

    public static int setBitField(SessionMessage3 message, int n) {
        message.bitField = n;
        return n;
    }

    public static SessionMessage3 getDefaultInstance() {
        return defaultInstance;
    }

    public static SessionBuilder newBuilder() {
        return SessionBuilder.createInstance();
    }

    public SessionStatus getSessionStatus() {
        return this.sessionStatus;
    }

    public SessionType getSessionType() {
        return this.sessionType;
    }

    @Override
    public Parser<SessionMessage3> getParserForType() {
        return parser;
    }

    /**
     * Sums the encoded size of each field whose bit is set, then adds the unknown bytes. The total
     * is cached in memoizedSerializedSize. For example, with only sessionId = 300 set and no
     * unknown bytes, the result is 1 tag byte plus 2 varint bytes, which is 3.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeUInt32Size(1, this.sessionId);
        }
        if ((this.bitField & 2) == 2) {
            // Enums are encoded as their numeric value, using the same varint form as uint32.
            size += CodedOutputStream.computeEnumSize(2, this.sessionType.getNumber());
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(3, this.sessionStatus.getNumber());
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, this.seqNo);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeUInt32Size(5, this.flags);
        }
        if ((this.bitField & 32) == 32) {
            // A bytes field costs its tag, a length varint and the data. A 5-byte payload
            // therefore adds 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeBytesSize(6, this.payload);
        }
        if ((this.bitField & 64) == 64) {
            size += CodedOutputStream.computeEnumSize(7, this.msgType.getNumber());
        }
        if ((this.bitField & 128) == 128) {
            size += CodedOutputStream.computeUInt32Size(8, this.length);
        }
        // Stores the total so later calls return it at once from the check at the top.
        return this.memoizedSerializedSize = size + this.unknownBytes.size();
    }

    /**
     * Gives SessionBuilder.mergeFromMessage the message's unknown bytes so it can append them to
     * the builder's own.
     */
    public static ByteString getUnknownBytes(SessionMessage3 message) {
        return message.unknownBytes;
    }

    /**
     * Sets default values without touching bitField. The fields then read as defaults while their
     * has-methods still report them as absent.
     */
    public final void initFields() {
        this.sessionId = 0;
        this.sessionType = SessionType.SESSION_TYPE_SINGLE;
        this.sessionStatus = SessionStatus.SESSION_STATUS_OK;
        this.seqNo = 0;
        this.flags = 0;
        this.payload = ByteString.EMPTY;
        this.msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
        this.length = 0;
    }

    /**
     * Returns true only when all eight presence bits are set, and caches the answer. For example,
     * bitField 0xFF gives true, while 0x7F (length missing) gives false and stores 0.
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
        // The checks run in field-number order; the first missing bit stores 0 and returns without
        // testing the rest.
        if (!this.hasSessionId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasSessionType()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasSessionStatus()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasSeqNo()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasFlags()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasPayload()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasMsgType()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasLength()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public boolean hasLength() {
        return (this.bitField & 128) == 128;
    }

    public boolean hasFlags() {
        return (this.bitField & 16) == 16;
    }

    public int getFlags() {
        return this.flags;
    }

    public boolean hasMsgType() {
        return (this.bitField & 64) == 64;
    }

    public ByteString getPayload() {
        return this.payload;
    }

    public boolean hasSessionId() {
        return (this.bitField & 1) == 1;
    }

    public MessageType getMsgType() {
        return this.msgType;
    }

    public boolean hasSessionStatus() {
        return (this.bitField & 4) == 4;
    }

    public boolean hasSessionType() {
        return (this.bitField & 2) == 2;
    }

    public boolean hasSeqNo() {
        return (this.bitField & 8) == 8;
    }

    /**
     * Passes Java serialization through to the base message class.
     */
    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Writes each field whose bit is set, in ascending field-number order, then the unknown bytes.
     * getSerializedSize predicts the same byte count.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches the size before writing; the returned value is not used here.
        this.getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeUInt32(1, this.sessionId);
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeEnum(2, this.sessionType.getNumber());
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeEnum(3, this.sessionStatus.getNumber());
        }
        if ((this.bitField & 8) == 8) {
            codedOutputStream.writeUInt32(4, this.seqNo);
        }
        if ((this.bitField & 16) == 16) {
            codedOutputStream.writeUInt32(5, this.flags);
        }
        if ((this.bitField & 32) == 32) {
            codedOutputStream.writeBytes(6, this.payload);
        }
        if ((this.bitField & 64) == 64) {
            codedOutputStream.writeEnum(7, this.msgType.getNumber());
        }
        if ((this.bitField & 128) == 128) {
            codedOutputStream.writeUInt32(8, this.length);
        }
        // Unknown bytes go out verbatim, so data the parser could not map survives a
        // parse-and-write round trip.
        codedOutputStream.writeRawBytes(this.unknownBytes);
    }

    public static SessionType setSessionType(SessionMessage3 message, SessionType sessionType) {
        message.sessionType = sessionType;
        return sessionType;
    }

    public int getLength() {
        return this.length;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    @Override
    public SessionMessage3 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public SessionBuilder newBuilderForType() {
        return SessionMessage3.newBuilder();
    }

    @Override
    public SessionBuilder toBuilder() {
        return SessionMessage3.newBuilderFrom(this);
    }

    /**
     * Used only by the static initialiser to make the default instance; no builder is involved and
     * unknownBytes is empty.
     */
    public SessionMessage3(boolean bl) {
        this.unknownBytes = ByteString.EMPTY;
    }

    /**
     * Takes only the unknown fields from the builder. Field values and presence bits are filled in
     * afterwards by SessionBuilder.buildPartial.
     */
    public SessionMessage3(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownBytes = builder.getUnknownFields();
    }

    /**
     * The holder argument is ignored; construction is the same as the one-argument builder form.
     */
    public SessionMessage3(GeneratedMessageLite.Builder builder, MessageHolder holder) {
        this(builder);
    }

    public static SessionStatus setSessionStatus(SessionMessage3 message, SessionStatus sessionStatus) {
        message.sessionStatus = sessionStatus;
        return sessionStatus;
    }

    /**
     * Returns a new builder already holding every field that is set in the message, plus its
     * unknown bytes; toBuilder relies on this.
     */
    public static SessionBuilder newBuilderFrom(SessionMessage3 message) {
        SessionBuilder builder = SessionMessage3.newBuilder();
        builder.mergeFromMessage(message);
        return builder;
    }

    public static ByteString setPayload(SessionMessage3 message, ByteString byteString) {
        message.payload = byteString;
        return byteString;
    }

    public static MessageType setMsgType(SessionMessage3 message, MessageType messageType) {
        message.msgType = messageType;
        return messageType;
    }

    static {
        // The boolean constructor followed by initFields leaves every field at its default and
        // every presence bit clear.
        defaultInstance = new SessionMessage3(true);
        defaultInstance.initFields();
    }

    /**
     * The holder argument is ignored; parsing is done by the two-argument constructor.
     */
    public SessionMessage3(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, MessageHolder holder) throws InvalidProtocolBufferException {
        this(codedInputStream, extensionRegistryLite);
    }

    /**
     * Starts from initFields defaults, then reads tags until readTag returns 0 at end of input or
     * parseUnknownField reports the message is finished. Each tag is the field number shifted left
     * by 3, OR'd with the wire type, and a recognised tag sets the matching bit.
     */
    public SessionMessage3(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this.initFields();
        // Anything not stored in a field is re-encoded into this buffer and later becomes
        // unknownBytes.
        ByteString.Output output = ByteString.newOutput();
        CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(output);
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = codedInputStream.readTag();
                    if (tag != 0) {
                        // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                        if (tag == 8) {
                            this.bitField |= 1;
                            this.sessionId = codedInputStream.readUInt32();
                            continue;
                        }
                        // Tag 16 is field 2 as a varint. valueOf returns null for numbers that are
                        // not SessionType constants.
                        if (tag == 16) {
                            int value = codedInputStream.readEnum();
                            SessionType type = SessionType.valueOf(value);
                            if (type == null) {
                                // unknown enum values are kept as unknown fields
                                codedOutputStream.writeRawVarint32(tag);
                                codedOutputStream.writeRawVarint32(value);
                                continue;
                            }
                            this.bitField |= 2;
                            this.sessionType = type;
                            continue;
                        }
                        if (tag == 24) {
                            int value = codedInputStream.readEnum();
                            SessionStatus status = SessionStatus.valueOf(value);
                            if (status == null) {
                                // An unrecognised status number leaves bit 4 clear, so
                                // hasSessionStatus stays false and the default value remains.
                                codedOutputStream.writeRawVarint32(tag);
                                codedOutputStream.writeRawVarint32(value);
                                continue;
                            }
                            this.bitField |= 4;
                            this.sessionStatus = status;
                            continue;
                        }
                        // Tags 32 and 40 are fields 4 and 5 as varints (4 << 3 and 5 << 3).
                        if (tag == 32) {
                            this.bitField |= 8;
                            this.seqNo = codedInputStream.readUInt32();
                            continue;
                        }
                        if (tag == 40) {
                            this.bitField |= 16;
                            this.flags = codedInputStream.readUInt32();
                            continue;
                        }
                        // Tag 50 is field 6 with wire type 2 (length-delimited): 6 << 3 | 2 = 50.
                        if (tag == 50) {
                            this.bitField |= 32;
                            this.payload = codedInputStream.readBytes();
                            continue;
                        }
                        // Tag 56 is field 7 as a varint; unmatched message-type numbers are kept
                        // as unknown bytes like the other enums.
                        if (tag == 56) {
                            int value = codedInputStream.readEnum();
                            MessageType messageType = MessageType.valueOf(value);
                            if (messageType == null) {
                                codedOutputStream.writeRawVarint32(tag);
                                codedOutputStream.writeRawVarint32(value);
                                continue;
                            }
                            this.bitField |= 64;
                            this.msgType = messageType;
                            continue;
                        }
                        // Tag 64 is field 8 as a varint: 8 << 3 = 64.
                        if (tag == 64) {
                            this.bitField |= 128;
                            this.length = codedInputStream.readUInt32();
                            continue;
                        }
                        // Any other tag is handed to parseUnknownField, which copies the field
                        // into the unknown-bytes stream. A false result ends the loop.
                        if (this.parseUnknownField(codedInputStream, codedOutputStream, extensionRegistryLite, tag)) {
                            continue;
                        }
                    }
                    // Reached for tag 0 (end of input) or when parseUnknownField returns false.
                    done = true;
                }
                catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    // Attaches the partly filled message, so a caller such as mergeFromStream can
                    // still use what was read before the error.
                    throw invalidProtocolBufferException.setUnfinishedMessage(this);
                }
                catch (IOException iOException) {
                    // Other I/O failures are wrapped in the protobuf exception type, again
                    // carrying the partial message.
                    throw new InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this);
                }
            }
            catch (Throwable throwable) {
                // On any failure, the unknown bytes collected so far are still saved before the
                // exception leaves the constructor.
                try {
                    codedOutputStream.flush();
                }
                catch (IOException iOException) {}
                finally {
                    this.unknownBytes = output.toByteString();
                }
                this.makeExtensionsImmutable();
                throw throwable;
            }
        }
        // Flushes on the normal path so buffered unknown bytes reach the output before it is
        // turned into a ByteString.
        try {
            codedOutputStream.flush();
        }
        catch (IOException iOException) {}
        finally {
            this.unknownBytes = output.toByteString();
        }
        this.makeExtensionsImmutable();
    }

    /**
     * Mutable counterpart of the message, using the same bit layout. Its field initialisers match
     * the defaults set by initFields, so a fresh builder and the default instance agree.
     */
    public static final class SessionBuilder
    extends GeneratedMessageLite.Builder
    implements GroupMessageOrBuilder {
        /**
         * Same presence-bit layout as the message's bitField, from 1 for sessionId up to 128 for
         * length.
         */
        public int bitField;
        public int length;
        public int flags;
        public int sessionId;
        public SessionType sessionType = SessionType.SESSION_TYPE_SINGLE;
        public SessionStatus sessionStatus = SessionStatus.SESSION_STATUS_OK;
        public int seqNo;
        public ByteString payload = ByteString.EMPTY;
        public MessageType msgType = MessageType.MSG_TYPE_SINGLE_TEXT;

        /**
         * Calls an empty hook; construction does nothing beyond the field initialisers.
         */
        public SessionBuilder() {
            this.maybeForceBuilderInitialization();
        }

        public static SessionBuilder createInstance() {
            return SessionBuilder.create();
        }

        public boolean hasSessionId() {
            return (this.bitField & 1) == 1;
        }

        public boolean hasSessionStatus() {
            return (this.bitField & 4) == 4;
        }

        public boolean hasSessionType() {
            return (this.bitField & 2) == 2;
        }

        /**
         * Unlike the message, this check is not cached, because builder state keeps changing.
         */
        @Override
        public final boolean isInitialized() {
            if (!this.hasSessionId()) {
                return false;
            }
            if (!this.hasSessionType()) {
                return false;
            }
            if (!this.hasSessionStatus()) {
                return false;
            }
            if (!this.hasSeqNo()) {
                return false;
            }
            if (!this.hasFlags()) {
                return false;
            }
            if (!this.hasPayload()) {
                return false;
            }
            if (!this.hasMsgType()) {
                return false;
            }
            if (!this.hasLength()) {
                return false;
            }
            return true;
        }

        /**
         * Each setter sets its field's presence bit as well as the value; here that is bit 1.
         */
        public SessionBuilder setSessionId(int n) {
            this.bitField |= 1;
            this.sessionId = n;
            return this;
        }

        public boolean hasPayload() {
            return (this.bitField & 32) == 32;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        /**
         * Copies only the fields whose bit is set in the source, overwriting the builder's values
         * and setting the same bits. Fields absent in the source keep the builder's current
         * values. The default instance returns at once, since it has no set bits.
         */
        public SessionBuilder mergeFromMessage(SessionMessage3 message) {
            if (message == SessionMessage3.getDefaultInstance()) {
                return this;
            }
            if (message.hasSessionId()) {
                this.setSessionId(message.getSessionId());
            }
            if (message.hasSessionType()) {
                this.setSessionType(message.getSessionType());
            }
            if (message.hasSessionStatus()) {
                this.setSessionStatus(message.getSessionStatus());
            }
            if (message.hasSeqNo()) {
                this.setSeqNo(message.getSeqNo());
            }
            if (message.hasFlags()) {
                this.setFlags(message.getFlags());
            }
            if (message.hasPayload()) {
                this.setPayload(message.getPayload());
            }
            if (message.hasMsgType()) {
                this.setMsgType(message.getMsgType());
            }
            if (message.hasLength()) {
                this.setLength(message.getLength());
            }
            // Appends the message's unknown bytes after the builder's existing ones, so merging
            // the same message twice repeats them.
            this.setUnknownFields(this.getUnknownFields().concat(SessionMessage3.getUnknownBytes(message)));
            return this;
        }

        public static SessionBuilder create() {
            return new SessionBuilder();
        }

        /**
         * 0x10 is 16, the same bit hasFlags tests.
         */
        public SessionBuilder setFlags(int n) {
            this.bitField |= 0x10;
            this.flags = n;
            return this;
        }

        public boolean hasFlags() {
            return (this.bitField & 16) == 16;
        }

        public boolean hasMsgType() {
            return (this.bitField & 64) == 64;
        }

        public boolean hasSeqNo() {
            return (this.bitField & 8) == 8;
        }

        @Override
        public SessionMessage3 getDefaultInstanceForType() {
            return SessionMessage3.getDefaultInstance();
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            return this.clearFields();
        }

        /**
         * A null argument throws before the bit is set, so the builder is left unchanged.
         */
        public SessionBuilder setSessionStatus(SessionStatus sessionStatus) {
            if (sessionStatus == null) {
                throw new NullPointerException();
            }
            this.bitField |= 4;
            this.sessionStatus = sessionStatus;
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return this.mergeFromMessage((SessionMessage3)generatedMessageLite);
        }

        /**
         * Throws an uninitialized-message exception unless all eight presence bits are set;
         * buildPartial has no such check.
         */
        @Override
        public SessionMessage3 build() {
            SessionMessage3 message = this.buildPartial();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        /**
         * Parses a message from the stream and merges it into this builder. If parsing fails, the
         * partial message carried by the exception is merged in the finally block before the
         * exception propagates.
         */
        public SessionBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            SessionMessage3 message = null;
            try {
                message = parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
            }
            catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // This is the message attached by the stream constructor's setUnfinishedMessage
                // calls.
                message = (SessionMessage3)invalidProtocolBufferException.getUnfinishedMessage();
                throw invalidProtocolBufferException;
            }
            finally {
                if (message != null) {
                    this.mergeFromMessage(message);
                }
            }
            return this;
        }

        public SessionBuilder setMsgType(MessageType messageType) {
            if (messageType == null) {
                throw new NullPointerException();
            }
            this.bitField |= 64;
            this.msgType = messageType;
            return this;
        }

        public SessionBuilder setPayload(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            this.bitField |= 32;
            this.payload = byteString;
            return this;
        }

        /**
         * Copies through buildPartial, so only set fields and their bits are carried over, along
         * with the unknown fields passed to the message constructor.
         */
        @Override
        public SessionBuilder clone() {
            return SessionBuilder.create().mergeFromMessage(this.buildPartial());
        }

        public boolean hasLength() {
            return (this.bitField & 128) == 128;
        }

        public SessionBuilder setLength(int n) {
            this.bitField |= 128;
            this.length = n;
            return this;
        }

        public SessionBuilder setSeqNo(int n) {
            this.bitField |= 8;
            this.seqNo = n;
            return this;
        }

        public SessionBuilder setSessionType(SessionType sessionType) {
            if (sessionType == null) {
                throw new NullPointerException();
            }
            this.bitField |= 2;
            this.sessionType = sessionType;
            return this;
        }

        /**
         * Copies all eight values whatever their bits, then gives the message a bit mask mirroring
         * the builder's. For example, builder bits 0b10000001 (sessionId and length) produce a
         * message bitField of 129.
         */
        @Override
        public SessionMessage3 buildPartial() {
            SessionMessage3 message = new SessionMessage3(this, null);
            int fromBitField = this.bitField;
            // Starts at 1 on the assumption that sessionId is set, and drops to 0 if it is not;
            // later bits are OR'd in.
            int toBitField = 1;
            if ((fromBitField & 1) != 1) {
                toBitField = 0;
            }
            SessionMessage3.setSessionId(message, this.sessionId);
            if ((fromBitField & 2) == 2) {
                toBitField |= 2;
            }
            SessionMessage3.setSessionType(message, this.sessionType);
            if ((fromBitField & 4) == 4) {
                toBitField |= 4;
            }
            SessionMessage3.setSessionStatus(message, this.sessionStatus);
            if ((fromBitField & 8) == 8) {
                toBitField |= 8;
            }
            SessionMessage3.setSeqNo(message, this.seqNo);
            if ((fromBitField & 0x10) == 16) {
                toBitField |= 0x10;
            }
            SessionMessage3.setFlags(message, this.flags);
            if ((fromBitField & 0x20) == 32) {
                toBitField |= 0x20;
            }
            SessionMessage3.setPayload(message, this.payload);
            if ((fromBitField & 0x40) == 64) {
                toBitField |= 0x40;
            }
            SessionMessage3.setMsgType(message, this.msgType);
            // The length bit is added last, then the whole mask is written to the message in one
            // step.
            int messageBitField = (fromBitField & 0x80) == 128 ? toBitField | 0x80 : toBitField;
            SessionMessage3.setLength(message, this.length);
            SessionMessage3.setBitField(message, messageBitField);
            return message;
        }

        /**
         * Empty hook called from the constructor.
         */
        public final void maybeForceBuilderInitialization() {
        }

        /**
         * Resets each value to the same default as initFields and clears its bit. Each AND mask is
         * the bitwise complement of the field's bit, for example -2 is ~1 and -129 is ~128.
         */
        public SessionBuilder clearFields() {
            super.clear();
            this.sessionId = 0;
            this.bitField &= -2;
            this.sessionType = SessionType.SESSION_TYPE_SINGLE;
            this.bitField &= -3;
            this.sessionStatus = SessionStatus.SESSION_STATUS_OK;
            this.bitField &= -5;
            this.seqNo = 0;
            this.bitField &= -9;
            this.flags = 0;
            this.bitField &= -17;
            this.payload = ByteString.EMPTY;
            this.bitField &= -33;
            this.msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
            this.bitField &= -65;
            this.length = 0;
            this.bitField &= -129;
            return this;
        }
    }
}
