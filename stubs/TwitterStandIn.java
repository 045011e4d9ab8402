/*
 * Stand-in for twitter.com and mobile.twitter.com, which can't be reached from here. It is not Twitter:
 * it is a small HTTP proxy on 127.0.0.1 that the library reaches through TwitterScrapeAPI.setProxy.
 * A "CONNECT host:443" is answered 200, then the tunnel is spoken to as a TLS server, with a self-signed
 * key and certificate for twitter.com and mobile.twitter.com that the JDK's keytool puts into the keystore
 * file when it is missing. Each GET inside the tunnel is answered with the file <pages>/<host><path>
 * (followed by ?<query> when the URL has one) as text/html, or 404 when there is no such file.
 * The JVM running the library trusts the keystore with -Djavax.net.ssl.trustStore and its password.
 *
 * Usage: java stubs/TwitterStandIn.java <port> <pages folder> <keystore file> <keystore password>
 */

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TwitterStandIn {

    public static void main(String[] args) throws Exception {
        final int port = Integer.parseInt(args[0]);
        final Path pages = Paths.get(args[1]);
        final File keystore = new File(args[2]);
        final char[] password = args[3].toCharArray();
        if (!keystore.exists()) {
            final int exit = new ProcessBuilder(
                    Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "twitter", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=twitter.com", "-ext", "SAN=dns:twitter.com,dns:mobile.twitter.com",
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", args[3]
            ).inheritIO().start().waitFor();
            if (exit != 0) throw new IOException("keytool failed with exit code " + exit);
        }
        final KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore.toPath())) {
            store.load(in, password);
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        final SSLSocketFactory sockets = tls.getSocketFactory();

        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Twitter stand-in listening on 127.0.0.1:" + port + ", serving " + pages);
            while (true) {
                final Socket client = server.accept();
                new Thread(() -> serve(client, sockets, pages)).start();
            }
        }
    }

    /**
     * Answers one proxy connection: the CONNECT, then the GET requests inside the TLS tunnel.
     */
    private static void serve(Socket client, SSLSocketFactory sockets, Path pages) {
        try (Socket socket = client) {
            final String[] connect = readHead(socket.getInputStream()).split(" ");
            if (!connect[0].equals("CONNECT")) {
                answer(socket.getOutputStream(), "405 Method Not Allowed", new byte[0]);
                return;
            }
            final String host = connect[1].split(":")[0];
            socket.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket tunnel = (SSLSocket) sockets.createSocket(socket, host, socket.getPort(), false)) {
                tunnel.setUseClientMode(false);
                String request;
                // Any request head in the tunnel gets a file or a 404: the method is never checked
                // and no request body is read, whereas the real twitter.com serves its own live
                // pages.
                while (!(request = readHead(tunnel.getInputStream())).isEmpty()) {
                    final Path page = pages.resolve(host + request.split(" ")[1]);
                    System.out.println(request + " (" + host + ")");
                    if (Files.isRegularFile(page)) {
                        answer(tunnel.getOutputStream(), "200 OK", Files.readAllBytes(page));
                    } else {
                        answer(tunnel.getOutputStream(), "404 Not Found", "Not found".getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Connection ended: " + e);
        }
    }

    /**
     * Reads a request's head and returns its first line, or "" when the connection ends first.
     */
    private static String readHead(InputStream in) throws IOException {
        final StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.toString().endsWith("\r\n\r\n")) {
                return head.substring(0, head.indexOf("\r\n"));
            }
        }
        return "";
    }

    private static void answer(OutputStream out, String status, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: "
                + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
