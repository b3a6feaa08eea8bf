/*
 * Parses SessionInfo6 messages for protobuf's AbstractParser. It hands the stream and extension
 * registry to a SessionInfo6 constructor, with null as its third argument.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class RecordParser4 extends AbstractParser<SessionInfo6> {
    @Override
    public SessionInfo6 parsePartialFrom(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return new SessionInfo6(inputStream, extensionRegistryLite, null);
    }
}
