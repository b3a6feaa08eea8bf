/*
 * Empty interface that UserStatusInfo and its builder implement, extending protobuf's lite
 * message-or-builder contract.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserStatusInfoOrBuilder extends MessageLiteOrBuilder {
}
