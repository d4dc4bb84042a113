/*
 * Builds the whole login screen in code inside its constructor. The interactive widgets are public
 * fields, so the owning fragment can read input, write messages and attach listeners. Everything
 * hangs off rootLayout: first a header bar with an arrow icon and a centred logo, then a
 * scrollable formLayout. formLayout receives rows from top to bottom: username, password, remember
 * checkbox, message line, login button, two side-by-side icon buttons, two account buttons and a
 * version label. Every size and margin is given in dp and converted to pixels for the given
 * context with NetworkHelper.dpToPx. The constructor is the only member with code, so the tree is
 * complete once it returns.
 */
package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.images.FacebookIcon;
import com.pelleren.vtcid.lib.images.LogoImage;
import com.pelleren.vtcid.lib.images.PasswordIcon;
import com.pelleren.vtcid.lib.images.PlayNowIcon;
import com.pelleren.vtcid.lib.images.UserIcon;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class LoginFormView {
    /**
     * Holds the arrow icon from createArrowIcon, not the centred logo image, which is only a local
     * variable.
     */
    public android.widget.ImageView logoImage;
    public android.widget.EditText usernameInput;
    public android.widget.EditText passwordInput;
    public android.widget.CheckBox rememberCheckBox;
    /**
     * Red, centred line for status text; handlers reach it through owner.views, as
     * LoginResultHandler does to show the server message after a failed login.
     */
    public android.widget.TextView messageText;
    /**
     * loginButton, facebookButton and playNowButton are LinearLayouts built by the factory, not
     * Button widgets, so click listeners go on the layouts themselves.
     */
    public android.widget.LinearLayout loginButton;
    public android.widget.LinearLayout facebookButton;
    public android.widget.LinearLayout playNowButton;
    public android.widget.Button createAccountButton;
    public android.widget.Button changePasswordButton;
    /**
     * The one view meant to be attached to a parent; every other field is a descendant of it.
     */
    public android.widget.LinearLayout rootLayout;
    /**
     * Scroll content container; all form rows go here, never straight into rootLayout.
     */
    private LinearLayout formLayout;

    public LoginFormView(Context context) {
        this.rootLayout = VtcidViewFactory.createVerticalLayout(context);
        RelativeLayout headerBar = VtcidViewFactory.createHeaderBar(context);
        this.logoImage = VtcidViewFactory.createArrowIcon(context);
        headerBar.addView(logoImage);
        // Fixes the logo at 120 by 40 dp and centres it in the header bar. Because it is added
        // after the arrow icon, RelativeLayout draws it on top if the two overlap.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(NetworkHelper.dpToPx(120, context),NetworkHelper.dpToPx(40, context));
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView logo = VtcidViewFactory.createCenteredImage(context, LogoImage.icon, -1, -1);
        logo.setLayoutParams(logoParams);
        headerBar.addView(logo);
        rootLayout.addView(headerBar);
        // Called only after the header bar is in rootLayout. Every later row is added to the
        // returned formLayout.
        this.formLayout = VtcidViewFactory.addScrollableContainer(context, rootLayout);

        // Each input row is a grey outer row around a transparent inner row (colour 0). The inner
        // row centres a 25 by 25 dp icon next to the input field.
        LinearLayout usernameRow = VtcidViewFactory.createColoredRow(context, ColorPalette.neutralGray, 10, 10, 10);
        LinearLayout usernameRowInner = VtcidViewFactory.createColoredRow(context, 0, 0, 10, 10);
        usernameRowInner.setGravity(Gravity.CENTER);
        ImageView usernameIcon = VtcidViewFactory.createImage(context, UserIcon.icon, NetworkHelper.dpToPx(25, context), NetworkHelper.dpToPx(25, context));
        this.usernameInput = VtcidViewFactory.createInputField(context, "Tài khoản", 0, 0, 0, 0);
        this.usernameInput.setGravity(Gravity.CENTER_VERTICAL);
        usernameRowInner.addView(usernameIcon);
        usernameRowInner.addView(usernameInput);
        usernameRow.addView(usernameRowInner);
        this.formLayout.addView(usernameRow);

        LinearLayout passwordRow = VtcidViewFactory.createColoredRow(context, ColorPalette.neutralGray, 5, 10, 10);
        LinearLayout passwordRowInner = VtcidViewFactory.createColoredRow(context, 0, 0, 10, 10);
        passwordRowInner.setGravity(Gravity.CENTER);
        ImageView passwordIcon = VtcidViewFactory.createImage(context, PasswordIcon.icon, NetworkHelper.dpToPx(25, context), NetworkHelper.dpToPx(25, context));
        this.passwordInput = VtcidViewFactory.createInputField(context, "Mật khẩu", 0, 0, 0, 0);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        // The password variation masks the typed characters.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Must come after setInputType, because a password input type switches the field to a
        // monospace font. Resetting it to DEFAULT keeps the text matching the username field.
        this.passwordInput.setTypeface(Typeface.DEFAULT);
        passwordRowInner.addView(passwordIcon);
        passwordRowInner.addView(passwordInput);
        passwordRow.addView(passwordRowInner);
        this.formLayout.addView(passwordRow);

        LinearLayout checkboxRow = VtcidViewFactory.createIndentedRow(context);
        // Nothing here reads the checkbox state; RememberCheckListener copies isChecked into
        // owner.rememberPass on each click.
        this.rememberCheckBox = new CheckBox(context);
        this.rememberCheckBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.rememberCheckBox.setText("Nhớ mật khẩu");
        this.rememberCheckBox.setTextColor(Color.BLACK);
        checkboxRow.addView(rememberCheckBox);
        formLayout.addView(checkboxRow);

        // The message line spans the full width, minus 10 dp on each side.
        LayoutParams messageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageLp.rightMargin = NetworkHelper.dpToPx(10, context);
        messageLp.leftMargin = NetworkHelper.dpToPx(10, context);
        this.messageText = VtcidViewFactory.createCenteredLabel(context, " ", 0);
        this.messageText.setLayoutParams(messageLp);
        this.messageText.setTextSize(14.0F);
        this.messageText.setTextColor(Color.RED);
        this.messageText.setGravity(Gravity.CENTER);
        this.formLayout.addView(messageText);

        // The login button is inset 30 dp on both sides and sits 10 dp below the message line.
        LayoutParams loginButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loginButtonLp.rightMargin = NetworkHelper.dpToPx(30, context);
        loginButtonLp.leftMargin = NetworkHelper.dpToPx(30, context);
        loginButtonLp.topMargin = NetworkHelper.dpToPx(10, context);
        this.loginButton = VtcidViewFactory.createLabeledBar(context, "Đăng nhập", ColorPalette.brightBlue, -1, -1, 0, 0);
        this.loginButton.setLayoutParams(loginButtonLp);
        this.formLayout.addView(loginButton);

        LinearLayout socialButtonRow = new LinearLayout(context);
        socialButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row keeps the same 30 dp side insets as the login button, so the two icon buttons
        // line up under it.
        LayoutParams socialRowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        socialRowLp.topMargin = NetworkHelper.dpToPx(20, context);
        socialRowLp.leftMargin = NetworkHelper.dpToPx(30, context);
        socialRowLp.rightMargin = NetworkHelper.dpToPx(30, context);
        socialButtonRow.setLayoutParams(socialRowLp);
        // Both icon buttons use weight 1, so each gets half of the row. The 5 dp right margin here
        // and the 5 dp left margin on the other button leave a 10 dp gap between them.
        LayoutParams facebookLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        facebookLp.rightMargin = NetworkHelper.dpToPx(5, context);
        this.facebookButton = VtcidViewFactory.createIconLabel(context, "Facebook", FacebookIcon.icon, ColorPalette.deepBlue, -1, -1, 0, 0);
        this.facebookButton.setLayoutParams(facebookLp);
        socialButtonRow.addView(facebookButton);
        LayoutParams playNowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        playNowLp.leftMargin = NetworkHelper.dpToPx(5, context);
        this.playNowButton = VtcidViewFactory.createIconLabel(context, "Chơi ngay", PlayNowIcon.icon, ColorPalette.accentOrange, -1, -1, 0, 0);
        this.playNowButton.setLayoutParams(playNowLp);
        socialButtonRow.addView(playNowButton);
        formLayout.addView(socialButtonRow);

        LinearLayout accountButtonRow = new LinearLayout(context);
        // The 20 dp bottom margin leaves space between the account buttons and the version label
        // below them.
        LayoutParams accountRowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        accountRowLp.topMargin = NetworkHelper.dpToPx(5, context);
        accountRowLp.bottomMargin = NetworkHelper.dpToPx(20, context);
        accountButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        accountButtonRow.setLayoutParams(accountRowLp);
        LayoutParams createAccountLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        createAccountLp.leftMargin = NetworkHelper.dpToPx(10, context);
        createAccountLp.rightMargin = NetworkHelper.dpToPx(10, context);
        this.createAccountButton = VtcidViewFactory.createActionButton(context, "Tạo tài khoản", 0, -1, -1, 0, 0);
        this.createAccountButton.setTextColor(ColorPalette.skyBlue);
        this.createAccountButton.setTextSize(15.0F);
        // Fixed ids 10 and 11 keep the two account buttons apart within this tree; keep them
        // unique if more ids are added.
        this.createAccountButton.setId(10);
        this.createAccountButton.setLayoutParams(createAccountLp);
        LayoutParams changePasswordLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        changePasswordLp.leftMargin = NetworkHelper.dpToPx(10, context);
        changePasswordLp.rightMargin = NetworkHelper.dpToPx(10, context);
        this.changePasswordButton = VtcidViewFactory.createActionButton(context, "Đổi mật khẩu", 0, -1, -1, 0, 0);
        this.changePasswordButton.setTextColor(ColorPalette.skyBlue);
        this.changePasswordButton.setTextSize(15.0F);
        this.changePasswordButton.setId(11);
        this.changePasswordButton.setLayoutParams(changePasswordLp);
        accountButtonRow.addView(createAccountButton);
        accountButtonRow.addView(changePasswordButton);
        formLayout.addView(accountButtonRow);

        // The version label is the last child of formLayout. It is right-aligned in grey 12sp
        // text, 10 dp from the right edge.
        LayoutParams versionLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        versionLp.rightMargin = NetworkHelper.dpToPx(10, context);
        LinearLayout versionRow = new LinearLayout(context);
        versionRow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        versionRow.setLayoutParams(versionLp);
        TextView versionText = new TextView(context);
        versionText.setTextSize(12.0F);
        versionText.setTextColor(Color.GRAY);
        versionText.setGravity(Gravity.RIGHT);
        versionText.setText("Version: 2.1.22");
        versionRow.addView(versionText);
        formLayout.addView(versionRow);
    }
}
