/*
 * Marker interface shared by MessageBatch and its Builder, declaring no accessors.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface MessageBatchOrBuilder
  extends MessageLiteOrBuilder
{}
