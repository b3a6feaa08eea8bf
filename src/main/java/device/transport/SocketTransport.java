/*
 * Provides a TCP transport in which every socket operation runs on a separate worker thread. The
 * caller and the worker hand work back and forth through two monitors: the caller sets a command
 * (0 quit, 1 write, 2 read) and notifies lock, the worker waits on lock, performs the command and
 * then notifies monitor, on which the caller waits up to one second. connect must run first,
 * because every other method dereferences the worker it creates.
 */
package device.transport;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class SocketTransport extends Transport2 {

	public SocketWorker worker;
	/**
	 * Shared with the inner worker: connect and the worker's startup meet on it, and afterwards it
	 * is the signal that wakes the worker for each command.
	 */
	public Object lock = new Object();

	public SocketTransport() {
		super();
		connected = false;
	}
	
	public static Object getLock(SocketTransport st) {
		return st.lock;
	}

	@Override
	public boolean isConnected() {
		return worker.isConnected();
	}

	@Override
	public int connect(String device) {
		int status = 0;

		try {
			// Expects "host:port"; for "host:9100" host is "host" and port is 9100. A missing
			// colon or a non-numeric port throws and makes connect return 0.
			String host = device.substring(0, device.indexOf(':'));
			int port = Integer.parseInt(device.substring(
					device.indexOf(':') + 1, device.length()));
			worker = new SocketWorker(host, port);
			new Thread(worker).start();

			// Waits up to 2 s for the worker to finish its connect attempt; status 2 means the
			// thread was started but the socket did not connect.
			synchronized (lock) {
				lock.wait(2000L);
				if (worker.isConnected())
					status = 1;
				else
					status = 2;
			}

		} catch (Exception ex) {
			Log.d("REGOLIB", ex.getMessage());
			status = 0;
		}

		return status;
	}

	@Override
	public int disconnect() {
		if (worker.isConnected()) {
			return worker.disconnect() ? 1 : 0;
		} else {
			return 0;
		}
	}

	@Override
	public int write(byte[] data, int offset, int length) {

		if (worker.isConnected()) {
			return worker.send(data, offset, length) ? length : 0;
		}
		return 0;
	}

	@Override
	public int read(byte[] data, int length) {
		
		if (worker.isConnected()) {
			return worker.receive(data, length);
		} else {
			return 0;
		}
	}

	@Override
	public int read(byte[] data) {
		
		if (worker.isConnected()) {
			return worker.receive(data, data.length);
		} else {
			return 0;
		}
	}

	public static ArrayList<String> listDevices() {
		return null;
	}

	/**
	 * Owns the socket and runs the command loop; the caller-side methods send, receive and
	 * disconnect only set fields and exchange notifications with it.
	 */
	private class SocketWorker implements Runnable {

		public String host;
		public Integer port;
		public Socket socket;
		public OutputStream output;
		public InputStream input;

		public boolean connected;
		public Object monitor;
		
		/**
		 * 0 ends the loop, 1 writes writeBuffer, 2 fills readBuffer; the worker reads it after
		 * being woken on lock.
		 */
		public Integer command;
		public byte[] writeBuffer;
		public byte[] readBuffer;
		public int readCount;
		public boolean writeOk;
		
		public SocketWorker(String host, int port) {
			this.host = host;
			this.port = port;
			this.connected = false;
			this.command = 0;
			this.monitor = new Object();
			this.readBuffer = new byte[1024];
			this.readCount = 0;
			this.writeOk = false;
		}

		/**
		 * Copies the requested range into writeBuffer first, so the worker never touches the
		 * caller's array; returns false when the worker doesn't report a successful write within
		 * the 1 s wait.
		 */
		public boolean send(byte[] data, int offset, int length) {
			boolean sent = true;
			command = 1;
			writeBuffer = new byte[length];
			System.arraycopy(data, offset, writeBuffer, 0, length);
			// Wake up worker thread
			synchronized (lock) {
				lock.notifyAll();
			}
			//Wait for worker to complete its job
			synchronized(monitor) {
				try {
					monitor.wait(1000L);
					if (writeOk)
						Log.d("REGOLIB", "");
					else
						sent = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
					sent = false;
				}
			}
			return sent;
		}
		
		public boolean isConnected() {
			return connected;
		}

		@Override
		public void run() {
			// Wait for connection
			synchronized (lock) {
				try {
					InetSocketAddress addr = new InetSocketAddress(host, port);
					socket = new Socket();
					// Connect timeout of 2 s matches the wait in the outer connect; reads on the
					// stream then block at most 1 s before throwing.
					socket.connect(addr, 2000);
					socket.setSoTimeout(1000);
					socket.setTcpNoDelay(false);
					output = socket.getOutputStream();
					input = socket.getInputStream();
					connected = true; // Allow data transfer
				} catch (Exception ex) {
					Log.d("REGOLIB", ex.getMessage());

				} finally {
					lock.notifyAll();
				}
			}

			// Network transfer, lock again monitor until work is done
			if (connected) {

				// Runs until command 0 arrives; each pass handles one command while holding lock.
				while (true) {
					// Wait until command is ready and then, read-write
					synchronized (lock) {
						try {
							// Releases lock while waiting, which lets send, receive and disconnect
							// enter their synchronized blocks and notify.
							lock.wait(); // Wait until data is available
							if (command == 0) {
								// Ready to quit
								Log.d("REGOLIB", "");
								break;
							} else if (command == 1) {
								//Ready to write
								Log.d("REGOLIB", "");
								writeOk = false;
								try {
									output.write(writeBuffer, 0, writeBuffer.length);
									writeOk = true;
								} catch (IOException e) {
									Log.e("REGOLIB", "Exception during write", e);
								}
							} else if (command == 2) {
								//Ready to read
								readCount = 0;
								Log.d("REGOLIB", "");
								try {
									readCount = input.read(readBuffer, 0, readBuffer.length);
								} catch (IOException e) {
									Log.e("REGOLIB", "Exception during read", e);
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							// Runs in finally, so the waiting caller is woken even when the
							// command failed or the wait was interrupted.
							synchronized (monitor) {
								//Notify consumer that we are done.
								monitor.notifyAll();
							}
						}
					}
				}
			}		
			Log.d("REGOLIB", "");
		}

		/**
		 * Sets command 0 and clears connected before waking the worker, so the loop exits and
		 * isConnected reports false right away; always returns true.
		 */
		public boolean disconnect() {
			command = 0;
			connected = false; // Stop data transfer
			
			// Wake up worker thread
			synchronized (lock) {
				lock.notifyAll();
			}

			// Wait until worker notify it has finished
			synchronized (monitor) {
				try {
					monitor.wait(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		/**
		 * Copies only readCount bytes, taken from the fixed 1024-byte readBuffer, into data;
		 * readCount is reset to 0 by the worker before each read, so a failed read returns 0.
		 */
		public int receive(byte [] data, int length) {
			command = 2; // Ready to receive
			//Wake up thread
			synchronized(lock) {
				lock.notifyAll();
			}
			// Wait until datais ready
			synchronized(monitor) {
				try {
					monitor.wait(1000L);
					if (readCount > 0) {
						Log.d("REGOLIB", ""+readCount);
						System.arraycopy(readBuffer, 0, data, 0, readCount);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return this.readCount;
		}
	}
}
