// Stand-in for the VTC ID backend (a sign-in and payment service, not rebuilt), on loopback:
// - HTTP: /servers.txt (what ServerConfigTask reads, naming this stand-in's own ports), /popup
//   (AccountLinkTask's popup_link), /notice and /tracking;
// - the command server (TLS, 4-byte length + JSON each way) and its framed twin;
// - the meta server (plain TCP, same framing) answering "servicename" requests.
// Accounts, balances and games live in memory; every reply is computed from the request and them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VtcServer implements Closeable {
    public static class Account {
        public final int id;
        public final String name;
        String md5Password;
        public long vcoin;
        public final String token;
        public boolean otpRequired;
        public String otp;
        public String notice;
        public boolean locked;
        int failures;

        Account(int id, String name, String md5Password) {
            this.id = id;
            this.name = name;
            this.md5Password = md5Password;
            this.token = md5(name + id + System.nanoTime());
        }
    }

    private static VtcServer instance;

    final Random random = new Random();
    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Map<String, JSONObject> games = new HashMap<String, JSONObject>();
    public final List<String> tracked = new ArrayList<String>();
    private final HttpServer http;
    private final FrameServer commands;
    private final FrameServer framed;
    private final FrameServer meta;

    /** The stand-in shared by this JVM, with the game of assets/CPInfo.txt registered. */
    public static synchronized VtcServer get() throws Exception {
        if (instance == null) {
            instance = new VtcServer();
            instance.addGame("vtcdemo", "1;3;6;8;12");
            System.setProperty("vtcid.servers", instance.url("/servers.txt"));
            System.setProperty("vtcid.request.port", String.valueOf(instance.framed.getPort()));
            System.setProperty("vtcid.tracking", instance.url("/tracking?fbcode=%s&device_id=%s"));
        }
        return instance;
    }

    public VtcServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serveHttp);
        http.start();
        commands = new FrameServer(true, 0, false, this::command);
        framed = new FrameServer(true, 0, true, this::command);
        meta = new FrameServer(false, 0, false, this::meta);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public synchronized void addGame(String packageId, String paymentTypes) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("serviceId", String.valueOf(100000 + games.size()));
        info.put("fbId", String.valueOf(Math.abs(packageId.hashCode())));
        info.put("keyGA", "UA-" + Math.abs(packageId.hashCode() % 100000) + "-1");
        info.put("paymentType", paymentTypes);
        info.put("version", 1);
        info.put("loginType", 1);
        info.put("linkDownload", url("/download/" + packageId));
        info.put("channel_key", packageId + "#" + md5(packageId));
        games.put(packageId, info);
    }

    public synchronized Account account(String name) {
        return accounts.get(name.toLowerCase());
    }

    public synchronized Account createAccount(String name, String password) {
        return addAccount(name, md5(password));
    }

    Account addAccount(String name, String md5Password) {
        Account account = new Account(1000 + accounts.size() + 1, name, md5Password);
        accounts.put(name.toLowerCase(), account);
        return account;
    }

    Account byId(int id) {
        for (Account account : accounts.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized String command(String body) throws Exception {
        JSONObject req = new JSONObject(body);
        JSONObject rep = new JSONObject();
        int command = req.getInt("command");
        switch (command) {
            case 0:
                login(req, rep);
                break;
            case 1: {
                String name = req.getString("username");
                if (account(name) != null) {
                    rep.put("@_ResponseStatus", -1).put("Description", "Tên đăng nhập đã tồn tại");
                } else {
                    rep.put("@_ResponseStatus", addAccount(name, req.getString("password")).id);
                    rep.put("Description", "Đăng ký thành công");
                }
                break;
            }
            case 2:
                rep.put("@_ResponseStatus", account(req.getString("username")) != null ? 1 : 0);
                break;
            case 5: {
                Account account = addAccount("vtc" + (100000 + random.nextInt(900000)), req.getString("password"));
                rep.put("@_ResponseStatus", account.id).put("@_AccountName", account.name)
                        .put("AccessToken", account.token).put("popup_link", url("/popup?account_id=" + account.id));
                break;
            }
            case 8: {
                Account account = byId(req.getInt("account_id"));
                boolean ok = account != null && account.otp != null && account.otp.equals(req.getString("otp"));
                if (ok) {
                    account.otp = null;
                }
                rep.put("@_ErrorCode", ok ? 0 : -7);
                break;
            }
            case 58: {
                Account account = account(req.getString("username"));
                if (account == null || !account.md5Password.equals(req.getString("password"))) {
                    rep.put("ResponseStatus", -1).put("Description", "Mật khẩu hiện tại không đúng");
                } else {
                    account.md5Password = req.getString("password_new");
                    rep.put("ResponseStatus", account.id).put("Description", "Đổi mật khẩu thành công");
                }
                break;
            }
            default:
                rep.put("@_ResponseStatus", -99).put("ResponseStatus", -99)
                        .put("Description", "Lệnh " + command + " không được hỗ trợ");
        }
        return rep.toString();
    }

    private void login(JSONObject req, JSONObject rep) throws JSONException {
        Account account = account(req.getString("username"));
        if (account == null) {
            rep.put("@_ResponseStatus", -1);
        } else if (account.locked) {
            rep.put("@_ResponseStatus", -48);
        } else if (account.failures >= 5) {
            rep.put("@_ResponseStatus", -24);
        } else if (!md5(req.getString("username") + account.md5Password + req.getString("salt")).equals(req.getString("password"))) {
            account.failures++;
            rep.put("@_ResponseStatus", -1);
        } else {
            account.failures = 0;
            if (account.otpRequired) {
                account.otp = String.format("%06d", random.nextInt(1000000));
            }
            rep.put("@_ResponseStatus", account.id).put("@_VcoinPayment", account.vcoin).put("@_VcoinGame", 0)
                    .put("@_AccessToken", account.token).put("@_IsCheckOTP", account.otpRequired)
                    .put("popup_link", url("/popup?account_id=" + account.id));
        }
    }

    synchronized String meta(String body) throws Exception {
        JSONObject req = new JSONObject(body);
        String service = req.getString("servicename");
        if ("GetGameInfo".equals(service)) {
            JSONObject info = games.get(req.getString("package"));
            return info != null ? info.toString() : new JSONObject().put("Description", "Không tìm thấy game").toString();
        }
        return new JSONObject().put("Status", 0).put("Description", "Dịch vụ " + service + " không được hỗ trợ").toString();
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String reply;
        try {
            synchronized (this) {
                if (path.equals("/servers.txt")) {
                    reply = "{\"api_server\":[{\"range\":\"1-99\",\"host\":\"127.0.0.1\",\"port\":\"" + commands.getPort()
                            + "\"}],\"meta_server\":[{\"range\":\"1-99\",\"host\":\"127.0.0.1\",\"port\":\""
                            + meta.getPort() + "\"}]}";
                } else if (path.equals("/popup")) {
                    Account account = byId(Integer.parseInt(query.replace("account_id=", "")));
                    JSONObject rep = new JSONObject();
                    if (account == null || account.notice == null) {
                        rep.put("ResponseStatus", -1);
                    } else {
                        rep.put("ResponseStatus", 0).put("Message", account.notice)
                                .put("Link", url("/notice?account_id=" + account.id));
                    }
                    reply = rep.toString();
                } else if (path.equals("/notice")) {
                    Account account = byId(Integer.parseInt(query.replace("account_id=", "")));
                    reply = account != null && account.notice != null ? account.notice : "";
                } else if (path.equals("/tracking")) {
                    tracked.add(query);
                    reply = "ok";
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
            }
        } catch (JSONException e) {
            reply = "";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        commands.close();
        framed.close();
        meta.close();
    }
}
