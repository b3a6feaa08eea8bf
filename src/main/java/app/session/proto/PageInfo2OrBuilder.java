package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface shared by PageInfo2 and its builder.
 */
public interface PageInfo2OrBuilder
 extends MessageLiteOrBuilder {
}
