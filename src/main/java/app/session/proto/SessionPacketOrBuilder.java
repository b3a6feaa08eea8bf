/*
 * Implemented by SessionPacket and its Builder; declares no members of its own.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionPacketOrBuilder extends MessageLiteOrBuilder {
}
