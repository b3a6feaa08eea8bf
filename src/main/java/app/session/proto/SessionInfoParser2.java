/*
 * Parses a SessionInfo2 by running its stream constructor, without checking required fields; this
 * is the shared parser SessionInfo2 uses.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionInfoParser2 extends AbstractParser<SessionInfo2> {
    public SessionInfo2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SessionInfo2(input, extensionRegistry);
    }
}
