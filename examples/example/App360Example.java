// Example (README): a game's part with the App360 SDK, against its stand-in, under Robolectric.
// Run: mvn -B -q test -Dtest=App360Example -Dsurefire.failIfNoSpecifiedTests=false
package example;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.App360Server;
import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.InitListener;
import vn.belretro.app360.sdk.payment.CardRequest;
import vn.belretro.app360.sdk.payment.StatusRequest;
import vn.belretro.app360.sdk.payment.data.CardTransaction;
import vn.belretro.app360.sdk.payment.data.Transaction;
import vn.belretro.app360.sdk.payment.interfaces.CardRequestListener;
import vn.belretro.app360.sdk.payment.interfaces.StatusRequestListener;
import vn.belretro.app360.sdk.scopedid.SaveCallback;
import vn.belretro.app360.sdk.scopedid.ScopedUser;
import vn.belretro.app360.sdk.scopedid.SessionManager;

/**
 * Each SDK call below is followed by next(), so the next call starts only after the previous one
 * has answered or next() has given up.
 */
@RunWith(RobolectricTestRunner.class)
public class App360Example {
    /**
     * Every callback of Print adds exactly one line here, and next() takes lines in arrival order,
     * so each step reads the answer to the call it has just made.
     */
    final BlockingQueue<String> done = new LinkedBlockingQueue<>();

    /**
     * One object serves as every listener the test passes, and each callback turns its outcome
     * into a line on done; failures all read "failed: " followed by the exception.
     */
    class Print implements InitListener, SessionManager.SessionCallback, SaveCallback, CardRequestListener, StatusRequestListener {
        public void onSuccess() {
            done.add("ok");
        }

        public void onFailure(Exception e) {
            done.add("failed: " + e);
        }

        /**
         * For transaction id 42 the line begins "card transaction 42", and run() reads word [2]
         * back as the id for the StatusRequest, which assumes the id has no spaces.
         */
        public void onSuccess(CardTransaction t) {
            done.add("card transaction " + t.getId() + " " + t.getStatus());
        }

        public void onFailure(Throwable e) {
            done.add("failed: " + e);
        }

        public void onFinish(Transaction t) {
            done.add("status of " + t.getId() + ": " + t.getStatus());
        }

        public void onError(Throwable e) {
            done.add("failed: " + e);
        }
    }

    /**
     * Runs up to 500 rounds of idling the main looper and then waiting up to 20 ms for a line,
     * which is about 10 seconds plus looper time; it returns "no answer" rather than blocking
     * forever.
     */
    String next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Callbacks posted to the main looper run only when the test idles it, so without this
            // each step would end in "no answer".
            ShadowLooper.idleMainLooper();
            String result = done.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        return "no answer";
    }

    @Test
    public void run() throws Exception {
        App360Server.get();
        Context app = RuntimeEnvironment.getApplication();
        Print print = new Print();
        App360SDK.initialize("demo-app", "demo-secret", app, print);
        System.out.println("[app360] initialize: " + next());
        SessionManager.createSession("player-1", print);
        System.out.println("[app360] session: " + next());
        ScopedUser user = ScopedUser.getCurrentUser();
        System.out.println("[app360] scoped user " + user.getId() + ", channel " + user.getChannel() + "/" + user.getSubChannel());
        user.put("nickname", "An");
        user.save(print);
        // String concatenation evaluates left to right, so next() waits for the save to answer
        // before user.get reads the nickname back.
        System.out.println("[app360] save nickname: " + next() + ", read back " + user.get("nickname"));
        new CardRequest.Builder().setCardVendor(CardTransaction.CardVendor.VIETTEL).setCardCode("123456789012")
                .setCardSerial("10000987654").setListener(print).build().execute();
        // Kept whole because the transaction id is parsed out of it below.
        String card = next();
        System.out.println("[app360] " + card);
        // The text "no answer" or a short failure line has fewer than three words, and then
        // indexing [2] throws ArrayIndexOutOfBoundsException and the test stops here.
        new StatusRequest.Builder().setTransactionId(card.split(" ")[2]).setListener(print).build().execute();
        System.out.println("[app360] " + next());
    }
}
