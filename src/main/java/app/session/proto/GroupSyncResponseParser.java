/*
 * Parser for Group messages: parsePartialFrom passes the stream and the extension registry to
 * Group's three-argument constructor, with null as the third argument.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class GroupSyncResponseParser extends AbstractParser<Group> {
    @Override
    public Group parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Group(input, extensionRegistry, null);
    }
}
