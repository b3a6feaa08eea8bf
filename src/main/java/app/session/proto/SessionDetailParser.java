/*
 * Protobuf parser hook for ChatMessage: parsePartialFrom hands the coded stream and extension
 * registry to a ChatMessage constructor, and the library's parseFrom methods build on this hook.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionDetailParser extends AbstractParser<ChatMessage>
{
    public ChatMessage parsePartialFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException
    {
        return new ChatMessage(paramCodedInputStream, paramExtensionRegistryLite);
    }
}
