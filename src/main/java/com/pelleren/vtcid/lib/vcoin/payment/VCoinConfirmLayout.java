/*
 * Builds the vertical confirm-step screen in code: header, scrollable body, then footer. The body
 * holds label-and-value rows for balance, Vcoin amount, price and code entry, followed by a code
 * note, a status line and a pay button. The widgets are public fields so VCoinConfirmView,
 * PriceTask, OtpTask and ConfirmClickListener can fill them, toggle the code row and note, and
 * read the typed code. This class sets no value texts or listeners; the classes using it do.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;

/**
 * The layout of the Vcoin purchase confirmation view.
 */
public final class VCoinConfirmLayout {

    /** The root layout */
    public LinearLayout root;

    /** VTC Pay account balance info viewer */
    public TextView balanceView;

    /** Vcoin amount to purchase */
    public TextView vcoinView;

    /** Price info view */
    public TextView priceView;

    /** OTP row instance for later use */
    public LinearLayout otpRow;

    /** OTP input box */
    public EditText otpInput;

    /** Description for otp */
    public TextView otpNote;

    /** Description for the purchase status */
    public TextView statusView;

    /** The submit button */
    public Button submitButton;

    /**
     * Constructor of the form layout.
     *
     * @param context The context.
     */
    public VCoinConfirmLayout(Context context) {

        // 1. The root
        root = new LinearLayout(context);
        // Fills the parent both ways so the white background covers the whole screen.
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(VTCidStyle.WHITE);

        // 2. The header
        LinearLayout header = VTCidStyle.createHeader(context);
        // Added before the body so the header sits at the top of the vertical root.
        root.addView(header);

        // 3. The body
        LinearLayout body = VTCidStyle.createScrollableContainer(context, root);

        // Label column: a fixed 150 dp wide, with 5 dp side and 10 dp top and bottom margins, so
        // all row labels line up.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout
                .LayoutParams(VTCidStyle.dpToPx(150, context),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(VTCidStyle.dpToPx(5, context),
                VTCidStyle.dpToPx(10, context), VTCidStyle
                .dpToPx(5, context), VTCidStyle.dpToPx(10, context));

        // Value column: fills the rest of each row, with the same margins as the labels.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(VTCidStyle.dpToPx(5, context),
                VTCidStyle.dpToPx(10, context), VTCidStyle
                .dpToPx(5, context), VTCidStyle.dpToPx(10, context));

        // 3.1 VTC Pay account balance info
        LinearLayout balanceRow = new LinearLayout(context);
        balanceRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each row places its label and value side by side.
        balanceRow.setOrientation(LinearLayout.HORIZONTAL);

        TextView tmp = VTCidStyle.createTextView(context);
        tmp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tmp.setText("Số dư trong VTC Pay");
        // One params object is shared by all four row labels, so changing it moves every label.
        tmp.setLayoutParams(layoutParams1);
        balanceRow.addView(tmp);

        // Left empty here. VCoinConfirmView fills it with the balance found during login.
        balanceView = VTCidStyle.createTextView(context);
        balanceView.setTextColor(VTCidStyle.BLUE);
        balanceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Shared by all three value views and the code input; a change here affects them all.
        balanceView.setLayoutParams(layoutParams2);

        balanceRow.addView(balanceView);
        body.addView(balanceRow);

        // 3.2 The Vcoin amount info
        LinearLayout vcoinRow = new LinearLayout(context);
        vcoinRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vcoinRow.setOrientation(LinearLayout.HORIZONTAL);

        tmp = VTCidStyle.createTextView(context);
        tmp.setText("Số Vcoin cần nạp");
        tmp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tmp.setLayoutParams(layoutParams1);
        vcoinRow.addView(tmp);

        // VCoinConfirmView fills this with the amount from the common model.
        vcoinView = VTCidStyle.createTextView(context);
        vcoinView.setTextColor(VTCidStyle.BLUE);
        vcoinView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        vcoinView.setLayoutParams(layoutParams2);

        vcoinRow.addView(vcoinView);
        body.addView(vcoinRow);

        // 3.3 The price info
        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        priceRow.setOrientation(LinearLayout.HORIZONTAL);

        tmp = VTCidStyle.createTextView(context);
        tmp.setText("Giá trị đơn hàng");
        tmp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tmp.setLayoutParams(layoutParams1);
        priceRow.addView(tmp);

        // Stays empty until PriceTask writes the fetched price.
        priceView = VTCidStyle.createTextView(context);
        priceView.setTextColor(VTCidStyle.BLUE);
        priceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        priceView.setLayoutParams(layoutParams2);

        priceRow.addView(priceView);
        body.addView(priceRow);

        // 3.4 OTP
        otpRow = new LinearLayout(context);
        // VCoinConfirmView hides this row and OtpTask shows it on status -90. Its visibility
        // decides whether ConfirmClickListener sends a code.
        otpRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        otpRow.setOrientation(LinearLayout.HORIZONTAL);

        tmp = VTCidStyle.createTextView(context);
        tmp.setText("Nhập mã xác nhận");
        tmp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tmp.setLayoutParams(layoutParams1);
        otpRow.addView(tmp);

        // ConfirmClickListener reads and trims this text, and a blank value blocks the request.
        otpInput = VTCidStyle.createEditText(context);
        otpInput.setLayoutParams(layoutParams2);
        otpInput.setSingleLine();
        otpInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Numeric input only.
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        otpRow.addView(otpInput);
        body.addView(otpRow);

        // 3.5 The description of otp
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The note, status line and button share 5 dp top and side margins and no bottom margin.
        layoutParams3.setMargins(VTCidStyle.dpToPx(5, context),
                VTCidStyle.dpToPx(5, context), VTCidStyle
                .dpToPx(5, context), 0);

        // Hidden and shown together with otpRow by VCoinConfirmView and OtpTask.
        otpNote = VTCidStyle.createTextView(context);
        otpNote.setTextColor(VTCidStyle.BLUE);
        otpNote.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        otpNote.setText("(Mã xác nhận đã được gửi tới SĐT đăng kí tài khoản. " +
                "Mã xác nhận chỉ có hiệu lực trong 3 phút)");
        otpNote.setLayoutParams(layoutParams3);
        body.addView(otpNote);

        // 3.6 The status description
        statusView = VTCidStyle.createTextView(context);
        // Starts empty. PriceTask writes here when the balance is below the price.
        statusView.setTextColor(VTCidStyle.RED);
        statusView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        statusView.setLayoutParams(layoutParams3);
        body.addView(statusView);

        // 3.7 The submit button
        submitButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE,
                VTCidStyle.WHITE);
        // Its tap handler, ConfirmClickListener, is attached by VCoinConfirmView.
        submitButton.setLayoutParams(layoutParams3);
        submitButton.setText("THANH TOÁN");

        body.addView(submitButton);

        // Set after all children are added, and applies to how the body places them.
        body.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // 4. The footer
        LinearLayout footer = VTCidStyle.createLayout(context);
        // Appended to the root last, after the header.
        root.addView(footer);

    }

}
