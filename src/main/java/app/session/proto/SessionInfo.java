/*
 * Protobuf lite message with three unsigned 32-bit fields (numbers 1, 2 and 3), one bytes field
 * (number 20), and unknown tags kept as raw bytes. Presence of each field lives in bitField0 as
 * bits 1, 2, 4 and 8; getSerializedSize, writeTo, the has methods and buildPartial all test these
 * same bits, so a set field holding zero is still written. Instances come from the stream
 * constructor, reached through PARSER, or from Builder.buildPartial, and build additionally
 * demands fields 1 to 3. Size and initialization checks are cached on the instance.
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

public final class SessionInfo extends GeneratedMessageLite
    implements SessionInfoOrBuilder
{
    /**
     * Parser shared by parseFrom, getParserForType and Builder.mergeFrom; every parse goes through
     * the stream constructor below.
     */
    public static Parser<SessionInfo> PARSER = new SessionInfoParser();
    /**
     * Created with the flag constructor, so it has empty unknown fields and no presence bits;
     * Builder.mergeFrom recognises it by identity and skips it.
     */
    public static final SessionInfo defaultInstance = new SessionInfo(true);
    public static final long serialVersionUID = 0L;
    /**
     * Presence bits: 1 for field 1, 2 for field 2, 4 for field 3, 8 for field 20. Getters return
     * the stored value whether or not its bit is set.
     */
    public int bitField0;
    public int count_;
    public ByteString extra_;
    public int flags_;
    public int typeCode_;
    /**
     * -1 means not yet computed, 0 means false, 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached on first use and never reset, so fields must stay unchanged once getSerializedSize or
     * writeTo has run.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Bytes of tags this message does not recognise, counted in the size and re-emitted verbatim
     * after the known fields.
     */
    public final ByteString unknownFields;

    /**
     * Runs after defaultInstance exists, giving it zero ints and an empty extra.
     */
    static
    {
        defaultInstance.initFields();
    }

    /**
     * Used by Builder.buildPartial, which fills in values and presence bits after this returns;
     * only the unknown fields are taken from the builder here.
     */
    public SessionInfo(GeneratedMessageLite.Builder paramBuilder)
    {
        super(paramBuilder);
        this.unknownFields = paramBuilder.getUnknownFields();
    }

    /**
     * Used for the default instance; the argument is not read and field values are left for
     * initFields.
     */
    public SessionInfo(boolean paramBoolean)
    {
        this.unknownFields = ByteString.EMPTY;
    }

    public SessionInfo(CodedInputStream inputStream, ExtensionRegistryLite registryLite)
            throws InvalidProtocolBufferException
    {
        // Defaults first, so a field absent from the input reads as 0 or an empty ByteString.
        initFields();
        // Side buffer into which parseUnknownField copies unrecognised tags; it becomes
        // unknownFields in the finally block.
        ByteString.Output localOutput = ByteString.newOutput();
        CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
        boolean bool = false;
        try
        {
            while (!bool)
            {
                int i = inputStream.readTag();
                // Each tag is the field number shifted left by three, ORed with the wire type: 8
                // is field 1 varint, 16 field 2, 24 field 3, and 162 is 20 << 3 | 2, field 20
                // length-delimited.
                switch (i)
                {
                    case 0:
                        // readTag returns 0 at end of input.
                        bool = true;
                        break;
                    case 8:
                        // A repeated tag overwrites the earlier value while the bit stays set, so
                        // the last occurrence wins.
                        this.bitField0 |= 1;
                        this.typeCode_ = inputStream.readUInt32();
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.flags_ = inputStream.readUInt32();
                        break;
                    case 24:
                        this.bitField0 |= 4;
                        this.count_ = inputStream.readUInt32();
                        break;
                    case 162:
                        this.bitField0 |= 8;
                        this.extra_ = inputStream.readBytes();
                        break;
                    default:
                        // parseUnknownField returns false on an end-group tag, which also ends the
                        // loop.
                        if (!parseUnknownField(inputStream, localCodedOutputStream, registryLite, i))
                            bool = true;
                        break;
                }
            }
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            // The partly filled message travels with the exception so Builder.mergeFrom can keep
            // what was read.
            throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
        }
        catch (IOException localIOException1)
        {
            // Other I/O failures are rewrapped the same way, so callers only see
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(localIOException1.getMessage()).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs on success and failure alike; the nested finally assigns unknownFields even
            // when the flush throws.
            try
            {
                localCodedOutputStream.flush();
            }
            catch (IOException localIOException2)
            {
                // a failed flush is ignored; the collected bytes are kept
            }
            finally
            {
                this.unknownFields = localOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static SessionInfo getDefaultInstance()
    {
        return defaultInstance;
    }

    public static Builder newBuilder()
    {
        return Builder.create();
    }

    /**
     * Copies into a fresh builder only the fields whose presence bits are set, plus the unknown
     * bytes.
     */
    public static Builder newBuilder(SessionInfo paramMessage)
    {
        Builder localBuilder = newBuilder();
        localBuilder.mergeFrom(paramMessage);
        return localBuilder;
    }

    /**
     * The library's parseFrom also checks isInitialized and throws when field 1, 2 or 3 is
     * missing, unlike parsePartialFrom.
     */
    public static SessionInfo parseFrom(CodedInputStream inputStream)
            throws IOException
    {
        return PARSER.parseFrom(inputStream);
    }

    /**
     * Resets values only; presence bits are untouched.
     */
    public final void initFields()
    {
        this.typeCode_ = 0;
        this.flags_ = 0;
        this.count_ = 0;
        this.extra_ = ByteString.EMPTY;
    }

    public SessionInfo getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public int getCount()
    {
        return this.count_;
    }

    public ByteString getExtra()
    {
        return this.extra_;
    }

    public int getFlags()
    {
        return this.flags_;
    }

    public Parser<SessionInfo> getParserForType()
    {
        return PARSER;
    }

    /**
     * Example with fields 1 to 3 set to 5, 0 and 300: field 1 costs a tag byte plus one value
     * byte, 2; field 2 also 2; field 3 needs two varint bytes for 300, so 3; total 7. Field 20's
     * tag 162 takes two bytes, so a 3-byte extra adds 2 + 1 + 3 = 6.
     */
    public int getSerializedSize()
    {
        int i = this.memoizedSerializedSize;
        if (i != -1)
            return i;
        int j = 0;
        if ((0x1 & this.bitField0) == 1)
            j = 0 + CodedOutputStream.computeUInt32Size(1, this.typeCode_);
        if ((0x2 & this.bitField0) == 2)
            j += CodedOutputStream.computeUInt32Size(2, this.flags_);
        if ((0x4 & this.bitField0) == 4)
            j += CodedOutputStream.computeUInt32Size(3, this.count_);
        if ((0x8 & this.bitField0) == 8)
            j += CodedOutputStream.computeBytesSize(20, this.extra_);
        // Unknown fields add their raw length.
        int k = j + this.unknownFields.size();
        this.memoizedSerializedSize = k;
        return k;
    }

    public int getTypeCode()
    {
        return this.typeCode_;
    }

    public boolean hasCount()
    {
        return (0x4 & this.bitField0) == 4;
    }

    public boolean hasExtra()
    {
        return (0x8 & this.bitField0) == 8;
    }

    public boolean hasFlags()
    {
        return (0x2 & this.bitField0) == 2;
    }

    public boolean hasTypeCode()
    {
        return (0x1 & this.bitField0) == 1;
    }

    /**
     * Fields 1, 2 and 3 are required and field 20 is optional; the first verdict is cached, so
     * later field changes are not seen.
     */
    public final boolean isInitialized()
    {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;
        if (!hasTypeCode())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasFlags())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasCount())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public Builder newBuilderForType()
    {
        return newBuilder();
    }

    public Builder toBuilder()
    {
        return newBuilder(this);
    }

    public Object writeReplace()
            throws ObjectStreamException
    {
        return super.writeReplace();
    }

    /**
     * Computes and caches the size first, then writes fields in number order 1, 2, 3, 20 followed
     * by the unknown bytes, so output length equals getSerializedSize.
     */
    public void writeTo(CodedOutputStream codedOutputStream)
            throws IOException
    {
        getSerializedSize();
        if ((0x1 & this.bitField0) == 1)
            codedOutputStream.writeUInt32(1, this.typeCode_);
        if ((0x2 & this.bitField0) == 2)
            codedOutputStream.writeUInt32(2, this.flags_);
        if ((0x4 & this.bitField0) == 4)
            codedOutputStream.writeUInt32(3, this.count_);
        if ((0x8 & this.bitField0) == 8)
            codedOutputStream.writeBytes(20, this.extra_);
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable staging copy with its own presence bits: setters set a bit, clear drops all four,
     * and buildPartial copies values and bits into a new message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder
            implements SessionInfoOrBuilder
    {
        public int bitField0;
        public int count_;
        public ByteString extra_ = ByteString.EMPTY;
        public int flags_;
        public int typeCode_;

        public Builder()
        {
            maybeForceBuilderInitialization();
        }

        public static Builder create()
        {
            return new Builder();
        }

        public final void maybeForceBuilderInitialization()
        {
        }

        /**
         * Each mask clears one presence bit: -2 clears 1, -3 clears 2, -5 clears 4, -9 clears 8.
         */
        public Builder clear()
        {
            super.clear();
            this.typeCode_ = 0;
            this.bitField0 &= -2;
            this.flags_ = 0;
            this.bitField0 &= -3;
            this.count_ = 0;
            this.bitField0 &= -5;
            this.extra_ = ByteString.EMPTY;
            this.bitField0 &= -9;
            return this;
        }

        /**
         * Goes through buildPartial, so missing required fields do not throw here.
         */
        public Builder clone()
        {
            return create().mergeFrom(buildPartial());
        }

        public SessionInfo getDefaultInstanceForType()
        {
            return SessionInfo.getDefaultInstance();
        }

        /**
         * Throws the library's uninitialized-message exception when field 1, 2 or 3 was never set,
         * for example on a builder where only setTypeCode was called.
         */
        public SessionInfo build()
        {
            SessionInfo localSessionInfo = buildPartial();
            if (!localSessionInfo.isInitialized())
                throw AbstractMessageLite.Builder.newUninitializedMessageException(localSessionInfo);
            return localSessionInfo;
        }

        /**
         * Values are copied whether or not their bit is set, so an unset field carries its builder
         * default; only the copied bits decide what is serialized.
         */
        public SessionInfo buildPartial()
        {
            SessionInfo localSessionInfo = new SessionInfo(this);
            int fromBitField0 = this.bitField0;
            int toBitField0 = 0;
            if ((fromBitField0 & 0x1) == 1)
                toBitField0 = 1;
            localSessionInfo.typeCode_ = this.typeCode_;
            if ((fromBitField0 & 0x2) == 2)
                toBitField0 |= 2;
            localSessionInfo.flags_ = this.flags_;
            if ((fromBitField0 & 0x4) == 4)
                toBitField0 |= 4;
            localSessionInfo.count_ = this.count_;
            if ((fromBitField0 & 0x8) == 8)
                toBitField0 |= 8;
            localSessionInfo.extra_ = this.extra_;
            localSessionInfo.bitField0 = toBitField0;
            return localSessionInfo;
        }

        public boolean hasCount()
        {
            return (0x4 & this.bitField0) == 4;
        }

        public boolean hasFlags()
        {
            return (0x2 & this.bitField0) == 2;
        }

        public boolean hasTypeCode()
        {
            return (0x1 & this.bitField0) == 1;
        }

        /**
         * Not cached, since a builder keeps changing.
         */
        public final boolean isInitialized()
        {
            if (!hasTypeCode())
                return false;
            if (!hasFlags())
                return false;
            if (!hasCount())
                return false;
            return true;
        }

        public Builder mergeFrom(GeneratedMessageLite paramGeneratedMessageLite)
        {
            return mergeFrom((SessionInfo)paramGeneratedMessageLite);
        }

        /**
         * Set fields in the argument overwrite this builder's values, unset ones leave them alone,
         * and the argument's unknown bytes are appended to the builder's.
         */
        public Builder mergeFrom(SessionInfo paramSessionInfo)
        {
            if (paramSessionInfo == SessionInfo.getDefaultInstance())
                return this;
            if (paramSessionInfo.hasTypeCode())
                setTypeCode(paramSessionInfo.getTypeCode());
            if (paramSessionInfo.hasFlags())
                setFlags(paramSessionInfo.getFlags());
            if (paramSessionInfo.hasCount())
                setCount(paramSessionInfo.getCount());
            if (paramSessionInfo.hasExtra())
                setExtra(paramSessionInfo.getExtra());
            setUnknownFields(getUnknownFields().concat(paramSessionInfo.unknownFields));
            return this;
        }

        /**
         * On a parse error the partial message is merged in the finally block before the exception
         * propagates, keeping every field read before the failure.
         */
        public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException
        {
            SessionInfo localSessionInfo1 = null;
            try
            {
                localSessionInfo1 = SessionInfo.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
            }
            catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
            {
                // keep what was read before the error
                localSessionInfo1 = (SessionInfo)localInvalidProtocolBufferException.getUnfinishedMessage();
                throw localInvalidProtocolBufferException;
            }
            finally
            {
                // A null result, such as an exception with no unfinished message, is skipped.
                if (localSessionInfo1 != null)
                    mergeFrom(localSessionInfo1);
            }
            return this;
        }

        /**
         * Any int is accepted; a negative value is written as unsigned and takes five varint
         * bytes.
         */
        public Builder setCount(int paramInt)
        {
            this.bitField0 |= 4;
            this.count_ = paramInt;
            return this;
        }

        public Builder setExtra(ByteString paramByteString)
        {
            // null is rejected before the presence bit changes, leaving the builder as it was.
            if (paramByteString == null)
                throw new NullPointerException();
            this.bitField0 |= 8;
            this.extra_ = paramByteString;
            return this;
        }

        public Builder setFlags(int paramInt)
        {
            this.bitField0 |= 2;
            this.flags_ = paramInt;
            return this;
        }

        public Builder setTypeCode(int paramInt)
        {
            this.bitField0 |= 1;
            this.typeCode_ = paramInt;
            return this;
        }
    }
}
