package com.mivavo.all_video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A web server on this machine for the tests: serves the bodies put under their paths, redirects
 * the paths in moved, 404 for the rest, and records the user agent of each request.
 */
class TestServer implements AutoCloseable {
    final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    final Map<String, String> agents = new ConcurrentHashMap<>();
    final Map<String, String> moved = new ConcurrentHashMap<>();
    private final HttpServer server;

    TestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "/");
            agents.put(path, String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            byte[] body = pages.get(path);
            String target = moved.get(path);
            if (target != null) exchange.getResponseHeaders().set("Location", target);
            exchange.sendResponseHeaders(target != null ? 302 : body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    TestServer put(String path, String body) {
        pages.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * FileProvider keeps the storage roots it first met, and each test has its own storage.
     */
    static void resetFileProvider() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs the main looper until condition holds; fails when it does not within ten seconds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 500) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
