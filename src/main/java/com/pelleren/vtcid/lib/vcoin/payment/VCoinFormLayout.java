package com.pelleren.vtcid.lib.vcoin.payment;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.ActionCallback;
import com.pelleren.vtcid.lib.common.VTCidStyle;

/**
 * The layout of the Vcoin payment form.
 */
public final class VCoinFormLayout {

    /** The root layout */
    public LinearLayout root;

    /** The input box for VTC Pay account */
    public EditText accountInput;

    /** The input box for password of the VTC Pay account */
    public EditText passwordInput;

    /** The submit button */
    public Button submitButton;

    /** The viewer for error information */
    private TextView errorView;

    /**
     * Constructor of the layout.
     *
     * @param context The context.
     * @param card The callback of the header.
     */
    public VCoinFormLayout(Context context, ActionCallback card) {

        // 1. The root
        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(VTCidStyle.WHITE);

        // 2. The header
        LinearLayout header = VTCidStyle.createMenuItem(context, card, "TT qua s" +
                "ố dư VTC");
        root.addView(header);

        // 3. The body
        LinearLayout body = VTCidStyle.createScrollableContainer(context, root);

        // Shared by every body view, so all get the same 5 dp side and top margins and no bottom
        // margin. Changing it changes all of them.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(VTCidStyle.dpToPx(5, context),
                VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context), 0);

        // 3.1 The title
        VTCidStyle.addTitle(context, body, "Ví điện tử VTC Pay");

        // 3.2 The account input box
        accountInput = VTCidStyle.createEditText(context);
        accountInput.setLayoutParams(layoutParams2);
        accountInput.setSingleLine();
        // Digits only. The listeners then require 10 or 11 characters.
        accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        accountInput.setHint("Tài khoản");

        body.addView(accountInput);

        // 3.3 The password input box
        passwordInput = VTCidStyle.createEditText(context);
        passwordInput.setLayoutParams(layoutParams2);
        passwordInput.setSingleLine();
        // The password variation masks input only when combined with TYPE_CLASS_TEXT.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint("Mật khẩu");

        body.addView(passwordInput);

        errorView = VTCidStyle.createTextView(context);
        errorView.setTextColor(VTCidStyle.RED);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL |
                Gravity.CENTER_VERTICAL);

        errorView.setLayoutParams(layoutParams2);
        body.addView(errorView);

        submitButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE,
                VTCidStyle.WHITE);
        // Its click listener is attached by VCoinPaymentForm.
        submitButton.setLayoutParams(layoutParams2);
        submitButton.setText("XÁC NHẬN");

        body.addView(submitButton);

        body.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // 4. The footer
        LinearLayout footer = VTCidStyle.createLayout(context);
        root.addView(footer);

    }

}
