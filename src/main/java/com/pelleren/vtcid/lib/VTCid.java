/*
 * Holds the SDK's process-wide state in static fields and in a singleton created lazily.
 * initWithAppID stores the InitModel and its listener, sets the environment, loads partner info
 * through the activity and starts ServerConfigTask with that listener. login and paymentByCard
 * each replace the current listener and return an Intent for the caller to start; paymentByCard
 * also records the game token, the account id and flowState before building its Intent.
 */
package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.analytics.Tracker;
import com.pelleren.vtcid.lib.common.AccountBalanceModel;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.common.InitModel;
import com.pelleren.vtcid.lib.enhance.EnhanceModel;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.tasks.ServerConfigTask;
import com.pelleren.vtcid.lib.util.Util;

/**
 * Entry point of the VTC ID SDK: init, login and payment screens, and the state they share.
 */
public final class VTCid {
	// command server, from servers.txt (api_server)
	public static String DEFAULT_HOST;
	public static int DEFAULT_PORT;
	// meta server, from servers.txt (meta_server)
	public static String metaHost;
	public static int metaPort;
	// partner id and private key, from CPInfo.txt
	public static String partnerId = "";
	public static String privateKey = "";
	public static int environment = 0;
	public static String deviceId = null;
	// game token card payment (paymentByCard)
	public static String paymentReference = "";
	public static int paymentAccountId = 0;
	public static int flowState = 0;
	public static String facebookAppId = "";
	public static int invitedFriends = 0;
	public static boolean isTracking = false;
	public static boolean isReady = false;
	public static boolean loggedIn = false;
	public static boolean sdkInitialized = false;
	public static Tracker analyticsTracker = null;

	private static VTCid instance = null;

	private InitModel initModel = null;
	/**
	 * Replaced by each initWithAppID, login and paymentByCard call, so results go to whichever
	 * listener was set last; loginCallback changes only through setLoginCallback.
	 */
	private IVTCid ivtCid = null;
	private IVTCid loginCallback = null;
	private AccountModel account = null;
	private AccountBalanceModel accountBalance = null;
	private GameUserInfo commonModel = null;
	private EnhanceModel enhanceModel = null;

	/**
	 * Created on first use, without locking.
	 */
	public static VTCid getInstance() {
		if (instance == null) {
			instance = new VTCid();
		}
		return instance;
	}

	/**
	 * ServerConfigTask receives the listener as it is now, so a later login or paymentByCard
	 * replaces ivtCid but not the task's copy.
	 */
	public static void initWithAppID(InitModel initModel) {
		VTCid vtcid = getInstance();
		vtcid.initModel = initModel;
		vtcid.ivtCid = initModel.getIvtCid();
		environment = initModel.getEnvironment();
		Util.loadCpInfo(initModel.getActivity());
		new ServerConfigTask(vtcid.ivtCid).execute();
	}

	/**
	 * Returns an Intent for VTCidActivity without starting it, so the caller must start it.
	 */
	public Intent login(IVTCid listener, Activity activity, int type) {
		ivtCid = listener;
		return new Intent(activity, VTCidActivity.class);
	}

	/**
	 * The shared payment fields are set before the Intent is built, and they stay set until the
	 * next call overwrites them.
	 */
	public Intent paymentByCard(IVTCid listener, String gameToken, int accountId, Activity activity) {
		ivtCid = listener;
		paymentReference = gameToken;
		paymentAccountId = accountId;
		flowState = 2;
		return new Intent(activity, VTCPaymentActivity.class);
	}

	public void logout(Activity activity) {
		SessionStore.logout(activity);
	}

	public IVTCid getIVTCid() {
		return ivtCid;
	}

	public InitModel getInitModel() {
		return initModel;
	}

	public AccountModel getAccount() {
		return account;
	}

	public void setAccountModel(AccountModel account) {
		this.account = account;
	}

	public void setAccountBalanceModel(AccountBalanceModel accountBalance) {
		this.accountBalance = accountBalance;
	}

	public GameUserInfo getCommonModel() {
		return commonModel;
	}

	public void setCommonModel(GameUserInfo commonModel) {
		this.commonModel = commonModel;
	}

	public EnhanceModel getEnhanceModel() {
		return enhanceModel;
	}

	public void setEnhanceModel(EnhanceModel enhanceModel) {
		this.enhanceModel = enhanceModel;
	}

	public IVTCid getLoginCallback() {
		return loginCallback;
	}

	public void setLoginCallback(IVTCid loginCallback) {
		this.loginCallback = loginCallback;
	}
}
