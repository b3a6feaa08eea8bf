/*
 * Marker interface shared by SessionConfig and its Builder, declaring no accessors.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface SessionConfigOrBuilder
  extends MessageLiteOrBuilder
{}
