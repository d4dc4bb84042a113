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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accounts, wallets, cards, games and codes are kept in memory and serve three kinds of client:
 * HTTP paths, JSON commands and service requests. The two TLS frame servers (one plain, one
 * framed) share command(), and the plain-TCP server is answered by meta(). command, meta, the
 * public mutators and the HTTP handler all synchronize on this object, so a test can change state
 * between requests. get() builds one shared instance, registers one game and points the client at
 * it through system properties. Ids come from map sizes: accounts from 1001, wallets from 7001,
 * serviceId from 100000.
 */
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
        public String facebookId;
        /** Accounts of other systems (not VTC Pay) linked to this one: system number -> account. */
        public final Map<Integer, String> associations = new HashMap<Integer, String>();
        int failures;

        Account(int id, String name, String md5Password) {
            this.id = id;
            this.name = name;
            this.md5Password = md5Password;
            this.token = md5(name + id + System.nanoTime());
        }
    }

    public static class Wallet {
        public final int id;
        public final String phone;
        final String md5Password;
        public long balance;
        public boolean otpRequired;
        public String otp;
        final List<Integer> linked = new ArrayList<Integer>();

        Wallet(int id, String phone, String md5Password, long balance) {
            this.id = id;
            this.phone = phone;
            this.md5Password = md5Password;
            this.balance = balance;
        }
    }

    /** A prepaid card (value in đồng) the stand-in has issued; it can be charged once. */
    static class Card {
        final String type;
        final String code;
        final long value;
        boolean used;

        Card(String type, String code, long value) {
            this.type = type;
            this.code = code;
            this.value = value;
        }
    }

    /**
     * Every conversion here uses this rate: a 20000 đồng card adds 20 Vcoin, and buying 5 Vcoin
     * from a wallet costs 5000.
     */
    static final long DONG_PER_VCOIN = 1000;
    private static VtcServer instance;

    final Random random = new Random();
    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Map<String, JSONObject> games = new HashMap<String, JSONObject>();
    /** Each game's item rates (command 24) and in-app packages (26, 41). */
    final Map<String, JSONObject> catalogs = new HashMap<String, JSONObject>();
    final Map<String, Wallet> wallets = new HashMap<String, Wallet>();
    final Map<String, Card> cards = new HashMap<String, Card>();
    final Map<String, Account> codes = new HashMap<String, Account>();
    final List<String> redeemedOrders = new ArrayList<String>();
    /** Facebook tokens that Facebook no longer accepts. */
    public final List<String> expiredFacebookTokens = new ArrayList<String>();
    /** SMS top-ups asked for: "username phone code". */
    public final List<String> smsCodes = new ArrayList<String>();
    /**
     * Transaction ids are handed out by pre-increment, so the first successful charge answers
     * 5001.
     */
    int transactions = 5000;
    /** While set, the command server answers every request with an empty reply, as in an outage. */
    public volatile boolean down;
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
        catalogs.put(packageId, new JSONObject().put("rates", new JSONArray()
                .put(new JSONObject().put("moneyGameValue", 100).put("moneyGameCurrency", "Kim cương").put("vcoinValue", 10))
                .put(new JSONObject().put("moneyGameValue", 550).put("moneyGameCurrency", "Kim cương").put("vcoinValue", 50)))
                .put("packages", new JSONArray()
                .put(new JSONObject().put("amount", 20).put("USD", 0.99).put("VND", 22000).put("productId", packageId + ".vcoin20").put("bonus", 0))
                .put(new JSONObject().put("amount", 100).put("USD", 4.99).put("VND", 110000).put("productId", packageId + ".vcoin100").put("bonus", 10))));
    }

    public synchronized Account account(String name) {
        return accounts.get(name.toLowerCase());
    }

    public synchronized Account createAccount(String name, String password) {
        return addAccount(name, md5(password));
    }

    public synchronized Wallet createWallet(String phone, String password, long balance) {
        Wallet wallet = new Wallet(7000 + wallets.size() + 1, phone, md5(password), balance);
        wallets.put(phone, wallet);
        return wallet;
    }

    public synchronized void issueCard(String type, String serial, String code, long value) {
        cards.put(serial, new Card(type, code, value));
    }

    /** An authorization code for the account, as the web login page would hand out. */
    public synchronized String issueCode(Account account) {
        String code = md5(account.token + codes.size());
        codes.put(code, account);
        return code;
    }

    Account addAccount(String name, String md5Password) {
        Account account = new Account(1000 + accounts.size() + 1, name, md5Password);
        accounts.put(name.toLowerCase(), account);
        return account;
    }

    Wallet wallet(int id) {
        for (Wallet wallet : wallets.values()) {
            if (wallet.id == id) {
                return wallet;
            }
        }
        return null;
    }

    Account byToken(int id, String token) {
        Account account = byId(id);
        return account != null && account.token.equals(token) ? account : null;
    }

    /** Charges a card once: its value, or -1 when the type, serial or code is wrong or it was used. */
    long charge(String type, String serial, String code) {
        Card card = cards.get(serial);
        if (card == null || card.used || !card.type.equalsIgnoreCase(type) || !card.code.equals(code)) {
            return -1;
        }
        card.used = true;
        return card.value;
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

    /**
     * While down this returns an empty string. Otherwise it dispatches on the command number and
     * returns rep as text, except commands 14, 24 and 36, which return a bare code or array.
     * Unknown numbers answer -99 in both status fields. A missing field throws JSONException,
     * which FrameServer turns into an empty reply.
     */
    synchronized String command(String body) throws Exception {
        if (down) {
            return "";
        }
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
            case 3: {
                String facebookId = req.get("partner_account_id").toString();
                Account account = null;
                for (Account a : accounts.values()) {
                    if (facebookId.equals(a.facebookId)) {
                        account = a;
                    }
                }
                if (expiredFacebookTokens.contains(req.getString("fb_token"))) {
                    rep.put("ResponseStatus", -1244);
                    break;
                }
                if (account == null) {
                    account = addAccount("fb" + facebookId, md5(req.getString("fb_token")));
                    account.facebookId = facebookId;
                }
                if (account.locked || account.failures >= 5) {
                    rep.put("ResponseStatus", account.locked ? -48 : -24);
                } else {
                    rep.put("ResponseStatus", account.id).put("#result-set-1", new JSONArray().put(new JSONObject()
                            .put("AccountID", account.id).put("AccountName", account.name)))
                            .put("VcoinPayment", account.vcoin).put("VcoinGame", 0).put("AccessToken", account.token)
                            .put("popup_link", url("/popup?account_id=" + account.id));
                }
                break;
            }
            case 67: {
                Account account = byId(req.getInt("account_id"));
                String facebookId = req.getString("partner_account_id");
                boolean taken = false;
                for (Account a : accounts.values()) {
                    taken |= a != account && facebookId.equals(a.facebookId);
                }
                if (account == null || taken || !account.name.equalsIgnoreCase(req.getString("username"))) {
                    rep.put("@ReturnValue", -1);
                } else {
                    account.facebookId = facebookId;
                    rep.put("@ReturnValue", account.id);
                }
                break;
            }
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
            case 12:
            case 13: {
                Account account = account(req.getString("username"));
                String type = command == 12 ? "VCOIN" : req.getString("card_type");
                long value = account == null ? -1 : charge(type, req.getString("card_serial"), req.getString("card_code"));
                if (value < 0) {
                    rep.put("ResponseStatus", -1).put("Description", "Thẻ không hợp lệ hoặc đã sử dụng");
                } else {
                    account.vcoin += value / DONG_PER_VCOIN;
                    rep.put("ResponseStatus", ++transactions)
                            .put("Description", "Nạp thành công " + value / DONG_PER_VCOIN + " Vcoin");
                }
                break;
            }
            case 14: {
                Account account = account(req.getString("username"));
                if (account == null) {
                    return "-1";
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.add(account.name + " " + req.getInt("account_id") + " " + code);
                return code;
            }
            case 15: {
                JSONArray rows = new JSONArray();
                for (Wallet wallet : wallets.values()) {
                    if (wallet.linked.contains(req.getInt("account_id"))) {
                        rows.put(new JSONObject().put("AssociateSystem", 1).put("AssociateAccountID", wallet.id)
                                .put("AssociateAccount", wallet.phone));
                    }
                }
                Account linked = byId(req.getInt("account_id"));
                if (linked != null) {
                    for (Map.Entry<Integer, String> other : linked.associations.entrySet()) {
                        rows.put(new JSONObject().put("AssociateSystem", other.getKey()).put("AssociateAccountID", linked.id)
                                .put("AssociateAccount", other.getValue()));
                    }
                }
                rep.put("#result-set-1", rows);
                break;
            }
            case 16: {
                Wallet wallet = wallets.get(req.getString("username"));
                String password = req.getString("password");
                // With an empty password, only a wallet already linked to some account is
                // accepted.
                boolean ok = wallet != null && (password.isEmpty() ? !wallet.linked.isEmpty() : wallet.md5Password.equals(password));
                rep.put("@_AccountID", ok ? wallet.id : -1).put("@_Balance", ok ? wallet.balance : 0)
                        .put("Description", ok ? "" : "Tài khoản hoặc mật khẩu không đúng");
                break;
            }
            case 17:
                rep.put("@_Price", req.getInt("quantity") * DONG_PER_VCOIN);
                break;
            case 18: {
                Account account = byId(req.getInt("account_id"));
                Wallet wallet = wallet(req.getInt("account_id_pay"));
                long price = req.getInt("vcoin") * DONG_PER_VCOIN;
                String otp = req.getString("otp");
                int status;
                // Checks run in this order: an unlinked wallet gives -2, then a low balance -3.
                // With OTP on, an empty otp stores a new six-digit code (-90) and a wrong one
                // gives -111. Only after all of these is the wallet debited, e.g. vcoin 20 takes
                // 20000 from the balance.
                if (account == null || wallet == null || !wallet.linked.contains(account.id)) {
                    status = -2;
                } else if (wallet.balance < price) {
                    status = -3;
                } else if (wallet.otpRequired && otp.isEmpty()) {
                    wallet.otp = String.format("%06d", random.nextInt(1000000));
                    status = -90;
                } else if (wallet.otpRequired && !otp.equals(wallet.otp)) {
                    status = -111;
                } else {
                    wallet.otp = null;
                    wallet.balance -= price;
                    account.vcoin += req.getInt("vcoin");
                    status = ++transactions;
                }
                rep.put("@_ResponseStatus", status);
                break;
            }
            case 19: {
                Account account = byId(req.getInt("account_id"));
                Wallet wallet = wallet(req.getInt("account_id_pay"));
                if (account == null || wallet == null || !wallet.phone.equals(req.getString("associateaccount"))) {
                    rep.put("@_ResponseStatus", -1).put("Description", "Liên kết ví không thành công");
                } else {
                    if (!wallet.linked.contains(account.id)) {
                        wallet.linked.add(account.id);
                    }
                    rep.put("@_ResponseStatus", 0).put("Description", "Liên kết ví thành công");
                }
                break;
            }
            case 20: {
                Account account = account(req.getString("username"));
                rep.put("@_VCoinPayment", account == null ? 0 : account.vcoin);
                break;
            }
            case 21: {
                Account account = byToken(req.getInt("account_id"), req.getString("accesstoken"));
                rep.put("_ResponseStatus", account == null ? -1 : 0).put("_VcoinBalance", account == null ? 0 : account.vcoin)
                        .put("_GameBalance", 0).put("_TotalGameBalance", 0);
                break;
            }
            case 24:
                return game(req).getJSONArray("rates").toString();
            case 25: {
                Account account = byToken(req.getInt("account_id"), req.getString("access_token"));
                long value = account == null ? -1 : charge(req.getString("card_type"), req.getString("card_serial"), req.getString("card_code"));
                if (value < 0) {
                    rep.put("responsecode", -1).put("description", "Thẻ không hợp lệ hoặc đã sử dụng");
                } else {
                    account.vcoin += value / DONG_PER_VCOIN;
                    rep.put("responsecode", ++transactions).put("description", "Nạp thẻ thành công")
                            .put("amount", value).put("vtctransid", String.valueOf(transactions))
                            .put("partnertransid", req.getString("game_token")).put("paymenttype", req.getString("card_type"));
                }
                break;
            }
            case 26:
                rep.put("itemName", "Vcoin").put("list", game(req).getJSONArray("packages"));
                break;
            case 36: {
                JSONArray types = new JSONArray();
                for (String[] vendor : new String[][] {{"Vcoin", "VCOIN"}, {"Viettel", "VIETTEL"}, {"Mobifone", "VMS"}, {"Vinaphone", "VNP"}}) {
                    types.put(new JSONObject().put("name", vendor[0]).put("code", vendor[1]));
                }
                return types.toString();
            }
            case 41: {
                Account account = byToken(req.getInt("account_id"), req.getString("accesstoken"));
                JSONObject receipt = new JSONObject(req.getString("receipt"));
                JSONObject item = null;
                JSONArray packages = game(req).getJSONArray("packages");
                for (int i = 0; i < packages.length(); i++) {
                    if (packages.getJSONObject(i).getString("productId").equals(receipt.getString("productId"))) {
                        item = packages.getJSONObject(i);
                    }
                }
                // Each orderId is recorded, so a receipt is redeemed once; the 100 package with
                // bonus 10 adds 110 Vcoin.
                if (account == null || item == null || redeemedOrders.contains(receipt.getString("orderId"))) {
                    rep.put("ResponseStatus", -1).put("Description", "Giao dịch không hợp lệ");
                } else {
                    redeemedOrders.add(receipt.getString("orderId"));
                    account.vcoin += item.getInt("amount") + item.getInt("bonus");
                    rep.put("ResponseStatus", ++transactions).put("Description", "Giao dịch thành công");
                }
                break;
            }
            case 69: {
                Account account = byToken(req.getInt("account_id"), req.getString("accesstoken"));
                int amount = req.getInt("amount");
                String otp = req.getString("otp");
                if (account == null) {
                    rep.put("ResponseStatus", -3).put("Description", "Phiên đăng nhập không hợp lệ");
                } else if (account.vcoin < amount) {
                    rep.put("ResponseStatus", -2).put("Description", "Số dư Vcoin không đủ");
                } else if (account.otpRequired && (otp.isEmpty() || !otp.equals(account.otp))) {
                    if (otp.isEmpty()) {
                        account.otp = String.format("%06d", random.nextInt(1000000));
                        rep.put("ResponseStatus", -130);
                    } else {
                        rep.put("ResponseStatus", -131);
                    }
                    rep.put("Description", "OTP không chính xác");
                } else {
                    account.otp = null;
                    account.vcoin -= amount;
                    rep.put("ResponseStatus", ++transactions).put("Description", "Thanh toán thành công");
                }
                break;
            }
            default:
                rep.put("@_ResponseStatus", -99).put("ResponseStatus", -99)
                        .put("Description", "Lệnh " + command + " không được hỗ trợ");
        }
        return rep.toString();
    }

    JSONObject game(JSONObject req) throws JSONException {
        JSONObject game = catalogs.get(req.getString("partner_id"));
        if (game == null) {
            throw new JSONException("unknown game " + req.getString("partner_id"));
        }
        return game;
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
        JSONObject rep = new JSONObject().put("Status", 0);
        if ("GetAccessToken".equals(service)) {
            // remove makes each authorization code usable once.
            Account account = codes.remove(req.getString("code"));
            if (account != null) {
                rep.put("Status", 1).put("Description", new JSONObject().put("value", account.token).toString());
            }
        } else if ("GetUserInfo".equals(service)) {
            for (Account account : accounts.values()) {
                if (account.token.equals(req.getString("accessToken"))) {
                    rep.put("Status", 1).put("Description", new JSONObject().put("Name", account.name)
                            .put("Id", account.id).put("TokenKey", account.token).toString());
                }
            }
        } else if ("GetPaymentLink".equals(service)) {
            Account account = accounts.get(req.getString("account").toLowerCase());
            if (account != null && account.token.equals(req.getString("accessToken"))) {
                rep.put("Status", 1).put("Description", url("/pay?account_id=" + account.id + "&service=" + req.getString("serviceId")));
            }
        }
        return rep.toString();
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String reply;
        try {
            synchronized (this) {
                if (path.equals("/servers.txt")) {
                    // Both ranges point at this object's own command and meta ports; the framed
                    // server's port goes out through the property set in get() instead.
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
        App360Server.reply(exchange, 200, reply);
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        commands.close();
        framed.close();
        meta.close();
    }
}
