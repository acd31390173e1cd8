// Stand-in for the merchant's checksum server (the app's GetDataService): a loopback HTTP server with
// POST /generateChecksum.php and /verifyChecksum.php, signing with its own merchant key (HmacSHA256 over
// ORDER_ID|TXN_AMOUNT|MID, Base64). Hooks: start() returns the base URL "http://127.0.0.1:PORT/", getBaseUrl(), stop().
package merchant;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ChecksumServer {
    private static final String MERCHANT_KEY = "stand-in-merchant-key";
    private HttpServer server;

    /** Starts on 127.0.0.1 at an ephemeral port; returns the base URL. */
    public synchronized String start() throws IOException {
        if (server != null) return getBaseUrl();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/generateChecksum.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> f = form(ex);
                Map<String, String> out = new LinkedHashMap<>();
                out.put("CHECKSUMHASH", checksum(f.get("ORDER_ID"), f.get("TXN_AMOUNT"), f.get("MID")));
                out.put("ORDER_ID", f.get("ORDER_ID"));
                out.put("payt_STATUS", "1");
                reply(ex, out);
            }
        });
        server.createContext("/verifyChecksum.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> f = form(ex);
                String sent = f.containsKey("CHECKSUMHASH") ? f.get("CHECKSUMHASH") : "";
                boolean valid = MessageDigest.isEqual(sent.getBytes(StandardCharsets.UTF_8),
                        checksum(f.get("ORDERID"), f.get("TXNAMOUNT"), f.get("MID")).getBytes(StandardCharsets.UTF_8));
                Map<String, String> out = new LinkedHashMap<>();
                out.put("IS_CHECKSUM_VALID", valid ? "Y" : "N");
                for (String k : new String[]{"TXNAMOUNT", "GATEWAYNAME", "ORDERID", "TXNDATE", "TXNID", "BANKTXNID", "RESPMSG"}) {
                    out.put(k, f.containsKey(k) ? f.get(k) : "");
                }
                reply(ex, out);
            }
        });
        server.start();
        return getBaseUrl();
    }

    public synchronized String getBaseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    static String checksum(String orderId, String amount, String mid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(MERCHANT_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = mac.doFinal((orderId + "|" + amount + "|" + mid).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return f;
    }

    private static void reply(HttpExchange ex, Map<String, String> body) throws IOException {
        byte[] out = new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        int status = "POST".equals(ex.getRequestMethod()) ? 200 : 405;
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
