package com.zenrivio.instrumentation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the instrumentation and virus-report servers, on 127.0.0.1 only: it keeps the body
 * of every report posted to it, by path, and accepts it with 200.
 */
public class InstrumentationServer {
    /** One report as it arrived. */
    public static class Report {
        public final String path;
        public final String contentType;
        public final byte[] body;

        Report(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The port of the report URLs that framework.xml names. */
    public static final int PORT = 18090;

    private final HttpServer server;
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    public InstrumentationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        reports.add(new Report(exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body.toByteArray()));
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<Report>(reports);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
