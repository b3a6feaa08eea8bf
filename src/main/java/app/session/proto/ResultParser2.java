/*
 * Builds a SessionVersion by passing the stream and registry to its constructor with a null third
 * argument; AbstractParser supplies the other parse entry points.
 */
package app.session.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ResultParser2 extends AbstractParser<SessionVersion> {
   public SessionVersion parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new SessionVersion(input, extensionRegistry, null);
   }
}
