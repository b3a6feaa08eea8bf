/*
 * Protobuf parser that returns GroupModifyRequest instances by handing the input stream and
 * extension registry to that type's parsing constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ClientStatusParser extends AbstractParser<GroupModifyRequest> {
    public GroupModifyRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return new GroupModifyRequest(codedInputStream, extensionRegistryLite, null);
    }
}
