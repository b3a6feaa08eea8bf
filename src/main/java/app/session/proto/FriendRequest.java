/*
 * Protobuf-lite message with five fields: an unsigned number (field 1), a SessionMode refuse
 * reason (2), text bytes (3), a ChatKind status (4) and a nested CacheEntry contact (5). Presence
 * is kept in bitField0, with one bit per field from 0x01 to 0x10, and the hasX methods, writeTo,
 * getSerializedSize and buildPartial all read that mask. FriendRequestParser drives the stream
 * constructor. FriendRequestBuilder sets values and bits, and its buildPartial copies them into a
 * new message. A message is initialized only when number and refuse reason are present and any
 * present contact is itself initialized.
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

public  final  class FriendRequest extends GeneratedMessageLite implements FriendRequestOrBuilder{

    /**
     * Backs the default instance; fields stay at Java defaults until the static block calls
     * initFields.
     */
    public FriendRequest(boolean noInit) {
        unknownFields = ByteString.EMPTY;
    }
    /**
     * Builder path: only the unknown bytes are taken here, and buildPartial assigns the fields and
     * bitField0 right after.
     */
    public FriendRequest(GeneratedMessageLite.Builder builder){
        super(builder);
        this.unknownFields =builder.getUnknownFields();
    }
    /**
     * Shared message with every field at its default and no presence bits set; mergeFriendRequest
     * skips it by identity.
     */
    public static  final  FriendRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE=new  FriendRequest(true);
        DEFAULT_INSTANCE.initFields();
    }
    public static   FriendRequest getDefaultInstance(){
        return  DEFAULT_INSTANCE;
    }
    @Override
    public  FriendRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    public  final  ByteString unknownFields;
    /**
     * Presence mask: 0x01 number, 0x02 refuseReason, 0x04 text, 0x08 status, 0x10 contact.
     */
    public  int bitField0;
    public  int number;
    public  SessionMode  refuseReason;
    /**
     * Holds either a String or a ByteString. Parsing stores a ByteString, and getTextBytes
     * converts a String to one and caches it here.
     */
    public   Object  text;
    public  ChatKind status;
    public  CacheEntry contact;
    public  static  Parser<FriendRequest> PARSER=new FriendRequestParser();

    public FriendRequest(CodedInputStream input,ExtensionRegistryLite extensionRegistry)
            throws
            InvalidProtocolBufferException{
        // Defaults are set first, so fields missing from the input keep their default values with
        // their presence bits clear.
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
            boolean done=false;
            while (!done) {
                // Tags are (field number << 3) | wire type, so 8 is field 1 varint, 16 is field 2
                // varint, 26 is field 3 length-delimited, 32 is field 4 varint and 42 is field 5
                // length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done=true;
                        break;
                    // Placed before the field cases, but the switch still sends known tags to
                    // their own case; any other tag is kept in the unknown buffer or ends parsing.
                    default:
                        if (parseUnknownField(input,unknownFieldsCodedOutput,extensionRegistry,tag)){
                            break;
                        }
                        done=true;
                        break;
                    case 8:
                        bitField0|=0x00000001;
                        number=input.readUInt32();
                        break;
                    case 16:
                        int name4 = input.readEnum();
                        SessionMode value4 = SessionMode.valueOf(name4);
                        // When valueOf gives null, the tag and raw number go into the unknown
                        // buffer so they are written back later, and the presence bit stays clear.
                        if (value4 == null) {
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(name4);
                            break;
                        }
                        bitField0|=0x00000002;
                        refuseReason=value4;
                        break;
                    case 26:
                        ByteString bs5 = input.readBytes();
                        bitField0|=0x00000004;
                        text=bs5;
                        break;
                    case 32:
                        int name6 = input.readEnum();
                        ChatKind value6 = ChatKind.valueOf(name6);
                        // Same fallback as field 2, for numbers that ChatKind.valueOf does not
                        // map.
                        if (value6 == null) {
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(name6);
                            break;
                        }
                        bitField0|=0x00000008;
                        status=value6;
                        break;
                    case 42:
                        CacheEntry.Builder subBuilder7 = null;
                        // If field 5 already appeared, the new occurrence is merged into the
                        // earlier value through a builder rather than replacing it.
                        if (((bitField0 & 0x00000010) == 0x00000010)) {
                            subBuilder7 = contact.toBuilder();
                        }
                        contact=  input.readMessage(CacheEntry.PARSER, extensionRegistry);
                        if (subBuilder7 != null) {
                            subBuilder7.mergeFromEntry(contact);
                            contact=subBuilder7.buildPartial();
                        }
                        bitField0|=0x00000010;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are rewrapped so callers see only InvalidProtocolBufferException,
            // carrying the fields read so far.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing succeeded or not, so unknownFields is always assigned.
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                unknownFields=unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }


    @Override
    public Parser<FriendRequest> getParserForType() {
        return PARSER;
    }
    public boolean hasNumber() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public int getNumber() {
        return number;
    }
    public boolean hasRefuseReason() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public SessionMode getRefuseReason() {
        return refuseReason;
    }

    public boolean hasText() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }


    /**
     * Converts a String value to UTF-8 bytes once and stores the result back, so later calls and
     * serialization reuse the same ByteString.
     */
    public ByteString getTextBytes() {
        Object ref = text;
        if (ref instanceof String) {
            ByteString b =ByteString.copyFromUtf8((String) ref);
            text =b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    public boolean hasStatus() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public ChatKind getStatus() {
        return status;
    }

    public boolean hasContact() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public CacheEntry getContact() {
        return contact;
    }
    /**
     * Sets default values only; presence bits are untouched, so a field left at its default still
     * reads as absent.
     */
    public final void initFields() {
        number = 0;
        refuseReason = SessionMode.REFUSE_REASON_NONE;
        text = "";
        status = ChatKind.USER_STATUS_ONLINE;
        contact = CacheEntry.getDefaultInstance();
    }
    /**
     * -1 means not yet checked, 0 failed and 1 passed; once set to 0 or 1 the answer is returned
     * without rechecking.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Number and refuse reason must both be present, e.g. a message with only text set fails
        // here.
        if (!hasNumber()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasRefuseReason()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // A contact is checked only when its presence bit is set.
        if (hasContact()) {
            if (!getContact().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        getSerializedSize();
        // Fields are written in field-number order, each only when its bit is set; unknown bytes,
        // including enum numbers kept aside during parsing, go last.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeUInt32(1, number);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeEnum(2, refuseReason.getNumber());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            // Goes through getTextBytes so a String value is encoded as UTF-8.
            output.writeBytes(3, getTextBytes());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeEnum(4, status.getNumber());
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeMessage(5, contact);
        }
        output.writeRawBytes(unknownFields);
    }

    public int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Sums the encoded size of each present field plus the unknown bytes, e.g. number 5 alone
        // is 1 tag byte plus 1 varint byte, giving 2.
        if (size != -1) return size;
        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size = com.google.protobuf.CodedOutputStream.computeUInt32Size(1,number);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {

            size+=CodedOutputStream.computeEnumSize(2,refuseReason.getNumber());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {

            size+=CodedOutputStream.computeBytesSize(3, getTextBytes());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {

            size+=CodedOutputStream
                    .computeEnumSize(4, status.getNumber());
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeMessageSize(5, contact);
        }
        size+= unknownFields.size();
        memoizedSerializedSize=size;
        return size;
    }

    public static final long serialVersionUID = 0L;
    @Override
    public Object writeReplace()
            throws java.io.ObjectStreamException {
        return super.writeReplace();
    }
    /**
     * Goes through the inherited AbstractParser logic, which checks initialization after parsing,
     * so input lacking number or refuse reason raises an exception.
     */
    public static FriendRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException
    {
        return PARSER.parseFrom(input);
    }

    public static FriendRequestBuilder newBuilder() { return FriendRequestBuilder.newBuilderInstance(); }
    public FriendRequestBuilder newBuilderForType() { return newBuilder(); }
    public static FriendRequestBuilder newBuilder(FriendRequest prototype) {
        return newBuilder().mergeFriendRequest(prototype);
    }
    public FriendRequestBuilder toBuilder() { return newBuilder(this); }
    /**
     * Mutable counterpart with its own field copies and presence mask. Setters mark bits, and
     * buildPartial moves both into a new FriendRequest.
     */
    public static final class FriendRequestBuilder extends GeneratedMessageLite.Builder
            implements FriendRequestOrBuilder {
        public int bitField0;

        public int number ;
        /**
         * Starting values match initFields in the message.
         */
        public SessionMode refuseReason =SessionMode.REFUSE_REASON_NONE;
        public Object text="";
        public ChatKind status=ChatKind.USER_STATUS_ONLINE;
        public CacheEntry contact =CacheEntry.getDefaultInstance();

        public FriendRequestBuilder(){
            maybeForceBuilderInitialization();
        }
        public final void maybeForceBuilderInitialization() {
        }
        public  static  FriendRequestBuilder newBuilderInstance(){
            return  create();
        }

        public  static  FriendRequestBuilder create(){
            return  new FriendRequestBuilder();
        }

        /**
         * Resets each field to its initFields default and clears its presence bit.
         */
        @Override
        public GeneratedMessageLite.Builder clear() {
            super.clear();
            number = 0;
            bitField0 = (bitField0 & ~0x00000001);
            refuseReason = SessionMode.REFUSE_REASON_NONE;
            bitField0 = (bitField0 & ~0x00000002);
            text = "";
            bitField0 = (bitField0 & ~0x00000004);
            status = ChatKind.USER_STATUS_ONLINE;
            bitField0 = (bitField0 & ~0x00000008);
            contact = CacheEntry.getDefaultInstance();
            bitField0 = (bitField0 & ~0x00000010);
            return this;
        }

        @Override
        public FriendRequestBuilder clone() {
            // Snapshots the current state through buildPartial and merges it into a fresh builder.
            return create().mergeFriendRequest(buildPartial());
        }

        @Override
        public FriendRequest getDefaultInstanceForType() {
            return FriendRequest.getDefaultInstance();
        }

        @Override
        public FriendRequest build() {
            FriendRequest result = buildPartial();
            // Fails when number or refuse reason was never set, or a present contact is not
            // initialized.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FriendRequest buildPartial() {
            FriendRequest result = new FriendRequest(  this);
            // Every value is copied whether present or not, but only the bits set in the builder
            // make up the message's mask, so unset fields carry defaults and read as absent.
            int from_bitField0_ = bitField0;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.number = number;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.refuseReason = refuseReason;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.text = text;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.status = status;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.contact = contact;
            result.bitField0 = to_bitField0_;
            return result;
        }
        public FriendRequestBuilder mergeFriendRequest(FriendRequest other)  {
            // Only fields present in other overwrite this builder's. Text is copied as the raw
            // String or ByteString, and contact goes through setContact, so an existing contact is
            // merged rather than replaced.
            if (other==FriendRequest.getDefaultInstance())return this;
            if (other.hasNumber()){
                setNumber(other.getNumber());
            }
            if (other.hasRefuseReason()){
                setRefuseReason(other.getRefuseReason());
            }
            if (other.hasText()){
                bitField0|=0x00000004;
                text=other.text;
            }
            if (other.hasStatus()){
                setStatus(other.getStatus());
            }
            if (other.hasContact()){
                setContact(other.getContact());
            }
            // Unknown bytes from other are appended after this builder's own.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFriendRequest((FriendRequest) other);
        }
        @Override
        public boolean isInitialized() {
            if (!hasNumber()) {
                return false;
            }
            if (!hasRefuseReason()) {
                return false;
            }
            if (hasContact()) {
                if (!getContact().isInitialized()) {
                    return false;
                }
            }
            return true;
        }
        public  FriendRequestBuilder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            FriendRequest parsedMessage= null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partially read message is still merged by the finally block before the
                // exception propagates.
                parsedMessage = (FriendRequest) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFriendRequest(parsedMessage);
                }
            }
            return this;
        }
        public boolean hasNumber() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public FriendRequestBuilder setNumber(int value) {
            bitField0 |= 0x00000001;
            number = value;

            return this;
        }

        public boolean hasRefuseReason() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public FriendRequestBuilder setRefuseReason(SessionMode value) {
            // Null enum values are rejected before the presence bit is set.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            refuseReason = value;

            return this;
        }


        public FriendRequestBuilder setStatus(ChatKind value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000008;
            status = value;

            return this;
        }



        public boolean hasContact() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }
        public CacheEntry getContact() {
            return contact;
        }

        public FriendRequestBuilder setContact(CacheEntry value) {
            // When a non-default contact is already set, the new value is merged into it through a
            // CacheEntry builder; otherwise the value is stored as given.
            if (((bitField0 & 0x00000010) == 0x00000010)
                    && contact!= CacheEntry.getDefaultInstance()) {
                CacheEntry.Builder subBuilder = CacheEntry.newBuilderFrom(contact);
                subBuilder.mergeFromEntry(value);
                contact=subBuilder.buildPartial();
            }else {
                contact=value;
            }
            bitField0 |= 0x00000010;
            return this;
        }



    }



}
