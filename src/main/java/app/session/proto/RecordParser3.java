/*
 * Builds a PageInfo2 straight from a coded input stream and extension registry; AbstractParser
 * derives its remaining parse methods from this one.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class RecordParser3 extends AbstractParser<PageInfo2> {
   public PageInfo2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new PageInfo2(input, extensionRegistry);
   }
}
