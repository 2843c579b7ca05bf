// Stand-in for the app's OA web service, used by the app's runs and tests.
// It answers POST <base>/<Method> from an in-memory copy of a JSON data file (see Methods) and serves
// plain GET files from a folder (androidphone.xml, app/, icon/) and, at the two photo addresses the app
// builds, the image a user's PhotoUrl points at. Writes change only the memory copy.
package stub.oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OAServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The whole data set; a test may change it between requests (requests are served one at a time, locked on this server). */
    public final JsonObject data;
    public final File filesDir;
    private final Methods methods;
    private HttpServer server;

    public OAServer(File dataFile, File filesDir) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        this.data = JsonParser.parseString(text).getAsJsonObject();
        this.filesDir = filesDir;
        this.methods = new Methods(data);
    }

    /** Listens on this machine only (loopback); port 0 picks a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String verb = ex.getRequestMethod();
            if ("POST".equals(verb)) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = "http://" + (host == null ? "127.0.0.1" : host);
                JsonObject answer = methods.answer(path.substring(path.lastIndexOf('/') + 1), body, base);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(verb)) {
                serveFile(ex, path);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "405 Method Not Allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("500 " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.endsWith("/OAWebService/ReadPhoto_V6") || path.endsWith("/frame/usermanage/ReadUserPicture.jspx")) {
            String photo = "";
            for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&"))
                if (kv.toLowerCase().startsWith("userguid="))
                    photo = methods.photoUrl(URLDecoder.decode(kv.substring(9), StandardCharsets.UTF_8));
            if (!photo.isEmpty()) path = URI.create(photo).getPath();
        }
        byte[] bytes = path.startsWith("/image/") ? methods.image(path.substring(7)) : null;
        if (bytes == null) {
            File root = filesDir.getCanonicalFile();
            File f = new File(root, path).getCanonicalFile();
            if (f.isFile() && f.getPath().startsWith(root.getPath() + File.separator))
                bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("404 Not Found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.toLowerCase();
        String type = name.endsWith(".xml") ? "text/xml; charset=utf-8"
                : name.endsWith(".html") || name.endsWith(".htm") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** args: [port (8090)] [data file (stubs/server/data.json)] [files dir (stubs/server/files)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        File filesDir = new File(args.length > 2 ? args[2] : "stubs/server/files");
        OAServer s = new OAServer(dataFile, filesDir);
        int p = s.start(port);
        System.out.println("OA web service stand-in listening on http://127.0.0.1:" + p
                + " (data " + dataFile.getAbsolutePath() + ", files " + filesDir.getAbsolutePath() + ")");
    }
}
