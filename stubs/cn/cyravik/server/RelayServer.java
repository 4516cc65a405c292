/*
 * Stand-in for the eID relay server (TCP, HttpConstants.IP and PORT) on 127.0.0.1. Frames both
 * ways: FF FF FF, length (2 bytes, high first, whole frame), 50, type, payload, LRC (XOR of the
 * bytes from the length to the payload's end), FE FE. To the terminal's hello (type A0: client
 * number 16 bytes, IMEI 15 ASCII bytes, random 8 bytes, signature) it answers 50 A0 with a status:
 * 90 00 when the registration server gave that client number to that IMEI, 90 01 when not. The
 * card steps that follow (types 01 and 02) need the eID service's card keys, which are not here:
 * to those, and to a bad frame, it answers status 00 00. It keeps the frames it received.
 */
package cn.cyravik.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RelayServer {
    private final ServerSocket server;
    private final RegistrationServer registration;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();

    public RelayServer(RegistrationServer registration) throws IOException {
        this.registration = registration;
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "eid-relay");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The frames received so far, whole. */
    public List<byte[]> received() {
        return received;
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                while (true) {
                    byte[] head = new byte[5];
                    in.readFully(head);
                    int len = ((head[3] & 0xff) << 8) | (head[4] & 0xff);
                    byte[] frame = new byte[Math.max(len, 10)];
                    System.arraycopy(head, 0, frame, 0, 5);
                    in.readFully(frame, 5, frame.length - 5);
                    received.add(frame);
                    out.write(answer(frame));
                    out.flush();
                }
            } catch (IOException e) {
                // connection closed; wait for the next one
            }
        }
    }

    private byte[] answer(byte[] f) {
        int n = f.length;
        byte lrc = 0;
        for (int i = 3; i < n - 3; i++) {
            lrc ^= f[i];
        }
        boolean good = (f[0] & f[1] & f[2] & 0xff) == 0xff && f[5] == 0x50 && f[n - 3] == lrc
                && f[n - 2] == (byte) 0xfe && f[n - 1] == (byte) 0xfe;
        int status = 0x0000;
        if (good && (f[6] & 0xff) == 0xa0 && n >= 10 + 16 + 15 + 8) {
            String clientNo = hex(f, 7, 16);
            String imei = new String(f, 7 + 16, 15, StandardCharsets.US_ASCII);
            String issued = registration.clientNo(imei);
            status = issued != null && clientNo.matches("0*" + issued) ? 0x9000 : 0x9001;
        }
        byte[] a = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 12, 0x50, (byte) 0xa0, (byte) (status >> 8), (byte) status, 0, (byte) 0xfe, (byte) 0xfe};
        for (int i = 3; i < 9; i++) {
            a[9] ^= a[i];
        }
        return a;
    }

    private static String hex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len; i++) {
            sb.append(String.format("%02X", b[i]));
        }
        return sb.toString();
    }
}
