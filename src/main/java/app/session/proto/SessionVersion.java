/*
 * Protobuf lite message with two required unsigned 32-bit fields, major (field 1) and minor (field
 * 2), plus its nested Builder. The stream constructor, reached through parser, decodes tags into
 * the fields, records each in bitField0 and keeps unrecognised data in unknownFields. writeTo and
 * getSerializedSize emit the fields back in field order. The Builder tracks the same two bits, and
 * buildPartial copies values and bits into a new message through the static setters. The
 * serialized size and the required-field check are cached on the message after first use.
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

public final class SessionVersion
        extends
            GeneratedMessageLite

        implements
        SessionVersionOrBuilder {
    /**
     * Bytes of unrecognised fields captured while parsing, appended verbatim by writeTo.
     */
    public final ByteString unknownFields;
    /**
     * -1 means not yet checked, 0 means a required field is missing, 1 means both are present.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Bit 1 marks major as present and bit 2 minor. The getters still return 0 when a field is
     * absent.
     */
    public int bitField0;
    /**
     * Decoder behind getParserForType and Builder.mergeFromStream.
     */
    public static Parser<SessionVersion> parser = new ResultParser2();
    public int minor_;
    public static final long serialVersionUID = 0L;
    public static final SessionVersion defaultInstance;
    /**
     * Cached serialized size; -1 means not computed.
     */
    public int memoizedSerializedSize = -1;
    public int major_;

    static {
        // The default instance skips parsing; initFields then zeroes both fields, and no presence
        // bits are set.
        SessionVersion instance = new SessionVersion(true);
        defaultInstance = instance;
        instance.initFields();
    }

    /**
     * The third argument is ignored, and decoding happens in the two-argument constructor.
     */
    public SessionVersion(CodedInputStream input, ExtensionRegistryLite extensionRegistry, MessageHolder unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    static
    public int setMajor(SessionVersion message, int value) {
        message.major_ = value;
        return value;
    }

    static
    public int setMinor(SessionVersion message, int value) {
        message.minor_ = value;
        return value;
    }

    static
    public int setBitField0(SessionVersion message, int value) {
        message.bitField0 = value;
        return value;
    }

    public static SessionVersion getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.newInstance();
    }

    public boolean hasMinor() {
        return (bitField0 & 2) == 2;
    }

    @Override
    public Parser<SessionVersion> getParserForType() {
        return parser;
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSerializedSize;
        // A cached size is returned without recounting.
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        // Each set field costs a one-byte tag plus its varint. Major 1 and minor 0 come to 2 + 2 =
        // 4 bytes before unknown fields.
        if ((bitField0 & 1) == 1) {
            serializedSize += CodedOutputStream
                    .computeUInt32Size(1, major_);
        }
        if ((bitField0 & 2) == 2) {
            serializedSize += CodedOutputStream
                    .computeUInt32Size(2, minor_);
        }
        serializedSize += unknownFields.size();
        memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    public final void initFields() {
        major_ = 0;
        minor_ = 0;
    }

    @Override
    public final boolean isInitialized() {
        // A cached 1 or 0 answers directly. Otherwise both major and minor must be present, and
        // the outcome is stored.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        if (!hasMajor()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMinor()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the same fields are then written in the order they
        // were counted.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeUInt32(1, major_);
        }
        if ((bitField0 & 2) == 2) {
            output.writeUInt32(2, minor_);
        }
        // Unknown fields follow the known ones as raw bytes.
        output
                .writeRawBytes(unknownFields);
    }

    /**
     * The second argument is ignored; buildPartial passes null.
     */
    public SessionVersion(GeneratedMessageLite.Builder builder, MessageHolder unused) {
        this(builder);
    }

    static
    public ByteString getUnknownFieldsOf(SessionVersion message) {
        return message.unknownFields;
    }

    public int getMinor() {
        return minor_;
    }

    public boolean hasMajor() {
        return (bitField0 & 1) == 1;
    }

    @Override
    public SessionVersion getDefaultInstanceForType() {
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

    public SessionVersion(GeneratedMessageLite.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Only fields set in message are copied, so presence bits carry over.
     */
    public static Builder newBuilderFrom(SessionVersion message) {
        return newBuilder().mergeFrom8(message);
    }

    public int getMajor() {
        return major_;
    }

    /**
     * Used for the default instance; fields stay at Java defaults until initFields runs.
     */
    public SessionVersion(boolean noInit) {
        unknownFields = ByteString.EMPTY;
    }

    public SessionVersion(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Starts from zero for both fields, so an absent field reads as 0 with its bit clear.
        initFields();
        ByteString.Output rawUnknownFields = ByteString
                .newOutput();
        CodedOutputStream unknownFieldsOutput = CodedOutputStream
                .newInstance(rawUnknownFields);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                // Case order does not matter in a Java switch, so default only receives tags other
                // than 0, 8 and 16. Tag 8 is field 1 as a varint and 16 is field 2.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // Unrecognised tags are copied to unknownFieldsOutput, and a false return
                        // ends decoding.
                        if (!parseUnknownField(input,
                                unknownFieldsOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    case 8 : {
                        bitField0 |= 1;
                        // A repeated field number overwrites the earlier value, so the last one
                        // read wins.
                        major_ = input.readUInt32();

                        break;
                    }
                    case 16 : {
                        bitField0 |= 2;
                        minor_ = input.readUInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partial message travels with the exception so mergeFromStream can merge the
            // fields already read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage())
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknown fields read before an error are kept.
            try {
                unknownFieldsOutput.flush();
            } catch (IOException e) {
            } finally {
                unknownFields = rawUnknownFields
                        .toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Mutable builder for SessionVersion using the same bit layout: 1 for major and 2 for minor.
     */
    public static final class Builder
            extends
                GeneratedMessageLite.Builder

            implements
            SessionVersionOrBuilder {
        public int bitField0;
        public int major_;
        public int minor_;

        public Builder() {
            maybeForceBuilderInitialization();
        }

        public static Builder create() {
            Builder builder = new Builder();
            return builder;
        }

        public boolean hasMajor() {
            return (bitField0 & 1) == 1;
        }

        public boolean hasMinor() {
            return (bitField0 & 2) == 2;
        }

        @Override
        public GeneratedMessageLite.Builder clear() {
            clearFields();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Both fields are required. The result is not cached because the builder can still
            // change.
            if (!hasMajor()) {

                return false;
            }
            if (!hasMinor()) {

                return false;
            }
            return true;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        public final void maybeForceBuilderInitialization() {

        }

        public Builder mergeFrom8(SessionVersion other) {
            // Merging the default instance is a no-op since it has no fields set.
            if (other == SessionVersion.getDefaultInstance()) {
                return this;
            }
            // Fields present in other overwrite this builder's values; absent ones leave them
            // alone.
            if (other.hasMajor()) {
                setMajor(other.getMajor());
            }
            if (other.hasMinor()) {
                setMinor(other.getMinor());
            }
            // Unknown bytes are concatenated, with this builder's first.
            setUnknownFields(getUnknownFields().concat(SessionVersion
                    .getUnknownFieldsOf(other)));
            return this;
        }

        public Builder setMinor(int value) {
            bitField0 |= 2;
            minor_ = value;
            return this;
        }

        static
        public Builder newInstance() {
            return create();
        }

        @Override
        public SessionVersion build() {
            SessionVersion result = buildPartial();
            // For example, a builder with only setMajor(1) throws here because minor is unset.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SessionVersion buildPartial() {
            SessionVersion result = new SessionVersion(this,
                    null);
            // Bits map one to one and are copied after the values through setBitField0.
            int from_bitField0_ = bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            SessionVersion.setMajor(result, major_);
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            SessionVersion.setMinor(result, minor_);
            setBitField0(result, to_bitField0_);
            return result;
        }

        @Override
        public SessionVersion getDefaultInstanceForType() {
            return SessionVersion.getDefaultInstance();
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // The cast means any other message type raises ClassCastException.
            return mergeFrom8((SessionVersion) other);
        }

        public Builder clearFields() {
            // Values go back to 0, and the masks -2 and -3 clear bits 1 and 2.
            super.clear();
            major_ = 0;
            bitField0 &= -2;
            minor_ = 0;
            bitField0 &= -3;
            return this;
        }

        public Builder setMajor(int value) {
            bitField0 |= 1;
            major_ = value;
            return this;
        }

        @Override
        public SessionVersion.Builder clone() {
            // Builds a snapshot and merges it into a new builder, which copies values, bits and
            // unknown fields.
            return create().mergeFrom8(
                    buildPartial());
        }

        public Builder mergeFromStream(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            SessionVersion parsedMessage = null;
            try {
                // If parsing fails, the unfinished message is merged in finally before the
                // exception is rethrown, so fields read so far stay in the builder.
                parsedMessage = SessionVersion.parser.parsePartialFrom(input,
                        extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (SessionVersion) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom8(parsedMessage);
                }
            }
            return this;
        }
    }
}
