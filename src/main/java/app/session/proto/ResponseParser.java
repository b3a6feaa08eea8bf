/*
 * Parser typed for SessionInfo4. parsePartialFrom hands the stream and extension registry to the
 * SessionInfo4 constructor, and the inherited AbstractParser methods build whole-input parsing and
 * the initialization check on top of it.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ResponseParser extends AbstractParser<SessionInfo4> {

    @Override
    public SessionInfo4 parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new SessionInfo4(input, extensionRegistry);
    }

}
