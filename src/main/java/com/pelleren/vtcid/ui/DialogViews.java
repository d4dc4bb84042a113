/*
 * Builds in code the view tree for a simple notice dialog. A translucent dark container holds a
 * light panel with a blue header and title, a thin divider, a message line and a footer with one
 * close button. The constructor creates everything, so each instance is one finished layout.
 * Callers take the root from container, and use messageView and closeButton to change the text or
 * attach a click listener; the title cannot be changed.
 */
package com.pelleren.vtcid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class DialogViews {

    /**
     * Root view for the caller to place in a dialog; every other view is nested under it.
     */
    public LinearLayout container;
    /**
     * The only interactive view; nothing here gives it a click listener, so a caller must add one.
     */
    public Button closeButton;
    private TextView titleView;
    /**
     * Public so callers can replace the default message.
     */
    public TextView messageView;


    /**
     * Suppresses the deprecation warning for setBackgroundDrawable, which sets the drawable
     * backgrounds here.
     */
    @SuppressWarnings("deprecation")
    public DialogViews(Context context) {

        container = new LinearLayout(context);
        titleView = new TextView(context);

        // Margin in dp above and below both the message and the footer.
        int commonMargin = 10;

        LinearLayout.LayoutParams layoutParamsBackground = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParamsBackground);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);

        ShapeDrawable d2 = new ShapeDrawable(new RectShape());
        // The eight-digit colour is ARGB: alpha 0x30, 48 of 255 or about 19% opacity, over dark
        // grey, so what lies behind the dialog shows through.
        d2.getPaint().setColor(Color.parseColor("#303f3f3f"));
        d2.getPaint().setStyle(Style.FILL_AND_STROKE);
        d2.getPaint().setPathEffect(new CornerPathEffect(6));

        container.setBackgroundDrawable(d2);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Insets the panel by 6 dp on every side, so the translucent container shows as a frame
        // around it.
        layoutParams.setMargins(VTCidStyle.dpToPx(6, context), VTCidStyle.dpToPx(6, context), VTCidStyle.dpToPx(6, context), VTCidStyle.dpToPx(6, context));
        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //Apply backgroud
        ShapeDrawable d1 = new ShapeDrawable(new RectShape());
        d1.getPaint().setColor(VTCidStyle.LIGHT_BACKGROUND);
        d1.getPaint().setStyle(Style.FILL_AND_STROKE);
        d1.getPaint().setPathEffect(new CornerPathEffect(6));

        linearLayout.setBackgroundDrawable(d1);

        container.addView(linearLayout);

        //Config Header
        LinearLayout header = new LinearLayout(context);
        // Header is fixed at 50 dp high, and the title fills it.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VTCidStyle.dpToPx(50, context)));

        // Both gradient stops are the same blue, so the header is a flat colour; the
        // GradientDrawable contributes its per-corner radii.
        int[] ap = {VTCidStyle.BLUE, VTCidStyle.BLUE};

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, ap);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded, by 6 px.
        gradient.setCornerRadii(new float[]{6, 6, 6, 6, 0, 0, 0, 0});

        header.setBackgroundDrawable(gradient);

        linearLayout.addView(header);

        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(VTCidStyle.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        header.addView(titleView);

        LinearLayout line = new LinearLayout(context);
        // Height 1 is in raw pixels, not dp, so the divider is one pixel thick at any density; its
        // sides are inset by 4 dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(VTCidStyle.dpToPx(4, context), 0, VTCidStyle.dpToPx(4, context), 0);
        line.setLayoutParams(lp);

        line.setBackgroundColor(Color.parseColor("#c2c2c2"));

        linearLayout.addView(line);

        // The heading is set once here, and titleView is private, so callers cannot change it.
        titleView.setText("THÔNG BÁO");

        //==================Phan noi dung
        messageView = new TextView(context);
        LinearLayout.LayoutParams layoutParamsCenter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParamsCenter.setMargins(0, VTCidStyle.dpToPx(commonMargin, context), 0, VTCidStyle.dpToPx(commonMargin, context));

        messageView.setLayoutParams(layoutParamsCenter);
        messageView.setGravity(Gravity.CENTER);
        // The default message says the information was not all entered; callers overwrite it
        // through messageView.
        messageView.setText(Html.fromHtml("Bạn chưa nhập đầy đủ thông tin"));
        VTCidStyle.styleText(messageView);
        linearLayout.addView(messageView);

        //==================Phan button
        LinearLayout linearLayoutFooter = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParamsFooter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The footer has 5 dp side margins and the shared 10 dp vertical margin, and centres its
        // one button.
        layoutParamsFooter.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(commonMargin, context), VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(commonMargin, context));

        linearLayoutFooter.setLayoutParams(layoutParamsFooter);
        linearLayoutFooter.setGravity(Gravity.CENTER);
        linearLayoutFooter.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayoutFooter);

        // Close button
        closeButton = VTCidStyle.createFixedWidthButton(context, 130);
        closeButton.setText("Đóng");

        linearLayoutFooter.addView(closeButton);
    }


}
