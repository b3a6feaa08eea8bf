package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface shared by SessionInfo2 and its builder.
 */
public interface HeaderOrBuilder
 extends MessageLiteOrBuilder {
}
