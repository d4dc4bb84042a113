package com.pelleren.vtcid.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.InitModel;
import com.pelleren.vtcid.lib.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VTCidTest {
    static final List<String> results = new ArrayList<>();

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loginAndPaymentIntentsOpenTheirScreens() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IVTCid listener = (id, code, message) -> results.add(id + "," + code);
        InitModel model = new InitModel();
        model.setIvtCid(listener);
        model.setActivity(game);
        VTCid.initWithAppID(model);
        assertEquals("vtcdemo", VTCid.gameId);

        Intent login = VTCid.getInstance().login(listener, game, 7);
        VTCidActivity screen = Robolectric.buildActivity(VTCidActivity.class, login).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(0x7f0f0001) instanceof LoginFragment);
        assertTrue(shows(screen.getWindow().getDecorView(), "Đăng nhập"));

        Intent pay = VTCid.getInstance().paymentByCard(listener, "token", 42, game);
        VTCPaymentActivity payment = Robolectric.buildActivity(VTCPaymentActivity.class, pay).setup().get();
        assertEquals(1, VTCPaymentActivity.pageState);
        assertEquals(2, VTCid.flowState);
        assertNotNull(payment.findViewById(android.R.id.content));
    }
}
