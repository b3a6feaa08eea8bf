/*
 * Protobuf parser that builds a MessageBatch through its stream constructor, which reads the
 * fields itself. Only the partial parse is implemented; the parseFrom methods inherited from
 * AbstractParser call it and then check required fields.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The class is being used in MessageBatch
public final class MessageListParser
        extends AbstractParser<MessageBatch> {
    public MessageListParser() {
    }

    @Override
    public MessageBatch parsePartialFrom(CodedInputStream codedInputStream,
                                         ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return new MessageBatch(codedInputStream, extensionRegistryLite);
    }

}
