/*
 * Robolectric tests of the crash agent's startup and crash path. Setup resets the agent's static
 * fields and replaces CrashHandler.appHandler, start() runs Initializer.init and waits for
 * Agent.initialized, and crash() throws on a new thread. Each test then checks what the collector
 * received, what CrashCache holds and which default handler is installed.
 */
package com.testin.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;

import android.Manifest;
import android.app.Application;

import com.testin.agent.a.Agent;
import com.testin.agent.a.CrashHandler;
import com.testin.agent.a.Initializer;
import com.testin.agent.b.CrashCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import standin.TestinCollector;

@RunWith(RobolectricTestRunner.class)
public class TestinAgentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit builds the test instance, before setup or start can install a CrashHandler.
     * Tests compare against it to show that nothing was installed, and restore() puts it back.
     */
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    TestinCollector collector;
    /**
     * Volatile because it is set from whichever thread runs appHandler and is polled by await on
     * the test thread.
     */
    volatile boolean handedOn;

    @Before
    public void caller() throws Exception {
        Field handler = CrashHandler.class.getDeclaredField("instance");
        handler.setAccessible(true);
        // Sets the private static instance to null, so no handler from an earlier test is reused.
        handler.set(null, null);
        Agent.config = new TestinAgentConfig();
        Agent.context = app;
        Agent.initialized = false;
        // Whatever CrashHandler passes a crash on to now only records the hand-off.
        CrashHandler.appHandler = () -> handedOn = true;
        shadowOf(app).grantPermissions(TestinAgentConfig.permissions);
        collector = new TestinCollector();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        collector.close();
    }

    void start() {
        // Cleared again so that the await below waits for this init, not for one that finished
        // earlier in the same test.
        Agent.initialized = false;
        new Initializer().init(app);
        await(() -> Agent.initialized);
    }

    static void crash() {
        new Thread(() -> {
            throw new IllegalStateException("cầu thủ bị thẻ đỏ");
        }).start();
    }

    static JSONObject record(String submore, int index) throws Exception {
        // The content of each submore entry is itself JSON text, so it is parsed a second time.
        return new JSONObject(new JSONArray(submore).getJSONObject(index).getString("content"));
    }

    @Test
    public void initRegistersAndACrashIsSentThenHandedOn() throws Exception {
        start();
        assertEquals("com.fentavo.nss", new JSONObject(collector.received("register").get(0)).getString("pkg"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        crash();
        // The collector is read only after the hand-off, so the test expects the upload to be done
        // before CrashHandler passes the crash on.
        await(() -> handedOn);
        JSONObject sent = record(collector.received("submore").get(0), 0);
        assertEquals("crash", sent.getString("kind"));
        assertTrue(sent.getString("trace").contains("cầu thủ bị thẻ đỏ"));
    }

    @Test
    public void collectorDownCachesTheCrashAndTheNextStartUploadsIt() throws Exception {
        start();
        collector.close();
        crash();
        await(() -> handedOn);
        assertEquals(1, new CrashCache(app).crashes().size());

        collector = new TestinCollector();
        start();
        await(() -> !collector.received("submore").isEmpty());
        assertTrue(record(collector.received("submore").get(0), 0).getString("trace").contains("cầu thủ bị thẻ đỏ"));
        await(() -> new CrashCache(app).crashes().isEmpty());
    }

    @Test
    public void refusedUploadIsKeptForLater() throws Exception {
        start();
        // With refuse set, the upload still reaches the collector once, and the crash is expected
        // to stay in CrashCache.
        collector.refuse = true;
        crash();
        await(() -> handedOn);
        assertEquals(1, collector.received("submore").size());
        assertEquals(1, new CrashCache(app).crashes().size());
    }

    @Test
    public void switchMinusOneTurnsCrashCaptureOff() throws Exception {
        collector.switches.put("crash", -1);
        start();
        assertFalse(Agent.config.isOpenCrash());
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void missingPermissionStopsInit() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        new Initializer().init(app);
        // A failed init never sets initialized, so the test waits for the failure log line
        // instead.
        await(() -> ShadowLog.getLogsForTag("TestinAgent").stream().anyMatch(l -> l.msg.equals("TestinAgent Init Failed.")));
        assertFalse(Agent.initialized);
        assertTrue(collector.received.isEmpty());
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }
}
