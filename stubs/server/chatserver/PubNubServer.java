// PubNub stand-in: the real-time service's subscribe long-poll over https on port 443 of the SDK's origin ps.pndsn.com (127.0.0.2 in the test JVM's hosts file), fed by the chat server.
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import static chatserver.Store.map;

/**
 * Channels of published messages, each with a timetoken (17 digits, 1/10 µs). A subscribe with
 * {@code tt=0} gets the current timetoken; one with a timetoken gets the channels' later messages,
 * waiting up to {@link #POLL_MILLIS} for one, and else an empty list with the same timetoken.
 */
final class PubNubServer {
    /** The SDK's origin; the test JVM's hosts file maps it to 127.0.0.2. */
    static final String HOST = "ps.pndsn.com";
    private static final long POLL_MILLIS = 30_000;
    private static final Pattern SUBSCRIBE = Pattern.compile("/v2/subscribe/([^/]+)/([^/]+)/0");

    /** The subscribe key that UpdateChannel hands out: new for each server, so earlier clients are refused. */
    final String subscribeKey = "sub-c-" + Store.token();
    private final Map<String, List<Object[]>> channels = new HashMap<>();
    private long last = System.currentTimeMillis() * 10_000;
    private final HttpsServer http;

    PubNubServer(SSLContext ssl) throws IOException {
        http = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Publishes a message (a JSON value) to a channel. */
    synchronized void publish(String channel, Object payload) {
        last = Math.max(last + 1, System.currentTimeMillis() * 10_000);
        channels.computeIfAbsent(channel, k -> new ArrayList<>()).add(new Object[] {last, payload});
        notifyAll();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        ChatServer.Call call = new ChatServer.Call(exchange, true);
        Matcher subscribe = SUBSCRIBE.matcher(call.path);
        try {
            if (!call.method.equals("GET") || !subscribe.matches()) {
                status = 404;
                body = map("status", 404, "error", true, "message", "Not Found");
            } else if (!subscribe.group(1).equals(subscribeKey)) {
                status = 400;
                body = map("status", 400, "error", true, "service", "Access Manager", "message", "Invalid Subscribe Key");
            } else {
                body = subscribe(subscribe.group(2).split(","), Long.parseLong(call.query.getOrDefault("tt", "0")));
            }
        } catch (InterruptedException e) {
            return; // stopped
        }
        byte[] out = ChatServer.JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private synchronized Map<String, Object> subscribe(String[] names, long tt) throws InterruptedException {
        List<Map<String, Object>> messages = new ArrayList<>();
        long deadline = System.currentTimeMillis() + POLL_MILLIS;
        long next = tt == 0 ? last : tt;
        while (tt != 0 && messages.isEmpty() && System.currentTimeMillis() < deadline) {
            for (String channel : names) {
                for (Object[] message : channels.getOrDefault(channel, List.of())) {
                    long time = (Long) message[0];
                    if (time > tt) {
                        messages.add(map("a", "1", "f", 0, "p", map("t", String.valueOf(time), "r", 1), "k", subscribeKey,
                                "c", channel, "b", channel, "d", message[1]));
                        next = Math.max(next, time);
                    }
                }
            }
            if (messages.isEmpty()) {
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            }
        }
        return map("t", map("t", String.valueOf(next), "r", 1), "m", messages);
    }
}
