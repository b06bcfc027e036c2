/*
 * Stand-in for the news API server, which can't be had here. From a folder (stubs/news/),
 * home.php?...cat=N answers {"response": N.json or []}; another path answers that file, else 404.
 */
package example.newsapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.*;

public class NewsApi {
    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            boolean home = uri.getPath().endsWith("/home.php");
            String cat = String.valueOf(uri.getQuery()).replaceAll(".*\\bcat=([^&]*).*", "$1");
            Path file = dir.resolve(home ? cat + ".json" : uri.getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : home ? "[]".getBytes() : null;
            if (home) {
                body = ("{\"response\":" + new String(body, "UTF-8") + "}").getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get("stubs/news"));
    }
}
