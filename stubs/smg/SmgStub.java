/*
 * A stand-in for the SMG relay server, not the real server: just enough of the link protocol for
 * the tests and the example. It checks each LOGIN against its port's account in the settings
 * file, sends one ACTIVE_TEST after an accepted login, answers ACTIVE_TEST, SUBMIT (SUBMIT_RESP,
 * then a DELIVER status report carrying the new message id) and EXIT, and prints a line for each
 * packet it gets.
 * Run: java stubs/smg/SmgStub.java [settings file]
 */
package smg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class SmgStub {
    /** One packet the stand-in got. */
    public static class Packet {
        public final int port;
        public final int command;
        public final int seqno;
        public final byte[] body;

        Packet(int port, int command, int seqno, byte[] body) {
            this.port = port;
            this.command = command;
            this.seqno = seqno;
            this.body = body;
        }

        public String toString() {
            return port + " " + name(command) + " seqno=" + seqno + " len=" + (12 + body.length);
        }
    }

    public final List<Packet> packets = Collections.synchronizedList(new ArrayList<Packet>());
    private final Properties settings = new Properties();
    private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final AtomicLong messageIds = new AtomicLong();

    public SmgStub(String settingsFile) throws IOException {
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
    }

    public static void main(String[] args) throws Exception {
        new SmgStub(args.length > 0 ? args[0] : "src/main/resources/thirdparty.properties").start();
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        listen("SERVER_PORT", "USERNAME", "PASSWORD");
        listen("MMS_SERVER_PORT", "USERNAME_MMS", "PASSWORD_MMS");
        listen("WapPush_SERVER_PORT", "USERNAME_WAPPUSH", "PASSWORD_WAPPUSH");
    }

    public void close() throws IOException {
        for (ServerSocket server : servers) {
            server.close();
        }
    }

    private String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    private void listen(String portKey, final String userKey, final String passwordKey) throws IOException {
        final int port = Integer.parseInt(setting(portKey));
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(setting("SERVER_IP")));
        servers.add(server);
        System.out.println("SMG stand-in listening on " + server.getLocalSocketAddress());
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        final Socket link = server.accept();
                        daemon(new Runnable() {
                            public void run() {
                                serve(link, port, setting(userKey), setting(passwordKey));
                            }
                        });
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket link, int port, String user, String password) {
        try {
            DataInputStream in = new DataInputStream(link.getInputStream());
            DataOutputStream out = new DataOutputStream(link.getOutputStream());
            while (true) {
                int len = in.readInt();
                int command = in.readInt();
                int seqno = in.readInt();
                byte[] body = new byte[len - 12];
                in.readFully(body);
                Packet packet = new Packet(port, command, seqno, body);
                packets.add(packet);
                System.out.println(packet);
                if (command == 3) {
                    boolean accepted = text(body, 0).equals(user) && text(body, 16).equals(password);
                    send(out, 0x80000003, seqno, new byte[] {(byte) (accepted ? 0 : 1)});
                    if (!accepted) {
                        return;
                    }
                    send(out, 2, sequence.incrementAndGet(), new byte[0]);
                } else if (command == 2) {
                    send(out, 0x80000004, seqno, new byte[0]);
                } else if (command == 6) {
                    long id = messageIds.incrementAndGet();
                    send(out, 0x80000006, seqno, ByteBuffer.allocate(9).put((byte) 0).putLong(id).array());
                    // MmsSmilDELIVER layout: MessageID starts at byte 24, isReport at byte 153
                    ByteBuffer report = ByteBuffer.allocate(379);
                    report.putLong(24, id).putInt(153, 1);
                    send(out, 7, sequence.incrementAndGet(), report.array());
                } else if (command == 1) {
                    send(out, 0x80000001, seqno, new byte[0]);
                    return;
                }
            }
        } catch (IOException e) {
            // the client closed the link
        } finally {
            try {
                link.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static String text(byte[] body, int offset) {
        return new String(body, offset, 16).replace("\u0000", "");
    }

    private static void send(DataOutputStream out, int command, int seqno, byte[] body) throws IOException {
        out.writeInt(12 + body.length);
        out.writeInt(command);
        out.writeInt(seqno);
        out.write(body);
        out.flush();
    }

    static String name(int command) {
        switch (command) {
            case 1: return "EXIT";
            case 2: return "ACTIVE_TEST";
            case 3: return "LOGIN";
            case 6: return "SUBMIT";
            case 0x80000004: return "ACTIVE_TEST_RESP";
            case 0x80000007: return "DELIVER_RESP";
            default: return "0x" + Integer.toHexString(command);
        }
    }
}
