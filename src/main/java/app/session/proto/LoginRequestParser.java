/*
 * Parser that builds a Record by passing the stream and extension registry to Record's
 * three-argument constructor, with null as the last argument.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class LoginRequestParser extends AbstractParser<Record> {
    @Override
    public Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Record(input, extensionRegistry, null);
    }
}
