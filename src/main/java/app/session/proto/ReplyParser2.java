/*
 * Parser typed for EmptyMessage2. parsePartialFrom hands the stream and extension registry to the
 * EmptyMessage2 constructor, and the inherited AbstractParser methods build whole-input parsing
 * and the initialization check on top of it.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ReplyParser2 extends AbstractParser<EmptyMessage2> {

    @Override
    public EmptyMessage2 parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new EmptyMessage2(input, extensionRegistry);
    }

}
