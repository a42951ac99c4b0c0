// Stand-in for the SDK's servers (the debug server and the platform server), which cannot be had
// here: one small HTTP server on 127.0.0.1. It checks each request's sign with the app key,
// answers the paths the SDK calls and keeps every request it received.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer {

    /** Every request once answered: its form fields with "path" and "signed" (the sign held) added. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** What init answers: the login switches and the agreement addresses. */
    public final JSONObject initData = new JSONObject();
    /** User tokens of the accounts; a TapTap login makes one, other logins' accounts may be added. */
    public final Set<String> accounts = ConcurrentHashMap.newKeySet();
    /** While set, every account is in its cooling-off period. */
    public volatile boolean coolingOff;
    /** TapTap token to the user token of the account it belongs to. */
    private final Map<String, String> tapAccounts = new ConcurrentHashMap<>();
    private final String appKey;
    private final HttpServer server;

    public SdkServer(int port, String appKey) throws Exception {
        this.appKey = appKey;
        String base = "http://127.0.0.1:" + port;
        initData.put("enable_qq_login", 1).put("enable_wechat_login", 1).put("enable_taptap_login", 1)
                .put("enable_show_qq_login", 1).put("enable_show_wechat_login", 1)
                .put("service_url", base + "/agreement/service").put("privacy_url", base + "/agreement/privacy");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            boolean signed = signOf(form).equals(form.get("sign"));
            reply = signed ? answer(path.substring(path.lastIndexOf('/') + 1), form) : status(1001, "签名错误");
            form.put("path", path);
            form.put("signed", String.valueOf(signed));
            received.add(form);
        } catch (Exception e) {
            reply = new JSONObject(Collections.singletonMap("message", String.valueOf(e)));
        }
        byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String signOf(Map<String, String> sorted) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sorted.entrySet()) {
            if (field.getKey().equals("sign")) {
                continue;
            }
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private JSONObject answer(String name, Map<String, String> form) throws Exception {
        String tapToken = form.get("access_token");
        String token = form.get("token");
        switch (name) {
            case "reportLog":
            case "updateGameSdkVersion":
            case "event":
            case "track":
                return status(0, "ok");
            case "createSelfCheckReport":
                return new JSONArray(form.get("sdk_list")).length() > 0 ? status(0, "自检通过") : status(1, "自检列表为空");
            case "init":
                return status(0, "ok").put("data", initData);
            case "taptapLogin":
                token = tapAccounts.get(tapToken);
                if (token == null) {
                    token = "user-" + (accounts.size() + 1);
                    accounts.add(token);
                    tapAccounts.put(tapToken, token);
                }
                JSONObject user = new JSONObject().put("union_id", "union-" + token);
                if (coolingOff) {
                    return status(3101611, "账号处于冷静期").put("data", user);
                }
                return status(0, "ok").put("data", user.put("token", token).put("open_id", "open-" + token).put("certification_status", 1));
            case "taptapCheckBind":
            case "taptapBind":
                if (!accounts.contains(token)) {
                    return status(3110617, "登录已失效，请重新登录");
                }
                if (coolingOff) {
                    return status(3101611, "账号处于冷静期");
                }
                if (tapAccounts.containsKey(tapToken) || tapAccounts.containsValue(token)) {
                    return status(3110002, "该账号或TapTap账号已绑定");
                }
                if (name.equals("taptapBind")) {
                    tapAccounts.put(tapToken, token);
                }
                return status(0, "ok");
            default:
                return null;
        }
    }

    private static JSONObject status(int status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }
}
