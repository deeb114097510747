// Stand-in for the audio host that ViewPagerAdapter names (http://cdn.audio-host.example/dua/),
// which cannot be had here: a small static file server for the files under this folder.
// The app's JVM reaches it through its proxy settings (-Dhttp.proxyHost/-Dhttp.proxyPort), so it
// answers absolute URLs as a proxy gets them, as well as plain paths.
// Run: java stubs/audio-host/AudioHost.java <port> <folder>

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AudioHost {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        File root = new File(args[1]).getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean served = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)
                    && file.getName().endsWith(".mp3");
            byte[] body = served ? Files.readAllBytes(file.toPath()) : "Not found\n".getBytes();
            exchange.getResponseHeaders().set("Content-Type", served ? "audio/mpeg" : "text/plain");
            exchange.sendResponseHeaders(served ? 200 : 404, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        server.start();
        System.out.println("audio host stand-in on 127.0.0.1:" + port + ", serving " + root);
    }
}
