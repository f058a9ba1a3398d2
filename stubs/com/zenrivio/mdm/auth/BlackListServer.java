package com.zenrivio.mdm.auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the MDM vendor blacklist server, on 127.0.0.1 only. It holds one list with its
 * version; a query "?version=N" from a client with an older list gets the version on the first line
 * and one vendor id a line, any other gets "0" (nothing newer). Requests without the auth header
 * value are refused with 401.
 */
public class BlackListServer {
    /** The port of the BlackListServer that raw/mdmconfig names. */
    public static final int PORT = 18089;

    private final HttpServer server;
    private final String authKey;
    private int version;
    private List<String> vendors = new ArrayList<String>();

    public BlackListServer(int port, String path, String authKey) throws IOException {
        this.authKey = authKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path, this::handle);
        server.start();
    }

    public synchronized void publish(int newVersion, Collection<String> newVendors) {
        version = newVersion;
        vendors = new ArrayList<String>(newVendors);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!authKey.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        int clientVersion = query != null && query.startsWith("version=")
                ? Integer.parseInt(query.substring("version=".length())) : 0;
        StringBuilder answer = new StringBuilder();
        synchronized (this) {
            if (version > clientVersion) {
                answer.append(version).append('\n');
                for (String vendor : vendors) {
                    answer.append(vendor).append('\n');
                }
            } else {
                answer.append("0\n");
            }
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
