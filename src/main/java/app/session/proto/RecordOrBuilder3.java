/*
 * Marker interface extending MessageLiteOrBuilder, declaring no members of its own.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder3 extends MessageLiteOrBuilder {
}
