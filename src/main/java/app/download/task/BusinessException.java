/*
 * Checked exception whose message NetErrors.describeError passes through unchanged.
 */
package app.download.task;

public class BusinessException extends Exception {
	
	public BusinessException(String message) {
		super(message);
	}

}
