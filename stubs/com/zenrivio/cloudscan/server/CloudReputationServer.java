package com.zenrivio.cloudscan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenrivio.cloudscan.RequestGenerator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the cloud app reputation server, on 127.0.0.1 only. It takes the POST that
 * RequestGenerator builds (text/xml, the API headers, one app element per package) and answers
 * each requested app from a table of its own: result 0 with the URLs the table lists for the
 * package (none for a package it does not list), and the malware name where the table marks one.
 * A request without the API headers gets HTTP 400.
 */
public class CloudReputationServer {
    /** The port that raw/attributes_mms names for com.zenrivio.cloudscan/serverUrl. */
    public static final int PORT = 8641;

    private final HttpServer server;
    private final Map<String, List<String[]>> urls = Collections.synchronizedMap(new LinkedHashMap<String, List<String[]>>());
    private final Map<String, String> malware = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    public CloudReputationServer(int port) throws IOException {
        // the table of its own: the sites each package talks to, with rating and score
        addUrl("com.example.flashlight", "ads.tracker.example", "R", 80);
        addUrl("com.example.flashlight", "cdn.example", "G", 5);
        addUrl("com.example.maps", "maps.example", "G", 10);
        addUrl("com.example.game", "scores.example", "Y", 40);
        malware.put("com.example.dropper", "Android/Dropper");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void addUrl(String pkg, String url, String rating, int score) {
        synchronized (urls) {
            List<String[]> list = urls.get(pkg);
            if (list == null)
                urls.put(pkg, list = new ArrayList<String[]>());
            list.add(new String[] { url, rating, Integer.toString(score) });
        }
    }

    /** The package names asked for so far, in order. */
    public List<String> getRequestedApps() {
        synchronized (requested) {
            return new ArrayList<String>(requested);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            if (!"POST".equals(ex.getRequestMethod())
                    || ex.getRequestHeaders().getFirst(RequestGenerator.HTTP_HEADER_MAC_API_VERSION) == null
                    || ex.getRequestHeaders().getFirst(RequestGenerator.HTTP_HEADER_MAC_API_NAME) == null) {
                status = 400;
                reply = new byte[0];
            } else {
                reply = answer(read(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply);
        os.close();
    }

    private String answer(byte[] body) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
        NodeList apps = doc.getElementsByTagName(RequestGenerator.TAG_APP);
        for (int i = 0; i < apps.getLength(); i++) {
            Element app = (Element) apps.item(i);
            String name = text(app, RequestGenerator.TAG_PACKAGE_NAME);
            requested.add(name);
            sb.append("<app name=\"").append(esc(name)).append("\" hash=\"")
                    .append(esc(text(app, RequestGenerator.TAG_HASH))).append("\" size=\"")
                    .append(esc(text(app, RequestGenerator.TAG_FILE_SIZE))).append("\" ver=\"")
                    .append(esc(text(app, RequestGenerator.TAG_VERSION_CODE))).append("\">");
            sb.append("<result>0</result>");
            String mw = malware.get(name);
            if (mw != null)
                sb.append("<prop name=\"mwname\">").append(esc(mw)).append("</prop><prop name=\"mwtype\">1</prop>");
            List<String[]> list = urls.get(name);
            if (list != null) {
                for (String[] u : list) {
                    sb.append("<url><name>").append(URLEncoder.encode(u[0], "UTF-8")).append("</name>")
                            .append("<prop name=\"rating\">").append(u[1]).append("</prop>")
                            .append("<prop name=\"score\">").append(u[2]).append("</prop>")
                            .append("<prop name=\"timestamp\">").append(System.currentTimeMillis() / 1000)
                            .append("</prop></url>");
                }
            }
            sb.append("</app>");
        }
        return sb.append("</response>").toString();
    }

    private static String text(Element parent, String tag) {
        NodeList l = parent.getElementsByTagName(tag);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
