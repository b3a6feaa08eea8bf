/*
 * Runs on a worker thread for one accepted client socket and passes its streams to
 * LocalProxyServer.handleRequest. Any Throwable is logged, and the socket is always closed. The
 * shared active-socket reference is then cleared only if it still points at this client, so a
 * newer connection stored there is left in place.
 */
package app.cache.file;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ConnectionHandler implements Runnable {

  public final LocalProxyServer server;
  public final Socket client;

  public ConnectionHandler(LocalProxyServer server,Socket socket) {
    this.server = server;
    this.client = socket;
  }

  @Override
  public void run() {
    try {
      final InputStream is = client.getInputStream();
      final OutputStream os = client.getOutputStream();
      LocalProxyServer.handleRequest(server, is, os);
    } catch (Throwable e) {
      LocalProxyServer.getLogger().debug("e " + e, new Object[0]);
    } finally {
      LocalProxyServer.closeSocket(server, client);
      LocalProxyServer.getActiveSocket().compareAndSet(client, null);
    }
  }
}
