/*
 * Protobuf parser that builds an EmptyMessage3 by passing the coded input stream and extension
 * registry straight to that message's parsing constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ClientConfigParser extends AbstractParser<EmptyMessage3> {
    public EmptyMessage3 parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return new EmptyMessage3(codedInputStream, extensionRegistryLite, null);
    }
}
