/*
 * Holds one chat message as a protobuf lite message and builds, parses, sizes and writes it in the
 * protobuf wire format. The stream constructor reads each field and records it in a presence
 * bitmask. It keeps any data it does not recognize as raw unknown-field bytes. writeTo and
 * getSerializedSize emit only fields whose presence bit is set, followed by those unknown bytes.
 * The nested Builder gathers values under its own bitmask; buildPartial copies them into a new
 * message, and build also rejects a message missing any required field. Static helpers at the end
 * write fields straight onto an existing instance.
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

final public class ChatMessage extends
        GeneratedMessageLite implements ChatMessageOrBuilder {

    // Use ChatMessage.newBuilder() to construct.
    public ChatMessage(GeneratedMessageLite.Builder builder) {
        super(builder);
        // Takes over the unknown-field bytes the builder accumulated, so data merged from parsed
        // input is carried into the built message.
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used by the static initializer to make the default instance; its fields stay at Java
     * defaults until initFields runs there.
     */
    public ChatMessage(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }
    /**
     * Shared empty message; mergeChatMessage compares against it by identity to skip merging.
     */
    public static final ChatMessage defaultInstance;

    public static ChatMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ChatMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Raw wire bytes of fields this class does not recognize, kept so writeTo can emit them again
     * unchanged.
     */
    public final ByteString unknownFields;

    public ChatMessage(CodedInputStream input,
                       ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Seeds defaults first, so fields absent from the input read as 0, MSG_TYPE_SINGLE_TEXT or
        // empty bytes rather than null.
        initFields();
        // Unrecognized fields are re-encoded into this buffer as they are met, then frozen into
        // unknownFields in the finally block.
        final ByteString.Output unknownFieldsOutput =
                ByteString.newOutput();
        final CodedOutputStream unknownFieldsCodedOutput =
                CodedOutputStream.newInstance(
                        unknownFieldsOutput);
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left three bits, ORed with the wire type;
                // readTag returns 0 at end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Copies an unrecognized field into the unknown-field output; a false
                        // result, such as reaching a group end tag, stops parsing this message.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0; each case sets its
                    // field's presence bit along with the value.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        timestamp_ = input.readUInt32();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        sessionId_ = input.readUInt32();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        msgId_ = input.readUInt32();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 0x00000008;
                        priority_ = input.readUInt32();
                        break;
                    }
                    case 40: {
                        // Tag 40 is field 5 as a varint. A number with no MessageType constant is
                        // written back as tag plus raw value into the unknown fields and the
                        // presence bit stays clear, so hasType is false and isInitialized fails,
                        // yet writeTo still emits the original number.
                        int rawValue = input.readEnum();
                        MessageType value = MessageType.valueOf(rawValue);
                        if (value == null) {
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                        } else {
                            bitField0_ |= 0x00000010;
                            type_ = value;
                        }
                        break;
                    }
                    // Tag 50 is field 6 with wire type 2 (length-delimited): 6 << 3 | 2.
                    case 50: {
                        bitField0_ |= 0x00000020;
                        content_ = input.readBytes();
                        break;
                    }
                    // Tag 162 is field 20, length-delimited: 20 << 3 | 2 = 162.
                    case 162: {
                        bitField0_ |= 0x00000040;
                        extra_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so a caller such as Builder.mergeFrom can still
            // merge what was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped so callers see one protobuf exception type, also
            // carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                // Runs even when parsing fails, so a partial message still keeps the unknown
                // fields read so far.
                unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static Parser<ChatMessage> PARSER =
            new SessionDetailParser();

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public Parser<ChatMessage> getParserForType() {
        return PARSER;
    }

    /**
     * Presence bits, one per field in declaration order, from 0x01 for timestamp to 0x40 for
     * extra; getters return the stored or default value whatever the bit says.
     */
    public int bitField0_;
    // required uint32 timestamp = 1;
    public int timestamp_;
    /**
     * <code>required uint32 timestamp = 1;</code>
     */
    public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>required uint32 timestamp = 1;</code>
     */
    public int getTimestamp() {
        return timestamp_;
    }

    // required uint32 sessionId = 2;
    public int sessionId_;
    /**
     * <code>required uint32 sessionId = 2;</code>
     */
    public boolean hasSessionId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>required uint32 sessionId = 2;</code>
     */
    public int getSessionId() {
        return sessionId_;
    }

    // required uint32 msgId = 3;
    public int msgId_;
    /**
     * <code>required uint32 msgId = 3;</code>
     */
    public boolean hasMsgId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * <code>required uint32 msgId = 3;</code>
     */
    public int getMsgId() {
        return msgId_;
    }

    // required uint32 priority = 4;
    public int priority_;
    /**
     * <code>required uint32 priority = 4;</code>
     */
    public boolean hasPriority() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <code>required uint32 priority = 4;</code>
     */
    public int getPriority() {
        return priority_;
    }

    // required .MessageType type = 5;
    public MessageType type_;
    /**
     * <code>required .MessageType type = 5;</code>
     */
    public boolean hasType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * <code>required .MessageType type = 5;</code>
     */
    public MessageType getType() {
        return type_;
    }

    // required bytes content = 6;
    public ByteString content_;
    /**
     * <code>required bytes content = 6;</code>
     */
    public boolean hasContent() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * <code>required bytes content = 6;</code>
     */
    public ByteString getContent() {
        return content_;
    }

    // optional bytes extra = 20;
    public ByteString extra_;
    /**
     * <code>optional bytes extra = 20;</code>
     */
    public boolean hasExtra() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    /**
     * <code>optional bytes extra = 20;</code>
     */
    public ByteString getExtra() {
        return extra_;
    }

    /**
     * Sets values only and leaves presence bits alone, so has* stays false for any field the input
     * does not supply.
     */
    public final void initFields() {
        timestamp_ = 0;
        sessionId_ = 0;
        msgId_ = 0;
        priority_ = 0;
        type_ = MessageType.MSG_TYPE_SINGLE_TEXT;
        content_ = ByteString.EMPTY;
        extra_ = ByteString.EMPTY;
    }

    /**
     * Cache for isInitialized: -1 not yet computed, 0 a required field is missing, 1 all required
     * fields are present.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        // Every field except extra is required; the first missing one caches 0 and returns false.
        if (!hasTimestamp()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSessionId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMsgId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPriority()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasContent()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Computes and caches the total size before any bytes are written.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeUInt32(1, timestamp_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeUInt32(2, sessionId_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeUInt32(3, msgId_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeUInt32(4, priority_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeEnum(5, type_.getNumber());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, content_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBytes(20, extra_);
        }
        // Unknown fields go last as bytes already in wire form, so unrecognized input survives a
        // parse-then-write round trip.
        output.writeRawBytes(unknownFields);
    }

    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        // Each present field adds its tag bytes plus its encoded value. For example, timestamp 300
        // costs one tag byte plus a two-byte varint, 3 in all. A 3-byte extra costs two tag bytes,
        // because 162 needs two varint bytes, then one length byte and 3 data bytes, 6 in all.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeUInt32Size(1, timestamp_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeUInt32Size(2, sessionId_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeUInt32Size(3, msgId_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeUInt32Size(4, priority_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeEnumSize(5, type_.getNumber());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeBytesSize(6, content_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeBytesSize(20, extra_);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static final long serialVersionUID = 0L;
    public static ChatMessage parseFrom(CodedInputStream input)
                                        throws IOException {
        return PARSER.parseFrom(input);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(ChatMessage prototype) {
        // Starts from an empty builder and copies only the prototype's set fields plus its unknown
        // fields.
        return newBuilder().mergeChatMessage(prototype);
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder
            implements ChatMessageOrBuilder {

        // Construct using app.session.proto.ChatMessage.newBuilder()
        public Builder() {
            maybeForceBuilderInitialization();
        }

        public static Builder newInstance() {
            return create();
        }

        public static Builder create() {
            return new Builder();
        }

        @Override
        public Builder clear() {
            // Each field is reset to the default initFields uses and its presence bit is cleared,
            // so has* reports false for all seven fields afterwards.
            super.clear();
            timestamp_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            sessionId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            msgId_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            priority_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            type_ = MessageType.MSG_TYPE_SINGLE_TEXT;
            bitField0_ = (bitField0_ & ~0x00000010);
            content_ = ByteString.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000020);
            extra_ = ByteString.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        @Override
        public Builder clone() {
            // Goes through buildPartial, so the copy gets the set fields and unknown fields and
            // skips the required-field check.
            return create().mergeChatMessage(buildPartial());
        }

        @Override
        public ChatMessage getDefaultInstanceForType() {
            return ChatMessage.getDefaultInstance();
        }

        @Override
        public ChatMessage build() {
            // Builds first, then checks; a missing required field throws instead of returning an
            // incomplete message.
            ChatMessage result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ChatMessage buildPartial() {
            // The message constructor pulls in this builder's unknown fields.
            ChatMessage result = new ChatMessage(this);
            // Values are copied for every field, set or not, but only set bits carry over; with
            // nothing set, the result holds defaults and a bitField0_ of 0.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.timestamp_ = timestamp_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.sessionId_ = sessionId_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.msgId_ = msgId_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.priority_ = priority_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.type_ = type_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.content_ = content_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                to_bitField0_ |= 0x00000040;
            }
            result.extra_ = extra_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Builder mergeFrom(GeneratedMessageLite other) {
            // Accepts only ChatMessage; any other message type fails the cast with
            // ClassCastException.
            return mergeChatMessage((ChatMessage) other);
        }

        public Builder mergeChatMessage(ChatMessage other) {
            // Identity check: merging the shared default instance changes nothing, not even
            // unknown fields.
            if (other == ChatMessage.getDefaultInstance())
                return this;
            // Only fields present in other overwrite this builder. For example, merging a message
            // holding only msgId 7 into a builder with msgId 3 and priority 2 gives msgId 7 and
            // priority 2.
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            if (other.hasSessionId()) {
                setSessionId(other.getSessionId());
            }
            if (other.hasMsgId()) {
                setMsgId(other.getMsgId());
            }
            if (other.hasPriority()) {
                setPriority(other.getPriority());
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasContent()) {
                setContent(other.getContent());
            }
            if (other.hasExtra()) {
                setExtra(other.getExtra());
            }
            // Unknown fields accumulate rather than replace: this builder's bytes come first, then
            // other's.
            setUnknownFields(
                    getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Same required-field rule as the message's isInitialized, but recomputed on every
            // call because builder fields can still change.
            if (!hasTimestamp()) {
                return false;
            }
            if (!hasSessionId()) {
                return false;
            }
            if (!hasMsgId()) {
                return false;
            }
            if (!hasPriority()) {
                return false;
            }
            if (!hasType()) {
                return false;
            }
            if (!hasContent()) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input,
                                 ExtensionRegistryLite extensionRegistry)
                                 throws IOException {
            ChatMessage parsedMessage = null;
            try {
                // Partial parse, so required fields are not checked here.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Merge whatever was read before the failure.
                parsedMessage = (ChatMessage) e.getUnfinishedMessage();
                // Rethrown after the finally block has merged the partial message, so the builder
                // keeps data read before the failure.
                throw e;
            } finally {
                // Null when no message, complete or partial, was obtained; the builder is then
                // left as it was.
                if (parsedMessage != null) {
                    mergeChatMessage(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder-side presence bits, laid out like the message's bitField0_.
         */
        public int bitField0_;

        // required uint32 timestamp = 1;
        public int timestamp_;
        /**
         * <code>required uint32 timestamp = 1;</code>
         */
        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint32 timestamp = 1;</code>
         */
        public Builder setTimestamp(int value) {
            bitField0_ |= 0x00000001;
            timestamp_ = value;
            return this;
        }

        // required uint32 sessionId = 2;
        public int sessionId_;
        /**
         * <code>required uint32 sessionId = 2;</code>
         */
        public boolean hasSessionId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint32 sessionId = 2;</code>
         */
        public Builder setSessionId(int value) {
            bitField0_ |= 0x00000002;
            sessionId_ = value;
            return this;
        }

        // required uint32 msgId = 3;
        public int msgId_;
        /**
         * <code>required uint32 msgId = 3;</code>
         */
        public boolean hasMsgId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required uint32 msgId = 3;</code>
         */
        public Builder setMsgId(int value) {
            bitField0_ |= 0x00000004;
            msgId_ = value;
            return this;
        }

        // required uint32 priority = 4;
        public int priority_;
        /**
         * <code>required uint32 priority = 4;</code>
         */
        public boolean hasPriority() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>required uint32 priority = 4;</code>
         */
        public Builder setPriority(int value) {
            bitField0_ |= 0x00000008;
            priority_ = value;
            return this;
        }

        // required .MessageType type = 5;
        public MessageType type_ = MessageType.MSG_TYPE_SINGLE_TEXT;
        /**
         * <code>required .MessageType type = 5;</code>
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * <code>required .MessageType type = 5;</code>
         */
        public Builder setType(MessageType value) {
            // Null is rejected before the bit is set, so a failed call leaves the builder
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            type_ = value;
            return this;
        }

        // required bytes content = 6;
        public ByteString content_ = ByteString.EMPTY;
        /**
         * <code>required bytes content = 6;</code>
         */
        public boolean hasContent() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * <code>required bytes content = 6;</code>
         */
        public Builder setContent(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            content_ = value;
            return this;
        }

        // optional bytes extra = 20;
        public ByteString extra_ = ByteString.EMPTY;

        /**
         * <code>optional bytes extra = 20;</code>
         */
        public Builder setExtra(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            extra_ = value;
            return this;
        }

        /**
         * Has an empty body; the constructor calls it, but it changes nothing.
         */
        public final void maybeForceBuilderInitialization() {
        }
    }

    static {
        // The noInit constructor leaves fields unset, so defaults are applied here; all presence
        // bits stay clear, so the default instance fails isInitialized.
        defaultInstance = new ChatMessage(true);
        defaultInstance.initFields();
    }

    // Static field accessors; each returns the value it stored.

    public static ByteString setExtra(
                      ChatMessage chatMessage,
                      ByteString byteString) {
        // These static helpers write the value straight into an existing message without touching
        // bitField0_, and each returns the value it stored. Presence is set separately through
        // setBitField0.
        chatMessage.extra_ = byteString;
        return byteString;
    }

    public static int setSessionId(ChatMessage chatMessage, int n) {
        chatMessage.sessionId_ = n;
        return n;
    }

    public static ByteString setContent(
                      ChatMessage chatMessage,
                      ByteString byteString) {
        chatMessage.content_ = byteString;
        return byteString;
    }

    public static MessageType setType(ChatMessage chatMessage, MessageType type) {
        chatMessage.type_ = type;
        return type;
    }

    public static int setPriority(ChatMessage chatMessage, int n) {
        chatMessage.priority_ = n;
        return n;
    }

    public static ByteString unknownFieldsOf(ChatMessage chatMessage) {
        return chatMessage.unknownFields;
    }

    public static int setMsgId(ChatMessage chatMessage, int n) {
        chatMessage.msgId_ = n;
        return n;
    }

    /**
     * Replaces the whole presence mask at once; for example, 0x3F marks the six required fields
     * present and 0x7F marks all seven.
     */
    public static int setBitField0(ChatMessage chatMessage, int n) {
        chatMessage.bitField0_ = n;
        return n;
    }

    public static int setTimestamp(ChatMessage chatMessage, int n) {
        chatMessage.timestamp_ = n;
        return n;
    }

    public ChatMessage(GeneratedMessageLite.Builder builder, ClientSettings clientSettings) {
        this(builder);
    }

    public ChatMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, ClientSettings clientSettings) throws InvalidProtocolBufferException {
        // Parses exactly as the two-argument stream constructor does, including attaching the
        // partial message on failure.
        this(codedInputStream, extensionRegistryLite);
    }
}
