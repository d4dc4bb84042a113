// Example (README): a caller's part with the Testin crash agent, against its collector stand-in,
// under Robolectric. Run: mvn -B -q test -Dtest=CrashAgentExample -Dsurefire.failIfNoSpecifiedTests=false
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.testin.agent.TestinAgentConfig;
import com.testin.agent.a.Agent;
import com.testin.agent.a.CrashHandler;
import com.testin.agent.a.Initializer;
import com.testin.agent.b.CrashCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.TestinCollector;

/**
 * Crashes a thread while no collector is open and checks that the crash stays in CrashCache, then
 * starts the agent again with a collector open and waits for the cache to empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAgentExample {
    /**
     * Counted by CrashHandler.appHandler; it is volatile because the crashing thread writes it and
     * the test thread reads it in waitFor.
     */
    static volatile int crashes = 0;

    /**
     * Polls every 10 ms for at most 1000 rounds, about 10 seconds, and on timeout returns without
     * failing, so the printed counts show the outcome.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    static void start(Application app) throws InterruptedException {
        // Cleared so that waitFor sees this init finish, not the earlier one, since start runs
        // twice.
        Agent.initialized = false;
        new Initializer().init(app);
        waitFor(() -> Agent.initialized);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(TestinAgentConfig.permissions); // granted at install on a device
        Agent.config = new TestinAgentConfig();
        Agent.context = app;
        CrashHandler.appHandler = () -> crashes++;

        TestinCollector down = new TestinCollector();
        // Closed before the agent starts, so the first crash is reported while no collector is
        // open.
        down.close();
        start(app);
        new Thread(() -> {
            throw new IllegalStateException("crash while the collector is down");
        }).start();
        // Reaches 1 once the agent has passed the crash on to appHandler.
        waitFor(() -> crashes == 1);
        System.out.println("[testin] cached crash records: " + new CrashCache(app).crashes().size());

        try (TestinCollector collector = new TestinCollector()) {
            start(app);
            // An empty crash cache after the restart shows that the cached records were sent.
            waitFor(() -> new CrashCache(app).crashes().isEmpty());
            for (String post : collector.received) {
                // Prints at most the first 300 characters of each post; Math.min keeps substring
                // in range for shorter posts.
                System.out.println("[testin] collector received " + post.substring(0, Math.min(post.length(), 300)));
            }
            System.out.println("[testin] cached crash records now: " + new CrashCache(app).crashes().size());
        }
    }
}
