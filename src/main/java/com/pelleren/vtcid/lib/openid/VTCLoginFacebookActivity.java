/*
 * Runs one Facebook task chosen by the TYPEUSED extra: 0 logs in, 1 invites friends and 2
 * publishes a feed post. onCreate reads the extras and starts the SimpleFacebook login, or, for a
 * login when TYPE_LOGIN is 3, checks a stored token with the server directly. The callback classes
 * in this package carry the flow on by reading and writing this activity's package-private fields,
 * such as resultReporter, prefs, friendList, layout and the paging indices. The token and account
 * id are static, so they outlive the activity.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;
import com.vtc.fb.SimpleFacebook;
import com.vtc.fb.entities.Profile;
import com.vtc.fb.listeners.OnLoginListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VTCLoginFacebookActivity extends Activity {
	static final String TAG = VTCLoginFacebookActivity.class.getSimpleName();
	/**
	 * Permissions a login must hold; FacebookLoginListener checks the session against this list
	 * and requests it when incomplete.
	 */
	static final List<String> readPermissions = Arrays.asList("email", "user_friends");

	public static SimpleFacebook simpleFacebook = null;
	SharedPreferences prefs;
	public Activity hostActivity = null;
	ProgressDialog progressDialog = null;
	Bundle savedState = null;
	UiLifecycleHelper uiLifecycleHelper = null;
	FriendListAdapter friendsAdapter = null;
	LoginResultHandler resultReporter = null;
	public static String partnerAccountId = "";
	public static String fbToken = "";
	public static String secondaryToken = "";
	public static String facebookName = "";

	static {
		new SessionStatusLogger(null);
	}

	String friendsText = "";
	int loginType = 0;
	String feedName = "";
	String feedDescription = "";
	String feedPicture = "";
	String feedLink = "";
	String userName;
	int accountId;
	ArrayList<FriendItem> friendList = null;
	/**
	 * Friends per invite page; for loginType 1, onCreate replaces it with the COUNT extra, which
	 * reads as 0 when that extra is absent.
	 */
	int inviteCount = 50;
	int startIndex = 0;
	int endIndex = 0;
	FriendInviteLayout layout = null;
	boolean customInvite = false;
	int associateFb = 0;
	int invitedCount = 0;
	private Handler handler;

	@SuppressWarnings("rawtypes")
	private OnLoginListener loginListener = new FacebookLoginListener(this);

	{
		new SessionStatusLogger(this);
	}

	/** Callback du Dialog */
	private FacebookDialog.Callback dialogCallback = new FacebookDialogCallback(this);
	// log ra thong tin cua ban tin tra ve
	Session.StatusCallback statusCallback = new SessionStatusCallback(this);

	// build json tra ve onresult
	final String bundleToJson(final Bundle bundle) {
		// Copies each bundle entry into JSON, skipping any value JSONObject rejects. Then it adds
		// number_friends_invited from invitedCount, which FriendsRequestCallback sets to the
		// number of ids sent in the last automatic invite.
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, bundle.get(key));
			} catch (JSONException e) {
			}
		}
		try {
			json.put("number_friends_invited", invitedCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	// log trang thai session facebook
	static void onSessionStateChange(final VTCLoginFacebookActivity activity, final Session session,
			final SessionState state, final Exception exception) {
		if (state.isOpened()) {
			ALog.i("TAG_LOG", "Logged in...");
		} else if (state.isClosed()) {
			ALog.i("TAG_LOG", "Logged out...");
		}
	}

	// bao loi ve cho listener cua game
	static void reportFailure(final VTCLoginFacebookActivity activity, final String message) {
		IVTCid vtcIDListener = VTCid.getInstance().getIVTCid();
		if (vtcIDListener != null) {
			// Code 1 with result 0 goes to the game's listener; when no listener is registered,
			// the message is dropped.
			vtcIDListener.requestResult(1, 0, message);
		}
	}

	// dang feed len facebook: dung share dialog neu co, neu khong thi dung web dialog
	static void publishFeed(final VTCLoginFacebookActivity activity, final String name, final String description,
			final String picture, final String link) {
		Settings.setApplicationId(VTCid.facebookAppId);
		// The native share dialog is used when it can be presented, and the UiLifecycleHelper made
		// here tracks the pending call so onActivityResult can pass its result to dialogCallback.
		// Otherwise a web feed dialog on the SimpleFacebook session reports to
		// PublishCompleteListener.
		if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity).setName(name).setLink(link)
					.setDescription(description).setPicture(picture).build();
			activity.uiLifecycleHelper = new UiLifecycleHelper(activity, activity.statusCallback);
			activity.uiLifecycleHelper.onCreate(activity.savedState);
			activity.uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			Bundle params = new Bundle();
			params.putString("name", name);
			params.putString("description", description);
			params.putString("link", link);
			params.putString("picture", picture);
			new WebDialog.FeedDialogBuilder(activity, simpleFacebook.getSession(), params)
					.setOnCompleteListener(new PublishCompleteListener(activity)).build().show();
		}
	}

	// kiem tra tat ca quyen can thiet da duoc cap
	static boolean hasAllPermissions(final VTCLoginFacebookActivity activity, final Collection<String> required,
			final Collection<String> granted) {
		// An empty required collection passes; the check uses contains, so order and extra granted
		// permissions do not matter.
		for (String permission : required) {
			if (!granted.contains(permission)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bo title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title bar must be removed before any content is set, so this runs ahead of
		// setContentView further down.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		// check xem co ket noi internet
		boolean isConnecting = Util.isConnected(this);
		// With no connection, the game gets code 1 with result 0 and the activity ends before any
		// Facebook work starts.
		if (isConnecting == false) {
			ALog.d("ket noi internet", "disconect");
			// thong bao
			Toast.makeText(this, "Bạn vui lòng kiểm tra lại kết nối Internet", Toast.LENGTH_SHORT).show();
			IVTCid vtcIDListener = VTCid.getInstance().getIVTCid();
			if (vtcIDListener != null) {
				vtcIDListener.requestResult(1, 0, "Bạn vui lòng kiểm tra lại kết nối Internet");
			}
			this.finish();
		} else {
			showWaitDialog();
			prefs = Util.getLibPreferences(this);
			Bundle bundle = this.getIntent().getExtras();
			// Missing int extras read as 0, so an intent without TYPEUSED is handled as a plain
			// login.
			loginType = bundle.getInt("TYPEUSED");
			associateFb = bundle.getInt("ASSOCIATE_FB");
			userName = bundle.getString("USER_NAME");
			accountId = bundle.getInt("ACCOUNT_ID");
			if (loginType == 2) {
				// Neu la Feed
				feedName = bundle.getString("nameFeed");
				feedDescription = bundle.getString("description");
				feedPicture = bundle.getString("linkPicture");
				feedLink = bundle.getString("link");
			}
			if (loginType == 1) {
				inviteCount = bundle.getInt("COUNT");
				customInvite = bundle.getBoolean("CUSTOM");
				ALog.d("numberInvite", "" + inviteCount);
				ALog.d("isCustom", "" + customInvite);
			}
			simpleFacebook = SimpleFacebook.getInstance(this);
			resultReporter = new LoginResultHandler(this);
			hostActivity = this;
			// Flows other than invites get a 70-second timer that posts message 1 to
			// MessageHandler; onDestroy removes it.
			if (loginType != 1) {
				handler = new Handler(new MessageHandler(this));
				handler.sendEmptyMessageDelayed(1, 70000);
			}
			// layout popup show friend cua facebook
			layout = new FriendInviteLayout(getApplicationContext());
			// The friend layout is the content view but stays hidden until FriendsRequestCallback
			// shows it for a custom invite.
			hostActivity.setContentView(layout.rootLayout);
			layout.rootLayout.setVisibility(View.GONE);

			// layout check all friend
			layout.selectAllCheckBox.setOnCheckedChangeListener(new CheckAllListener(this));

			int typeLogin = prefs.getInt("TYPE_LOGIN", 0);
			// A login with TYPE_LOGIN 3 reuses the token SessionStore saved as "token|accountId";
			// for example, "abc|123" gives fbToken "abc" and partnerAccountId "123", and the
			// Facebook login screen is skipped.
			if (loginType == 0 && typeLogin == 3) {
				String token = SessionStore.loadToken(this);
				String[] values = token.split("\\|");
				fbToken = values[0];
				partnerAccountId = values[1];
				checkFacebookAccount();
			} else {
				// login
				simpleFacebook.login(loginListener);
			}

			// layout show friend facebook
			final GridView friendGrid = layout.friendGrid;

			final ArrayList<FriendItem> arr = new ArrayList<FriendItem>();
			this.layout.searchButton.setOnClickListener(new SearchClickListener(this, arr, friendGrid));
			// layout tim kiem ban be
			layout.nameInput.addTextChangedListener(new SearchTextWatcher(this, friendGrid));

			// layout show friend len grid cua friendlayout
			// set su kien click cho nut send request
			this.layout.inviteButton.setOnClickListener(new SubmitClickListener(this));
		}
	}

	final void showWaitDialog() {
		String message = "Xin vui lòng đợi trong giây lát";
		// Each call replaces progressDialog, so dismissDialog closes only the most recent dialog.
		progressDialog = ProgressDialog.show(this, "", message, true);
	}

	// moi ban be facebook choi game
	static void sendInviteRequest(final VTCLoginFacebookActivity activity, final String to) {
		final Bundle params = new Bundle();
		params.putString("message", "Moi ban choi game");
		// to holds the comma-separated friend ids built by FriendsRequestCallback; the dialog's
		// result goes to InviteCompleteListener.
		new WebDialog.RequestsDialogBuilder(activity, SimpleFacebook.getInstance().getSession(), params)
				.setOnCompleteListener(new InviteCompleteListener(activity)).setTo(to).build().show();
	}

	final void dismissDialog() {
		// Exceptions are swallowed, so this can be called when no dialog was ever shown and
		// progressDialog is still null.
		try {
			progressDialog.dismiss();
		} catch (Exception ignored) {
		}
	}

	// goi khi dang nhap thanh cong
	final void checkFacebookAccount() {
		// Sends the static fbToken and partnerAccountId, with VTCid.privateKey as the signature,
		// through LoginResponseTask; this activity is passed as both owner and host.
		String payload = LoginPayloadBuilder.buildLoginPayload(VTCid.partnerId, 3, "android", 3, partnerAccountId, "", fbToken, "", "", "",
				VTCid.privateKey, VTCid.environment);
		ALog.d("checkActiveFacebook", payload);
		ALog.d("token fb", fbToken);
		LoginResponseTask lrt = new LoginResponseTask(this, hostActivity);
		lrt.execute(payload);
	}

	// lay thong tin id, ten, email cua user
	static void requestProfile(final VTCLoginFacebookActivity activity) {
		ProfileCallback listener = new ProfileCallback(activity);
		// ProfileCallback receives the user's id, name and email.
		Profile.Properties properties = new Profile.Properties.Builder().add("id").add("name").add("email").build();
		simpleFacebook.getProfile(properties, listener);
	}

	// lay danh sach ban be co the moi
	static void requestInvitableFriends(final VTCLoginFacebookActivity activity) {
		// Updating the message fails quietly when no wait dialog exists; the request still goes
		// ahead.
		try {
			activity.progressDialog.setMessage("Đang lấy danh sách bạn bè!");
		} catch (Exception ignored) {
		}
		Bundle params = new Bundle();
		params.putInt("limit", 5000);
		// Asks for up to 5000 invitable friends in one asynchronous call, and
		// FriendsRequestCallback takes its page from them.
		new Request(SimpleFacebook.getInstance().getSession(), "/me/invitable_friends", params, HttpMethod.GET,
				new FriendsRequestCallback(activity)).executeAsync();
	}

	/**
	 * Callback khi dang nhap facebook thanh cong, hoac loi.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (simpleFacebook != null) {
			// SimpleFacebook gets the result first, so its login flow can finish before this
			// activity reacts.
			simpleFacebook.onActivityResult(this, requestCode, resultCode, data);
		}
		// Any cancelled result, from the login or from a dialog, closes the activity with a toast.
		if (resultCode == Activity.RESULT_CANCELED) {
			dismissDialog();
			Toast.makeText(hostActivity, "Đăng nhập Facebook thất bại", Toast.LENGTH_SHORT).show();
			hostActivity.finish();
		}
		// uiLifecycleHelper exists only after publishFeed chose the native share dialog, so feeds
		// shown in a web dialog skip this.
		if (loginType == 2 && uiLifecycleHelper != null) {
			uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Removing message 1 stops the timeout from being delivered after the activity is
			// gone.
			handler.removeMessages(1);
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog();
		}
		Session session = Session.getActiveSession();
		if (session != null) {
			ALog.d(TAG, "session khac null");
			// Clearing the active session's token means the next launch opens a fresh Facebook
			// session.
			session.closeAndClearTokenInformation();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
