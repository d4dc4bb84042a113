// Stand-in for the Testin crash collector (not rebuilt), on loopback over HTTP: it takes the agent's
// "register", "submore" and "sdkcatch" posts to /cpi/crash, keeps what it received, and answers with
// the fields the agent reads. Its switches and refusal are state a test or example sets.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestinCollector implements Closeable {
    private final HttpServer http;
    /** Posts received, as "action body". */
    public final List<String> received = new ArrayList<String>();
    /** Switches sent back on register (-1 turns a feature off). */
    public final JSONObject switches = new JSONObject();
    /** Upload policy sent back on register: 0 send at once, 1 cache. */
    public int policy = 0;
    /** When set, every post is answered en = 1 (not taken). */
    public boolean refuse = false;

    public TestinCollector() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/cpi/crash", this::serve);
        http.start();
        System.setProperty("testin.collector", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    public synchronized List<String> received(String action) {
        List<String> bodies = new ArrayList<String>();
        for (String post : received) {
            if (post.startsWith(action + " ")) {
                bodies.add(post.substring(action.length() + 1));
            }
        }
        return bodies;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getQuery().replace("action=", "");
        String body = App360Server.read(exchange.getRequestBody());
        String reply;
        synchronized (this) {
            received.add(action + " " + body);
            try {
                JSONObject rep = new JSONObject().put("en", refuse ? 1 : 0);
                if (action.equals("register")) {
                    rep.put("to", 30).put("po", policy).put("rc", 100).put("mc", 0).put("ep", 0).put("lv", "1")
                            .put("tag", new JSONObject(body).optString("pkg")).put("data", new JSONObject().put("sw", switches));
                }
                reply = rep.toString();
            } catch (JSONException e) {
                reply = "{\"en\":2}";
            }
        }
        App360Server.reply(exchange, 200, reply);
    }

    @Override
    public void close() {
        http.stop(0);
        System.clearProperty("testin.collector");
    }
}
