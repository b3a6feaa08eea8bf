package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members beyond the inherited lite message-or-builder contract.
 */
public interface UnknownOrBuilder extends MessageLiteOrBuilder {
}
