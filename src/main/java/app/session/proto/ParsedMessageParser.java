/*
 * Parser that produces UserStatus messages by passing the coded input and extension registry to
 * the UserStatus stream constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ParsedMessageParser extends AbstractParser<UserStatus> {
    /**
     * Returns a partial result without checking required fields; AbstractParser's parseFrom
     * methods call this and then perform that check.
     */
    public UserStatus parsePartialFrom (CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new UserStatus(input, registry);
    }
}
