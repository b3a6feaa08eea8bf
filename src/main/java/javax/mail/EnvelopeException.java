package javax.mail;

/**
 * Thrown when a message's envelope (its From, To and other header addresses as the server sent
 * them) cannot be read.
 */
public class EnvelopeException extends MessagingException {
    public EnvelopeException() {
        super();
    }

    public EnvelopeException(String message) {
        super(message);
    }
}
