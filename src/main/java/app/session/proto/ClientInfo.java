/*
 * Protobuf lite message that holds two unsigned 32-bit numbers in fields 1 and 2 and a text label
 * in field 3, plus a builder that creates it. The stream constructor reads tags until end of input
 * and records in bitField0 which fields appeared. Any field it does not recognise is kept as raw
 * bytes in unknownFields and written back out unchanged. The label is stored as either a String or
 * a ByteString, converted on access, and the converted form is cached. The builder collects values
 * and presence bits, and buildPartial copies them into a new message through the static setter
 * helpers; build also requires all three fields to be present.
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

public final class ClientInfo extends GeneratedMessageLite implements ClientInfoOrBuilder {
    /**
     * Presence bits: 1 is major, 2 is minor and 4 is label. They are set while parsing or building
     * and read by the has methods, getSerializedSize and writeTo.
     */
    public int bitField0;
    /**
     * Holds either a String or a ByteString; getLabel and getLabelBytes replace it with whichever
     * form was last requested.
     */
    public Object label;
    public int major;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, after which it holds the cached total.
     */
    public int memoizedSerializedSize;
    public int minor;
    /**
     * Encoded bytes of unrecognised fields, appended verbatim after the known fields by writeTo.
     */
    public final ByteString unknownFields;
    /**
     * Built with the no-init constructor; the static block at the end fills in its default field
     * values.
     */
    public static final ClientInfo DEFAULT_INSTANCE = new ClientInfo(true);
    public static final long serialVersionUID = 0;
    /**
     * Shared parser used by parseFrom, getParserForType and the builder's mergeFromInput.
     */
    public static Parser<ClientInfo> parser = new SessionParser();

    /**
     * The extra argument is not used; the call goes straight to the two-argument parsing
     * constructor.
     */
    public ClientInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, EmptyHolder2 emptyHolder2) throws InvalidProtocolBufferException {
        this(codedInputStream, extensionRegistryLite);
    }

    public ClientInfo(GeneratedMessageLite.Builder builder, EmptyHolder2 emptyHolder2) {
        this(builder);
    }

    public ClientInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        boolean done = false;
        // Absent fields read as 0, 0 and the empty string.
        this.major = 0;
        this.minor = 0;
        this.label = "";

        // Fields not known to this message are copied into unknownFields.
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsStream = CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
            while (!done) {
                // A tag is the field number shifted left by 3 plus the wire type, so 8 is field 1
                // varint, 16 is field 2 varint and 26 (3<<3|2) is field 3 length-delimited.
                int tag = codedInputStream.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the loop.
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.major = codedInputStream.readUInt32();
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.minor = codedInputStream.readUInt32();
                        break;
                    case 26:
                        // The label is kept as raw bytes; getLabel decodes it only when asked.
                        ByteString bytes = codedInputStream.readBytes();
                        this.bitField0 |= 4;
                        this.label = bytes;
                        break;
                    default:
                        // Copies the unrecognised field into unknownFieldsStream; a false result
                        // stops the loop.
                        if (!parseUnknownField(codedInputStream, unknownFieldsStream, extensionRegistryLite, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so that mergeFromInput can still merge
            // whatever was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are rewrapped so callers deal with only one exception type,
            // carrying the same partial message.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so the final unknownFields is always assigned; a
            // flush error is swallowed so the assignment is still reached.
            try {
                unknownFieldsStream.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Leaves the three values at Java defaults, and the static initializer then calls initFields
     * on the default instance.
     */
    public ClientInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    // region getters
    public static ClientInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public ClientInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public boolean hasLabel() {
        return (this.bitField0 & 4) == 4;
    }

    public boolean hasMajor() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasMinor() {
        return (this.bitField0 & 2) == 2;
    }
    //endregion

    public static MessageBuilder newBuilder() {
        return MessageBuilder.newBuilderInstance();
    }

    public MessageBuilder newBuilderForType() {
        return newBuilder();
    }

    public MessageBuilder toBuilder() {
        return builderFrom(this);
    }

    /**
     * Adds the encoded size of each present field to the unknown bytes and caches the total. For
     * example, major=1, minor=2 and label "ab" give 2 + 2 + (1 tag + 1 length + 2) = 8 bytes.
     */
    public int getSerializedSize() {
        int bytesSize;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        bytesSize = 0;
        if ((this.bitField0 & 1) == 1) {
            bytesSize = 0 + CodedOutputStream.computeUInt32Size(1, this.major);
        }
        if ((this.bitField0 & 2) == 2) {
            bytesSize += CodedOutputStream.computeUInt32Size(2, this.minor);
        }
        if ((this.bitField0 & 4) == 4) {
            // This may turn a String label into a ByteString as a side effect.
            bytesSize += CodedOutputStream.computeBytesSize(3, getLabelBytes());
        }
        bytesSize += this.unknownFields.size();
        this.memoizedSerializedSize = bytesSize;
        return bytesSize;
    }

    /**
     * True only when major, minor and label are all present, and the answer is cached after the
     * first call.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        if (!hasMajor()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasMinor()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasLabel()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size cache before writing; the returned value is not needed here.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeUInt32(1, this.major);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeUInt32(2, this.minor);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeBytes(3, getLabelBytes());
        }
        // Unknown fields go last, in the same encoded form they were read in.
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    /**
     * Encodes a String label to UTF-8 and stores the bytes in its place, so later calls and
     * writeTo reuse them.
     */
    public ByteString getLabelBytes() {
        Object obj = this.label;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.label = copyFromUtf8;
        return copyFromUtf8;
    }

    public String getLabel() {
        Object obj = this.label;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        // The decoded String is cached only for valid UTF-8. Otherwise the original bytes stay so
        // they can be written back exactly, and each call decodes again.
        if (byteString.isValidUtf8()) {
            this.label = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Resets the three values to their defaults without touching bitField0.
     */
    public final void initFields() {
        this.major = 0;
        this.minor = 0;
        this.label = "";
    }

    public static ClientInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return parser.parseFrom(codedInputStream);
    }

    public Parser<ClientInfo> getParserForType() {
        return parser;
    }

    /**
     * Used by buildPartial to write fields directly; these setters leave bitField0 alone, and
     * setBitField0 sets it separately.
     */
    public static int setMajor(ClientInfo clientInfo, int i) {
        clientInfo.major = i;
        return i;
    }

    public static int setMinor(ClientInfo clientInfo, int i) {
        clientInfo.minor = i;
        return i;
    }

    public static int setBitField0(ClientInfo clientInfo, int i) {
        clientInfo.bitField0 = i;
        return i;
    }

    /**
     * Takes only the builder's unknown fields; buildPartial fills in the field values afterwards.
     */
    public ClientInfo(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    public static Object getLabelObject(ClientInfo clientInfo) {
        return clientInfo.label;
    }

    public static ByteString getUnknownFieldsOf(ClientInfo clientInfo) {
        return clientInfo.unknownFields;
    }

    /**
     * Returns a new builder that already holds every present field and the unknown bytes of the
     * given message.
     */
    public static MessageBuilder builderFrom(ClientInfo clientInfo) {
        MessageBuilder newBuilder = newBuilder();
        newBuilder.mergeFromMessage(clientInfo);
        return newBuilder;
    }

    /**
     * Mutable counterpart of ClientInfo, with its own values and presence bits that use the same
     * bit layout.
     */
    public static final class MessageBuilder extends GeneratedMessageLite.Builder implements ClientInfoOrBuilder {
        public int bitField0;
        public int major;
        public int minor;
        /**
         * Starts empty to match the message default.
         */
        public Object label = "";

        public MessageBuilder() {
            maybeForceBuilderInitialization();
        }

        public static MessageBuilder newBuilderInstance() {
            return create();
        }

        public static MessageBuilder create() {
            return new MessageBuilder();
        }

        /**
         * Each setter sets the value and its presence bit and returns this, so calls can be
         * chained.
         */
        public MessageBuilder setMajor(int value) {
            this.bitField0 |= 1;
            this.major = value;
            return this;
        }

        public boolean hasMajor() {
            return (this.bitField0 & 1) == 1;
        }

        public MessageBuilder setMinor(int value) {
            this.bitField0 |= 2;
            this.minor = value;
            return this;
        }

        public boolean hasMinor() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Null is rejected, so the label is never null.
         */
        public MessageBuilder setLabel(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 4;
            this.label = value;
            return this;
        }

        public boolean hasLabel() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * Takes a snapshot through buildPartial and merges it into a fresh builder, so unknown
         * fields are copied too.
         */
        public MessageBuilder clone() {
            MessageBuilder create = create();
            create.mergeFromMessage(buildPartial());
            return create;
        }

        public GeneratedMessageLite.Builder clear() {
            return resetFields();
        }

        public ClientInfo getDefaultInstanceForType() {
            return ClientInfo.getDefaultInstance();
        }

        public AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return mergeFromInput(codedInputStream, extensionRegistryLite);
        }

        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            mergeFromMessage((ClientInfo) generatedMessageLite);
            return this;
        }

        /**
         * Masks -2, -3 and -5 are ~1, ~2 and ~4, and each clears the presence bit of the field
         * just reset.
         */
        public MessageBuilder resetFields() {
            super.clear();
            this.major = 0;
            this.bitField0 &= -2;
            this.minor = 0;
            this.bitField0 &= -3;
            this.label = "";
            this.bitField0 &= -5;
            return this;
        }

        /**
         * Parses a whole message and merges it. On a parse failure, the finally block merges the
         * partial message before the exception propagates. clientInfo is assigned only in the
         * catch, so a successful parse is merged exactly once.
         */
        public MessageBuilder mergeFromInput(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            ClientInfo clientInfo = null;
            try {
                ClientInfo clientInfo2 = ClientInfo.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
                if (clientInfo2 != null) {
                    mergeFromMessage(clientInfo2);
                }
                return this;
            } catch (InvalidProtocolBufferException e) {
                clientInfo = (ClientInfo) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (clientInfo != null) {
                    mergeFromMessage(clientInfo);
                }
            }
        }

        /**
         * The shared default instance is skipped, and only fields present in the source overwrite
         * this builder. The label is copied in whatever form it is stored, without conversion.
         */
        public MessageBuilder mergeFromMessage(ClientInfo clientInfo) {
            if (clientInfo == ClientInfo.getDefaultInstance()) {
                return this;
            }
            if (clientInfo.hasMajor()) {
                setMajor(clientInfo.getMajor());
            }
            if (clientInfo.hasMinor()) {
                setMinor(clientInfo.getMinor());
            }
            if (clientInfo.hasLabel()) {
                this.bitField0 |= 4;
                this.label = ClientInfo.getLabelObject(clientInfo);
            }
            // Unknown bytes are appended rather than replaced, so they build up across several
            // merges.
            setUnknownFields(getUnknownFields().concat(ClientInfo.getUnknownFieldsOf(clientInfo)));
            return this;
        }

        public final boolean isInitialized() {
            if (!hasMajor()) {
                return false;
            }
            if (!hasMinor()) {
                return false;
            }
            if (hasLabel()) {
                return true;
            }
            return false;
        }

        /**
         * Throws when any of major, minor or label is missing; buildPartial never does.
         */
        public ClientInfo build() {
            ClientInfo buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        /**
         * All three values are always copied, but a presence bit is set only for the fields the
         * builder set. With only setMajor(5), for example, minor is copied as 0 and the result has
         * bitField0 = 1, so hasMinor is false.
         */
        public ClientInfo buildPartial() {
            ClientInfo clientInfo = new ClientInfo(this, null);
            int fromBitField0 = this.bitField0;
            int toBitField0 = (fromBitField0 & 1) == 1 ? 1 : 0;
            ClientInfo.setMajor(clientInfo, this.major);
            if ((fromBitField0 & 2) == 2) {
                toBitField0 |= 2;
            }
            ClientInfo.setMinor(clientInfo, this.minor);
            if ((fromBitField0 & 4) == 4) {
                toBitField0 |= 4;
            }
            ClientInfo.setLabel(clientInfo, this.label);
            ClientInfo.setBitField0(clientInfo, toBitField0);
            return clientInfo;
        }

        public final void maybeForceBuilderInitialization() {
        }
    }

    public static Object setLabel(ClientInfo clientInfo, Object obj) {
        clientInfo.label = obj;
        return obj;
    }

    static {
        // Runs once the class loads, giving the shared default instance its 0, 0 and empty-string
        // values.
        DEFAULT_INSTANCE.initFields();
    }
}
