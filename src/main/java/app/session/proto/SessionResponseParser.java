/*
 * Protobuf parser for SessionMessage4 messages: AbstractParser's parseFrom helpers call
 * parsePartialFrom, which hands the stream to a SessionMessage4 constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionResponseParser extends AbstractParser<SessionMessage4> {
    @Override
    public SessionMessage4 parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The third argument is passed as null, and the constructor does the decoding and raises
        // any parse error.
        return new SessionMessage4(input, extensionRegistry, null);
    }
}
