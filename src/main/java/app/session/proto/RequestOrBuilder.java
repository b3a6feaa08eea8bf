/*
 * Marker interface that extends the lite message-or-builder contract and adds no methods of its
 * own.
 */
package app.session.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RequestOrBuilder extends
        MessageLiteOrBuilder {

}
