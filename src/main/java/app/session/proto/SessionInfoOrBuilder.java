package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface shared by SessionInfo and its builder.
 */
public interface SessionInfoOrBuilder
 extends MessageLiteOrBuilder {
}
