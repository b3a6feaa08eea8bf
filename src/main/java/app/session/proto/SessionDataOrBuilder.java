/*
 * Empty interface shared by SessionData and its Builder; declares nothing beyond
 * MessageLiteOrBuilder.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionDataOrBuilder extends MessageLiteOrBuilder {
}
