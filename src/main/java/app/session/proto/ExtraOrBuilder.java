/*
 * Marker interface for a protobuf-lite message view that adds nothing to MessageLiteOrBuilder.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ExtraOrBuilder
  extends MessageLiteOrBuilder
{}
