/*
 * Parser for GroupModifyRequest3 messages: parsePartialFrom passes the stream and the extension
 * registry to GroupModifyRequest3's three-argument constructor, with null as the third argument.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class GroupSyncRequestParser extends AbstractParser<GroupModifyRequest3> {
    @Override
    public GroupModifyRequest3 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new GroupModifyRequest3(input, extensionRegistry, null);
    }
}
