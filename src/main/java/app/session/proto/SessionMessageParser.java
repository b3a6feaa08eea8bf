/*
 * Plugs into protobuf's AbstractParser for DataPacket, producing each partial result by passing
 * the input stream and extension registry straight to a DataPacket constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionMessageParser extends AbstractParser<DataPacket> {
    @Override
    public DataPacket parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new DataPacket(input, extensionRegistry);
    }
}
