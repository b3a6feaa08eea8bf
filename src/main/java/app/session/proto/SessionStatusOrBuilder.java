package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker type with no members beyond the protobuf read interface.
 */
public abstract interface SessionStatusOrBuilder extends MessageLiteOrBuilder
{
}
