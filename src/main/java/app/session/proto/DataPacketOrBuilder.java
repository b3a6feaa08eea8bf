/*
 * Implemented by DataPacket and its builder; declares no members of its own.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DataPacketOrBuilder extends MessageLiteOrBuilder {
}
