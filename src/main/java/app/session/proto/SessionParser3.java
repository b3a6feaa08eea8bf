package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser for Envelope; it builds the message straight from the stream and leaves required-field
 * checks to its callers.
 */
public final class SessionParser3 extends AbstractParser<Envelope> {

    @Override
    public Envelope parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Envelope(input, extensionRegistry);
    }
}
