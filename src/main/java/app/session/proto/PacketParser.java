/*
 * Parser that builds a CacheEntry by passing the stream and extension registry to its
 * three-argument constructor with a null third argument.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class PacketParser extends AbstractParser<CacheEntry> {
	@Override
	public CacheEntry parsePartialFrom(CodedInputStream input,
									   ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return new CacheEntry(input, extensionRegistry, null);
	}
}
