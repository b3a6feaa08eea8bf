package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser for SessionInfo; the message constructor does all the decoding, and required fields are
 * not checked here.
 */
public final class SessionInfoParser extends AbstractParser<SessionInfo>
{
    public SessionInfo parsePartialFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException
    {
        return new SessionInfo(paramCodedInputStream, paramExtensionRegistryLite);
    }
}
