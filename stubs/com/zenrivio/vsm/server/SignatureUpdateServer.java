package com.zenrivio.vsm.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the signature update server of the scanning engine, on 127.0.0.1 only. It serves
 * what was published to it: GET /version.txt gives the published signature version and GET
 * /mcs.sdb the signature file (404 while none is published). Any path prefix is accepted, so the
 * engine's UpdateURL may be http://127.0.0.1:PORT/anything.
 */
public class SignatureUpdateServer {
    /** The port of the UpdateURL in raw/vsm_mcscfg. */
    public static final int PORT = 18091;

    private final HttpServer server;
    private volatile String version = null;
    private volatile byte[] signatures = null;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** port 0 picks a free port. */
    public SignatureUpdateServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Publishes a signature version; signatureFile null publishes the version alone. */
    public void publish(String version, String signatureFile) {
        this.signatures = signatureFile == null ? null : signatureFile.getBytes(StandardCharsets.UTF_8);
        this.version = version;
    }

    /** The paths asked for so far. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        byte[] reply = null;
        if (path.endsWith("/version.txt") && version != null) {
            reply = version.getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/mcs.sdb")) {
            reply = signatures;
        }
        if (reply == null || !"GET".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, reply.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply);
        os.close();
    }
}
