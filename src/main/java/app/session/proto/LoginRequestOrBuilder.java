/*
 * Empty interface extending MessageLiteOrBuilder; declares no methods of its own.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LoginRequestOrBuilder extends MessageLiteOrBuilder {
}
