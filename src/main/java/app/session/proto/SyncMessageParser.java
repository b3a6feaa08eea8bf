package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser for ChatMessage2; it builds the message straight from the stream and leaves required-field
 * checks to its callers.
 */
public final class SyncMessageParser extends AbstractParser<ChatMessage2> {

    @Override
    public ChatMessage2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new ChatMessage2(input, extensionRegistry);
    }
}
