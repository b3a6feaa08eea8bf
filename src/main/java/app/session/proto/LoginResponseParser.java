/*
 * Parser that builds a Manifest by passing the stream and extension registry to Manifest's
 * three-argument constructor, with null as the last argument; parse errors propagate unchanged.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class LoginResponseParser extends AbstractParser<Manifest> {
    @Override
    public Manifest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Manifest(input, extensionRegistry, null);
    }
}
