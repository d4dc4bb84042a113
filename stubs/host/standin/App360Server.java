// Stand-in for the App360 servers (not rebuilt), on loopback over plain HTTP:
// /scoped_id/v1/ (sessions, scoped_users/me, versions/newest, installations) and /payment/v1/
// (card, sms, bank, transactions/{id}). Apps, sessions, users, installations and transactions live
// in memory; replies are computed from the request and them. A payment charges nothing: every
// transaction stays "pending" (unpaid).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App360Server implements Closeable {
    private static App360Server instance;
    private final HttpServer http;
    final Map<String, String> apps = new HashMap<String, String>();
    public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    final Map<String, String> sessions = new HashMap<String, String>();
    public final Map<String, JSONObject> installations = new HashMap<String, JSONObject>();
    public final Map<String, JSONObject> transactions = new HashMap<String, JSONObject>();
    public String newestVersion = "v1.3";
    public String newestVersionDate = "2026-11-20T08:00:00Z";

    public App360Server() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The stand-in shared by this JVM, with the app "demo-app" (secret "demo-secret") registered. */
    public static synchronized App360Server get() throws IOException {
        if (instance == null) {
            instance = new App360Server().withApp("demo-app", "demo-secret");
        }
        return instance;
    }

    /** Registers an app and points the SDK's settings at this stand-in. */
    public App360Server withApp(String appId, String secret) {
        apps.put(appId, secret);
        System.setProperty("app360.endpoint", url("/scoped_id/v1/"));
        System.setProperty("app360.payment", url("/payment/v1/"));
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    static class Reply extends Exception {
        final int status;

        Reply(int status, String code, String message) {
            super(code + ":" + message);
            this.status = status;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestHeaders().getFirst("Authorization"), read(exchange.getRequestBody())).toString();
            }
        } catch (Reply e) {
            status = e.status;
            String[] codeMessage = e.getMessage().split(":", 2);
            reply = "{\"code\":" + JSONObject.quote(codeMessage[0]) + ",\"message\":" + JSONObject.quote(codeMessage[1]) + "}";
        } catch (JSONException e) {
            status = 400;
            reply = "{\"code\":\"bad_request\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        reply(exchange, status, reply);
    }

    /** Sends the status and the UTF-8 body (the stand-ins' HTTP replies). */
    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }

    Object route(String method, String path, String auth, String body) throws Reply, JSONException {
        String route = method + " " + path.replaceAll("/+$", "");
        if (route.startsWith("POST /scoped_id/v1/sessions")) {
            app(auth);
            return createSession(new JSONObject(body));
        } else if (route.startsWith("GET /scoped_id/v1/sessions/")) {
            app(auth);
            String token = path.substring(path.lastIndexOf('/') + 1);
            if (!sessions.containsKey(token)) {
                throw new Reply(404, "not_found", "Session not found");
            }
            return new JSONObject().put("_id", token).put("scoped_id", sessions.get(token));
        } else if (route.equals("GET /scoped_id/v1/scoped_users/me")) {
            return user(auth);
        } else if (route.equals("PATCH /scoped_id/v1/scoped_users/me")) {
            return patch(user(auth), new JSONObject(body));
        } else if (route.equals("GET /scoped_id/v1/versions/newest")) {
            return new JSONObject().put("version_name", newestVersion)
                    .put("metadata", new JSONObject().put("creation_time", newestVersionDate));
        } else if (route.equals("POST /scoped_id/v1/installations")) {
            JSONObject installation = new JSONObject(body).put("uid", UUID.randomUUID().toString());
            installations.put(installation.getString("uid"), installation);
            return installation;
        } else if (route.startsWith("PATCH /scoped_id/v1/installations/")) {
            String uid = path.substring(path.lastIndexOf('/') + 1);
            if (!installations.containsKey(uid)) {
                throw new Reply(404, "not_found", "Installation not found");
            }
            JSONObject installation = new JSONObject(body).put("uid", uid);
            installations.put(uid, installation);
            return installation;
        } else if (route.startsWith("POST /payment/v1/")) {
            return charge(app(auth), path.substring("/payment/v1/".length()), new JSONObject(body));
        } else if (route.startsWith("GET /payment/v1/transactions/")) {
            app(auth);
            JSONObject transaction = transactions.get(path.substring(path.lastIndexOf('/') + 1));
            if (transaction == null) {
                throw new Reply(404, "not_found", "Transaction not found");
            }
            return transaction;
        }
        throw new Reply(404, "not_found", route);
    }

    String app(String auth) throws Reply {
        if (auth != null && auth.startsWith("Basic ")) {
            String[] idSecret = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            if (idSecret.length == 2 && idSecret[1].equals(apps.get(idSecret[0]))) {
                return idSecret[0];
            }
        }
        throw new Reply(401, "unauthorized", "Wrong app id or secret");
    }

    JSONObject user(String auth) throws Reply {
        String scopedId = auth == null ? null : sessions.get(auth.replace("Bearer ", ""));
        if (scopedId == null) {
            throw new Reply(401, "unauthorized", "No session");
        }
        return users.get(scopedId);
    }

    JSONObject createSession(JSONObject request) throws JSONException {
        String scopedId = request.optString("scoped_id", null);
        String service = request.optString("service", null);
        if (scopedId == null && service != null) {
            for (JSONObject user : users.values()) {
                JSONObject identity = user.getJSONObject("social_identities").optJSONObject(service);
                if (identity != null && identity.getString("access_token").equals(request.getString("service_token"))) {
                    scopedId = user.getString("scoped_id");
                }
            }
        }
        if (scopedId == null) {
            scopedId = UUID.randomUUID().toString();
        }
        if (!users.containsKey(scopedId)) {
            JSONObject identities = new JSONObject();
            if (service != null) {
                identities.put(service, new JSONObject().put("access_token", request.getString("service_token")).put("name", "").put("picture", ""));
            }
            users.put(scopedId, new JSONObject().put("scoped_id", scopedId).put("social_identities", identities)
                    .put("_metadata", new JSONObject().put("channel", request.optString("channel")).put("sub_channel", request.optString("sub_channel"))));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, scopedId);
        return new JSONObject().put("_id", token).put("scoped_id", scopedId);
    }

    JSONObject patch(JSONObject user, JSONObject patch) throws JSONException, Reply {
        for (Iterator<String> keys = patch.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("social_identities")) {
                JSONObject services = patch.getJSONObject(key);
                for (Iterator<String> names = services.keys(); names.hasNext(); ) {
                    String service = names.next();
                    String token = services.getJSONObject(service).getString("access_token");
                    if (token.isEmpty()) {
                        user.getJSONObject(key).remove(service);
                    } else {
                        user.getJSONObject(key).put(service, new JSONObject().put("access_token", token).put("name", "").put("picture", ""));
                    }
                }
            } else if (key.startsWith("_") || key.equals("scoped_id")) {
                throw new Reply(400, "read_only", "Cannot set " + key);
            } else {
                user.put(key, patch.get(key));
            }
        }
        return user;
    }

    JSONObject charge(String appId, String type, JSONObject request) throws JSONException, Reply {
        JSONObject transaction = new JSONObject().put("transaction_id", "T" + (100000 + transactions.size()))
                .put("type", type).put("status", "pending").put("app_id", appId).put("payload", request.optString("payload"));
        if (type.equals("card")) {
            if (request.optString("code").isEmpty() || request.optString("serial").isEmpty()) {
                throw new Reply(400, "invalid_card", "Card code and serial are required");
            }
            transaction.put("vendor", request.getString("vendor")).put("amount", 0);
        } else if (type.equals("sms")) {
            JSONArray amounts = request.getJSONArray("amounts");
            JSONArray sms = new JSONArray();
            for (int i = 0; i < amounts.length(); i++) {
                int amount = amounts.getInt(i);
                sms.put(new JSONObject().put("amount", amount).put("service_number", "8" + (amount >= 10000 ? 7 : amount / 1000) + "98")
                        .put("syntax", "MW " + amount + " " + transaction.getString("transaction_id")));
            }
            transaction.put("sms", sms).put("amount", 0);
        } else if (type.equals("bank")) {
            if (request.getInt("amount") < 10000) {
                throw new Reply(400, "invalid_amount", "Amount must be at least 10000");
            }
            transaction.put("amount", request.getInt("amount"))
                    .put("pay_url", url("/bank/pay/" + transaction.getString("transaction_id")));
        } else {
            throw new Reply(404, "not_found", "No payment method " + type);
        }
        transactions.put(transaction.getString("transaction_id"), transaction);
        return transaction;
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
