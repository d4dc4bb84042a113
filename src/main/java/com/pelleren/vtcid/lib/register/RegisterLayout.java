/*
 * Builds the whole registration screen in code, without XML. A vertical root holds a header bar
 * and a scrollable form. The form stacks username, password and confirmation rows, a show-password
 * checkbox, a red message line and a submit bar. The widgets that the fragment and its listeners
 * use are exposed as public fields, and rootLayout is the view the fragment returns.
 */
package com.pelleren.vtcid.lib.register;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.images.LogoImage;
import com.pelleren.vtcid.lib.images.PasswordIcon;
import com.pelleren.vtcid.lib.images.UserIcon;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class RegisterLayout {
    public CheckBox showPasswordBox;
    public EditText usernameField;
    public EditText passwordField;
    public EditText confirmField;
    public TextView messageView;
    public LinearLayout submitButton;
    /**
     * Holds the arrow icon made by createArrowIcon, not the centered logo image; the fragment uses
     * it as the close button.
     */
    public ImageView logo;

    /**
     * Form rows are added here rather than to rootLayout, so they sit inside the container that
     * addScrollableContainer returns.
     */
    private LinearLayout formLayout;
    public LinearLayout rootLayout;


    public RegisterLayout(Context context) {
        this.rootLayout = VtcidViewFactory.createVerticalLayout(context);
        RelativeLayout headerBar = VtcidViewFactory.createHeaderBar(context);
        this.logo = VtcidViewFactory.createArrowIcon(context);
        headerBar.addView(this.logo);
        // The centered logo is sized 120 by 40 through dpToPx and centered within the header's
        // RelativeLayout.
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(NetworkHelper.dpToPx(120, context), NetworkHelper.dpToPx(40, context));
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView centeredIcon = VtcidViewFactory.createCenteredImage(context, LogoImage.icon, -1, -1);
        centeredIcon.setLayoutParams(centerParams);
        headerBar.addView(centeredIcon);
        this.rootLayout.addView(headerBar);
        this.formLayout = VtcidViewFactory.addScrollableContainer(context, this.rootLayout);

        // Each input row is built from two nested rows: a gray outer row, and an inner row that
        // centers a 25 by 25 icon beside the EditText.
        LinearLayout usernameColored = VtcidViewFactory.createColoredRow(context, ColorPalette.neutralGray, 25, 15, 15);
        LinearLayout usernameInner = VtcidViewFactory.createColoredRow(context, 0, 0, 10, 10);
        usernameInner.setGravity(Gravity.CENTER);
        ImageView usernameIcon = VtcidViewFactory.createImage(context, UserIcon.icon, NetworkHelper.dpToPx(25, context), NetworkHelper.dpToPx(25, context));
        this.usernameField = VtcidViewFactory.createInputField(context, "Tài khoản", 0, 0, 0, 0);
        this.usernameField.setGravity(Gravity.CENTER_VERTICAL);
        usernameInner.addView(usernameIcon);
        usernameInner.addView(this.usernameField);
        usernameColored.addView(usernameInner);
        this.formLayout.addView(usernameColored);

        LinearLayout passwordColored = VtcidViewFactory.createColoredRow(context, ColorPalette.neutralGray, 5, 15, 15);
        LinearLayout passwordInner = VtcidViewFactory.createColoredRow(context, 0, 0, 10, 10);
        passwordInner.setGravity(Gravity.CENTER);
        ImageView passwordIcon = VtcidViewFactory.createImage(context, PasswordIcon.icon, NetworkHelper.dpToPx(25, context), NetworkHelper.dpToPx(25, context));
        this.passwordField = VtcidViewFactory.createInputField(context, "Mật khẩu", 0, 0, 0, 0);
        this.passwordField.setGravity(Gravity.CENTER_VERTICAL);
        // The password variation masks the typed characters. TextView switches to a monospace face
        // when this type is set, so the default typeface is restored right after to match the
        // username field.
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordField.setTypeface(Typeface.DEFAULT);
        passwordInner.addView(passwordIcon);
        passwordInner.addView(this.passwordField);
        passwordColored.addView(passwordInner);
        this.formLayout.addView(passwordColored);

        LinearLayout confirmColored = VtcidViewFactory.createColoredRow(context, ColorPalette.neutralGray, 5, 15, 15);
        LinearLayout confirmInner = VtcidViewFactory.createColoredRow(context, 0, 0, 10, 10);
        confirmInner.setGravity(Gravity.CENTER);
        ImageView confirmIcon = VtcidViewFactory.createImage(context, PasswordIcon.icon, NetworkHelper.dpToPx(25, context), NetworkHelper.dpToPx(25, context));
        this.confirmField = VtcidViewFactory.createInputField(context, "Nhập lại mật khẩu", 0, 0, 0, 0);
        this.confirmField.setGravity(Gravity.CENTER_VERTICAL);
        // Uses the same masking and typeface reset as the password field; ShowPasswordListener
        // switches both fields together.
        this.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.confirmField.setTypeface(Typeface.DEFAULT);
        confirmInner.addView(confirmIcon);
        confirmInner.addView(this.confirmField);
        confirmColored.addView(confirmInner);
        this.formLayout.addView(confirmColored);

        LinearLayout passwordToggleRow = VtcidViewFactory.createIndentedRow(context);
        // Changes to this box are handled by ShowPasswordListener, which unmasks or masks both
        // password fields.
        this.showPasswordBox = new CheckBox(context);
        this.showPasswordBox.setText("Hiện mật khẩu");
        this.showPasswordBox.setTextColor(Color.BLACK);
        passwordToggleRow.addView(this.showPasswordBox);
        this.formLayout.addView(passwordToggleRow);

        // Validation and server messages are all written to this red label, each one replacing the
        // previous text.
        this.messageView = VtcidViewFactory.createCenteredLabel(context, " ", 0);
        this.messageView.setTextSize(14);
        this.messageView.setTextColor(Color.RED);
        this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.formLayout.addView(this.messageView);

        // Margins of 30 on each side and 10 on top, passed through dpToPx, inset the submit bar
        // from the edges of the form.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.rightMargin = NetworkHelper.dpToPx(30, context);
        buttonLayoutParams.leftMargin = NetworkHelper.dpToPx(30, context);
        buttonLayoutParams.topMargin = NetworkHelper.dpToPx(10, context);

        // The submit bar is a LinearLayout rather than a Button, and SubmitClickListener is set on
        // it as a plain click listener.
        this.submitButton = VtcidViewFactory.createLabeledBar(context, "Tạo tài khoản", ColorPalette.brightBlue, -1, -1, 5, 20);
        this.submitButton.setLayoutParams(buttonLayoutParams);
        this.formLayout.addView(this.submitButton);
    }
}
