/*
 * Protobuf parser for PageRecord messages: AbstractParser's parseFrom helpers call
 * parsePartialFrom, which hands the stream to a PageRecord constructor.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionRequestParser extends AbstractParser<PageRecord> {
    @Override
    public PageRecord parsePartialFrom(CodedInputStream input,
                                       ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // The third argument is passed as null, and the constructor does the decoding and raises
        // any parse error.
        return new PageRecord(input, extensionRegistry, null);
    }
}
