/*
 * Login screen fragment that wires the form's buttons to listener classes, checks and submits
 * username/password logins, and can replay a saved login automatically. Saved credentials come
 * from SessionStore, which keeps the last username and password in static fields that submitLogin
 * also writes. login starts a LoginTask whose result goes to the shared LoginResultHandler, and a
 * 60-second delayed message to the progress handler acts as a timeout. requestResult handles the
 * account-verification reply by either starting the account-link task or closing the activity.
 */
package com.pelleren.vtcid.lib.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.screen.QuickAccountFragment;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookActivity;
import com.pelleren.vtcid.lib.tasks.AccountLinkTask;
import com.pelleren.vtcid.lib.tasks.LoginTask;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.HashUtil;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belretro.app360.sdk.scopedid.ScopedUser;

public final class LoginFragment extends Fragment implements IVTCid {

	// package-protected
	LoginFormView views;
	/**
	 * Set in onCreateView; listeners use it to show other fragments in the same place.
	 */
	FrameLayout container;
	ProgressDialog progress;
	SharedPreferences prefs;

	private static LoginFragment instance = null;
	/**
	 * Static, so the value survives across fragment instances; passed into every login request.
	 */
	private static boolean rememberSession = true;

	private EditText userField;
	private EditText passField;

	private Handler handler = null;

	boolean rememberPass = false;
	/**
	 * True only for logins started as play-now; login sets it from its isPlayNow argument.
	 */
	boolean playNowLogin = false;
	// stored userId, password
	String savedUser = "";
	String savedPass = "";
	/**
	 * Copied from the isCheckRegis argument of login for the result handler to read.
	 */
	boolean forcedLogin = false;

	LoginResultHandler callbacks = null;
	private LoginResultCallback loginCallback = null;

	// Login type will be restored
	private int loginType = 0;

	// whether a saved login may be restored automatically
	private boolean loginEnabled = false;

	boolean facebookLogin = false;

	/**
	 * Lazily creates one shared instance; the public constructor still allows other instances,
	 * which this field does not track.
	 */
	public static LoginFragment getInstance() {
		if (instance == null) {
			instance = new LoginFragment();
		}
		return instance;
	}

	public LoginFragment() {
	}

	/**
	 * Types 1 and 2 both resubmit the form, so the fields must already hold the saved username and
	 * password.
	 */
	private void restoreLogin() {
		if(loginEnabled == false) {
			return;
		}
		switch(loginType) {
			case 1:
				submitLogin();
			break;
			case 2:
				submitLogin();
			break;
			default:
			break;
		}
	}

	/**
	 * Hands the login callbacks to VTCid before starting the Facebook activity, so that activity
	 * can report its result through the same handler.
	 */
	final void startFacebookLogin() {
		playNowLogin = false;
		facebookLogin = true;
		VTCid.getInstance().setAccountModel(null);
		VTCid.getInstance().setLoginCallback(callbacks);
		Intent intent = new Intent(VTCidActivity.getInstance(), VTCLoginFacebookActivity.class);
		intent.putExtra("TYPEUSED", 0);
		startActivity(intent);
	}

	/**
	 * Requires a current account with a popup link; the link result goes to a new
	 * LoginResultCallback.
	 */
	final void verifyAccount() {
		loginCallback = new LoginResultCallback(this);
		String popupLink = VTCid.getInstance().getAccount().getPopupLink();
		new AccountLinkTask(loginCallback, getActivity(), progress).execute(new String[]{popupLink});
	}

	/**
	 * Shows a progress dialog, arms a 60000 ms timeout, collects scoped-user channel data if
	 * present and sends the login request on a LoginTask.
	 */
	public final void login(String user, String pass, boolean isPlayNow, boolean isCheckRegis) {
		forcedLogin = isCheckRegis;
		int salt = 0;
		String channel = "";
		String subChannel = "";
		String scopedUserId = "";
		this.progress = ProgressDialog.show(VTCidActivity.getInstance(), "", "", true);
		this.playNowLogin = isPlayNow;
		// The handler is built once, so it keeps the ProgressDismissHandler made with the first
		// progress dialog.
		if (handler == null) {
			handler = new Handler(new ProgressDismissHandler(this, this.progress));
		}
		handler.sendEmptyMessageDelayed(1, 60000L);
		Random random = new Random();
		// Salt is a random integer from 0 to 9999, sent as a string.
		salt = random.nextInt(10000);

		ScopedUser scopedUser = ScopedUser.getCurrentUser();
		// With no scoped user, channel, sub-channel and id stay empty strings in the request.
		if (scopedUser != null) {
			channel = scopedUser.getChannel();
			subChannel = scopedUser.getSubChannel();
			scopedUserId = scopedUser.getId();
		}
		if (this.callbacks == null) {
			this.callbacks = new LoginResultHandler(this, VTCidActivity.getInstance());
		}

		String params = VtcidViewFactory.buildLoginRequest("android", VTCid.partnerId, 0, user, 
				pass, String.valueOf(salt), rememberSession, channel, 
				subChannel, scopedUserId, 1, VTCid.environment, VTCid.privateKey);
		ALog.d("params login", params);
		Log.d("Login partnerId", VTCid.partnerId);
		LoginTask task = new LoginTask(this.callbacks, VTCidActivity.getInstance());
		task.execute(new String[]{params});
	}

	/**
	 * Returns false without sending anything when the input fails validation, for example "my
	 * user" (contains a space) or a 19-character password. "user1"/"abc" passes and is sent with
	 * the password MD5-hashed.
	 */
	public final boolean submitLogin() {
		facebookLogin = false;
		if (VTCid.getInstance().getAccount() != null) {
			VTCid.getInstance().setAccountModel(null);
		}
		String username = userField.getText().toString();
		String password = passField.getText().toString();
		Util.hideKeyboard(VTCidActivity.getInstance());
		if (TextUtils.isEmpty(username) 
				|| username.length() > 16 
				|| username.contains(" ")
			|| TextUtils.isEmpty(password) 
				|| password.length() > 18) {
			views.messageText.setText("");
			return false;
		} else if(username.equals("") || password.equals("")) {
			views.messageText.setText("");
			return false;
		}
		// A different username than the last one stored means the earlier session no longer
		// applies.
		if(username.equals(SessionStore.userName) == false) {
			VTCid.loggedIn = false;
		}
		// Keeps the plain username and password in SessionStore; only the hash goes to login.
		SessionStore.userName = username;
		SessionStore.password = password;
		login(SessionStore.userName, HashUtil.md5(SessionStore.password), false, false);
		rememberSession = true;
		return true;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(VTCid.getInstance().getInitModel() != null) {
			// Auto-login stays disabled when no init model has been loaded.
			loginEnabled = VTCid.getInstance().getInitModel().isAutoLogin();
		}
		prefs = Util.getLibPreferences(VTCidActivity.getInstance());

		VTCidActivity.backState = 1;
		this.userField = this.views.usernameInput;
		this.passField = this.views.passwordInput;

		views.logoImage.setOnClickListener(new BackClickListener(this));

		VTCidActivity.backState = 0;
		
		// The 16-character limit matches the username length check in submitLogin.
		views.usernameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		views.usernameInput.addTextChangedListener(new ClearErrorWatcher(this));
		views.changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
		views.createAccountButton.setOnClickListener(new RegisterClickListener(this));
		views.playNowButton.setOnClickListener(new PlayNowClickListener(this));
		views.loginButton.setOnClickListener(new LoginClickListener(this));
		passField.setOnEditorActionListener(new PasswordEditorActionListener(this));

		if (VTCid.deviceId == null) {
			VTCid.deviceId = Util.getDeviceId(VTCidActivity.getInstance());
		}
		views.facebookButton.setOnClickListener(new FacebookClickListener(this));
		
		rememberPass = prefs.getBoolean("remember_pass", false);
		views.rememberCheckBox.setChecked(rememberPass);
		views.rememberCheckBox.setOnClickListener(new RememberCheckListener(this));
		// load account saved
		if (loginEnabled) {
			// The stored login type is read only when auto-login is enabled; otherwise the current
			// loginType value is used.
			loginType = prefs.getInt("TYPE_LOGIN", 0);
		}
		ALog.d("typeLogin", "" + loginType);
		if(loginType == 3) {
			startFacebookLogin();
		} else {
			// Loads the play-now record first; savedUser/savedPass are set only when that record's
			// remember flag is "1".
			if (SessionStore.loadCredentials(VTCidActivity.getInstance(), VTCid.deviceId, "accountPlayNow")) {
				savedUser = SessionStore.userName;
				savedPass = SessionStore.password;
			}
			// Overwrites SessionStore's static username and password only if the record matches;
			// otherwise they keep their earlier values.
			SessionStore.loadCredentials(VTCidActivity.getInstance(), VTCid.deviceId, "accountSave");
			if(SessionStore.userName.length() > 0 
					&& SessionStore.password.length() > 0 
					&& VTCid.sdkInitialized == false) {
				// A saved account equal to the play-now account is filled in and replayed without
				// checking rememberPass.
				if(savedUser.equals(SessionStore.userName) && savedPass.equals(SessionStore.password)) {
					userField.setText(SessionStore.userName);
					userField.setSelection(userField.getText().length());
					passField.setText(SessionStore.password);
					passField.setSelection(passField.getText().length());
					if(QuickAccountFragment.linkRequested == false) {
						restoreLogin();
					}
				} else {
					userField.setText(SessionStore.userName);
					userField.setSelection(userField.getText().length());
					// Any other account gets its password filled and replayed only if
					// remember-password is on or VTCid.isReady is set, and isReady is cleared so
					// this happens once.
					if(rememberPass || VTCid.isReady) {
						passField.setText(SessionStore.password);
						passField.setSelection(passField.getText().length());
						VTCid.isReady = false;
						if(QuickAccountFragment.linkRequested == false) {
							restoreLogin();
						}
					}
				}
			} else {
				userField.setText("");
				passField.setText("");
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.views = new LoginFormView(getActivity());
		// The container passed in must be a FrameLayout, or this cast throws.
		this.container = (FrameLayout)container;
		this.callbacks = new LoginResultHandler(this, getActivity());
		return this.views.rootLayout;
	}

	@Override
	public final void requestResult(int requestId, int resultCodeId, final String resultMessage) {
		try {
			if (requestId == 7) {
				JSONObject result = new JSONObject(resultMessage);
				int code = result.getInt("@_ErrorCode");
				if (code >= 0) {
					verifyAccount();
				} else {
					switch(code) {
						case -51:
							Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
						break;
						case -7:
							Toast.makeText(getActivity(), "OTP kh\u00f4ng ch\u00ednh x\u00e1c", Toast.LENGTH_SHORT).show();
						break;
						case -6:
							Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
						break;
						default:
							Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
						break;
					}
					getActivity().finish();
				}
			}
		} catch (JSONException e) {
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}
}
