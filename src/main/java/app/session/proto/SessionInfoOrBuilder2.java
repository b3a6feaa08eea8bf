/*
 * Read interface implemented by both SessionInfo5 and its builder; it declares nothing beyond
 * MessageLiteOrBuilder.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionInfoOrBuilder2
 extends MessageLiteOrBuilder {
}
