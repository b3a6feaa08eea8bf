/*
 * Parser for EmptyMessage. parsePartialFrom leaves all reading to the EmptyMessage stream
 * constructor, and the inherited AbstractParser methods such as parseFrom add the initialization
 * check on top of it.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class EmptyMessageParser extends AbstractParser<EmptyMessage> {

    @Override
    public EmptyMessage parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new EmptyMessage(input, extensionRegistry);
    }

}
