/*
 * Holds a protobuf-lite message with a required unsigned id (field 1), a repeated list of
 * SessionVersion messages (field 2) and an optional byte string (field 20), along with a builder
 * that assembles it. A Batch comes either from the stream constructor, which the parser reaches,
 * or from BatchBuilder.buildPartial, which fills a new message through the static setters. Both
 * sides track presence in bitField0_, but the bits mean different things: in the message bit 1 is
 * id and bit 2 is data, while in the builder bit 2 marks a privately owned items list and bit 4 is
 * data. writeTo and getSerializedSize walk the fields in ascending number order and append the
 * preserved unknown bytes last.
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

public final class Batch extends GeneratedMessageLite implements ExtraOrBuilder {
   public static final long serialVersionUID = 0L;
   /**
    * Shared empty message returned by getDefaultInstance; the static block fills its fields, and
    * mergeFromBatch compares against it by identity to skip merging.
    */
   public static final Batch defaultInstance = new Batch(true);
   public static Parser<Batch> parser = new ReplyParser3();
   /**
    * Presence bits for the message: 1 means id was set or read, 2 means data was; items has no
    * bit, and an empty list means no items.
    */
   public int bitField0_;
   public ByteString data;
   public int id;
   public List<SessionVersion> items;
   public final ByteString unknownFields;
   /**
    * Cache for isInitialized: -1 not yet computed, 0 a required value is missing, 1 complete.
    */
   public byte memoizedIsInitialized = -1;
   /**
    * Cache for getSerializedSize, -1 until first computed; the static setters below do not reset
    * it, so they only give correct sizes when used before any size is asked for.
    */
   public int memoizedSerializedSize = -1;

   static {
      defaultInstance.initFields();
   }

   // Overload taking an unused marker argument.
   public Batch(GeneratedMessageLite.Builder builder, ClientSession marker) {
      this(builder);
   }

   // Overload taking an unused marker argument.
   public Batch(CodedInputStream input, ExtensionRegistryLite registry, ClientSession marker) throws InvalidProtocolBufferException {
      this(input, registry);
   }

   /**
    * These static accessors and setters let BatchBuilder read another message's fields during a
    * merge and write a new message's fields during buildPartial.
    */
   public static List itemsOf(Batch message) {
      return message.items;
   }

   public static int setBitField(Batch message, int bitField) {
      return message.bitField0_ = bitField;
   }

   public static List setItems(Batch message, List items) {
      return message.items = items;
   }

   public static ByteString setData(Batch message, ByteString data) {
      return message.data = data;
   }

   public static int setId(Batch message, int id) {
      return message.id = id;
   }

   public static ByteString unknownFieldsOf(Batch message) {
      return message.unknownFields;
   }

   /**
    * Used by defaultInstance; the fields stay null until the static block calls initFields.
    */
   public Batch(boolean noInit) {
      this.unknownFields = ByteString.EMPTY;
   }

   public Batch(GeneratedMessageLite.Builder builder) {
      // Only the unknown bytes come from the builder here; buildPartial sets the other fields and
      // presence bits afterwards.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   // Reads the fields from the stream; unrecognised fields are kept as unknown fields.
   public Batch(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      // Defaults are set first, so fields absent from the stream keep their empty values.
      this.initFields();
      ByteString.Output unknownOutput = ByteString.newOutput();
      CodedOutputStream unknownStream = CodedOutputStream.newInstance(unknownOutput);
      boolean done = false;
      // Bit 2 records that items was replaced by a fresh ArrayList during this parse, so that list
      // is frozen at the end.
      int mutableBits = 0;
      while (!done) {
         try {
            try {
               // A tag is the field number shifted left three bits plus the wire type: 8 is field
               // 1 as a varint, 18 is field 2 length-delimited, 162 is field 20 length-delimited
               // (20*8+2), and 0 means end of input.
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 8) {
                     this.bitField0_ |= 1;
                     this.id = input.readUInt32();
                     continue;
                  }
                  if (tag == 18) {
                     // The first item replaces the shared empty list with a new list; later items
                     // are appended, so items keep their stream order.
                     if ((mutableBits & 2) != 2) {
                        this.items = new ArrayList<>();
                        mutableBits |= 2;
                     }
                     this.items.add(input.readMessage(SessionVersion.parser, registry));
                     continue;
                  }
                  if (tag == 162) {
                     this.bitField0_ |= 2;
                     this.data = input.readBytes();
                     continue;
                  }
                  // Unrecognised fields are copied into unknownStream; a false result (an
                  // end-group tag) ends the loop like end of input.
                  if (this.parseUnknownField(input, unknownStream, registry, tag)) {
                     continue;
                  }
               }
               done = true;
            } catch (InvalidProtocolBufferException e) {
               // Attaching this object lets mergeFromInput keep the fields that were read before
               // the error.
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            }
         } catch (Throwable e) {
            // Even on failure the list is frozen and the unknown bytes captured, so the unfinished
            // message attached to the exception is usable.
            if ((mutableBits & 2) == 2) {
               this.items = Collections.unmodifiableList(this.items);
            }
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
      // Freezing the parsed list means callers of getItems cannot modify the message.
      if ((mutableBits & 2) == 2) {
         this.items = Collections.unmodifiableList(this.items);
      }
      try {
         unknownStream.flush();
      } catch (IOException ignored) {
      } finally {
         this.unknownFields = unknownOutput.toByteString();
      }
      this.makeExtensionsImmutable();
   }

   public static Batch parseFrom(CodedInputStream input) throws IOException {
      return parser.parseFrom(input);
   }

   public static Batch getDefaultInstance() {
      return defaultInstance;
   }

   /**
    * Resets values to id 0, an empty item list and empty data; the presence bits are left as they
    * are.
    */
   public final void initFields() {
      this.id = 0;
      this.items = Collections.emptyList();
      this.data = ByteString.EMPTY;
   }

   /**
    * The new builder shares the message's item list until the builder first adds to it.
    */
   public static BatchBuilder toBuilderOf(Batch message) {
      return newBuilder().mergeFromBatch(message);
   }

   public static BatchBuilder newBuilder() {
      return BatchBuilder.createInstance();
   }

   @Override
   public BatchBuilder newBuilderForType() {
      return newBuilder();
   }

   @Override
   public BatchBuilder toBuilder() {
      return toBuilderOf(this);
   }

   public int getId() {
      return this.id;
   }

   public ByteString getData() {
      return this.data;
   }

   @Override
   public Batch getDefaultInstanceForType() {
      return defaultInstance;
   }

   public int getItemCount() {
      return this.items.size();
   }

   public List<SessionVersion> getItems() {
      return this.items;
   }

   /**
    * An index outside 0 to getItemCount()-1 throws from the list.
    */
   public SessionVersion getItem(int index) {
      return this.items.get(index);
   }

   @Override
   public Parser<Batch> getParserForType() {
      return parser;
   }

   @Override
   public int getSerializedSize() {
      // Sums tag and value sizes of the present fields and caches the result. For example, id 5
      // takes 2 bytes, and 3 bytes of data take 6 (two-byte tag for field 20, one length byte,
      // three data bytes), so a message with only these is 8 bytes.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         if ((this.bitField0_ & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt32Size(1, this.id);
         } else {
            size = 0;
         }

         // Items are counted without a presence check; each costs a tag, a length prefix and the
         // item's own serialized size.
         for (int index = 0; index < this.items.size(); ++index) {
            size += CodedOutputStream.computeMessageSize(2, this.items.get(index));
         }

         int total = size;
         if ((this.bitField0_ & 2) == 2) {
            total = size + CodedOutputStream.computeBytesSize(20, this.data);
         }

         size = total + this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public boolean hasData() {
      return (this.bitField0_ & 2) == 2;
   }

   public boolean hasId() {
      return (this.bitField0_ & 1) == 1;
   }

   @Override
   public final boolean isInitialized() {
      // id is the only required field here, and every item must also report itself initialized;
      // the answer is cached after the first call.
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else if (!this.hasId()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         for (int index = 0; index < this.getItemCount(); ++index) {
            if (!this.getItem(index).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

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
      // The result is not used; the call fills the cached sizes of this message and of each item
      // before their length prefixes are written.
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         output.writeUInt32(1, this.id);
      }

      for (int index = 0; index < this.items.size(); ++index) {
         output.writeMessage(2, this.items.get(index));
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeBytes(20, this.data);
      }

      // Unknown bytes kept from parsing are written back unchanged after the known fields.
      output.writeRawBytes(this.unknownFields);
   }

   /**
    * Mutable counterpart of Batch. Its items list is either shared (the empty list or another
    * message's list) or privately owned, and bit 2 tells which.
    */
   public static final class BatchBuilder extends GeneratedMessageLite.Builder implements ExtraOrBuilder {
      public int bitField0_;
      public ByteString data;
      public int id;
      public List<SessionVersion> items;

      public BatchBuilder() {
         this.items = Collections.emptyList();
         this.data = ByteString.EMPTY;
         this.maybeForceBuilderInitialization();
      }

      /**
       * Copy-on-write: a shared list is replaced by a private copy once, so later edits never
       * reach a message holding the same list.
       */
      public final void ensureItemsIsMutable() {
         if ((this.bitField0_ & 2) != 2) {
            this.items = new ArrayList<>(this.items);
            this.bitField0_ |= 2;
         }

      }

      public static BatchBuilder create() {
         return new BatchBuilder();
      }

      public static BatchBuilder createInstance() {
         return create();
      }

      @Override
      public GeneratedMessageLite.Builder clear() {
         return this.clearFields();
      }

      @Override
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
         return this.mergeFromBatch((Batch) other);
      }

      @Override
      public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         return this.mergeFromInput(input, registry);
      }

      public final void maybeForceBuilderInitialization() {
      }

      /**
       * The list is made mutable before addAll from the base builder appends the values in
       * iteration order.
       */
      public BatchBuilder addAllItems(Iterable<? extends SessionVersion> values) {
         this.ensureItemsIsMutable();
         addAll(values, this.items);
         return this;
      }

      /**
       * Each mask clears one bit: -2 clears id's bit 1, -3 the owned-items bit 2, -5 data's bit 4.
       */
      public BatchBuilder clearFields() {
         super.clear();
         this.id = 0;
         this.bitField0_ &= -2;
         this.items = Collections.emptyList();
         this.bitField0_ &= -3;
         this.data = ByteString.EMPTY;
         this.bitField0_ &= -5;
         return this;
      }

      @Override
      public BatchBuilder clone() {
         // This goes through buildPartial, which freezes items, so the clone and this builder
         // share the list until either of them adds to it.
         return create().mergeFromBatch(this.buildPartial());
      }

      @Override
      public Batch getDefaultInstanceForType() {
         return Batch.getDefaultInstance();
      }

      public int getItemCount() {
         return this.items.size();
      }

      public SessionVersion getItem(int index) {
         return this.items.get(index);
      }

      public boolean hasId() {
         return (this.bitField0_ & 1) == 1;
      }

      @Override
      public final boolean isInitialized() {
         // Same checks as Batch.isInitialized but uncached, since the builder's fields keep
         // changing.
         if (!this.hasId()) {
            return false;
         } else {
            for (int index = 0; index < this.getItemCount(); ++index) {
               if (!this.getItem(index).isInitialized()) {
                  return false;
               }
            }

            return true;
         }
      }

      // Merges whatever was parsed, even when parsing fails part way.
      public BatchBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         // The complete result is merged only after the parse succeeds; on failure the exception
         // is rethrown after any partial merge.
         Batch partial = null;
         Batch parsed;
         try {
            try {
               parsed = Batch.parser.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
               partial = (Batch) e.getUnfinishedMessage();
               throw e;
            }
         } catch (Throwable e) {
            if (partial != null) {
               this.mergeFromBatch(partial);
            }
            throw e;
         }
         if (parsed != null) {
            this.mergeFromBatch(parsed);
         }
         return this;
      }

      public BatchBuilder setId(int id) {
         this.bitField0_ |= 1;
         this.id = id;
         return this;
      }

      public BatchBuilder setData(ByteString data) {
         // A null value is rejected before the presence bit is set, so the builder stays
         // unchanged.
         if (data == null) {
            throw new NullPointerException();
         } else {
            this.bitField0_ |= 4;
            this.data = data;
            return this;
         }
      }

      public BatchBuilder mergeFromBatch(Batch other) {
         // The default instance carries nothing, so it is skipped by identity.
         if (other == Batch.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasId()) {
               this.setId(other.getId());
            }

            // Items are appended. A builder with no items adopts the other message's list without
            // copying and clears bit 2, so a later edit copies it first; otherwise the builder
            // copies into its own list and appends. Merging [a] into a builder holding [b] gives
            // [b, a].
            if (!Batch.itemsOf(other).isEmpty()) {
               if (this.items.isEmpty()) {
                  this.items = Batch.itemsOf(other);
                  this.bitField0_ &= -3;
               } else {
                  this.ensureItemsIsMutable();
                  this.items.addAll(Batch.itemsOf(other));
               }
            }

            // id and data overwrite earlier values. Unknown bytes are concatenated, so merging the
            // same message twice repeats them.
            if (other.hasData()) {
               this.setData(other.getData());
            }

            this.setUnknownFields(this.getUnknownFields().concat(Batch.unknownFieldsOf(other)));
            return this;
         }
      }

      @Override
      public Batch build() {
         // Throws an uninitialized-message exception when id is unset or any item is incomplete.
         Batch result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw newUninitializedMessageException(result);
         }
      }

      @Override
      public Batch buildPartial() {
         // Builder bit 1 maps to message bit 1 and builder bit 4 to message bit 2, while builder
         // bit 2 is not carried over. For example, builder bits 5 (id and data) become message
         // bits 3.
         Batch result = new Batch(this, null);
         int fromBits = this.bitField0_;
         int toBits = 0;
         if ((fromBits & 1) == 1) {
            toBits = 0 | 1;
         }

         Batch.setId(result, this.id);
         // The list is frozen and handed to the message. Clearing bit 2 makes the next builder
         // edit copy the list instead of changing the built message.
         if ((this.bitField0_ & 2) == 2) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0_ &= -3;
         }

         Batch.setItems(result, this.items);
         int finalBits = toBits;
         if ((fromBits & 4) == 4) {
            finalBits = toBits | 2;
         }

         Batch.setData(result, this.data);
         Batch.setBitField(result, finalBits);
         return result;
      }
   }
}
