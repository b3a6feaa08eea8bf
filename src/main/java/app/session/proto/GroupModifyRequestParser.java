/*
 * Parser producing GroupModifyRequest2 through its three-argument stream constructor with a null
 * last argument; AbstractParser builds its remaining parse overloads on parsePartialFrom.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class GroupModifyRequestParser extends AbstractParser<GroupModifyRequest2> {
    public GroupModifyRequestParser() {
    }

    @Override
    public GroupModifyRequest2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new GroupModifyRequest2(input, extensionRegistry, null);
    }
}
