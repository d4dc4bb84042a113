package com.pelleren.vtcid.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.pelleren.vtcid.lib.login.LoginFragment;

/**
 * The login screens: opens on LoginFragment; backState says where back leads.
 */
public class VTCidActivity extends FragmentActivity {
	public static VTCidActivity instance = null;
	public static int backState = 0;

	private FrameLayout container;

	public static VTCidActivity getInstance() {
		return instance;
	}

	// the login succeeded on a screen that did not tell the game yet
	public static void notifySuccess() {
		IVTCid listener = VTCid.getInstance().getIVTCid();
		if (listener != null) {
			listener.requestResult(1, -1, "Login thành công");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // its fragments are not restored: some take constructor arguments
		instance = this;
		container = new FrameLayout(this);
		container.setId(0x7f0f0001);
		setContentView(container);
		showFragment(new LoginFragment());
	}

	public void showFragment(Fragment fragment) {
		showFragmentIn(container, fragment);
	}

	public void showFragmentIn(FrameLayout frame, Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment).commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		switch (backState) {
			case 1:
			case 2:
			case 21:
				showFragment(new LoginFragment());
				break;
			case 43:
				notifySuccess();
				finish();
				break;
			case 0:
				IVTCid listener = VTCid.getInstance().getIVTCid();
				if (listener != null) {
					listener.requestResult(1, 0, "Hủy đăng nhập");
				}
				finish();
				break;
			default:
				finish();
				break;
		}
	}
}
