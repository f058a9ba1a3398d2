/*
 * Stand-in for the command server (commands, acknowledgements, light poll, backup and restore
 * data, branding and EULA terms), on 127.0.0.1 only.
 */
package com.ixsarix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenrivio.encryption.AESEncryption;
import com.zenrivio.utils.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Devices are known by their key id and hold their AES key (as the real server hands it out at
 * activation). Requests:
 * <ul>
 * <li>GET or multipart POST /mms?c=KEYID E|P TEXT: command lines, encrypted with the device key
 * (E) or plain (P); the text reply comes back encrypted the same way. Acknowledgements (y and z)
 * are recorded and answered with nothing; hb hands out the device's queued commands; uploads
 * (datapost) are kept per record id and come back through restorecount and restoredatasent, and a
 * queued restore goes out with the counts of what is kept; checkaccount tells whether a device
 * gave the email (or has the number) asked for; every licence answer (sq, sub, authsim, the
 * activations, getlicenses, tup, bs, gp) is a refusal.</li>
 * <li>POST /checkaccount, /checkactivationcode, /getlicenses: JSON, the account check as above (err
 * 6 for a malformed email); every activation code is invalid and licences are refused.</li>
 * <li>POST /queue/KEYID: each line of the body is queued for the device, as enqueue does; 404 for
 * an unknown device.</li>
 * <li>GET /poll/N: the marker while the queue of the device whose key id gives N is not empty.</li>
 * <li>POST /icbs: the branding files provisioned for the device, as a zip; none without.</li>
 * <li>POST /eula: the TermDetails of the requesting machine, without dates (no term is
 * granted).</li>
 * </ul>
 */
public class CommandServer {
    public static final String MARKER = "::IxsaRix Instruction Available::";

    private static final Pattern RECORD = Pattern.compile("<(SMS|Contact|Call)>\\s*<Id>(\\d+)</Id>.*?</\\1>\\s*",
            Pattern.DOTALL);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern CONTACT_TEXT = Pattern.compile("(?s)<Text>(.*?)</Text>");

    private static class Device {
        final String key;
        final LinkedList<String> queue = new LinkedList<String>();
        final List<String> received = new ArrayList<String>();
        final List<String> acks = new ArrayList<String>();
        // type -> id -> record
        final Map<String, Map<String, String>> records = new LinkedHashMap<String, Map<String, String>>();
        final Map<String, String> restores = new LinkedHashMap<String, String>();
        String deviceId;
        String email;
        String number;

        Device(String key) {
            this.key = key;
        }
    }

    private final HttpServer server;
    private final Map<String, Device> devices = Collections.synchronizedMap(new LinkedHashMap<String, Device>());
    private volatile byte[] brandingConfig = null;
    private volatile String clientVersion = null;
    private volatile String clientUrl = null;
    private volatile int clientSize = 0;
    private int restoreCounter = 0;
    private int polls = 0;
    private final Map<String, Integer> keyRefusals = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final List<String> eulaRequests = Collections.synchronizedList(new ArrayList<String>());

    /** The port of the server URLs in raw/build_config. */
    public static final int PORT = 18080;

    public CommandServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:PORT */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A device that was activated with this key id and AES key (hex). */
    public void addDevice(String keyId, String key) {
        devices.put(keyId, new Device(key));
    }

    /**
     * The refusal given for a subscription key the server knows (2 used, 3 of a lower order, 4 held
     * by a web account); any other key gets 1 (invalid).
     */
    public void holdSubscriptionKey(String key, int refusal) {
        keyRefusals.put(key, refusal);
    }

    /** A command for the device, handed out with its next heartbeat. */
    public void enqueue(String keyId, String commandLine) {
        Device device = devices.get(keyId);
        synchronized (device) {
            device.queue.add(commandLine);
        }
    }

    /** Every command line the device sent, in order (acknowledgements included). */
    public List<String> getReceived(String keyId) {
        Device device = devices.get(keyId);
        synchronized (device) {
            return new ArrayList<String>(device.received);
        }
    }

    /** The acknowledgements the device sent, in order. */
    public List<String> getAcks(String keyId) {
        Device device = devices.get(keyId);
        synchronized (device) {
            return new ArrayList<String>(device.acks);
        }
    }

    /** How many light polls came in. */
    public synchronized int getPolls() {
        return polls;
    }

    /** The EULA requests that came in, as "machinename body". */
    public List<String> getEulaRequests() {
        return new ArrayList<String>(eulaRequests);
    }

    /** The client version on offer to clu, with its download. */
    public void publishClient(String version, String url, int size) {
        clientVersion = version;
        clientUrl = url;
        clientSize = size;
    }

    /** The branding configuration (config_info.txt) that /icbs hands out. */
    public void provisionBranding(String configInfoJson) {
        brandingConfig = configInfoJson.getBytes(StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/poll/")) {
                reply(exchange, 200, poll(path.substring("/poll/".length())).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/icbs")) {
                reply(exchange, 200, branding());
            } else if (path.startsWith("/eula")) {
                String machine = exchange.getRequestHeaders().getFirst("machinename");
                eulaRequests.add(machine + " " + new String(body, StandardCharsets.UTF_8));
                reply(exchange, 200, ("<TermDetails><imei>" + (machine == null ? "" : machine)
                        + "</imei><startdate></startdate><enddate></enddate></TermDetails>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/queue/") && "POST".equals(exchange.getRequestMethod())) {
                String keyId = path.substring("/queue/".length());
                boolean known = devices.containsKey(keyId);
                for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
                    if (known && line.trim().length() > 0) {
                        enqueue(keyId, line.trim());
                    }
                }
                reply(exchange, known ? 200 : 404, new byte[0]);
            } else if (path.startsWith("/checkaccount")) {
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String email = account(request.optString("email"), null);
                boolean valid = EMAIL.matcher(request.optString("email")).matches();
                reply(exchange, 200, new JSONObject().put("err", valid ? "0" : "6").put("mfe", email != null ? "1" : "0")
                        .put("mfed", "0").put("ws", "0").put("email", email != null ? email : "").toString()
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/checkactivationcode")) {
                // No activation code is known: every code is invalid
                reply(exchange, 200, "{\"err\":\"3\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/getlicenses")) {
                // Failed authentication: no licences are handed out
                reply(exchange, 200, "{\"fr\":\"1\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/mms")) {
                mms(exchange, body);
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String poll(String number) throws Exception {
        synchronized (this) {
            polls++;
        }
        synchronized (devices) {
            for (Map.Entry<String, Device> entry : devices.entrySet()) {
                if (String.valueOf(NumberUtils.GetIntFromBaseNumberString(entry.getKey())).equals(number)) {
                    synchronized (entry.getValue()) {
                        return entry.getValue().queue.isEmpty() ? "" : MARKER;
                    }
                }
            }
        }
        return "";
    }

    private void mms(HttpExchange exchange, byte[] body) throws Exception {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.startsWith("c=")) {
            reply(exchange, 400, new byte[0]);
            return;
        }
        String request = URLDecoder.decode(query.substring(2), "UTF-8");
        String[] parts = request.split(" ", 3);
        Device device = devices.get(parts[0]);
        boolean encrypted = "E".equals(parts[1]);
        if (encrypted && device == null) {
            reply(exchange, 403, new byte[0]);
            return;
        }
        String text = encrypted ? AESEncryption.CBCBase64DecodeAndDecryptString(parts[2], device.key) : parts[2];
        if (device == null) {
            device = new Device(null);
        }
        byte[] upload = "POST".equals(exchange.getRequestMethod()) ? multipartData(body) : null;

        StringBuilder replyText = new StringBuilder();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            if (line.startsWith("restoredatasent")) {
                // The backup data itself, as a file
                reply(exchange, 200, restoreData(device, fields(line)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String answer = answer(device, line, upload);
            if (answer != null && answer.length() > 0) {
                replyText.append(answer).append('\n');
            }
        }
        String out = replyText.toString();
        if (encrypted && out.length() > 0) {
            out = AESEncryption.CBCEncryptAndBase64EncodeString(out, device.key);
        }
        reply(exchange, 200, out.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(Device device, String line, byte[] upload) {
        Map<String, String> fields = fields(line);
        String token = line.split(" ", 2)[0].toLowerCase();
        synchronized (device) {
            device.received.add(line);
            if (fields.get("i") != null) {
                device.deviceId = fields.get("i");
            }
            if (fields.get("pn") != null && device.key != null) {
                device.number = fields.get("pn");
            }
            if (fields.containsKey("y") && fields.containsKey("z")) {
                device.acks.add(line);
                return null;
            }
            switch (token) {
                case "hb":
                    StringBuilder queued = new StringBuilder();
                    while (!device.queue.isEmpty()) {
                        String next = device.queue.removeFirst();
                        // A restore goes out with the counts of the backup kept here
                        queued.append(next.split(" ", 2)[0].equals("restore") ? restoreCount(device, fields(next)) : next)
                                .append('\n');
                    }
                    return queued.toString().trim();
                case "checkaccount":
                    String email = account(fields.get("email"), fields.get("pn"));
                    return "checkaccount -mfe " + (email != null ? 1 : 0) + " -mfed 0 -ws 0 -err 0"
                            + (email != null ? " -email " + email.replace('-', '~') : "");
                case "uu":
                    return "uu -err " + emailError(device, fields.get("e"));
                case "sq":
                case "sub":
                    return token + " -err 1";
                case "authsim":
                    return "authsim -f 0";
                case "mactivate":
                case "mtactivate":
                case "tactivate":
                    return token + " -su 0 -fr 1";
                case "getlicenses":
                    return "getlicenses -fr 1";
                case "tup":
                    return "tup -err " + keyRefusals.getOrDefault(fields.get("suk"), 1);
                case "bs":
                    return "bs -er 1";
                case "gp":
                    return "gp -err 1";
                case "upgrade":
                    return "upgrade";
                case "clu":
                    return clu(fields.get("ver"));
                case "datapost":
                    return store(device, upload, fields.get("ver"));
                case "restorecount":
                    return restoreCount(device, fields);
                default:
                    return null;
            }
        }
    }

    /** The email of the account that a device gave, found by that email or the device's number. */
    private String account(String email, String number) {
        synchronized (devices) {
            for (Device device : devices.values()) {
                if (device.email != null && (device.email.equalsIgnoreCase(email)
                        || number != null && number.equals(device.number))) {
                    return device.email;
                }
            }
        }
        return null;
    }

    private int emailError(Device device, String email) {
        if (email == null) {
            return 0;
        }
        if (!EMAIL.matcher(email).matches()) {
            return 2;
        }
        synchronized (devices) {
            for (Device other : devices.values()) {
                if (other != device && email.equalsIgnoreCase(other.email)) {
                    return 1;
                }
            }
        }
        device.email = email;
        return 0;
    }

    private String clu(String version) {
        if (clientVersion == null || version == null || compareVersions(clientVersion, version) <= 0) {
            return "clu -sz 0";
        }
        return "clu -sz " + clientSize + " -url " + clientUrl.replace('-', '~');
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** Keeps each record of the upload under its type and id; one answer line per record. */
    private String store(Device device, byte[] upload, String version) {
        if (upload == null) {
            return null;
        }
        StringBuilder answer = new StringBuilder();
        Matcher m = RECORD.matcher(new String(upload, StandardCharsets.UTF_8));
        while (m.find()) {
            Map<String, String> ofType = device.records.get(m.group(1));
            if (ofType == null) {
                ofType = new LinkedHashMap<String, String>();
                device.records.put(m.group(1), ofType);
            }
            String record = m.group();
            if ("Contact".equals(m.group(1))) {
                // A contact comes as its vCard text; the restore document is XML, so it is escaped.
                Matcher text = CONTACT_TEXT.matcher(record);
                if (text.find()) {
                    record = record.substring(0, text.start(1)) + text.group(1).replace("&", "&amp;")
                            .replace("<", "&lt;").replace(">", "&gt;") + record.substring(text.end(1));
                }
            }
            ofType.put(m.group(2), record);
            answer.append(m.group(1)).append(',').append(m.group(2)).append(",1,")
                    .append(version == null ? "0" : version.replaceAll("\\D", "")).append('\n');
        }
        return answer.toString().trim();
    }

    private String restoreCount(Device device, Map<String, String> fields) {
        boolean contacts = "1".equals(fields.get("c"));
        boolean sms = "1".equals(fields.get("m"));
        StringBuilder data = new StringBuilder();
        int contactCount = append(data, contacts ? device.records.get("Contact") : null);
        int smsCount = append(data, sms ? device.records.get("SMS") : null);
        String token = String.valueOf(++restoreCounter);
        device.restores.put(token, data.toString());
        float sizeMb = data.length() / (1024f * 1024f);
        return "restore -t " + token + " -sz " + String.format(java.util.Locale.US, "%.4f", sizeMb)
                + " -cc " + contactCount + " -mc " + smsCount + " -ac 0 -c " + (contacts ? 1 : 0)
                + " -m " + (sms ? 1 : 0) + " -v 1";
    }

    private static int append(StringBuilder data, Map<String, String> records) {
        if (records == null) {
            return 0;
        }
        for (String record : records.values()) {
            data.append(record);
        }
        return records.size();
    }

    private String restoreData(Device device, Map<String, String> fields) {
        synchronized (device) {
            device.received.add("restoredatasent -t " + fields.get("t"));
            String data = device.restores.get(fields.get("t"));
            return data == null ? "" : data;
        }
    }

    private byte[] branding() throws IOException {
        byte[] config = brandingConfig;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // Without a provisioned branding the device keeps its own (a zip without files)
        if (config != null) {
            zip.putNextEntry(new ZipEntry("config_info.txt"));
            zip.write(config);
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** "token -k v -k v" to its fields, with '~' back to '-'. */
    static Map<String, String> fields(String line) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String[] segments = line.split("-");
        for (int i = 1; i < segments.length; i++) {
            String segment = segments[i].trim();
            int space = segment.indexOf(' ');
            if (space == -1) {
                fields.put(segment, "");
            } else {
                fields.put(segment.substring(0, space), segment.substring(space + 1).trim().replace('~', '-'));
            }
        }
        return fields;
    }

    /** The file part of a multipart/form-data body. */
    private static byte[] multipartData(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        if (start == -1 || end < start) {
            return body;
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
