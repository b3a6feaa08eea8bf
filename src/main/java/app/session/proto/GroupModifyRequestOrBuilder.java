/*
 * Common type for GroupModifyRequest and its builder; declares no accessors itself.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GroupModifyRequestOrBuilder extends MessageLiteOrBuilder {
}
