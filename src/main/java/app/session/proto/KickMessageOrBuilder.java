/*
 * Empty interface shared by KickMessage and its Builder; declares nothing beyond
 * MessageLiteOrBuilder.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface KickMessageOrBuilder extends MessageLiteOrBuilder {
}
