/*
 * Checks that VTCid opens its login and card-payment screens. Ui.init sets partner id vtcdemo, and
 * login's intent shows the LoginFragment and the login button. paymentByCard's intent shows the
 * card option and the VTC Pay wallet option.
 */
package com.pelleren.vtcid.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelleren.vtcid.lib.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class VTCidTest {
    @Test
    public void loginAndPaymentIntentsOpenTheirScreens() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Ui.init(game, false);
        assertEquals("vtcdemo", VTCid.partnerId);

        VTCidActivity screen = Robolectric.buildActivity(VTCidActivity.class,
                VTCid.getInstance().login(Ui.game, game, 7)).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(0x7f0f0001) instanceof LoginFragment);
        assertTrue(Ui.shows(screen, "Đăng nhập"));

        VTCPaymentActivity payment = Robolectric.buildActivity(VTCPaymentActivity.class,
                VTCid.getInstance().paymentByCard(Ui.game, "token", 42, game)).setup().get();
        // paymentByCard sets page state 1 and flow state 2, and keeps the given token as the
        // payment reference.
        assertEquals(1, VTCPaymentActivity.pageState);
        assertEquals(2, VTCid.flowState);
        assertEquals("token", VTCid.paymentReference);
        assertTrue(Ui.shows(payment, "Thẻ cào"));
        assertTrue(Ui.shows(payment, "Ví điện tử VTC Pay"));
    }
}
