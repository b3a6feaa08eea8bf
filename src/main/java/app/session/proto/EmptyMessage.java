/*
 * Protobuf-lite message type with no declared fields, so all it carries is bytes it does not
 * recognise. EmptyMessageParser calls the stream constructor, which copies each tagged field into
 * unknownFields until the input ends. writeTo and getSerializedSize then replay those bytes
 * unchanged. The nested builder gathers unknown bytes by concatenation and passes them to the
 * builder constructor in buildPartial. A shared DEFAULT_INSTANCE with no unknown bytes is created
 * in the static block, and merges compare against it by reference.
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

public final class EmptyMessage extends GeneratedMessageLite implements
        EmptyMessageOrBuilder {
  // Use EmptyMessage.newBuilder() to construct.
  public EmptyMessage(boolean noInit) { this.unknownFields = ByteString.EMPTY;}

  /**
   * Used by the builder's buildPartial; the new message takes over whatever unknown bytes the
   * builder has gathered.
   */
  public EmptyMessage(GeneratedMessageLite.Builder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  public EmptyMessage(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    // Unrecognised fields are re-encoded into this buffer as they are read, so they can later be
    // written back unchanged.
    ByteString.Output unknownFieldsOutput =ByteString.newOutput();
    CodedOutputStream unknownFieldsCodedOutput =
        CodedOutputStream.newInstance(unknownFieldsOutput);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at end of input, which ends the loop.
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField copies the field into the buffer and returns true; a false return
            // stops parsing as if the input had ended.
            if (parseUnknownField(input, unknownFieldsCodedOutput,
                                  extensionRegistry, tag)) {
              break;
            }
            done = true;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partial message lets the builder's mergeFrom still merge whatever was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O errors are rewrapped, so callers only ever see InvalidProtocolBufferException
      // with the partial message attached.
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so the final unknownFields field is assigned before the
      // constructor returns or throws.
      try {
        unknownFieldsCodedOutput.flush();
      } catch (IOException e) {
        // Should not happen
      } finally {
        unknownFields = unknownFieldsOutput.toByteString();
      }
      makeExtensionsImmutable();
    }
  }

  @Override
  public Parser<EmptyMessage> getParserForType() {
    return PARSER;
  }

  public final void initFields() {
  }
  /**
   * Caches isInitialized: -1 means not yet checked, and 1 means initialized; with no required
   * fields the check always ends at 1.
   */
  public byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the size first; the bytes written are only the saved unknown fields.
    getSerializedSize();
    output.writeRawBytes(unknownFields);
  }

  /**
   * -1 means not computed yet; the size is the length of the unknown bytes, e.g. a message parsed
   * from 7 unknown bytes reports 7.
   */
  public int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }

  public static final long serialVersionUID = 0L;
  @Override
  public Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  public static EmptyMessageBuilder newBuilder() { return EmptyMessageBuilder.newBuilderInstance(); }
  public EmptyMessageBuilder newBuilderForType() { return newBuilder(); }
  public static EmptyMessageBuilder newBuilder(EmptyMessage prototype) {
    return newBuilder().mergeEmptyMessage(prototype);
  }
  public EmptyMessageBuilder toBuilder() { return newBuilder(this); }


  public static final class EmptyMessageBuilder extends
      GeneratedMessageLite.Builder implements
      EmptyMessageOrBuilder {

    public EmptyMessageBuilder(){
      maybeForceBuilderInitialization();
    }
    public final void maybeForceBuilderInitialization() {
    }

    public static  EmptyMessageBuilder newBuilderInstance(){
      return create();
    }

    public static  EmptyMessageBuilder create(){
      return new EmptyMessageBuilder();
    }


    @Override
    public GeneratedMessageLite.Builder clear() {
      super.clear();
      return this;
    }

    @Override
    public EmptyMessageBuilder clone() {
      // Snapshots the current state through buildPartial and merges it into a fresh builder.
      return create().mergeEmptyMessage(buildPartial());
    }

    @Override
    public EmptyMessage getDefaultInstanceForType() {
      return EmptyMessage.getDefaultInstance();
    }

    @Override
    public EmptyMessage build() {
      EmptyMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EmptyMessage buildPartial() {
      EmptyMessage result = new EmptyMessage(this);
      return result;
    }


    public EmptyMessageBuilder mergeEmptyMessage(EmptyMessage other) {
      // Merging the shared default does nothing; otherwise the other message's unknown bytes are
      // appended after this builder's, e.g. 3 bytes plus 4 bytes gives 7.
      if (other == EmptyMessage.getDefaultInstance()) return this;
      setUnknownFields(getUnknownFields().concat(other.unknownFields));
      return this;
    }
    public EmptyMessageBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      EmptyMessage parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The partially read message is still merged by the finally block before the exception
        // propagates.
        parsedMessage = (EmptyMessage) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeEmptyMessage(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
      return mergeEmptyMessage((EmptyMessage) other);
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

  }
  public static final EmptyMessage DEFAULT_INSTANCE;

  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  @Override
  public EmptyMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public final ByteString unknownFields;
public static Parser<EmptyMessage> PARSER = new EmptyMessageParser();
  static{
    // New instances are implicitly initialized as empty.
    DEFAULT_INSTANCE = new EmptyMessage(true);
    DEFAULT_INSTANCE.initFields();
  }
}
