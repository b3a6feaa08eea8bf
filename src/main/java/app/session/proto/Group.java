/*
 * Holds a protobuf-lite message with three optional fields: an unsigned 32-bit group number (field
 * 1), a name (field 2) and raw extra bytes (field 20). Any unrecognized fields are kept as raw
 * bytes. The parsing constructor records each field's presence in bitField0 as bits 1, 2 and 4;
 * the has-methods read these bits, and writeTo and getSerializedSize use them to decide what to
 * emit. Group.Builder collects values with its own presence bits, and buildPartial copies both
 * into a new message through the static setters. build also requires the group number and the
 * name, and the size and initialized results are cached once computed.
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

public final class Group extends GeneratedMessageLite implements GroupOrBuilder2 {
   /**
    * Presence mask: bit 1 is the group number, bit 2 the name and bit 4 the extra bytes; a field
    * whose bit is clear is neither reported by its has-method nor written.
    */
   public int bitField0;
   public int groupNumber;
   /**
    * Holds either a String, from initFields or the builder's setName, or a ByteString read off the
    * wire; getNameBytes turns a String into UTF-8 bytes and stores them back.
    */
   public Object name;
   public ByteString extra;
   /**
    * Raw bytes of fields this message does not recognize; writeTo appends them unchanged after the
    * known fields.
    */
   public final ByteString unknownFields;
   /**
    * Returned by getParserForType and used by Builder.mergeFrom(CodedInputStream) to read a
    * message from a stream.
    */
   public static Parser<Group> PARSER = new GroupSyncResponseParser();
   /**
    * Built with the no-init constructor, so its presence mask is zero and no field counts as set;
    * Builder.mergeFrom compares against it by identity and skips it.
    */
   public static final Group DEFAULT_INSTANCE = new Group(true);
   /**
    * -1 means not yet checked, 0 means a required field is missing and 1 means complete; only
    * isInitialized sets it.
    */
   public byte memoizedIsInitialized;
   /**
    * -1 means the size has not been computed yet.
    */
   public int memoizedSerializedSize;
   public static final long serialVersionUID = 0L;

   static {
      // Needed because the no-init constructor leaves name and extra null; after this call they
      // are "" and an empty ByteString.
      DEFAULT_INSTANCE.initFields();
   }

   /**
    * The second argument is ignored; buildPartial passes null.
    */
   public Group(GeneratedMessageLite.Builder builder, ClientSettings type) {
      this(builder);
   }

   public Group(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
   }

   /**
    * Leaves name and extra null, so the caller must run initFields before the instance is read.
    */
   public Group(boolean noInit) {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = ByteString.EMPTY;
   }

   public static Group getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public Group getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * The third argument is ignored; ItemParser-style callers pass null.
    */
   public Group(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ClientSettings type) throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
   }

   /**
    * Reads tags until tag 0, which marks end of input, or until parseUnknownField returns false;
    * known fields go into the member fields and everything else is copied into codedOutput.
    */
   public Group(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      // Runs first so that fields absent from the input keep their defaults: 0, "" and an empty
      // ByteString.
      this.initFields();
      ByteString.Output output = ByteString.newOutput();
      CodedOutputStream codedOutput = CodedOutputStream.newInstance(output);
      boolean done = false;

      try {
         while(!done) {
            // A tag is the field number shifted left by three, OR the wire type: 8 is field 1 as a
            // varint, 18 is field 2 length-delimited, and 162 is field 20 length-delimited (20 <<
            // 3 | 2).
            int tag = input.readTag();
            if (tag == 0) {
               done = true;
            } else if (tag == 8) {
               this.bitField0 |= 1;
               this.groupNumber = input.readUInt32();
            } else if (tag == 18) {
               // The name is kept as raw bytes and is not checked or decoded as UTF-8 here.
               ByteString bytes = input.readBytes();
               this.bitField0 |= 2;
               this.name = bytes;
            } else if (tag == 162) {
               this.bitField0 |= 4;
               this.extra = input.readBytes();
            } else if (!this.parseUnknownField(input, codedOutput, extensionRegistry, tag)) {
               done = true;
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaches the partly filled message, so Builder.mergeFrom can still merge what was read
         // before the error.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
      } finally {
         // Unknown fields are kept even when parsing stops with an error
         try {
            // Flushing pushes any buffered unknown-field bytes into output before toByteString
            // snapshots them.
            codedOutput.flush();
         } catch (IOException ignored) {
         } finally {
            this.unknownFields = output.toByteString();
         }

         this.makeExtensionsImmutable();
      }
   }

   public Parser<Group> getParserForType() {
      return PARSER;
   }

   /**
    * Presence comes from the bit, not the value, so a group number explicitly set to 0 still
    * counts as present.
    */
   public boolean hasGroupNumber() {
      boolean result;
      if ((this.bitField0 & 1) == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns 0 when the field is absent, the value initFields assigns.
    */
   public int getGroupNumber() {
      return this.groupNumber;
   }

   public boolean hasName() {
      boolean result;
      if ((this.bitField0 & 2) == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * For example, a name set as the String "ab" becomes a two-byte ByteString here, and later
    * calls return those cached bytes without converting again.
    */
   public ByteString getNameBytes() {
      Object value = this.name;
      if (value instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)value);
         this.name = bytes;
         return bytes;
      } else {
         return (ByteString)value;
      }
   }

   public boolean hasExtra() {
      boolean result;
      if ((this.bitField0 & 4) == 4) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns an empty ByteString when the field is absent.
    */
   public ByteString getExtra() {
      return this.extra;
   }

   /**
    * Resets only the values; the presence bits in bitField0 are left as they are.
    */
   public final void initFields() {
      this.groupNumber = 0;
      this.name = "";
      this.extra = ByteString.EMPTY;
   }

   /**
    * The group number and the name are required and the extra bytes are optional. For example, a
    * message with only the group number set stores 0 and returns false, and later calls return
    * that cached answer.
    */
   public final boolean isInitialized() {
      byte state = this.memoizedIsInitialized;
      boolean result = true;
      if (state != 1) {
         if (state == 0) {
            result = false;
         } else if (!this.hasGroupNumber()) {
            this.memoizedIsInitialized = 0;
            result = false;
         } else if (!this.hasName()) {
            this.memoizedIsInitialized = 0;
            result = false;
         } else {
            this.memoizedIsInitialized = 1;
         }
      }

      return result;
   }

   public void writeTo(CodedOutputStream output) throws IOException {
      // Called only to fill the size cache; its result is discarded.
      this.getSerializedSize();
      if ((this.bitField0 & 1) == 1) {
         output.writeUInt32(1, this.groupNumber);
      }

      if ((this.bitField0 & 2) == 2) {
         output.writeBytes(2, this.getNameBytes());
      }

      if ((this.bitField0 & 4) == 4) {
         // Fields are written in field-number order 1, 2, 20, followed by the raw unknown bytes.
         output.writeBytes(20, this.extra);
      }

      output.writeRawBytes(this.unknownFields);
   }

   /**
    * Example: group number 5 alone costs 2 bytes (one tag byte and one varint byte). Name "ab"
    * adds 4 bytes (tag, length and 2 bytes). Extra bytes of length 3 add 6 bytes, since tag 162
    * needs two varint bytes. Unknown bytes are added at their raw length.
    */
   public int getSerializedSize() {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
         return cached;
      } else {
         int size = 0;
         if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt32Size(1, this.groupNumber);
         }

         int withName = size;
         if ((this.bitField0 & 2) == 2) {
            withName = size + CodedOutputStream.computeBytesSize(2, this.getNameBytes());
         }

         size = withName;
         if ((this.bitField0 & 4) == 4) {
            size = withName + CodedOutputStream.computeBytesSize(20, this.extra);
         }

         size += this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Delegates Java serialization to the superclass's replacement object.
    */
   public Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
   }

   // Field accessors used by the builder
   public static int setGroupNumber(Group message, int groupNumber) {
      message.groupNumber = groupNumber;
      return groupNumber;
   }

   /**
    * Replaces the whole presence mask rather than OR-ing bits into it.
    */
   public static int setBits(Group message, int bitField0) {
      message.bitField0 = bitField0;
      return bitField0;
   }

   /**
    * Returns the stored String or ByteString without conversion, so Builder.mergeFrom copies the
    * name in whatever form it holds.
    */
   public static Object getNameValue(Group message) {
      return message.name;
   }

   public static Object setName(Group message, Object name) {
      message.name = name;
      return name;
   }

   public static ByteString setExtra(Group message, ByteString extra) {
      message.extra = extra;
      return extra;
   }

   public static ByteString unknownFieldsOf(Group message) {
      return message.unknownFields;
   }

   public static Group.Builder newBuilder() {
      return Group.Builder.newInstance();
   }

   public Group.Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * The builder starts empty and takes only the prototype's present fields and its unknown bytes.
    */
   public static Group.Builder newBuilder(Group prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   public Group.Builder toBuilder() {
      return newBuilder(this);
   }

   /**
    * A mutable collector that tracks presence with the same bit layout as the message.
    */
   public static final class Builder extends GeneratedMessageLite.Builder implements GroupOrBuilder2 {
      public int bitField0;
      public int groupNumber;
      public Object name = "";
      public ByteString extra;

      public Builder() {
         this.extra = ByteString.EMPTY;
         this.maybeForceBuilderInitialization();
      }

      public final void maybeForceBuilderInitialization() {
      }

      public static Group.Builder newInstance() {
         return create();
      }

      public static Group.Builder create() {
         return new Group.Builder();
      }

      /**
       * Resets every value to its default and clears its presence bit, so a later build fails
       * until the group number and name are set again.
       */
      public Group.Builder clear() {
         super.clear();
         this.groupNumber = 0;
         this.bitField0 &= ~1;
         this.name = "";
         this.bitField0 &= ~2;
         this.extra = ByteString.EMPTY;
         this.bitField0 &= ~4;
         return this;
      }

      /**
       * Copies by building a partial message and merging it into a fresh builder, so absent fields
       * stay unset in the copy.
       */
      public Group.Builder clone() {
         return create().mergeFrom(this.buildPartial());
      }

      public Group getDefaultInstanceForType() {
         return Group.getDefaultInstance();
      }

      /**
       * Throws the uninitialized-message exception when the group number or the name is missing.
       */
      public Group build() {
         Group result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public Group buildPartial() {
         // The message takes its unknown fields from this builder through the constructor.
         Group result = new Group(this, null);
         // All three values are copied whether or not they were set; only the presence bits decide
         // which count. For example, builder bits 5 (group number and extra) give toBits 1, then
         // bits 1 | 4 = 5.
         int fromBits = this.bitField0;
         int toBits = 0;
         if ((fromBits & 1) == 1) {
            toBits = 1;
         }

         Group.setGroupNumber(result, this.groupNumber);
         int bits = toBits;
         if ((fromBits & 2) == 2) {
            bits = toBits | 2;
         }

         Group.setName(result, this.name);
         if ((fromBits & 4) == 4) {
            bits |= 4;
         }

         Group.setExtra(result, this.extra);
         // Set last so the message's mask is exactly the computed one.
         Group.setBits(result, bits);
         return result;
      }

      public Group.Builder mergeFrom(GeneratedMessageLite message) {
         return this.mergeFrom((Group)message);
      }

      /**
       * Only fields present in other overwrite this builder. Unknown bytes are concatenated with
       * other's after this builder's own.
       */
      public Group.Builder mergeFrom(Group other) {
         if (other == Group.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasGroupNumber()) {
               this.setGroupNumber(other.getGroupNumber());
            }

            if (other.hasName()) {
               this.bitField0 |= 2;
               // Copied directly instead of through setName, because other may hold the name as a
               // ByteString, which setName does not accept.
               this.name = Group.getNameValue(other);
            }

            if (other.hasExtra()) {
               this.setExtra(other.getExtra());
            }

            this.setUnknownFields(this.getUnknownFields().concat(Group.unknownFieldsOf(other)));
            return this;
         }
      }

      public boolean hasName() {
         boolean result;
         if ((this.bitField0 & 2) == 2) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }

      public boolean hasGroupNumber() {
         boolean result;
         if ((this.bitField0 & 1) == 1) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }

      /**
       * Not cached, unlike the message's check; it rereads the presence bits on each call.
       */
      public final boolean isInitialized() {
         return !this.hasGroupNumber() ? false : this.hasName();
      }

      /**
       * On a parse error, the finally block merges the partly parsed message before the exception
       * propagates; on success, the complete message is merged.
       */
      public Group.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Group unfinished = null;

         Group parsed;
         try {
            parsed = Group.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            unfinished = (Group)e.getUnfinishedMessage();
            throw e;
         } finally {
            if (unfinished != null) {
               this.mergeFrom(unfinished);
            }

         }

         if (parsed != null) {
            this.mergeFrom(parsed);
         }

         return this;
      }

      public Group.Builder setGroupNumber(int groupNumber) {
         this.bitField0 |= 1;
         this.groupNumber = groupNumber;
         return this;
      }

      /**
       * A null name throws NullPointerException and leaves the builder unchanged.
       */
      public Group.Builder setName(String name) {
         if (name != null) {
            this.bitField0 |= 2;
            this.name = name;
            return this;
         } else {
            throw new NullPointerException();
         }
      }

      /**
       * Null throws NullPointerException and leaves the builder unchanged.
       */
      public Group.Builder setExtra(ByteString extra) {
         if (extra != null) {
            this.bitField0 |= 4;
            this.extra = extra;
            return this;
         } else {
            throw new NullPointerException();
         }
      }
   }
}
