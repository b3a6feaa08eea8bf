/*
 * Parses a SessionMessage by passing the coded input stream and extension registry to its parsing
 * constructor. Because this is the partial entry point, required-field checks are left to
 * AbstractParser's other methods.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class RecordParser extends AbstractParser<SessionMessage> {
    @Override
    public SessionMessage parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return new SessionMessage(codedInputStream, extensionRegistryLite);
    }
}
