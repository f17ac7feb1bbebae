/*
 * Stand-in for the game's server, for trying the client here. It is not the real server: it runs
 * no game rules and credits nothing. It accepts one client, plays a script and prints every packet
 * the client sends. Run: java stubs/GameServer.java PORT SCRIPT
 *
 * Script lines ('#' starts a comment):
 *   key HEX...        send the key packet (-40) in clear; from then on both ways are XORed
 *   send TYPE HEX...  send a packet of that type with the payload bytes
 *   expect TYPE       wait until the client sends a packet of that type
 *   sleep MS          wait
 * A frame is the type byte, the payload length as two bytes (high first) and the payload.
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class GameServer {
    static byte[] key;
    // set before the key goes out: the client's first encrypted bytes may arrive before write() returns
    static volatile byte[] readKey;
    static int sendIndex;
    static int readIndex;
    static final BlockingQueue<Integer> received = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws Exception {
        List<String> script = Files.readAllLines(Paths.get(args[1]));
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            System.out.println("listening on port " + args[0]);
            Socket client = server.accept();
            System.out.println("client connected from " + client.getRemoteSocketAddress());
            DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            OutputStream out = client.getOutputStream();
            Thread reader = new Thread(() -> read(in));
            reader.start();
            for (String line : script) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                switch (words[0]) {
                    case "key":
                        byte[] newKey = hex(words, 1);
                        readKey = newKey;
                        write(out, (byte) -40, newKey);
                        key = newKey;
                        break;
                    case "send":
                        write(out, (byte) Integer.parseInt(words[1]), hex(words, 2));
                        break;
                    case "expect":
                        int type = Integer.parseInt(words[1]);
                        Integer got;
                        while ((got = received.take()) != type) {
                            if (got == Integer.MIN_VALUE) {
                                System.out.println("client left before sending " + type);
                                System.exit(1);
                            }
                        }
                        break;
                    case "sleep":
                        Thread.sleep(Long.parseLong(words[1]));
                        break;
                    case "":
                        break;
                    default:
                        throw new IllegalArgumentException("unknown script line: " + line);
                }
            }
            System.out.println("script done");
            reader.join();
        }
    }

    static byte[] hex(String[] words, int from) {
        StringBuilder digits = new StringBuilder();
        for (int i = from; i < words.length; i++) {
            digits.append(words[i]);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static synchronized void write(OutputStream out, byte type, byte[] payload) throws IOException {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = type;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        if (key != null) {
            for (int i = 0; i < frame.length; i++) {
                frame[i] ^= key[sendIndex++ % key.length];
            }
        }
        out.write(frame);
        out.flush();
        System.out.println("-> " + type + " " + toHex(payload));
    }

    static byte next(DataInputStream in) throws IOException {
        byte value = in.readByte();
        return readKey == null ? value : (byte) (value ^ readKey[readIndex++ % readKey.length]);
    }

    static void read(DataInputStream in) {
        try {
            while (true) {
                byte type = next(in);
                int length = (next(in) & 255) << 8 | next(in) & 255;
                byte[] payload = new byte[length];
                for (int i = 0; i < length; i++) {
                    payload[i] = next(in);
                }
                System.out.println("<- " + type + " " + toHex(payload));
                received.add((int) type);
            }
        } catch (IOException e) {
            System.out.println("client disconnected");
            received.add(Integer.MIN_VALUE);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 255));
        }
        return text.toString();
    }
}
