/*
 * Declares no members of its own and only extends the protobuf lite MessageLiteOrBuilder contract.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder extends MessageLiteOrBuilder {
}
