package standin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.InitModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the screens as a player does, and waits for the app's background work. */
public final class Ui {
    /** requestResult calls the game's listener received, as "id,code,message". */
    public static final List<String> results = new ArrayList<>();
    public static final IVTCid game = (id, code, message) -> results.add(id + "," + code + "," + message);

    /** Runs the main looper (advancing its clock a little) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    public static String awaitResult(int requestId) {
        await(() -> result(requestId) != null);
        return result(requestId);
    }

    public static String result(int requestId) {
        for (String r : results) {
            if (r.startsWith(requestId + ",")) {
                return r;
            }
        }
        return null;
    }

    /** The device, the VTC stand-in and VTCid.initWithAppID as the game calls it. */
    public static VtcServer init(Activity activity, boolean autoLogin) throws Exception {
        VtcServer server = VtcServer.get();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        results.clear();
        InitModel model = new InitModel();
        model.setEnvironment(0);
        model.setAutoLogin(autoLogin);
        model.setIvtCid(game);
        model.setActivity(activity);
        VTCid.initWithAppID(model);
        awaitResult(16);
        results.clear();
        return server;
    }

    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView) {
            TextView tv = (TextView) root;
            if (text.contentEquals(tv.getText()) || (tv instanceof EditText && tv.getHint() != null && text.contentEquals(tv.getHint()))) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    public static void type(Activity activity, String hint, String value) {
        View field = find(activity.getWindow().getDecorView(), hint);
        assertNotNull(hint, field);
        ((EditText) field).setText(value);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }
}
