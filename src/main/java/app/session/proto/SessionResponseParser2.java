/*
 * Parser that builds a CacheRecord by passing the stream and extension registry to its stream
 * constructor. AbstractParser wraps this in its parseFrom variants, which add completeness checks.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class SessionResponseParser2
  extends AbstractParser<CacheRecord>
{
	@Override
    public CacheRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return new CacheRecord(input, extensionRegistry);
    }

}
