// Stand-in for the more-apps catalog service and the store page (servers not had here): a small
// HTTP server (JDK only) on 127.0.0.1 that serves the files of one folder; POST is answered like
// GET, a missing file is 404, the query string is ignored. Files without an extension go out as
// text/html, .json as application/json.
// Command line: java -cp <classes> devserver.LocalFileServer FOLDER PORT
// In a test: LocalFileServer s = LocalFileServer.start(folder, 0); s.url("catalog.json"); s.stop();
package devserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class LocalFileServer {
    private final HttpServer server;
    private final File root;

    private LocalFileServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts serving the folder on 127.0.0.1; port 0 picks a free port. */
    public static LocalFileServer start(File folder, int port) throws IOException {
        return new LocalFileServer(folder, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address of a file of the folder, e.g. url("apps.json"). */
    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
        byte[] bytes = found ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes("UTF-8");
        String name = file.getName();
        String type = !found ? "text/plain" : name.endsWith(".json") ? "application/json"
                : name.contains(".") ? Files.probeContentType(file.toPath()) : "text/html";
        exchange.getResponseHeaders().set("Content-Type", (type == null ? "application/octet-stream" : type) + "; charset=utf-8");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(found ? 200 : 404, head ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: LocalFileServer FOLDER PORT");
            System.exit(2);
        }
        LocalFileServer s = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + s.root + " on " + s.url(""));
    }
}
