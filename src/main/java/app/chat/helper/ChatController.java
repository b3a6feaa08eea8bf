package app.chat.helper;

/**
 * The chat screen as its message adapter sees it; the screen hands itself to the adapter
 * through MessageAdapter2.setChatController.
 */
public interface ChatController {
}
