/*
 * Tests for page fetching against local endpoints. One is an HttpServer on loopback that counts
 * requests, answers 200 for /page and 404 for anything else. The other is a raw socket acting as
 * an HTTP proxy. Before each test a fresh server starts on a free port. After each test it stops,
 * and the shared document cache and global proxy are reset, because both are static and would
 * otherwise carry over into the next test.
 */
package com.belravo.twitterscrapeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.belravo.twitterscrapeapi.exceptions.PageNotFoundException;
import com.belravo.twitterscrapeapi.jsoup.DocumentCache;
import com.belravo.twitterscrapeapi.pages.user.pc.profile.tweets.TweetsProfilePage;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Fetching pages through the cache and the proxy, against servers on loopback.
 */
public class FetchTest {

    /**
     * Incremented on every request the server handles, so tests can tell network fetches from
     * cache hits.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; url() reads the actual port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            final byte[] body = "<title>Found</title>".getBytes(StandardCharsets.UTF_8);
            // Both statuses send the same body, so only the status code tells /missing from /page.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/page") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        DocumentCache.clearCache();
        TwitterScrapeAPI.setProxy(null);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void documentCacheFetchesOnceUntilCleared() throws Exception {
        final String url = url("/page");
        final Document document = DocumentCache.getOrAddToCache(url);
        assertEquals("Found", document.title());
        // The second lookup returns the identical Document and makes no request, which the count
        // of 1 below confirms.
        assertSame(document, DocumentCache.getOrAddToCache(url));
        assertEquals(1, requests.get());
        DocumentCache.clearCache();
        assertFalse(DocumentCache.isInCache(url));
        // After clearCache the same url is fetched anew, raising the count to 2.
        assertEquals("Found", DocumentCache.getOrAddToCache(url).title());
        assertEquals(2, requests.get());
    }

    @Test
    public void missingPageThrowsPageNotFoundException() throws Exception {
        final String url = url("/missing");
        try {
            DocumentCache.getOrAddToCache(url);
            fail("no PageNotFoundException");
        } catch (PageNotFoundException expected) {
            // A failed fetch leaves nothing cached for that url.
            assertFalse(DocumentCache.isInCache(url));
        }
    }

    /**
     * The timeout ends the test instead of hanging if accept or a read blocks forever.
     */
    @Test(timeout = 10000)
    public void fetchDataConnectsThroughTheProxy() throws Exception {
        // Bound to loopback with a backlog of 1; port 0 picks a free port.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            final FutureTask<String> connect = new FutureTask<>(() -> {
                try (Socket socket = proxy.accept()) {
                    final BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads the request line, then skips the headers up to the blank line that
                    // ends them, before answering.
                    final String requestLine = in.readLine();
                    String header;
                    do {
                        header = in.readLine();
                    } while (header != null && !header.isEmpty());
                    // Refusing the tunnel with 403 makes the CONNECT fail, so fetchData throws an
                    // IOException instead of reaching the network.
                    socket.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return requestLine;
                }
            });
            // accept blocks, so the fake proxy runs on its own thread while this thread performs
            // the fetch.
            new Thread(connect).start();
            TwitterScrapeAPI.setProxy(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
            try {
                new TweetsProfilePage("ann").fetchData();
                fail("the proxy refused the tunnel, but the page was fetched");
            } catch (IOException expected) {
                // The request line shows the fetch asked the proxy for a CONNECT tunnel to
                // twitter.com on port 443; the 5-second wait bounds the test if the proxy thread
                // never finishes.
                assertEquals("CONNECT twitter.com:443 HTTP/1.1", connect.get(5, TimeUnit.SECONDS));
            }
        }
    }
}
