// Stand-in for the horoscope feed server, which can't be reached here: serves the RSS files of a
// folder (stubs/feeds holds one for each of the 14 feeds) over HTTP on this machine, the file
// <name>.xml at /<name>.aspx. The service reads from it when the system property
// horoscope.feed.base is set to getBase().
package com.jalbevo.horoscope.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    private final HttpServer server;

    public FeedServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(folder, path.substring(path.lastIndexOf('/') + 1).replace(".aspx", ".xml"));
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
    }

    /**
     * The address that the feed names are appended to.
     */
    public String getBase() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
