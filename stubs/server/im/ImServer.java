/*
 * Stand-in for the app's IM server: the one TCP link of the app's IM layer (IMSocketManager, Netty 3,
 * the protobuf-lite messages of app.session.proto) for chat, presence, group changes and call
 * signalling. The app reads its address from LabPreferences "IM" (ServerUrls.imHost, "host:port").
 *
 * This class is the socket side: it accepts links, reads packets (ImFrame), hands each to ImService
 * under the shared store's lock, and writes replies and pushes through one writer thread per link, in
 * the order they were made. A user may be logged in on several links (devices) at once; each gets
 * what is pushed to the user. Plain java.net sockets, one reader and one writer thread per link.
 */
package standin.server.im;

import standin.server.StandinServer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImServer implements AutoCloseable {

    /** One client link. */
    public final class Link {
        public final int id;
        final Socket socket;
        final BlockingQueue<byte[]> outbox = new LinkedBlockingQueue<>();
        /** The IM id of the user logged in on this link; 0 before login. */
        volatile int userId;
        /** ClientType number the link logged in with (1 Windows, 2 Mac, 17 iOS, 18 Android, ...). */
        volatile int clientType;
        volatile boolean closed;

        Link(int id, Socket socket) {
            this.id = id;
            this.socket = socket;
        }

        public int userId() {
            return userId;
        }

        /** Queues a packet; the link's writer sends queued packets in order. */
        void send(ImFrame frame) {
            if (!closed) {
                outbox.add(frame.encode());
            }
        }

        /** Closes the link once the packets queued so far are written. */
        void finish() {
            if (!closed) {
                closed = true;
                outbox.add(new byte[0]);
            }
        }

        void close() {
            finish();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public String toString() {
            return "link " + id + (userId == 0 ? "" : " (user " + userId + ")");
        }
    }

    /** A link that sends nothing for this long is closed. */
    public static final int IDLE_MILLIS = 10 * 60 * 1000;

    private final StandinServer server;
    private final ImService service;
    private final AtomicInteger linkIds = new AtomicInteger();
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<Link>> byUser = new ConcurrentHashMap<>();
    private ServerSocket listener;
    private boolean quiet;

    public ImServer(StandinServer server) {
        this.server = server;
        this.service = new ImService(server, this);
    }

    public ImService service() {
        return service;
    }

    /** Starts listening on the address and port (0: a free one). */
    public synchronized void start(String bind, int port, boolean quiet) throws IOException {
        this.quiet = quiet;
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getByName(bind), port));
        Thread t = new Thread(this::acceptLoop, "standin-im-accept");
        t.setDaemon(true);
        t.start();
    }

    /** The port listened on; -1 when not listening. */
    public int port() {
        return listener == null ? -1 : listener.getLocalPort();
    }

    /** "host:port", the value for LabPreferences "IM". */
    public String address() {
        return listener.getInetAddress().getHostAddress() + ":" + port();
    }

    @Override
    public synchronized void close() {
        if (listener != null) {
            try {
                listener.close();
            } catch (IOException ignored) {
            }
        }
        for (Link l : links) {
            l.close();
        }
    }

    void log(String text) {
        if (!quiet) {
            System.out.println("[standin-im] " + text);
        }
    }

    // --- the users' links ---

    /** The links a user is logged in on. */
    List<Link> linksOf(int userId) {
        List<Link> l = byUser.get(userId);
        return l == null ? new ArrayList<>() : l;
    }

    void loggedIn(Link link, int userId, int clientType) {
        loggedOut(link);
        link.userId = userId;
        link.clientType = clientType;
        byUser.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(link);
    }

    void loggedOut(Link link) {
        if (link.userId != 0) {
            List<Link> l = byUser.get(link.userId);
            if (l != null) {
                l.remove(link);
            }
            link.userId = 0;
        }
    }

    // --- sockets ---

    private void acceptLoop() {
        while (true) {
            Socket s;
            try {
                s = listener.accept();
            } catch (IOException e) {
                return;
            }
            try {
                s.setTcpNoDelay(true);
                s.setKeepAlive(true);
                // The app sends a heartbeat every four minutes once logged in; a link silent for
                // ten minutes is taken as gone and closed.
                s.setSoTimeout(IDLE_MILLIS);
            } catch (SocketException ignored) {
            }
            Link link = new Link(linkIds.incrementAndGet(), s);
            links.add(link);
            log(link + " connected from " + s.getRemoteSocketAddress());
            Thread r = new Thread(() -> readLoop(link), "standin-im-read-" + link.id);
            r.setDaemon(true);
            r.start();
            Thread w = new Thread(() -> writeLoop(link), "standin-im-write-" + link.id);
            w.setDaemon(true);
            w.start();
        }
    }

    private void readLoop(Link link) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(link.socket.getInputStream()))) {
            ImFrame f;
            while ((f = ImFrame.read(in)) != null) {
                synchronized (server.store()) {
                    try {
                        service.handle(link, f);
                    } catch (Exception e) {
                        log(link + ": " + f + " failed: " + e);
                        if (!quiet) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (!link.closed) {
                log(link + ": " + e.getMessage());
            }
        } finally {
            synchronized (server.store()) {
                loggedOut(link);
            }
            links.remove(link);
            link.close();
            log("link " + link.id + " closed");
        }
    }

    private void writeLoop(Link link) {
        try {
            OutputStream out = link.socket.getOutputStream();
            while (true) {
                byte[] packet = link.outbox.take();
                if (packet.length == 0) {
                    link.socket.close();
                    return;
                }
                out.write(packet);
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            link.close();
        }
    }
}
