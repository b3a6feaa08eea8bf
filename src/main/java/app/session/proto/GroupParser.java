/*
 * Parser producing MessageEntry by handing the stream and extension registry to its three-argument
 * constructor, with null as the last argument.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class GroupParser extends AbstractParser<MessageEntry> {
    public GroupParser() {
    }

    @Override
    public MessageEntry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new MessageEntry(input, extensionRegistry, null);
    }
}
