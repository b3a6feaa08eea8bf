/*
 * Holds a protocol buffer lite message with three parts: an optional unsigned sequence number
 * (field 1), a repeated list of MessageEntry messages (field 2) and optional raw bytes (field 20).
 * It also keeps any unrecognized fields read from the wire. Incoming bytes are decoded tag by tag
 * in the stream constructor, which wraps the finished list as unmodifiable. Outgoing bytes come
 * from writeTo, whose field order matches getSerializedSize. Presence of the two optional fields
 * is tracked in bitField0_, and size and initialization results are cached after the first call.
 * The nested Builder collects values with its own presence bits and turns them into a message
 * through buildPartial or build.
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

public final class MessageBatch
  extends GeneratedMessageLite
  implements MessageBatchOrBuilder
{
  /**
   * Message presence bits: 0x1 means sequence_ was set and 0x2 means payload_ was set. Entries
   * have no bit; an empty list counts as absent.
   */
  public int bitField0_;
  public int sequence_;
  public List<MessageEntry> entries_;
  public ByteString payload_;
  /**
   * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize, where -1 means not yet computed; nothing here resets it, so a
   * size computed once stays in use even if fields are reassigned later.
   */
  public int memoizedSerializedSize = -1;
  public static Parser<MessageBatch> PARSER = new MessageListParser();
  public static final MessageBatch DEFAULT_INSTANCE;
  public static final long serialVersionUID = 0L;
  /**
   * Bytes of fields with tags this class does not decode, appended verbatim at the end of writeTo
   * so they survive a parse-and-write round trip.
   */
  public final ByteString unknownFields;
  
  static
  {
    // Built with the no-init constructor and then given defaults; mergeFromBatch compares against
    // this exact instance to skip merging it.
    DEFAULT_INSTANCE = new MessageBatch(true);
    DEFAULT_INSTANCE.initFields();
  }
  
  /**
   * Used by buildPartial: the builder's unknown fields become this message's, and buildPartial
   * then copies the remaining fields in.
   */
  public MessageBatch(GeneratedMessageLite.Builder builder)
  {
    super(builder);
    unknownFields = builder.getUnknownFields();
  }
  
  /**
   * Leaves entries_ and payload_ null until initFields runs, as the static initializer does for
   * DEFAULT_INSTANCE.
   */
  public MessageBatch(boolean noInit)
  {
    unknownFields = ByteString.EMPTY;
  }
  
  /**
   * Reads tags until tag 0 or until parseUnknownField returns false. The local j marks whether
   * this parse has created its own ArrayList, so every field-2 occurrence appends to one list
   * instead of the shared empty list from initFields.
   */
  public MessageBatch(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    initFields();
    int j = 0;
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
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
        case 8: 
          bitField0_ |= 0x1;
          sequence_ = input.readUInt32();
          break;
        // Tag 18 is field 2, length-delimited (2 << 3 | 2); each occurrence adds one entry in wire
        // order.
        case 18: 
          if ((j & 0x2) != 2)
          {
            entries_ = new ArrayList<>();
            j |= 2;
          }
          entries_.add(input.readMessage(MessageEntry.PARSER, extensionRegistry));
          break;
        // Tag 162 is field 20, length-delimited (20 << 3 | 2 = 162).
        case 162: 
          bitField0_ |= 0x2;
          payload_ = input.readBytes();
          break;
        default: 
          // Copies the unrecognized field into unknownFieldsCodedOutput; a false return ends the
          // loop.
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
      // Other I/O failures are rewrapped, so callers see only InvalidProtocolBufferException,
      // again carrying the partial message.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Runs after a failure too, so even a partial message holds an unmodifiable list; if no
      // entry was read, entries_ stays the empty list from initFields.
      if ((j & 0x2) == 2) {
        entries_ = Collections.unmodifiableList(entries_);
      }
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
  
  public static MessageBatch getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    return Builder.newInstance();
  }
  
  /**
   * Starts from an empty builder and merges the prototype in, so its set fields, entries and
   * unknown bytes carry over.
   */
  public static Builder newBuilder(MessageBatch prototype)
  {
    Builder builder = newBuilder();
    builder.mergeFromBatch(prototype);
    return builder;
  }
  
  public static MessageBatch parseFrom(CodedInputStream input)
    throws IOException
  {
    return PARSER.parseFrom(input);
  }
  
  public final void initFields()
  {
    sequence_ = 0;
    entries_ = Collections.emptyList();
    payload_ = ByteString.EMPTY;
  }
  
  public MessageBatch getDefaultInstanceForType()
  {
    return DEFAULT_INSTANCE;
  }
  
  public List<MessageEntry> getEntries()
  {
    return entries_;
  }
  
  public int getEntryCount()
  {
    return entries_.size();
  }
  
  public MessageEntry getEntry(int index)
  {
    return entries_.get(index);
  }
  
  public Parser<MessageBatch> getParserForType()
  {
    return PARSER;
  }
  
  public ByteString getPayload()
  {
    return payload_;
  }
  
  public int getSequence()
  {
    return sequence_;
  }
  
  /**
   * Sums the encoded size of each present field in the order writeTo emits them, adds the stored
   * unknown bytes, and caches the total. For example, with only sequence 5 set, field 1 costs one
   * tag byte plus one value byte, giving 2 plus any unknown bytes.
   */
  public int getSerializedSize()
  {
    int k = memoizedSerializedSize;
    if (k != -1) {
      return k;
    }
    int j = 0;
    k = j;
    if ((bitField0_ & 0x1) == 1) {
      k = 0 + CodedOutputStream.computeUInt32Size(1, sequence_);
    }
    int i = 0;
    while (i < entries_.size())
    {
      j = k + CodedOutputStream.computeMessageSize(2, entries_.get(i));
      i += 1;
      k = j;
    }
    j = k;
    if ((bitField0_ & 0x2) == 2) {
      j = k + CodedOutputStream.computeBytesSize(20, payload_);
    }
    k = unknownFields.size() + j;
    memoizedSerializedSize = k;
    return k;
  }
  
  public boolean hasPayload()
  {
    return (bitField0_ & 0x2) == 2;
  }
  
  public boolean hasSequence()
  {
    return (bitField0_ & 0x1) == 1;
  }
  
  /**
   * Requires sequence to be present and every entry to report initialized, while payload is
   * optional. The answer is stored in memoizedIsInitialized, so each instance computes it once.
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
    int i = 0;
    while (i < getEntryCount())
    {
      if (!getEntry(i).isInitialized())
      {
        memoizedIsInitialized = 0;
        return false;
      }
      i += 1;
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
   * Writes fields in ascending field number (1, 2, 20) and appends the unknown bytes last; the
   * leading size call fills the size cache before any bytes go out.
   */
  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    getSerializedSize();
    if ((bitField0_ & 0x1) == 1) {
      output.writeUInt32(1, sequence_);
    }
    int i = 0;
    while (i < entries_.size())
    {
      output.writeMessage(2, entries_.get(i));
      i += 1;
    }
    if ((bitField0_ & 0x2) == 2) {
      output.writeBytes(20, payload_);
    }
    output.writeRawBytes(unknownFields);
  }
  
  /**
   * Mutable counterpart whose bitField0_ differs from the message's: 0x1 marks sequence, 0x2 marks
   * that entries_ is this builder's own mutable copy, and 0x4 marks payload.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder
    implements MessageBatchOrBuilder
  {
    public int bitField0_;
    public int sequence_;
    public List<MessageEntry> entries_ = Collections.emptyList();
    public ByteString payload_ = ByteString.EMPTY;
    
    public Builder()
    {
      maybeForceBuilderInitialization();
    }
    
    public static Builder create() {
      return new Builder();
    }
    
    public static Builder newInstance()
    {
      return create();
    }
    
    /**
     * Copies the list before the first local change, because entries_ may be the empty list, a
     * list shared with a built message, or another message's list.
     */
    public final void ensureEntriesIsMutable() {
      if ((bitField0_ & 0x2) != 2)
      {
        entries_ = new ArrayList(entries_);
        bitField0_ |= 0x2;
      }
    }
    
    public final void maybeForceBuilderInitialization() {}
    
    /**
     * Throws if sequence is unset or any entry is uninitialized, as judged by the built result's
     * isInitialized.
     */
    public MessageBatch build()
    {
      MessageBatch result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    /**
     * Maps builder bit 0x1 to message bit 0x1 and builder bit 0x4 to message bit 0x2. The list is
     * wrapped as unmodifiable and the mutable bit is cleared, so builder and message share it, and
     * any later builder change copies it first.
     */
    public MessageBatch buildPartial()
    {
      MessageBatch result = new MessageBatch(this);
      int fromBitField0 = bitField0_;
      int toBitField0 = 0;
      if ((fromBitField0 & 0x1) == 1) {
        toBitField0 = 0x0 | 0x1;
      }
      result.sequence_ = sequence_;
      if ((bitField0_ & 0x2) == 2)
      {
        entries_ = Collections.unmodifiableList(entries_);
        bitField0_ &= 0xFFFFFFFD;
      }
      result.entries_ = entries_;
      if ((fromBitField0 & 0x4) == 4) {
        toBitField0 |= 0x2;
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
     * Resets every value and presence bit, including the list-mutable bit, so
     * ensureEntriesIsMutable copies again before any change.
     */
    public Builder clearFields()
    {
      super.clear();
      sequence_ = 0;
      bitField0_ &= 0xFFFFFFFE;
      entries_ = Collections.emptyList();
      bitField0_ &= 0xFFFFFFFD;
      payload_ = ByteString.EMPTY;
      bitField0_ &= 0xFFFFFFFB;
      return this;
    }
    
    /**
     * Builds a partial message and merges it into a fresh builder; both builders then share the
     * same unmodifiable entries list until one copies it.
     */
    public Builder clone()
    {
      return create().mergeFromBatch(buildPartial());
    }
    
    public MessageBatch getDefaultInstanceForType()
    {
      return MessageBatch.getDefaultInstance();
    }
    
    public MessageEntry getEntry(int index)
    {
      return entries_.get(index);
    }
    
    public int getEntryCount()
    {
      return entries_.size();
    }
    
    public boolean hasSequence()
    {
      return (bitField0_ & 0x1) == 1;
    }
    
    public final boolean isInitialized()
    {
      if (!hasSequence()) {
        return false;
      }
      int i = 0;
      while (i < getEntryCount())
      {
        if (!getEntry(i).isInitialized()) {
          return false;
        }
        i += 1;
      }
      return true;
    }
    
    public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
    {
      mergeFromBatch((MessageBatch)other);
      return this;
    }
    
    public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      mergeFromStream(input, extensionRegistry);
      return this;
    }
    
    /**
     * Set scalars in other overwrite this builder's values, and entries are appended. With no
     * entries of its own, the builder adopts other's list and clears the mutable bit, so a later
     * addAll copies rather than altering other's list. Unknown bytes are concatenated, this
     * builder's first.
     */
    public Builder mergeFromBatch(MessageBatch other)
    {
      if (other == MessageBatch.getDefaultInstance()) {
        return this;
      }
      if (other.hasSequence()) {
        setSequence(other.getSequence());
      }
      if (!other.entries_.isEmpty()) {
        if (entries_.isEmpty())
        {
          entries_ = other.entries_;
          bitField0_ &= 0xFFFFFFFD;
        }
        else
        {
          ensureEntriesIsMutable();
          entries_.addAll(other.entries_);
        }
      }
      if (other.hasPayload()) {
        setPayload(other.getPayload());
      }
      setUnknownFields(getUnknownFields().concat(other.unknownFields));
      return this;
    }
    
    /**
     * On a parse error the partial message attached to the exception is still merged in the
     * finally block before the exception propagates.
     */
    public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      MessageBatch parsed = null;
      try
      {
        parsed = MessageBatch.PARSER.parsePartialFrom(input, extensionRegistry);
      }
      catch (InvalidProtocolBufferException e)
      {
        // Keep whatever was read before the failure.
        parsed = (MessageBatch)e.getUnfinishedMessage();
        throw e;
      }
      finally
      {
        if (parsed != null) {
          mergeFromBatch(parsed);
        }
      }
      return this;
    }
    
    /**
     * Rejects null with NullPointerException; sets builder bit 0x4, which buildPartial maps to the
     * message's payload bit 0x2.
     */
    public Builder setPayload(ByteString value)
    {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x4;
      payload_ = value;
      return this;
    }
    
    public Builder setSequence(int value)
    {
      bitField0_ |= 0x1;
      sequence_ = value;
      return this;
    }
  }
}
