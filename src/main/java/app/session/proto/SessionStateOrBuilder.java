/*
 * Extends MessageLiteOrBuilder without new members; both SessionState and its Builder implement
 * it.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionStateOrBuilder extends
        MessageLiteOrBuilder {
}
