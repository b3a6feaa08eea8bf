/*
 * Marker interface for Group and its builder, adding no members.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GroupOrBuilder2 extends MessageLiteOrBuilder {
}
