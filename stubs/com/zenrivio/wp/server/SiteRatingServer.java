package com.zenrivio.wp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the site rating service of web protection (and for its update and block pages), on
 * 127.0.0.1 only.
 * <ul>
 * <li>POST /rate: the body is the inverted 4-byte seed followed by the RC4-obfuscated "#url\n..."
 * list (key shared with WPConfiguration); each URL is rated from this server's own list, by host
 * and then by parent domain; a host not listed scores 0.</li>
 * <li>GET /block.html?spid=..&amp;url=..: the block page for that URL.</li>
 * <li>GET /update/index.json and /update/NAME: the data files published here, with their MD5 and
 * date.</li>
 * </ul>
 */
public class SiteRatingServer {
    /** The port the shipped sa_oem.txt names. */
    public static final int PORT = 18734;

    private static final byte[] KEY = "WP-URLCHECK-KEY1".getBytes(StandardCharsets.US_ASCII);
    private static final String NO_CATEGORY = "000000000000000000000000000000000000";

    private final HttpServer server;
    private final Map<String, Object[]> ratings = Collections.synchronizedMap(new LinkedHashMap<String, Object[]>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    private final List<String> ratedUrls = Collections.synchronizedList(new ArrayList<String>());
    private volatile String distributedDate = null;

    public SiteRatingServer(int port) throws IOException {
        // the list of its own: score and category bitmap by domain
        rate("safe.example", 5, NO_CATEGORY);
        rate("unverified.example", 20, NO_CATEGORY);
        rate("medium.example", 40, NO_CATEGORY);
        rate("risky.example", 80, NO_CATEGORY);
        rate("phish.example", -20, NO_CATEGORY);
        // green score, but in the malicious sites category (bit 28)
        rate("malware.example", 5, "000000000000000000000000000010000000");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void rate(String domain, int score, String mhr) {
        ratings.put(domain, new Object[] { score, mhr });
    }

    /** Publishes a data file under /update/; the index takes the date given. */
    public void publish(String name, byte[] content, Date date) {
        files.put(name, content);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        distributedDate = format.format(date);
    }

    /** The URLs rated so far, in order. */
    public List<String> getRatedUrls() {
        synchronized (ratedUrls) {
            return new ArrayList<String>(ratedUrls);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        int status = 200;
        String type = "application/json";
        byte[] reply;
        if (path.equals("/rate") && "POST".equals(exchange.getRequestMethod())) {
            reply = rateAll(deobfuscate(body.toByteArray()), query.get("spid")).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/block.html")) {
            String url = query.getOrDefault("url", "");
            type = "text/html";
            reply = ("<html><body><h1>Blocked</h1><p>" + url.replace("<", "&lt;") + "</p><a href=\"saviewer:"
                    + java.net.URLEncoder.encode(url, "UTF-8") + "\">View anyway</a></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/update/index.json") && distributedDate != null) {
            StringBuilder index = new StringBuilder("{\"distributed_date\":\"" + distributedDate + "\"");
            synchronized (files) {
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    index.append(",\"").append(file.getKey()).append("\":\"").append(md5(file.getValue())).append('"');
                }
            }
            reply = index.append('}').toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/update/") && files.containsKey(path.substring(8))) {
            type = "application/octet-stream";
            reply = files.get(path.substring(8));
        } else {
            status = 404;
            reply = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Undoes the request obfuscation: the header holds the inverted seed bytes, RC4 follows. */
    static String deobfuscate(byte[] data) {
        byte[] seed = new byte[4];
        for (int i = 0; i < 4; i++) {
            seed[i] = (byte) ~data[i];
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + ((KEY[i % KEY.length] ^ seed[i & 3]) & 0xff) + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] plain = new byte[data.length - 4];
        for (int k = 4, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            plain[k - 4] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private String rateAll(String request, String spid) {
        StringBuilder json = new StringBuilder("{\"version\":1,\"redirUrl\":\"http://127.0.0.1:"
                + getPort() + "/block.html?spid=" + spid + "&url=\",\"response\":{");
        String[] urls = (request.startsWith("#") ? request.substring(1) : request).split("\n");
        boolean first = true;
        for (String url : urls) {
            if (url.isEmpty()) {
                continue;
            }
            ratedUrls.add(url);
            Object[] rating = lookup(hostOf(url));
            json.append(first ? "" : ",").append('"').append(escape(url)).append("\":{\"mhr\":\"")
                    .append(rating[1]).append("\",\"dst\":\"").append(escape(hostOf(url))).append("\",\"score\":")
                    .append(rating[0]).append('}');
            first = false;
        }
        return json.append("}}").toString();
    }

    private Object[] lookup(String host) {
        for (String domain = host; !domain.isEmpty(); domain = domain.contains(".")
                ? domain.substring(domain.indexOf('.') + 1) : "") {
            Object[] rating = ratings.get(domain);
            if (rating != null) {
                return rating;
            }
        }
        return new Object[] { 0, NO_CATEGORY };
    }

    private static String hostOf(String url) {
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        int end = rest.length();
        for (char c : new char[] { '/', '?', '#', ':' }) {
            if (rest.indexOf(c) >= 0) {
                end = Math.min(end, rest.indexOf(c));
            }
        }
        return rest.substring(0, end).toLowerCase(Locale.US);
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
