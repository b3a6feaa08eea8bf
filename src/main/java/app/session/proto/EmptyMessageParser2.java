/*
 * Parser for GroupModifyResponse: parsePartialFrom builds the message with its three-argument
 * stream constructor, passing null as the last argument, and AbstractParser derives its other
 * parse methods from it.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class EmptyMessageParser2 extends AbstractParser<GroupModifyResponse> {
    public EmptyMessageParser2() {
    }

    @Override
    public GroupModifyResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new GroupModifyResponse(input, extensionRegistry, null);
    }
}
