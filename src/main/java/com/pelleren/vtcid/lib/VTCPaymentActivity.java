/*
 * Hosts the payment screens by swapping the content view in one activity, with the static
 * pageState deciding where back leads.
 */
package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.os.Bundle;

import com.pelleren.vtcid.lib.vcoin.VcoinPanel;

/**
 * The payment screens: opens on the payment menu; pageState says where back leads.
 */
public class VTCPaymentActivity extends Activity {
	public static int pageState = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showMenu();
	}

	private void showMenu() {
		setContentView(new VcoinPanel(this).getRootView());
	}

	@Override
	public void onBackPressed() {
		// Back from 2, 4, 54 or 1001 rebuilds the menu. From 41 it shows noAccountView and sets
		// pageState to 4, so a second back reaches the menu. Any other value, including the
		// initial 1, closes the activity.
		switch (pageState) {
			case 2:
			case 4:
			case 54:
			case 1001:
				showMenu();
				break;
			case 41:
				if (VcoinPanel.noAccountView != null) {
					pageState = 4;
					setContentView(VcoinPanel.noAccountView.getView());
				} else {
					showMenu();
				}
				break;
			default:
				finish();
				break;
		}
	}
}
