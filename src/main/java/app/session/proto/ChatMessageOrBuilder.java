/*
 * Interface implemented by ChatMessage2 and its builder; it adds nothing to MessageLiteOrBuilder.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder extends MessageLiteOrBuilder {

}
