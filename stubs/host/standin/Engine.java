// Stand-in for the game's native side (the Cocos2d-x engine's C++ code, not rebuilt). Under
// Robolectric these shadows answer the Java side's `native` callbacks: each call the game would
// receive is recorded here and printed, nothing more.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric shadows put a recorder in place of the app classes' static callbacks. Each call
 * appends its name and arguments, as name[args], to the shared calls list and prints it; last
 * returns the newest entry with that name, or null.
 */
public class Engine {
    public static final List<String> calls = new ArrayList<String>();

    static synchronized void record(String name, Object... args) {
        String call = name + Arrays.toString(args);
        calls.add(call);
        System.out.println("[engine] " + call);
    }

    public static synchronized String last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(name + "[")) {
                return calls.get(i);
            }
        }
        return null;
    }

    @Implements(className = "com.fentavo.nss.sdk.SDKBase")
    public static class SDKBaseShadow {
        @Implementation
        protected static void sdkLoginCallback(String uid, int state, String data) {
            record("sdkLoginCallback", uid, state, data);
        }

        @Implementation
        protected static void sdkPayCallback(int state, String data) {
            record("sdkPayCallback", state, data);
        }

        @Implementation
        protected static void sdkExitCallback(int state, String data) {
            record("sdkExitCallback", state, data);
        }

        @Implementation
        protected static void sdkSwitchAccount(int state, String data) {
            record("sdkSwitchAccount", state, data);
        }

        @Implementation
        protected static void sdkLogout(int state, String data) {
            record("sdkLogout", state, data);
        }
    }

    @Implements(className = "com.fentavo.nss.BDVRHelper")
    public static class BDVRHelperShadow {
        @Implementation
        protected static void finishSpeechCallback() {
            record("finishSpeechCallback");
        }

        @Implementation
        protected static void playAudioFinish() {
            record("playAudioFinish");
        }

        @Implementation
        protected static void pauseMusic() {
            record("pauseMusic");
        }

        @Implementation
        protected static void resumeMusic() {
            record("resumeMusic");
        }
    }

    @Implements(className = "com.fentavo.nss.JPushReceiver")
    public static class JPushReceiverShadow extends ShadowBroadcastReceiver {
        @Implementation
        protected static void didReceiveRemoteNotification(String msg) {
            record("didReceiveRemoteNotification", msg);
        }
    }
}
