/*
 * Marker interface tying FriendRequest and its builder to the lite message-or-builder contract.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FriendRequestOrBuilder extends
        MessageLiteOrBuilder {

}
