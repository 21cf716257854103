/*
 * Stand-in for the Smart Portal scripts (sp_url + "*.php") and the broadband usage server
 * (usage_url). The real servers command BNGs, DSLAMs, LDAP and ping hosts on the operator's
 * network, which can't be had here; this plain server computes every reply from the posted fields
 * and the records in portal-data.txt, in the formats the app's own parsers read. Nothing it names
 * is contacted.
 *
 * Listens on http://127.0.0.1:8089/. Alone: java stubs/portal/PortalServer.java [data file]
 * The tests and the Start command start it in-process with PortalServer.start().
 */
package portal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * A plain socket server rather than com.sun.net.httpserver: SpLogin asks for "//splogin.php",
 * which that server reads as a host name and answers 404 before any handler runs.
 */
public class PortalServer {
    public static final int PORT = 8089;
    public static final String DATA = "stubs/portal/portal-data.txt";
    /** The loaded records, each split on "|"; registration.php adds users here. */
    public static final List<String[]> records = new CopyOnWriteArrayList<>();
    private static ServerSocket server;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : DATA);
        System.out.println("Portal stand-in listening on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM with the default data file. */
    public static synchronized void start() {
        try {
            start(DATA);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void start(String dataFile) throws IOException {
        if (server != null) {
            return;
        }
        load(dataFile);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        ServerSocket listening = server;
        daemon(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    daemon(() -> handle(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "portal-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    static void load(String dataFile) throws IOException {
        records.clear();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\\|", -1));
            }
        }
    }

    /** Reads one HTTP request, answers it and closes the connection. */
    static void handle(Socket client) {
        try (Socket c = client; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            String path = requestLine.length > 1 ? requestLine[1].split("\\?")[0] : "/";
            String script = path.substring(path.lastIndexOf('/') + 1);
            String reply = reply(script, form(body), c.getInetAddress().getHostAddress());
            byte[] content = (reply == null ? "Not Found" : reply).getBytes(StandardCharsets.UTF_8);
            out.write(((reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + content.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(content);
        } catch (IOException | RuntimeException e) {
            System.err.println("portal stand-in: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The reply to one script, or null for a script this server doesn't have. */
    static String reply(String script, Map<String, String> f, String client) {
        switch (script) {
            case "onlinetest.php":
                return "online";
            case "splogin.php": {
                String[] u = find("user", f.get("perner_number"));
                return u != null && u[2].equals(f.get("dob")) && u[3].equals(f.get("mobile_number"))
                        ? "Welcome " + u[4] : "Nouser";
            }
            case "registration.php": {
                String perner = f.get("perner_number");
                if (find("user", perner) != null) {
                    return "Perner " + perner + " is already registered!";
                }
                records.add(new String[]{"user", perner, f.get("dob"), f.get("mobile_number"), "User " + perner});
                return "Perner " + perner + " registered successfully! You can login now.";
            }
            case "easyldap.php": {
                String number = f.get("ldapdata");
                String[] r = find("ldap", number);
                if (r == null) {
                    return "<p>No record found for " + number + "</p>";
                }
                return "<table border=\"1\"><tr><th>Number</th><td>" + r[1] + "</td></tr><tr><th>Name</th><td>" + r[2]
                        + "</td></tr><tr><th>Exchange</th><td>" + r[3] + "</td></tr><tr><th>Plan</th><td>" + r[4]
                        + "</td></tr><tr><th>Status</th><td>" + r[5] + "</td></tr></table>";
            }
            case "ipping.php": {
                String[] d = find("device", f.get("dslamip"));
                if (d == null) {
                    return "Failure\nPackets: Sent = 4, Received = 0, Lost = 4 (100% loss)";
                }
                return "Success\nPackets: Sent = 4, Received = 4, Lost = 0 (0% loss)\n"
                        + "Minimum = " + d[2] + "ms, Maximum = " + d[3] + "ms, Average = " + d[4] + "ms";
            }
            case "oltping.php": {
                String bng = f.get("bngip");
                if (find("bng", bng) == null) {
                    return "Failed: BNG " + bng + " not found";
                }
                int received = 0;
                for (String[] r : all("olt")) {
                    if (r[1].equals(f.get("deviceip")) && r[2].equals(bng) && r[3].equals(f.get("context"))) {
                        received = Integer.parseInt(r[4]);
                    }
                }
                return "success\n5 packets transmitted, " + received + " packets received, "
                        + String.format(Locale.ROOT, "%.1f%%", (5 - received) * 100.0 / 5) + " packet loss";
            }
            case "bbtest.php":
            case "bbtestmultiplay.php": {
                String[] b = find("bng", f.get("bngip"));
                if (b == null) {
                    return "Failed: BNG " + f.get("bngip") + " not found";
                }
                StringBuilder sb = new StringBuilder("VLAN-IDs: ");
                String[] ids = b[script.equals("bbtest.php") ? 2 : 3].split(",");
                for (int i = 0; i < ids.length; i++) {
                    sb.append("vlan-id ").append(ids[i]).append(i < ids.length - 1 ? " " : "");
                }
                return sb.toString();
            }
            case "bnguser.php": {
                String bng = f.get("bngip");
                if (find("bng", bng) == null) {
                    return "bngsearchfailed";
                }
                String[] s = find("subscriber", f.get("landline"));
                if (s == null || s[2].isEmpty()) {
                    return "nouser";
                }
                for (String[] r : all("session")) {
                    if (r[1].equals(bng) && r[2].equals(s[2])) {
                        return "success\nsubscriber " + r[2] + "\nvlan-id " + r[3] + "\nip address " + r[4]
                                + "\ndns primary " + r[5] + "\ndns secondary " + r[6]
                                + "\nqos-metering-policy " + r[7] + "\nqos-policing-policy " + r[8];
                    }
                }
                return "notconnected";
            }
            case "sp_snruts.php":
            case "sp_snrzte.php":
            case "sp_snrzteold.php":
            case "sp_snrnsn.php":
                return line(script.substring(6, script.length() - 4), f.get("dslamip"), f.get("inner"));
            case "empsearch1.php": {
                String[] e = find("employee", f.get("perner_number"));
                return e == null ? "failed" : "emp:" + e[2] + ":" + e[3];
            }
            case "empsearch2.php": {
                for (String[] e : all("employee")) {
                    if (e[3].equals(f.get("mobile_number"))) {
                        return "emp:" + e[2] + ":" + e[1];
                    }
                }
                return "failed";
            }
            case "fetchUserQuotaPM.do": {
                String[] u = find("usage", client);
                if (u == null) {
                    return "{\"errorMessage\":\"No usage record for " + client + "\"}";
                }
                return "{\"serviceStatus\":\"" + u[2] + "\",\"downloadOctets\":\"" + u[3] + "\",\"uploadOctets\":\""
                        + u[4] + "\",\"totalOctets\":\"" + u[5] + "\",\"serviceName\":\"" + u[6] + "\"}";
            }
            default:
                return null;
        }
    }

    /** Line readings of one DSLAM port, labelled as each DSLAM kind prints them. */
    static String line(String kind, String dslamip, String inner) {
        for (String[] p : all("port")) {
            if (p[1].equals(kind) && p[2].equals(dslamip) && p[3].equals(inner)) {
                switch (kind) {
                    case "uts":
                        return "success\nTemplate Name:  " + p[4] + "\nC SNR Margin:  " + p[7] + "\nR SNR Margin:  " + p[8]
                                + "\nC Attenuation:  " + p[9] + "\nR Attenuation:  " + p[10]
                                + "\nC Attainable Rate:  " + p[11] + "\nR Attainable Rate:  " + p[12];
                    case "zte":
                        return "success\nprofile   :" + p[4] + "\nCurrent DS/US Rate   :" + p[5] + "/" + p[6]
                                + "\nSNR DS/US   :" + p[7] + "/" + p[8] + "\nAchiev. DS/US Rate   :" + p[11] + "/" + p[12];
                    case "zteold":
                        return "success\nLineConfProfile : " + p[4] + "\nAtucCurrSnrMgn : " + p[7] + "\nAturCurrSnrMgn : " + p[8]
                                + "\nAtucCurrAtn : " + p[9] + "\nAturCurrAtn : " + p[10]
                                + "\nAtucAttainableRate(kbps) : " + p[11] + "\nAturAttainableRate(kbps) : " + p[12];
                    default:
                        return "success\nport " + inner + "\nprofile name -- " + inner.charAt(0) + "/" + inner.substring(1) + " " + p[4]
                                + "\ndata rate UP/DOWN  " + p[6] + "/ " + p[5]
                                + "\nsnr and attenuation " + p[8] + "/ " + p[7] + " " + p[10] + "/ " + p[9]
                                + "\nattainable " + p[12] + "/ " + p[11] + " interleaved";
                }
            }
        }
        return "failed: no port " + inner + " on DSLAM " + dslamip;
    }

    /** The first record of a kind whose key field matches, ignoring hyphens. */
    static String[] find(String kind, String key) {
        String k = key == null ? "" : key.replace("-", "");
        for (String[] r : all(kind)) {
            if (r[1].replace("-", "").equals(k)) {
                return r;
            }
        }
        return null;
    }

    public static List<String[]> all(String kind) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : records) {
            if (r[0].equals(kind)) {
                out.add(r);
            }
        }
        return out;
    }
}
