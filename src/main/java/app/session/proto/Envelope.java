/*
 * Holds a protobuf-lite message with five required fields: the unsigned integers msgId, sequence
 * and length (fields 1 to 3), a MessageType enum (field 4) and a byte payload (field 5), along
 * with a builder for it. An Envelope comes either from the stream constructor, which the parser
 * reaches, or from EnvelopeBuilder.buildPartial, which writes each value through the static
 * setters. The message and the builder use the same presence bits, 1, 2, 4, 8 and 16 for fields 1
 * to 5 in order. Serialization emits the present fields in number order, followed by any preserved
 * unknown bytes.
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

public final class Envelope extends GeneratedMessageLite implements ProfileOrBuilder {
   public static final long serialVersionUID = 0L;
   /**
    * Shared empty message returned by getDefaultInstance; the static block fills its defaults, and
    * mergeFromEnvelope skips it by identity.
    */
   public static final Envelope defaultInstance = new Envelope(true);
   public static Parser<Envelope> parser = new SessionParser3();
   /**
    * Presence bits: 1 msgId, 2 sequence, 4 length, 8 msgType, 16 payload; a clear bit means the
    * field was never set or read.
    */
   public int bitField0_;
   public int length;
   /**
    * Defaults to MSG_TYPE_SINGLE_TEXT, so getMsgType returns that value even when hasMsgType is
    * false.
    */
   public MessageType msgType;
   public int msgId;
   public ByteString payload;
   public int sequence;
   public final ByteString unknownFields;
   /**
    * Cache for isInitialized: -1 not yet computed, 0 a field is missing, 1 all five are present.
    */
   public byte memoizedIsInitialized = -1;
   /**
    * Cache for getSerializedSize, -1 until first computed; the static setters do not reset it.
    */
   public int memoizedSerializedSize = -1;

   static {
      defaultInstance.initFields();
   }

   // Overload taking an unused marker argument.
   public Envelope(GeneratedMessageLite.Builder builder, MessageHolder marker) {
      this(builder);
   }

   // Overload taking an unused marker argument.
   public Envelope(CodedInputStream input, ExtensionRegistryLite registry, MessageHolder marker) throws InvalidProtocolBufferException {
      this(input, registry);
   }

   /**
    * These static setters let EnvelopeBuilder.buildPartial fill a new message; they change neither
    * bitField0_ nor the caches.
    */
   public static MessageType setMsgType(Envelope message, MessageType msgType) {
      return message.msgType = msgType;
   }

   public static ByteString setPayload(Envelope message, ByteString payload) {
      return message.payload = payload;
   }

   public static int setBitField(Envelope message, int bitField) {
      return message.bitField0_ = bitField;
   }

   public static int setMsgId(Envelope message, int msgId) {
      return message.msgId = msgId;
   }

   public static int setSequence(Envelope message, int sequence) {
      return message.sequence = sequence;
   }

   public static int setLength(Envelope message, int length) {
      return message.length = length;
   }

   public static ByteString unknownFieldsOf(Envelope message) {
      return message.unknownFields;
   }

   /**
    * Used by defaultInstance; the fields stay unset until the static block runs initFields.
    */
   public Envelope(boolean noInit) {
      this.unknownFields = ByteString.EMPTY;
   }

   public Envelope(GeneratedMessageLite.Builder builder) {
      // Only the unknown bytes come from the builder here; buildPartial sets the values and
      // presence bits afterwards.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   // Reads the fields from the stream; unrecognised fields and enum values are kept as unknown fields.
   public Envelope(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      // Defaults are set first, so fields missing from the stream keep their empty values.
      this.initFields();
      ByteString.Output unknownOutput = ByteString.newOutput();
      CodedOutputStream unknownStream = CodedOutputStream.newInstance(unknownOutput);
      boolean done = false;
      while (!done) {
         try {
            try {
               // The tags are field number times eight plus wire type: 8, 16, 24 and 32 are fields
               // 1 to 4 as varints, 42 is field 5 length-delimited, and 0 means end of input.
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 8) {
                     this.bitField0_ |= 1;
                     this.msgId = input.readUInt32();
                     continue;
                  }
                  if (tag == 16) {
                     this.bitField0_ |= 2;
                     this.sequence = input.readUInt32();
                     continue;
                  }
                  if (tag == 24) {
                     this.bitField0_ |= 4;
                     this.length = input.readUInt32();
                     continue;
                  }
                  if (tag == 32) {
                     // An enum number that MessageType does not know is not dropped. Its tag and
                     // raw number go into the unknown bytes and the presence bit stays clear, so
                     // hasMsgType is false but writeTo still re-emits the value.
                     int rawValue = input.readEnum();
                     MessageType value = MessageType.valueOf(rawValue);
                     if (value == null) {
                        unknownStream.writeRawVarint32(tag);
                        unknownStream.writeRawVarint32(rawValue);
                        continue;
                     }
                     this.bitField0_ |= 8;
                     this.msgType = value;
                     continue;
                  }
                  if (tag == 42) {
                     this.bitField0_ |= 16;
                     this.payload = input.readBytes();
                     continue;
                  }
                  // Other unrecognised fields are copied to the unknown bytes; a false result (an
                  // end-group tag) ends the loop.
                  if (this.parseUnknownField(input, unknownStream, registry, tag)) {
                     continue;
                  }
               }
               done = true;
            } catch (InvalidProtocolBufferException e) {
               // The partly filled message travels with the exception, so mergeFromInput can keep
               // what was read.
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            }
         } catch (Throwable e) {
            // Unknown bytes are captured even on failure, so the attached unfinished message is
            // consistent.
            try {
               unknownStream.flush();
            } catch (IOException ignored) {
            } finally {
               this.unknownFields = unknownOutput.toByteString();
            }
            this.makeExtensionsImmutable();
            throw e;
         }
      }
      try {
         unknownStream.flush();
      } catch (IOException ignored) {
      } finally {
         this.unknownFields = unknownOutput.toByteString();
      }
      this.makeExtensionsImmutable();
   }

   public static Envelope getDefaultInstance() {
      return defaultInstance;
   }

   /**
    * Resets values to 0, MSG_TYPE_SINGLE_TEXT and empty payload; the presence bits are left as
    * they are.
    */
   public final void initFields() {
      this.msgId = 0;
      this.sequence = 0;
      this.length = 0;
      this.msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
      this.payload = ByteString.EMPTY;
   }

   public static EnvelopeBuilder toBuilderOf(Envelope message) {
      // Copies every present field of the message into a fresh builder.
      return newBuilder().mergeFromEnvelope(message);
   }

   public static EnvelopeBuilder newBuilder() {
      return EnvelopeBuilder.createInstance();
   }

   @Override
   public EnvelopeBuilder newBuilderForType() {
      return newBuilder();
   }

   @Override
   public EnvelopeBuilder toBuilder() {
      return toBuilderOf(this);
   }

   public int getLength() {
      return this.length;
   }

   public MessageType getMsgType() {
      return this.msgType;
   }

   public int getMsgId() {
      return this.msgId;
   }

   public ByteString getPayload() {
      return this.payload;
   }

   @Override
   public Envelope getDefaultInstanceForType() {
      return defaultInstance;
   }

   public int getSequence() {
      return this.sequence;
   }

   @Override
   public Parser<Envelope> getParserForType() {
      return parser;
   }

   @Override
   public int getSerializedSize() {
      // Sums the sizes of present fields and caches the total. For example, msgId 1, sequence 300,
      // length 0 and a 4-byte payload, with msgType unset, take 2 + 3 (300 needs a two-byte
      // varint) + 2 + 6 (tag, length byte, four bytes) = 13 bytes.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         int total;
         if ((this.bitField0_ & 1) == 1) {
            total = 0 + CodedOutputStream.computeUInt32Size(1, this.msgId);
         } else {
            total = 0;
         }

         if ((this.bitField0_ & 2) == 2) {
            total += CodedOutputStream.computeUInt32Size(2, this.sequence);
         }

         size = total;
         if ((this.bitField0_ & 4) == 4) {
            size = total + CodedOutputStream.computeUInt32Size(3, this.length);
         }

         total = size;
         if ((this.bitField0_ & 8) == 8) {
            total = size + CodedOutputStream.computeEnumSize(4, this.msgType.getNumber());
         }

         // The payload size is computed in its own variable, then added to the running total and
         // the unknown bytes.
         size = 0;
         if ((this.bitField0_ & 16) == 16) {
            size = CodedOutputStream.computeBytesSize(5, this.payload);
         }

         size = total + size + this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public boolean hasLength() {
      return (this.bitField0_ & 4) == 4;
   }

   public boolean hasMsgId() {
      return (this.bitField0_ & 1) == 1;
   }

   public boolean hasMsgType() {
      return (this.bitField0_ & 8) == 8;
   }

   public boolean hasPayload() {
      return (this.bitField0_ & 16) == 16;
   }

   public boolean hasSequence() {
      return (this.bitField0_ & 2) == 2;
   }

   @Override
   public final boolean isInitialized() {
      // All five fields are required; the first missing one gives false, and the result is cached.
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else if (!this.hasMsgId()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasSequence()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasLength()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasMsgType()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasPayload()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // The result is not used; the call fills the size cache before writing.
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         output.writeUInt32(1, this.msgId);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeUInt32(2, this.sequence);
      }

      if ((this.bitField0_ & 4) == 4) {
         output.writeUInt32(3, this.length);
      }

      if ((this.bitField0_ & 8) == 8) {
         // The enum is written as its protocol number from getNumber.
         output.writeEnum(4, this.msgType.getNumber());
      }

      if ((this.bitField0_ & 16) == 16) {
         output.writeBytes(5, this.payload);
      }

      // Unknown bytes, including enum numbers the parser did not recognise, are written after
      // payload, so re-parsing such a message reads them back after the known fields.
      output.writeRawBytes(this.unknownFields);
   }

   /**
    * Mutable counterpart of Envelope with the same five fields and the same presence-bit layout,
    * so buildPartial copies the bits unchanged.
    */
   public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements ProfileOrBuilder {
      public int bitField0_;
      public int length;
      public MessageType msgType;
      public int msgId;
      public ByteString payload;
      public int sequence;

      public EnvelopeBuilder() {
         // The integer fields start at 0 and no presence bit is set, so a fresh builder fails
         // isInitialized until all five setters are called.
         this.msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
         this.payload = ByteString.EMPTY;
         this.maybeForceBuilderInitialization();
      }

      public static EnvelopeBuilder create() {
         return new EnvelopeBuilder();
      }

      public static EnvelopeBuilder createInstance() {
         return create();
      }

      @Override
      public GeneratedMessageLite.Builder clear() {
         return this.clearFields();
      }

      @Override
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
         return this.mergeFromEnvelope((Envelope) other);
      }

      @Override
      public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         return this.mergeFromInput(input, registry);
      }

      public final void maybeForceBuilderInitialization() {
      }

      /**
       * Every setter sets its presence bit and returns the builder for chaining; the integer
       * setters accept any int.
       */
      public EnvelopeBuilder setLength(int length) {
         this.bitField0_ |= 4;
         this.length = length;
         return this;
      }

      public EnvelopeBuilder setMsgId(int msgId) {
         this.bitField0_ |= 1;
         this.msgId = msgId;
         return this;
      }

      public EnvelopeBuilder setMsgType(MessageType msgType) {
         // A null value is rejected before the presence bit changes, so the builder stays
         // unchanged.
         if (msgType == null) {
            throw new NullPointerException();
         } else {
            this.bitField0_ |= 8;
            this.msgType = msgType;
            return this;
         }
      }

      public EnvelopeBuilder setPayload(ByteString payload) {
         if (payload == null) {
            throw new NullPointerException();
         } else {
            this.bitField0_ |= 16;
            this.payload = payload;
            return this;
         }
      }

      public EnvelopeBuilder setSequence(int sequence) {
         this.bitField0_ |= 2;
         this.sequence = sequence;
         return this;
      }

      /**
       * Each mask clears one presence bit: -2 bit 1, -3 bit 2, -5 bit 4, -9 bit 8, -17 bit 16.
       */
      public EnvelopeBuilder clearFields() {
         super.clear();
         this.msgId = 0;
         this.bitField0_ &= -2;
         this.sequence = 0;
         this.bitField0_ &= -3;
         this.length = 0;
         this.bitField0_ &= -5;
         this.msgType = MessageType.MSG_TYPE_SINGLE_TEXT;
         this.bitField0_ &= -9;
         this.payload = ByteString.EMPTY;
         this.bitField0_ &= -17;
         return this;
      }

      @Override
      public EnvelopeBuilder clone() {
         // The copy is made through a built message, so the clone starts with the same fields and
         // unknown bytes.
         return create().mergeFromEnvelope(this.buildPartial());
      }

      @Override
      public Envelope getDefaultInstanceForType() {
         return Envelope.getDefaultInstance();
      }

      public boolean hasLength() {
         return (this.bitField0_ & 4) == 4;
      }

      public boolean hasMsgId() {
         return (this.bitField0_ & 1) == 1;
      }

      public boolean hasMsgType() {
         return (this.bitField0_ & 8) == 8;
      }

      public boolean hasPayload() {
         return (this.bitField0_ & 16) == 16;
      }

      public boolean hasSequence() {
         return (this.bitField0_ & 2) == 2;
      }

      @Override
      public final boolean isInitialized() {
         // Same five presence checks as Envelope.isInitialized but uncached, because builder
         // fields keep changing.
         if (!this.hasMsgId()) {
            return false;
         } else if (!this.hasSequence()) {
            return false;
         } else if (!this.hasLength()) {
            return false;
         } else if (!this.hasMsgType()) {
            return false;
         } else {
            return this.hasPayload();
         }
      }

      // Merges whatever was parsed, even when parsing fails part way.
      public EnvelopeBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         // A caller that catches the exception gets a builder that already holds the fields read
         // before the failure.
         Envelope partial = null;
         Envelope parsed;
         try {
            try {
               parsed = Envelope.parser.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
               partial = (Envelope) e.getUnfinishedMessage();
               throw e;
            }
         } catch (Throwable e) {
            if (partial != null) {
               this.mergeFromEnvelope(partial);
            }
            throw e;
         }
         if (parsed != null) {
            this.mergeFromEnvelope(parsed);
         }
         return this;
      }

      public EnvelopeBuilder mergeFromEnvelope(Envelope other) {
         // The default instance carries nothing, so it is skipped by identity.
         if (other == Envelope.getDefaultInstance()) {
            return this;
         } else {
            // Each field present in the other message overwrites this builder's value; payload is
            // replaced, not appended.
            if (other.hasMsgId()) {
               this.setMsgId(other.getMsgId());
            }

            if (other.hasSequence()) {
               this.setSequence(other.getSequence());
            }

            if (other.hasLength()) {
               this.setLength(other.getLength());
            }

            if (other.hasMsgType()) {
               this.setMsgType(other.getMsgType());
            }

            if (other.hasPayload()) {
               this.setPayload(other.getPayload());
            }

            // Unknown bytes are concatenated, so merging the same message twice repeats them.
            this.setUnknownFields(this.getUnknownFields().concat(Envelope.unknownFieldsOf(other)));
            return this;
         }
      }

      @Override
      public Envelope build() {
         // Throws an uninitialized-message exception unless all five fields are present.
         Envelope result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw newUninitializedMessageException(result);
         }
      }

      @Override
      public Envelope buildPartial() {
         // All five values are copied whether or not they are present, and each presence bit
         // passes through unchanged via two alternating accumulators. For example, builder bits 19
         // (msgId, sequence and payload) become message bits 19.
         Envelope result = new Envelope(this, null);
         int fromBits = this.bitField0_;
         int toBits = 0;
         if ((fromBits & 1) == 1) {
            toBits = 0 | 1;
         }

         Envelope.setMsgId(result, this.msgId);
         int nextBits = toBits;
         if ((fromBits & 2) == 2) {
            nextBits = toBits | 2;
         }

         Envelope.setSequence(result, this.sequence);
         toBits = nextBits;
         if ((fromBits & 4) == 4) {
            toBits = nextBits | 4;
         }

         Envelope.setLength(result, this.length);
         nextBits = toBits;
         if ((fromBits & 8) == 8) {
            nextBits = toBits | 8;
         }

         Envelope.setMsgType(result, this.msgType);
         toBits = nextBits;
         if ((fromBits & 16) == 16) {
            toBits = nextBits | 16;
         }

         Envelope.setPayload(result, this.payload);
         Envelope.setBitField(result, toBits);
         return result;
      }
   }
}
