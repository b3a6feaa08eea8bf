/*
 * Interface shared by ClientInfo and its builder; it declares no members.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClientInfoOrBuilder extends MessageLiteOrBuilder {
}
