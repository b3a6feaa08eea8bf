/*
 * Protobuf parser that builds a SessionMessage3 by passing the coded input stream and extension
 * registry to that message's parsing constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionParser2 extends AbstractParser<SessionMessage3> {
    public SessionMessage3 parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return new SessionMessage3(codedInputStream, extensionRegistryLite, null);
    }
}
