/*
 * Parses SessionInfo3 by handing the stream and extension registry to the message's parsing
 * constructor. AbstractParser builds its other parse entry points on top of parsePartialFrom.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionInfoParser3 extends AbstractParser<SessionInfo3> {
    @Override
    public SessionInfo3 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SessionInfo3(input, extensionRegistry, null);
    }
}
