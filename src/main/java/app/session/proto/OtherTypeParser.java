/*
 * Parses a PageInfo by passing the coded stream and extension registry to its stream constructor;
 * required fields are not checked at this step.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class OtherTypeParser extends AbstractParser<PageInfo> {
    public PageInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new PageInfo(input, extensionRegistry);
    }
}
