/*
 * Gives the message type to render, chosen by the self flag.
 */
package im.ui.message.listener;

public interface RenderTypeProvider {
    MessageType getRenderType(boolean self);
}
