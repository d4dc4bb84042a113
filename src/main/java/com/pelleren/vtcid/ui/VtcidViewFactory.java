/*
 * Builds the Android views used by the SDK's screens, serializes request bodies for a JSON API,
 * signs strings with HMAC-SHA1, fetches a URL as text and decodes base64 images. Every helper is
 * static except the message-dialog constructor. The only shared state is read from the static
 * fields VTCid.partnerId, VTCid.environment and VTCid.privateKey. View helpers return detached
 * views for the caller to place; addScrollableContainer is the exception and attaches its own
 * views. Request builders return a JSON string; on a JSONException they print the trace and return
 * whatever keys were put before the failure.
 */
package com.pelleren.vtcid.ui;

import static com.pelleren.vtcid.lib.common.VTCidStyle.dpToPx;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.ArrowIcon;
import com.pelleren.vtcid.lib.util.Base64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class VtcidViewFactory {

	public VtcidViewFactory() {
		super();
	}

	/**
	 * Shows a modal message at construction time: the views come from DialogViews, the Dialog from
	 * VTCidStyle.createDialog, and the close button gets a DismissClickListener holding this
	 * object and the dialog. Because show() runs inside the constructor, it must be called on the
	 * thread Android allows to show dialogs, normally the main thread.
	 */
	public VtcidViewFactory(Context context, String msg) {
		DialogViews views = new DialogViews(context);
		final Dialog dialog = VTCidStyle.createDialog(context, views.container);
		// msg is parsed as HTML, so tags in it are rendered and a literal "<" or "&" must be
		// escaped by the caller.
		views.messageView.setText(Html.fromHtml(msg));
		views.closeButton.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Computes HMAC-SHA1 of value under keys and returns the 20-byte MAC as text through
	 * Base64Encoder.
	 */
	public static String signHmacSHA1(String value, String keys) throws SignatureException {
		try {
			// String.getBytes() uses the platform default charset for both key and value, so
			// non-ASCII input yields bytes, and a signature, that depend on that charset.
			SecretKeySpec key = new SecretKeySpec(keys.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(key);
			byte[] signBytes = mac.doFinal(value.getBytes());
			return Base64Encoder.encode(signBytes);
		} catch (Exception e) {
			// Any failure, including a null argument, becomes a SignatureException; only the
			// message text of the cause is kept, not the cause itself.
			throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
		}
	}
	/**
	 * Returns a full-width EditText with a gray background, black text and the given hint; the
	 * caller adds it to a LinearLayout, whose LayoutParams type this uses.
	 */
	public static EditText createInputField(Context context, String text, int width, int height, int type, int textSize) {
		LayoutParams lp;
		EditText editText = null;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dpToPx(0, context);
		lp.rightMargin = dpToPx(0, context);
		lp.topMargin = dpToPx(0, context);
		lp.bottomMargin = dpToPx(0, context);
		editText = new EditText(context);
		editText.setBackgroundColor(ColorPalette.neutralGray);
		editText.setLayoutParams(lp);
		editText.setTextColor(Color.BLACK);
		editText.setHint(text);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		try {
			// resetting the cursor drawable makes the cursor follow the text color
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(editText, 0x00000000);
		} catch (Exception ignored) {
		}
		return editText;
	}

	/**
	 * Wraps a drawable in an ImageView, optionally with a fixed size in pixels.
	 */
	public static ImageView createImage(Context context, Drawable drawable, int width, int height) {
		final ImageView brandLogoImage = new ImageView(context);
		brandLogoImage.setImageDrawable(drawable);
		// Both sizes must be positive; with width 0 or a negative value the view gets no params,
		// and the parent applies its default params when the view is added.
		if ((width > 0) && (height > 0))
			brandLogoImage.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		return brandLogoImage;
	}

	/**
	 * Horizontal row spanning its parent, indented 50 units from the left and 5 from the top, both
	 * passed through dpToPx.
	 */
	public static LinearLayout createIndentedRow(Context context) {
		LayoutParams lp;
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dpToPx(50, context);
		lp.topMargin = dpToPx(5, context);
		rowLayout.setLayoutParams(lp);
		return rowLayout;
	}

	/**
	 * Horizontal full-width row with a solid background; the three margins are raw values passed
	 * through dpToPx here, so callers pass unconverted numbers.
	 */
	public static LinearLayout createColoredRow(Context context, int backgroundColor, int topMargin, int leftMargin, int rightMargin) {
		LayoutParams lp;
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setBackgroundColor(backgroundColor);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dpToPx(leftMargin, context);
		lp.rightMargin = dpToPx(rightMargin, context);
		lp.topMargin = dpToPx(topMargin, context);
		rowLayout.setLayoutParams(lp);
		return rowLayout;
	}

	/**
	 * Attaches a vertical scrolling area to parentLayout and returns the inner column where
	 * content goes. The nesting is parentLayout, then an outer vertical layout, then a ScrollView,
	 * then a centered vertical layout, then the returned column of fixed width.
	 */
	public static LinearLayout addScrollableContainer(Context context, LinearLayout parentLayout) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Fill-viewport stretches the child to at least the screen height, so short content still
		// gets the centered full-height layout.
		scrollView.setFillViewport(true);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		layout.addView(scrollView);
		parentLayout.addView(layout);
		// The parameter is reused as a local; from here on it holds the ScrollView's single child,
		// not the caller's layout.
		parentLayout = new LinearLayout(context);
		parentLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView accepts one direct child, so everything scrollable hangs under this one
		// layout.
		scrollView.addView(parentLayout);
		layout = new LinearLayout(context);
		// The column is fixed at 330 units via dpToPx and centered by its parent's gravity, so
		// wide screens show side gutters.
		layout.setLayoutParams(new LayoutParams(com.pelleren.vtcid.lib.common.VTCidStyle.dpToPx(330, context), LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.addView(layout);
		return layout;
	}

	/**
	 * Builds a white, centered header block: a bold 20-size title with a 5-unit top margin, then a
	 * 2-unit-high gray rule inset 20 units on each side.
	 */
	public static LinearLayout createTitleSection(Context context, String titleText) {
		LayoutParams lp;
		LinearLayout topLayout = new LinearLayout(context);
		// RelativeLayout.LayoutParams.MATCH_PARENT is the same inherited constant as the
		// LinearLayout one, so these are ordinary LinearLayout params.
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		topLayout.setBackgroundColor(Color.WHITE);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		topLayout.setGravity(Gravity.CENTER);
		topLayout.setLayoutParams(rp);
		TextView pickACardTextView = new TextView(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = dpToPx(5, context);
		pickACardTextView.setLayoutParams(lp);
		pickACardTextView.setText(titleText);
		pickACardTextView.setTextSize(20.0f);
		pickACardTextView.setTypeface(null, Typeface.BOLD);
		pickACardTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		topLayout.addView(pickACardTextView);
		ImageView seperatorImage = new ImageView(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(2, context));
		lp.leftMargin = dpToPx(20, context);
		lp.rightMargin = dpToPx(20, context);
		seperatorImage.setBackgroundColor(ColorPalette.neutralGray);
		seperatorImage.setLayoutParams(lp);
		topLayout.addView(seperatorImage);
		return topLayout;
	}

	/**
	 * Builds a wrap-content bar with rounded corners (radius 5) holding a white 18-size label,
	 * plus margins above and below passed through dpToPx.
	 */
	public static LinearLayout createLabeledBar(Context context, String labelText, int backgroundColor, int width, int height, int topMargin, int bottomMargin) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		GradientDrawable ds = new GradientDrawable();
		ds.setColor(backgroundColor);
		ds.setCornerRadius(5.0f);
		LinearLayout divider = new LinearLayout(context);
		divider.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, unlike the margins, so it stays the same pixel size across
		// screen densities.
		divider.setPadding(5, 10, 5, 10);
		lp.topMargin = dpToPx(topMargin, context);
		lp.bottomMargin = dpToPx(bottomMargin, context);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(backgroundColor);
		// Setting the drawable replaces the plain color set just before it; the visible fill is
		// the GradientDrawable's color, which is the same value.
		divider.setBackgroundDrawable(ds);

		TextView descTextView = createTextView(context, labelText,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		descTextView.setTextColor(Color.WHITE);
		descTextView.setTextSize(18.0f);
		divider.addView(descTextView);

		// An empty 1-by-30-unit view sits beside the label so the bar is at least 30 units tall
		// even for a one-line label.
		View lock = new View(context);
		LinearLayout.LayoutParams lock_ll = new LinearLayout.LayoutParams(
				dpToPx(1, context), dpToPx(30, context));
		lock.setLayoutParams(lock_ll);
		divider.addView(lock);

		return divider;

	}
	/**
	 * Same rounded bar pattern as createLabeledBar, with radius 4 and no outer margins, showing a
	 * 30-by-30-unit icon from createImage before a white 17-size label.
	 */
	public static LinearLayout createIconLabel(Context context, String labelText,Drawable drawableIcon,int backgroundColor,int borderColor,int width,int height,int radius){
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(backgroundColor);
	    drawable.setCornerRadius(4.0f);
		LinearLayout divider = new LinearLayout(context);
		divider.setGravity(Gravity.CENTER);
		divider.setPadding(5, 10, 5, 10);
		ImageView icon = createImage(context, drawableIcon, dpToPx(30, context), dpToPx(30, context));
			
		lp.topMargin = dpToPx(0, context);
		lp.bottomMargin = dpToPx(0, context);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(backgroundColor);
		divider.setGravity(Gravity.CENTER);
		// As in createLabeledBar, the drawable replaces the solid color set just before it.
		divider.setBackgroundDrawable(drawable);
		divider.addView(icon);
		
		TextView descTextView = createTextView(context, labelText,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		descTextView.setTextColor(Color.WHITE);
		descTextView.setTextSize(17.0f);
		divider.addView(descTextView);
		
		return divider;
	}

	/**
	 * Starts from createMessageText at size 16 with no top margin, then adjusts its layout and
	 * alignment.
	 */
	public static TextView createCenteredLabel(Context context, String text, int bottomMargin) {
		android.widget.LinearLayout.LayoutParams containerParams;
		TextView label;
		containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams.leftMargin = dpToPx(0, context);
		label = createMessageText(context, text, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 16, 0, 0);
		// The new wrap-content params replace the ones createMessageText built, so its 10-unit
		// side margins and full width no longer apply.
		label.setLayoutParams(containerParams);
		label.setTextColor(Color.BLACK);
		// Vertical centering replaces the horizontal centering createMessageText set.
		label.setGravity(Gravity.CENTER_VERTICAL);
		return label;
	}

	/**
	 * Plain black TextView with no layout params set; the parent's defaults apply once it is
	 * added.
	 */
	public static TextView createTextView(Context context, String text, int width, int height) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);

		return textView;
	}

	/**
	 * Request body with fixed command 26, os "android" and version 1; partner_id, env and
	 * signature are read from the VTCid statics at call time, so those must be set first.
	 */
	public static String buildEnvironmentRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", VTCid.partnerId);
			json.put("command", 26);
			json.put("os", "android");
			json.put("version", 1);
			json.put("env", VTCid.environment);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Service-name request rather than a numbered command: it carries os, "GetGameInfo" and the
	 * package id, with no partner_id or signature.
	 */
	public static String buildGameInfoRequest(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("os", "android");
			json.put("servicename", "GetGameInfo");
			// Android's JSONObject.put removes the key when the value is null, so a null id yields
			// a body without "package".
			json.put("package", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Link request with fixed command 67, partner 3 and version 1; the remaining fields come from
	 * the arguments, and signature is VTCid.privateKey.
	 */
	public static String buildAccountLinkRequest(String partnerId,
			int command, int accountId, String username,
			int partner, String partnerAccount, String partnerAccountId,
			int version, int environment, String os) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 67);
			json.put("account_id", accountId);
			json.put("username", username);
			json.put("partner", 3);
			json.put("partner_account", partnerAccount);
			json.put("partner_account_id", partnerAccountId);
			json.put("version", 1);
			json.put("env", environment);
			json.put("os", os);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Payment request with fixed command 67 replaced by 69 and version 1; unlike the link request,
	 * signature is the caller-supplied string.
	 */
	public static String buildPaymentRequest(String partnerId, int command,
			int amount, String username, int accountId, String accessToken,
			String otp, String gameToken, int version, int environment,
			String os, String signature) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 69);
			json.put("amount", amount);
			json.put("username", username);
			json.put("account_id", accountId);
			json.put("accesstoken", accessToken);
			// A null otp or gameToken removes that key from the body instead of sending null.
			json.put("otp", otp);
			json.put("game_token", gameToken);
			json.put("version", 1);
			json.put("env", environment);
			json.put("os", os);
			json.put("signature", signature);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Registration request with fixed command 1 and version 1; the password is sent exactly as
	 * passed in, with no hashing here, and partner_id comes from VTCid.partnerId.
	 */
	public static String buildRegisterRequest(String os,
			int command, int version, String username,
			String password, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("os", os);
			json.put("partner_id", VTCid.partnerId);
			json.put("command", 1);
			json.put("version", 1);
			json.put("username", username);
			json.put("password", password);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 24, version 1, with VTCid.privateKey as signature; only partner_id, os and env
	 * come from arguments.
	 */
	public static String buildServerStatusRequest(String partnerId,
			int command, String os, int version,
			int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 24);
			json.put("os", os);
			json.put("version", 1);
			json.put("env", environment);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Same shape as the server status request with fixed command 36, plus the account_id.
	 */
	public static String buildAccountQueryRequest(String partnerId,
			int command, String os, int version,
			int environment, int accountId) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 36);
			json.put("os", os);
			json.put("version", 1);
			json.put("env", environment);
			json.put("account_id", accountId);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 18, version 1; the quantity argument is written under the key "vcoin" and the
	 * payer goes under "account_id_pay".
	 */
	public static String buildCoinTransferRequest(String partnerId,
			int command, String os, int version,
			int accountId, int accountIdPay, int quantity,
			String otp, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 18);
			json.put("os", os);
			json.put("version", 1);
			json.put("account_id", accountId);
			json.put("account_id_pay", accountIdPay);
			json.put("vcoin", quantity);
			json.put("otp", otp);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 15, version 1, identifying the account by numeric id and using the caller's
	 * signature.
	 */
	public static String buildAccountInfoRequest(String partnerId,
			int command, String os, int version,
			int accountId, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 15);
			json.put("os", os);
			json.put("version", 1);
			json.put("account_id", accountId);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 8, version 1, and "is_otp" always written as 1.
	 */
	public static String buildOtpRequest(String partnerId, int command,
			String os, int version, int accountId,
			String otp, int isOtp, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 8);
			json.put("os", os);
			json.put("version", 1);
			json.put("account_id", accountId);
			json.put("otp", otp);
			json.put("is_otp", 1);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 14, version 1, carrying both account_id and username with the caller's
	 * signature.
	 */
	public static String buildUsernameRequest(String partnerId, int command,
			String os, int version, int accountId,
			String username, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 14);
			json.put("os", os);
			json.put("version", 1);
			json.put("account_id", accountId);
			json.put("username", username);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 58, version 1; both old and new passwords go through HashUtil.md5 before being
	 * placed in the body, and signature is VTCid.privateKey.
	 */
	public static String buildChangePasswordRequest(String partnerId,
			int command, String os, int version,
			int environment, String username, String password, String newPassword) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 58);
			json.put("os", os);
			json.put("version", 1);
			json.put("env", environment);
			json.put("username", username);
			json.put("password", com.pelleren.vtcid.lib.util.HashUtil.md5(password));
			json.put("password_new",
					com.pelleren.vtcid.lib.util.HashUtil.md5(newPassword));
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 41, version 1 and payment_type 0; the receipt string is forwarded unchanged
	 * alongside the session fields.
	 */
	public static String buildReceiptRequest(String partnerId,
			int command, String os, int version,
			int environment, String username, String accessToken, String uuid,
			String receipt, String gameToken, int accountId, String signature) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 41);
			json.put("os", os);
			json.put("version", 1);
			json.put("env", environment);
			json.put("username", username);
			json.put("accesstoken", accessToken);
			json.put("uuid", uuid);
			json.put("receipt", receipt);
			json.put("game_token", gameToken);
			json.put("account_id", accountId);
			json.put("signature", signature);
			json.put("payment_type", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 25, version 1, with "addr" written as the long 0 and payment_type 0. This
	 * builder uses the key "access_token", while other builders use "accesstoken" or
	 * "accessToken".
	 */
	public static String buildCardChargeRequest(String partnerId,
			int command, String os, int version,
			int environment, String cardType, String cardCode, String cardSerial,
			String accountName, int accountId, String gameToken, String accessToken,
			String signature) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 25);
			json.put("os", os);
			json.put("version", 1);
			json.put("env", environment);
			json.put("card_type", cardType);
			json.put("card_code", cardCode);
			json.put("card_serial", cardSerial);
			json.put("account_name", accountName);
			json.put("account_id", accountId);
			json.put("game_token", gameToken);
			json.put("access_token", accessToken);
			json.put("signature", signature);
			json.put("addr", 0L);
			json.put("payment_type", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 19, version 1, pairing account_id with account_id_pay and the associated
	 * account name.
	 */
	public static String buildAccountAssociateRequest(String partnerId,
			int command, String os, int version,
			String username, int accountId, int accountIdPay, String associateAccount,
			String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 19);
			json.put("os", os);
			json.put("version", 1);
			json.put("username", username);
			json.put("account_id", accountId);
			json.put("account_id_pay", accountIdPay);
			json.put("associateaccount", associateAccount);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 20, version 1, looking a user up by name with VTCid.privateKey as signature.
	 */
	public static String buildUserQueryRequest(String partnerId, int command,
			String os, int version, String username,
			int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 20);
			json.put("os", os);
			json.put("version", 1);
			json.put("username", username);
			json.put("env", environment);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 2, version 1, same fields as the user query but signed with the caller's
	 * signature.
	 */
	public static String buildUserCheckRequest(String partnerId, int command,
			String os, int version, String username,
			String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 2);
			json.put("os", os);
			json.put("version", 1);
			json.put("username", username);
			json.put("signature", signature);
			json.put("env", environment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 16, version 1; the password is sent as given, unlike buildLoginRequest, which
	 * hashes it with the username and salt.
	 */
	public static String buildPasswordLoginRequest(String partnerId,
			int command, String os, int version,
			String username, String password, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 16);
			json.put("os", os);
			json.put("version", 1);
			json.put("username", username);
			json.put("password", password);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 12, version 1, carrying card serial and code without a card type.
	 */
	public static String buildCardRequest(String partnerId, int command,
			String os, int version, String username,
			String cardSerial, String cardCode, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 12);
			json.put("os", os);
			json.put("version", 1);
			json.put("username", username);
			json.put("card_serial", cardSerial);
			json.put("card_code", cardCode);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 5, version 1; the keys "chanel" and "subchanel" are sent exactly as spelled
	 * here, the same spelling buildLoginRequest uses.
	 */
	public static String buildMerchantRequest(String partnerId, int command,
			String os, int version, String password,
			String channel, String subChannel, String merchantId, String signature,
			int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 5);
			json.put("os", os);
			json.put("version", 1);
			json.put("password", password);
			json.put("chanel", channel);
			json.put("subchanel", subChannel);
			json.put("merchantId", merchantId);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Service-name request "GetAccessToken" pairing a client id with a code; it has no partner_id
	 * or signature.
	 */
	public static String buildAccessTokenRequest(String clientId, String code) {
		JSONObject json = new JSONObject();
		try {
			json.put("os", "android");
			json.put("servicename", "GetAccessToken");
			json.put("clientId", clientId);
			json.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * Login request with fixed command 0 and version 1. The password field is HashUtil.md5 of
	 * username, password and salt concatenated in that order, for example "a" + "b" + "c" hashes
	 * "abc". The salt is also sent in clear so the receiver can repeat the computation.
	 */
	public static String buildLoginRequest(String os,String partnerId,int command,String username,String password,String salt,boolean isGmo,String channel,String subChannel,String merchantId,int version,int environment,String signature){
		JSONObject json = new JSONObject();
		try {
			json.put("os", os);
			json.put("partner_id", partnerId);
			json.put("command", 0);
			json.put("username", username);
			// A null argument in the concatenation becomes the text "null", so it changes the hash
			// rather than failing.
			json.put("password", com.pelleren.vtcid.lib.util.HashUtil.md5(username+password+salt));
			json.put("salt", salt);
			// isGmo is written as a JSON boolean, not as 0 or 1.
			json.put("is_gmo", isGmo);
			json.put("chanel", channel);
			json.put("subchanel", subChannel);
			json.put("merchantId", merchantId);
			json.put("version", 1);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();

	}
	/**
	 * Service-name request "GetPaymentLink"; publisherId is read from VTCid.partnerId and the ids
	 * are passed as strings.
	 */
	public static String buildPaymentLinkRequest(String serviceId,String accountId,String account,String accessToken){
		JSONObject json = new JSONObject();
		try {
			json.put("os", "android");
			json.put("servicename", "GetPaymentLink");
			json.put("serviceId", serviceId);
			json.put("publisherId", VTCid.partnerId);
			json.put("accountId", accountId);
			json.put("account", account);
			json.put("accessToken", accessToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Returns a wrap-content button with white 18-size text over a fully transparent rounded
	 * background, so only the text shows unless the caller sets another background.
	 */
	public static Button createActionButton(Context context, String text, int height,
			int textColor, int borderWidth, int padding, int cornerRadius) {

		LayoutParams lp;		
		Button button = null;
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0x00000000);
		gd.setCornerRadius(5.0f);
		button = new Button(context);
	    lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = dpToPx(0, context);
		lp.bottomMargin = dpToPx(0, context);
		button.setLayoutParams(lp);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(0x00000000);
		button.setText(text);
		button.setTextSize(18.0f);
		// The GradientDrawable replaces the transparent color set above; both are transparent, so
		// the button has no visible fill.
		button.setBackgroundDrawable(gd);
		return button;
	}
	/**
	 * ImageView with RelativeLayout params filling the parent and centered vertically; the rule
	 * only takes effect if the view is added to a RelativeLayout.
	 */
	public static ImageView createCenteredImage(Context context, Drawable image, int width, int height){

		final ImageView brandLogoImage;
		RelativeLayout.LayoutParams brandLogoImageLayout;
		brandLogoImageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		brandLogoImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		brandLogoImage = new ImageView(context);
		brandLogoImage.setImageDrawable(image);
		brandLogoImage.setLayoutParams(brandLogoImageLayout);
		return brandLogoImage;


	}
	/**
	 * Vertical layout filling its parent with children centered horizontally; a general container
	 * for the other builders' output.
	 */
	public static LinearLayout createVerticalLayout(Context context){
		LinearLayout div = new  LinearLayout(context);
		div.setOrientation(LinearLayout.VERTICAL);
		div.setGravity(Gravity.CENTER_HORIZONTAL);
		div.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return div;
	}


	/**
	 * Service-name request "GetUserInfo" carrying only the access token.
	 */
	public static String buildUserInfoRequest(String accessToken) {
		JSONObject json = new JSONObject();
		try {
			json.put("os", "android");
			json.put("servicename", "GetUserInfo");
			json.put("accessToken", accessToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 17, version 1, with the quantity and the caller's signature.
	 */
	public static String buildQuantityRequest(String partnerId,
			int command, String os, int version,
			int quantity, String signature, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 17);
			json.put("os", os);
			json.put("version", 1);
			json.put("quantity", quantity);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 60, version 1; the password is hashed with HashUtil.md5 before sending, and
	 * signature is VTCid.privateKey.
	 */
	public static String buildDeviceRegisterRequest(String partnerId,
			int command, String os, int version,
			int environment, String password, String username, String deviceId) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 60);
			json.put("os", os);
			json.put("version", 1);
			json.put("env", environment);
			json.put("password", com.pelleren.vtcid.lib.util.HashUtil.md5(password));
			json.put("username", username);
			json.put("device_id", deviceId);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Fixed command 13, version 1; like buildCardRequest, but it also sends card_type.
	 */
	public static String buildCardSubmitRequest(String partnerId, int command,
			String os, int version, String username,
			String cardType, String cardSerial, String cardCode, String signature,
			int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 13);
			json.put("os", os);
			json.put("version", 1);
			json.put("username", username);
			json.put("card_type", cardType);
			json.put("card_serial", cardSerial);
			json.put("card_code", cardCode);
			json.put("env", environment);
			json.put("signature", signature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * 20-by-20-unit right-arrow icon pinned to the right edge with a 10-unit margin and centered
	 * vertically; it needs a RelativeLayout parent such as createHeaderBar.
	 */
	public static ImageView createArrowIcon(Context context){
		final ImageView rightIcon = new ImageView(context);
		rightIcon.setImageDrawable(ArrowIcon.rightIcon);
		RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(
				dpToPx(20, context), dpToPx(20,  context));
        iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconLayout.rightMargin = dpToPx(10, context);
		rightIcon.setLayoutParams(iconLayout);
		return rightIcon;

	}
	/**
	 * Full-width, horizontally centered black text with 10-unit side margins and a caller-set top
	 * margin passed through dpToPx.
	 */
	public static TextView createMessageText(Context context, String text, int width, int height, int textSize, int topMargin,int type) {
		LayoutParams lp;
		TextView messageText = null;
		messageText = new TextView(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dpToPx(10, context);
		lp.rightMargin = dpToPx(10, context);
		lp.topMargin = dpToPx(topMargin, context);
		lp.bottomMargin = dpToPx(0, context);
		messageText.setLayoutParams(lp);
		messageText.setText(text);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		// setTextSize(float) uses scaled-pixel units, so the size follows the user's font-scale
		// setting.
		messageText.setTextSize(textSize);
		messageText.setTextColor(Color.BLACK);
		return messageText;

	}

	/**
	 * GETs strURL and returns the response body as text, or "" when the request or the read fails.
	 */
	public static String fetchUrlContent(String strURL) throws android.accounts.NetworkErrorException {
		String strResult = "";
		InputStream is;
		try {
			BasicHttpParams basicHttpParams = new BasicHttpParams();
			// Both the connect timeout and the socket read timeout are 10000 ms, so a stalled
			// server fails after about ten seconds per phase.
			HttpConnectionParams.setConnectionTimeout(basicHttpParams, 10000);
			HttpConnectionParams.setSoTimeout(basicHttpParams, 10000);
			DefaultHttpClient httpClient = new DefaultHttpClient(basicHttpParams);
			HttpEntity httpEntity = null;
			HttpResponse httpResponse = null;
			HttpGet httpGet = new HttpGet(strURL);
			httpResponse = httpClient.execute(httpGet);
			httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
		} catch (UnsupportedEncodingException e) {
			return strResult;
		} catch (ClientProtocolException e) {
			return strResult;
		} catch (IOException e) {
			return strResult;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips each line terminator and "\n" is appended back, so "a\r\nb" comes
			// back as "a\nb\n" and an empty body returns "".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			return sb.toString();
		} catch (Exception e) {
			// a failed read yields the empty result
		} finally {
			// The finally block closes the stream after both a successful return and a failed
			// read; errors from close are ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return strResult;
	}

	public static String buildAccessCheckRequest(String partnerId, int command,
			String os, int version, int accountId,
			String accessToken, int environment) {
		JSONObject json = new JSONObject();
		try {
			json.put("partner_id", partnerId);
			json.put("command", 21);
			json.put("os", os);
			json.put("version", 1);
			json.put("account_id", accountId);
			json.put("env", environment);
			json.put("accesstoken", accessToken);
			json.put("signature", VTCid.privateKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * Decodes default-flag base64 text into image bytes and wraps the resulting bitmap.
	 * Base64.decode throws IllegalArgumentException on malformed input. If the bytes are not a
	 * decodable image, BitmapFactory returns null and the drawable wraps no bitmap.
	 */
	public static BitmapDrawable decodeBase64Drawable(String base64)
	{
		byte[] imageAsBytes = Base64.decode(base64, 0);    
		Bitmap bm = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
		BitmapDrawable img = new BitmapDrawable(bm);
		return img;
	}
	/**
	 * Full-width RelativeLayout, 60 units high, in ColorPalette.brightBlue, used as a title bar;
	 * RelativeLayout children such as createArrowIcon can align inside it.
	 */
	public static RelativeLayout createHeaderBar(Context context){
		RelativeLayout.LayoutParams headerBarParams;
		final RelativeLayout headerBar = new RelativeLayout(context);
		headerBar.setBackgroundColor(com.pelleren.vtcid.color.ColorPalette.brightBlue);
		headerBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(60, context));
		headerBar.setLayoutParams(headerBarParams);
		return headerBar;
	}
}
