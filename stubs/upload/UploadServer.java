// Stand-in for the game's upload server: keeps each POSTed body as a file, answers its name and size.
package upload;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UploadServer {
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            File file = File.createTempFile("upload", ".jpg", folder);
            Files.write(file.toPath(), body);
            byte[] answer = ("{\"file\":\"" + file.getName() + "\",\"size\":" + body.length + "}").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("listening on port " + start(Integer.parseInt(args[0]), new File(args[1])).getAddress().getPort());
    }
}
