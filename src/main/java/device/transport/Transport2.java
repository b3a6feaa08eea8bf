/*
 * Defines the common contract of the Bluetooth, TCP and USB transports, with their stream and
 * connection-state fields.
 */
package device.transport;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class Transport2 {

	public InputStream inputStream;
	public OutputStream outputStream;
	/**
	 * Set by subclasses; some derive isConnected from other state instead of this flag.
	 */
	public boolean connected;
	
	public abstract int connect(String device);
	public abstract int disconnect();
	public abstract int write(byte[] data, int offset, int length);
	public abstract int read(byte[] data, int length);
	public abstract int read(byte[] data);
	public abstract boolean isConnected();
}
