// Stand-in for the wallpapers server (https://wallpapers.example/wallpapers/...), a host that can't
// be had here: serves a folder over HTTP on 127.0.0.1, and a URL handler (set once per JVM) sends
// that host's https URLs to the port in a system property.
package com.melmevel.wallpapers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

public final class WallpapersServer {

    private static final String HOST = "wallpapers.example";
    private static final String PORT_PROPERTY = "wallpapers.server.port";

    private final HttpServer m_server;

    public WallpapersServer(final File folder) throws IOException {
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        m_server.createContext("/wallpapers/", exchange -> {
            final File file = new File(folder, exchange.getRequestURI().getPath().substring("/wallpapers/".length()));
            try (OutputStream body = exchange.getResponseBody()) {
                if (file.isFile()) {
                    exchange.sendResponseHeaders(200, file.length());
                    Files.copy(file.toPath(), body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
            }
        });
        m_server.start();
        if (System.getProperty(PORT_PROPERTY) == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(final URL url) throws IOException {
                    if (!HOST.equals(url.getHost())) {
                        throw new IOException("No network for " + url);
                    }
                    return new URL("http", "127.0.0.1", Integer.getInteger(PORT_PROPERTY), url.getFile()).openConnection();
                }
            } : null);
        }
        System.setProperty(PORT_PROPERTY, String.valueOf(m_server.getAddress().getPort()));
    }

    public void stop() {
        m_server.stop(0);
    }
}
