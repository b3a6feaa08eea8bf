/*
 * Holds a protocol buffer lite message with six optional fields and keeps any unrecognized wire
 * fields. Fields 1 to 5 are an unsigned sequence, a SessionType enum and unsigned timeout, retry
 * limit and priority values; field 20 is raw payload bytes. The stream constructor decodes tags
 * into fields and presence bits, while writeTo and getSerializedSize walk the same fields in the
 * same order. isInitialized demands fields 1 to 5 but not the payload, and caches its answer. The
 * nested Builder assembles values and copies them across in buildPartial; its presence bits match
 * the message's one for one.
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

public final class SessionConfig
  extends GeneratedMessageLite
  implements SessionConfigOrBuilder
{
  /**
   * Presence bits in declaration order: 0x1 sequence, 0x2 sessionType, 0x4 timeoutMs, 0x8
   * retryLimit, 0x10 priority, 0x20 payload.
   */
  public int bitField0_;
  public int sequence_;
  public SessionType sessionType_;
  public int timeoutMs_;
  public int retryLimit_;
  public int priority_;
  public ByteString payload_;
  /**
   * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize; -1 means not yet computed, and nothing here resets it.
   */
  public int memoizedSerializedSize = -1;
  public static Parser<SessionConfig> PARSER = new MessageBodyParser();
  public static final SessionConfig DEFAULT_INSTANCE;
  public static final long serialVersionUID = 0L;
  /**
   * Unrecognized fields, including SessionType numbers for which valueOf gives null, replayed
   * verbatim at the end of writeTo.
   */
  public final ByteString unknownFields;
  
  static
  {
    // Built with the no-init constructor and then given defaults; mergeFromConfig skips merging
    // when handed this exact instance.
    DEFAULT_INSTANCE = new SessionConfig(true);
    DEFAULT_INSTANCE.initFields();
  }
  
  public SessionConfig(GeneratedMessageLite.Builder builder)
  {
    super(builder);
    unknownFields = builder.getUnknownFields();
  }
  
  public SessionConfig(boolean noInit)
  {
    unknownFields = ByteString.EMPTY;
  }
  
  /**
   * Reads tag by tag until tag 0 or until parseUnknownField returns false. A field may appear more
   * than once, and a later value overwrites an earlier one.
   */
  public SessionConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    initFields();
    ByteString.Output unknownFieldsOutput = ByteString.newOutput();
    CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
    boolean done = false;
    try
    {
      while (!done)
      {
        int k = input.readTag();
        switch (k)
        {
        case 0: 
          done = true;
          break;
        // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with varint wire type (field << 3).
        case 8: 
          bitField0_ |= 0x1;
          sequence_ = input.readUInt32();
          break;
        case 16: 
        {
          int m = input.readEnum();
          SessionType sessionType = SessionType.valueOf(m);
          // When valueOf gives null, hasSessionType stays false and sessionType_ keeps the default
          // from initFields.
          if (sessionType == null)
          {
            // Unrecognized enum values are kept as unknown fields.
            unknownFieldsCodedOutput.writeRawVarint32(k);
            // Tag and value are written back as two raw varints, the same shape as the original
            // field, so writeTo reproduces it; for example, tag 16 with value 9 becomes the bytes
            // 0x10 0x09.
            unknownFieldsCodedOutput.writeRawVarint32(m);
          }
          else
          {
            bitField0_ |= 0x2;
            sessionType_ = sessionType;
          }
          break;
        }
        case 24: 
          bitField0_ |= 0x4;
          timeoutMs_ = input.readUInt32();
          break;
        case 32: 
          bitField0_ |= 0x8;
          retryLimit_ = input.readUInt32();
          break;
        case 40: 
          bitField0_ |= 0x10;
          priority_ = input.readUInt32();
          break;
        // Tag 162 is field 20, length-delimited (20 << 3 | 2).
        case 162: 
          bitField0_ |= 0x20;
          payload_ = input.readBytes();
          break;
        default: 
          if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, k)) {
            done = true;
          }
          break;
        }
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      // Attaches this partly filled message so Builder.mergeFromStream can still merge what was
      // read before the error.
      throw e.setUnfinishedMessage(this);
    }
    catch (IOException e)
    {
      // Other I/O failures are rewrapped as InvalidProtocolBufferException, again carrying the
      // partial message.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      try
      {
        unknownFieldsCodedOutput.flush();
      }
      catch (IOException ignored)
      {
      }
      finally
      {
        // The nested finally guarantees the final field is assigned on every path out of the
        // constructor.
        unknownFields = unknownFieldsOutput.toByteString();
      }
      makeExtensionsImmutable();
    }
  }
  
  public static SessionConfig getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    return Builder.newInstance();
  }
  
  public static Builder newBuilder(SessionConfig prototype)
  {
    Builder builder = newBuilder();
    // Merges the prototype into an empty builder, so only its set fields and unknown bytes carry
    // over.
    builder.mergeFromConfig(prototype);
    return builder;
  }
  
  public final void initFields()
  {
    sequence_ = 0;
    // An unset session type reads as SESSION_TYPE_SINGLE; hasSessionType tells it apart from an
    // explicit value.
    sessionType_ = SessionType.SESSION_TYPE_SINGLE;
    timeoutMs_ = 0;
    retryLimit_ = 0;
    priority_ = 0;
    payload_ = ByteString.EMPTY;
  }
  
  public SessionConfig getDefaultInstanceForType()
  {
    return DEFAULT_INSTANCE;
  }
  
  public int getPriority()
  {
    return priority_;
  }
  
  public Parser<SessionConfig> getParserForType()
  {
    return PARSER;
  }
  
  public ByteString getPayload()
  {
    return payload_;
  }
  
  public int getRetryLimit()
  {
    return retryLimit_;
  }
  
  public int getSequence()
  {
    return sequence_;
  }
  
  /**
   * Adds the cost of each present field and the stored unknown bytes, then caches the total; i and
   * j simply alternate as the running sum. For example, with sequence 1 and timeout 300 set, field
   * 1 costs 2 bytes and field 3 costs 3 bytes (300 needs two varint bytes), giving 5.
   */
  public int getSerializedSize()
  {
    int j = memoizedSerializedSize;
    if (j != -1) {
      return j;
    }
    int i = 0;
    j = i;
    if ((bitField0_ & 0x1) == 1) {
      j = 0 + CodedOutputStream.computeUInt32Size(1, sequence_);
    }
    i = j;
    if ((bitField0_ & 0x2) == 2) {
      i = j + CodedOutputStream.computeEnumSize(2, sessionType_.getNumber());
    }
    j = i;
    if ((bitField0_ & 0x4) == 4) {
      j = i + CodedOutputStream.computeUInt32Size(3, timeoutMs_);
    }
    i = j;
    if ((bitField0_ & 0x8) == 8) {
      i = j + CodedOutputStream.computeUInt32Size(4, retryLimit_);
    }
    j = i;
    if ((bitField0_ & 0x10) == 16) {
      j = i + CodedOutputStream.computeUInt32Size(5, priority_);
    }
    i = j;
    if ((bitField0_ & 0x20) == 32) {
      i = j + CodedOutputStream.computeBytesSize(20, payload_);
    }
    j = unknownFields.size() + i;
    memoizedSerializedSize = j;
    return j;
  }
  
  public SessionType getSessionType()
  {
    return sessionType_;
  }
  
  public int getTimeoutMs()
  {
    return timeoutMs_;
  }
  
  public boolean hasPayload()
  {
    return (bitField0_ & 0x20) == 32;
  }
  
  public boolean hasPriority()
  {
    return (bitField0_ & 0x10) == 16;
  }
  
  public boolean hasRetryLimit()
  {
    return (bitField0_ & 0x8) == 8;
  }
  
  public boolean hasSequence()
  {
    return (bitField0_ & 0x1) == 1;
  }
  
  public boolean hasSessionType()
  {
    return (bitField0_ & 0x2) == 2;
  }
  
  public boolean hasTimeoutMs()
  {
    return (bitField0_ & 0x4) == 4;
  }
  
  /**
   * Requires fields 1 through 5, checked in field order, while payload is optional. The first
   * missing field caches 0; passing every check caches 1.
   */
  public final boolean isInitialized()
  {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }
    if (!hasSequence())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSessionType())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTimeoutMs())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasRetryLimit())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasPriority())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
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
   * Emits present fields in ascending field number, then the unknown bytes; the leading size call
   * fills the cache first.
   */
  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    getSerializedSize();
    if ((bitField0_ & 0x1) == 1) {
      output.writeUInt32(1, sequence_);
    }
    if ((bitField0_ & 0x2) == 2) {
      output.writeEnum(2, sessionType_.getNumber());
    }
    if ((bitField0_ & 0x4) == 4) {
      output.writeUInt32(3, timeoutMs_);
    }
    if ((bitField0_ & 0x8) == 8) {
      output.writeUInt32(4, retryLimit_);
    }
    if ((bitField0_ & 0x10) == 16) {
      output.writeUInt32(5, priority_);
    }
    if ((bitField0_ & 0x20) == 32) {
      output.writeBytes(20, payload_);
    }
    output.writeRawBytes(unknownFields);
  }
  
  /**
   * Mutable counterpart with the same presence bits as the message, so buildPartial can carry each
   * set bit straight across.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder
    implements SessionConfigOrBuilder
  {
    public int bitField0_;
    public int sequence_;
    public int timeoutMs_;
    public int retryLimit_;
    public int priority_;
    public SessionType sessionType_ = SessionType.SESSION_TYPE_SINGLE;
    public ByteString payload_ = ByteString.EMPTY;
    
    public Builder()
    {
      maybeForceBuilderInitialization();
    }
    
    public static Builder create()
    {
      return new Builder();
    }
    
    public static Builder newInstance()
    {
      return create();
    }
    
    public final void maybeForceBuilderInitialization() {}
    
    /**
     * Throws when any of fields 1 to 5 is missing, per the built result's isInitialized.
     */
    public SessionConfig build()
    {
      SessionConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    /**
     * Each value is copied whether or not its bit is set, and only the bits decide what writeTo
     * emits. For example, a builder with only priority set yields bitField0_ 0x10 and default
     * values elsewhere.
     */
    public SessionConfig buildPartial()
    {
      SessionConfig result = new SessionConfig(this);
      int fromBitField0 = bitField0_;
      int toBitField0 = 0;
      if ((fromBitField0 & 0x1) == 1) {
        toBitField0 = 0x0 | 0x1;
      }
      result.sequence_ = sequence_;
      if ((fromBitField0 & 0x2) == 2) {
        toBitField0 |= 0x2;
      }
      result.sessionType_ = sessionType_;
      if ((fromBitField0 & 0x4) == 4) {
        toBitField0 |= 0x4;
      }
      result.timeoutMs_ = timeoutMs_;
      if ((fromBitField0 & 0x8) == 8) {
        toBitField0 |= 0x8;
      }
      result.retryLimit_ = retryLimit_;
      if ((fromBitField0 & 0x10) == 16) {
        toBitField0 |= 0x10;
      }
      result.priority_ = priority_;
      if ((fromBitField0 & 0x20) == 32) {
        toBitField0 |= 0x20;
      }
      result.payload_ = payload_;
      result.bitField0_ = toBitField0;
      return result;
    }
    
    public GeneratedMessageLite.Builder clear()
    {
      clearFields();
      return this;
    }
    
    /**
     * Restores each value to its initFields default and clears its bit with the inverse mask; for
     * example, 0xFFFFFFEF clears 0x10.
     */
    public Builder clearFields()
    {
      super.clear();
      sequence_ = 0;
      bitField0_ &= 0xFFFFFFFE;
      sessionType_ = SessionType.SESSION_TYPE_SINGLE;
      bitField0_ &= 0xFFFFFFFD;
      timeoutMs_ = 0;
      bitField0_ &= 0xFFFFFFFB;
      retryLimit_ = 0;
      bitField0_ &= 0xFFFFFFF7;
      priority_ = 0;
      bitField0_ &= 0xFFFFFFEF;
      payload_ = ByteString.EMPTY;
      bitField0_ &= 0xFFFFFFDF;
      return this;
    }
    
    public Builder clone()
    {
      // Copies through buildPartial and mergeFromConfig, so only set fields and unknown bytes
      // reach the new builder.
      return create().mergeFromConfig(buildPartial());
    }
    
    public SessionConfig getDefaultInstanceForType()
    {
      return SessionConfig.getDefaultInstance();
    }
    
    public boolean hasPriority()
    {
      return (bitField0_ & 0x10) == 16;
    }
    
    public boolean hasRetryLimit()
    {
      return (bitField0_ & 0x8) == 8;
    }
    
    public boolean hasSequence()
    {
      return (bitField0_ & 0x1) == 1;
    }
    
    public boolean hasSessionType()
    {
      return (bitField0_ & 0x2) == 2;
    }
    
    public boolean hasTimeoutMs()
    {
      return (bitField0_ & 0x4) == 4;
    }
    
    /**
     * Same rule as the message's isInitialized, but recomputed on each call because the builder
     * caches nothing.
     */
    public final boolean isInitialized()
    {
      if (!hasSequence()) {
        return false;
      }
      if (!hasSessionType()) {
        return false;
      }
      if (!hasTimeoutMs()) {
        return false;
      }
      if (!hasRetryLimit()) {
        return false;
      }
      if (!hasPriority()) {
        return false;
      }
      return true;
    }
    
    public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
    {
      mergeFromConfig((SessionConfig)other);
      return this;
    }
    
    public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      mergeFromStream(input, extensionRegistry);
      return this;
    }
    
    /**
     * Each field set in other overwrites this builder's value and sets its bit, and unset fields
     * leave this builder untouched. The default instance is skipped outright, and unknown bytes
     * are concatenated with this builder's first.
     */
    public Builder mergeFromConfig(SessionConfig other)
    {
      if (other == SessionConfig.getDefaultInstance()) {
        return this;
      }
      if (other.hasSequence()) {
        setSequence(other.getSequence());
      }
      if (other.hasSessionType()) {
        setSessionType(other.getSessionType());
      }
      if (other.hasTimeoutMs()) {
        setTimeoutMs(other.getTimeoutMs());
      }
      if (other.hasRetryLimit()) {
        setRetryLimit(other.getRetryLimit());
      }
      if (other.hasPriority()) {
        setPriority(other.getPriority());
      }
      if (other.hasPayload()) {
        setPayload(other.getPayload());
      }
      setUnknownFields(getUnknownFields().concat(other.unknownFields));
      return this;
    }
    
    /**
     * On a parse error the partial message attached to the exception is merged in the finally
     * block before the exception propagates.
     */
    public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      SessionConfig parsed = null;
      try
      {
        parsed = SessionConfig.PARSER.parsePartialFrom(input, extensionRegistry);
      }
      catch (InvalidProtocolBufferException e)
      {
        // Keep whatever was read before the failure.
        parsed = (SessionConfig)e.getUnfinishedMessage();
        throw e;
      }
      finally
      {
        if (parsed != null) {
          mergeFromConfig(parsed);
        }
      }
      return this;
    }
    
    /**
     * Rejects null with NullPointerException and sets bit 0x20.
     */
    public Builder setPayload(ByteString value)
    {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x20;
      payload_ = value;
      return this;
    }
    
    public Builder setPriority(int value)
    {
      bitField0_ |= 0x10;
      priority_ = value;
      return this;
    }
    
    public Builder setRetryLimit(int value)
    {
      bitField0_ |= 0x8;
      retryLimit_ = value;
      return this;
    }
    
    public Builder setSequence(int value)
    {
      bitField0_ |= 0x1;
      sequence_ = value;
      return this;
    }
    
    /**
     * Rejects null, since writeTo calls getNumber on sessionType_ whenever bit 0x2 is set.
     */
    public Builder setSessionType(SessionType value)
    {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x2;
      sessionType_ = value;
      return this;
    }
    
    public Builder setTimeoutMs(int value)
    {
      bitField0_ |= 0x4;
      timeoutMs_ = value;
      return this;
    }
  }
}
