/*
 * Stand-in for the SDK's login center (a server not to be had here): answers a login form with a
 * non-empty sid with 200 and a user id made from channelId and sid, anything else with 400.
 */
package logincenter;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class LoginCenter {

    /** Starts the login center on the host, port and path of loginUrl. */
    public static HttpServer start(String loginUrl) throws IOException {
        URI uri = URI.create(loginUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            HashMap<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
            String sid = form.get("sid");
            boolean valid = sid != null && !sid.isEmpty();
            byte[] answer = (valid ? "{\"userId\":\"" + form.get("channelId") + "_" + sid + "\"}" : "sid missing")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(valid ? 200 : 400, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }
}
