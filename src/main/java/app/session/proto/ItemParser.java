/*
 * Builds a SessionState by handing the stream and registry to its constructor with a null third
 * argument; AbstractParser derives the other parse methods from this one.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ItemParser extends AbstractParser<SessionState> {
   public SessionState parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new SessionState(input, extensionRegistry, null);
   }
}
