package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser for SessionInfo5; it builds the message straight from the stream and leaves required-field
 * checks to its callers.
 */
public final class NotifyParser extends AbstractParser<SessionInfo5> {

    @Override
    public SessionInfo5 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new SessionInfo5(input, extensionRegistry);
    }
}
