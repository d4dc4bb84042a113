package com.pelleren.vtcid.lib.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelleren.vtcid.lib.ActionCallback;
import com.pelleren.vtcid.lib.images.HeaderIcon;
import com.pelleren.vtcid.lib.images.LoadingIcon;
import com.pelleren.vtcid.lib.images.LogoImage;
import com.pelleren.vtcid.lib.images.SpinnerIcons;

import java.lang.reflect.Field;

public class VTCidStyle {
    public static final int GRAY = Color.parseColor("#656565");
    public static final int LIGHT_BACKGROUND;
    public static final int RED;
    public static final int BLUE;
    public static final int WHITE;
    public static final int BLACK;
    public static final int SILVER;
    public static final int DARK_BLUE;
    public static final int BUTTON_GRAY;
    public static final int DARK_GRAY_TEXT;
    private static int ROW_BACKGROUND;
    private static int ROW_ICON_BACKGROUND;
    public static final int TEXT_GRAY;
    private static int INPUT_GRAY;
    public static final int BACKGROUND;

    static {
        LIGHT_BACKGROUND = Color.parseColor("#F2F2F2");
        RED = Color.parseColor("#ff0000");
        BLUE = Color.parseColor("#2cabe2");
        WHITE = Color.parseColor("#ffffff");
        BLACK = Color.parseColor("#000000");
        SILVER = Color.parseColor("#cecaca");
        DARK_BLUE = Color.parseColor("#006ac0");
        BUTTON_GRAY = Color.parseColor("#7A7A7A");
        DARK_GRAY_TEXT = Color.parseColor("#5c5c5c");
        ROW_BACKGROUND = Color.parseColor("#e8e8e8");
        ROW_ICON_BACKGROUND = Color.parseColor("#d6d4d5");
        TEXT_GRAY = Color.parseColor("#656565");
        INPUT_GRAY = Color.parseColor("#E1E1E1");
        BACKGROUND = Color.parseColor("#F2F2F2");
    }

    public static int dpToPx(int dp, Context context) {
        return (int) ((1.0f * context.getResources().getDisplayMetrics().density * dp) + 0.5F);
    }

    public static Button createFixedWidthButton(Context context, int width) {
        Button button = createButton(context, BUTTON_GRAY, WHITE);
        button.setWidth(dpToPx(width, button.getContext()));
        return button;
    }

    public static Button createButton(final Context context, final int backgroundColor1, final int textColor) {
        final Button background = new Button(context);
        final int[] colors = {backgroundColor1, -3026479};
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, colors);
        final StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[0], drawable);
        background.setBackgroundColor(backgroundColor1);
        background.setTypeface(null, Typeface.BOLD);
        background.setTextColor(WHITE);
        background.setTextSize(18);
        background.setTextColor(textColor);
        return background;
    }

    public static LinearLayout createScrollableContainer(Context context, LinearLayout parent) {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollview = new ScrollView(context);
        scrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollview.setFillViewport(true);
        scrollview.setVerticalScrollBarEnabled(false);
        scrollview.setHorizontalScrollBarEnabled(false);
        linearlayout.addView(scrollview);
        parent.addView(linearlayout);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearlayout1.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        scrollview.addView(linearlayout1);
        LinearLayout linearlayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(dpToPx(320, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(dpToPx(5, context), dpToPx(15, context), dpToPx(5, context), 0);
        linearlayout2.setLayoutParams(layoutparams);
        linearlayout2.setOrientation(LinearLayout.VERTICAL);
        linearlayout1.addView(linearlayout2);
        return linearlayout2;
    }

    public static LinearLayout createMenuItem(Context context, ActionCallback actioncallback, String s) {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setBackgroundColor(ROW_BACKGROUND);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(60, context));
        layoutparams.setMargins(dpToPx(2, context), dpToPx(2, context), dpToPx(2, context), 0);
        linearlayout.setLayoutParams(layoutparams);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(60, context), dpToPx(60, context)));
        linearlayout1.setGravity(Gravity.CENTER);
        linearlayout1.setBackgroundColor(ROW_ICON_BACKGROUND);
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout.addView(linearlayout1);
        ImageView imageview = new ImageView(context);
        imageview.setBackgroundDrawable(HeaderIcon.icon);
        LinearLayout linearlayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(dpToPx(19, context), dpToPx(34, context));
        linearlayout2.setGravity(Gravity.CENTER);
        linearlayout2.setLayoutParams(layoutparams1);
        linearlayout2.addView(imageview);
        imageview.setLayoutParams(layoutparams1);
        linearlayout1.addView(linearlayout2);
        linearlayout1.setOnClickListener(new DialogCloseListener(actioncallback));
        TextView textview1 = new TextView(context);
        textview1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textview1.setText(s);
        textview1.setPadding(dpToPx(15, context), 0, 0, 0);
        textview1.setTypeface(null, Typeface.BOLD);
        textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        textview1.setTextColor(Color.BLACK);
        textview1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        linearlayout.addView(textview1);
        return linearlayout;
    }

    public static LinearLayout createCard(LinearLayout parent, TextView textview1) {
        Context context = parent.getContext();
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        ShapeDrawable shapedrawable = new ShapeDrawable(new RectShape());
        shapedrawable.getPaint().setColor(Color.parseColor("#303f3f3f"));
        shapedrawable.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        shapedrawable.getPaint().setPathEffect(new CornerPathEffect(6F));
        parent.setBackgroundDrawable(shapedrawable);
        LinearLayout linearlayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.setMargins(dpToPx(6, context), dpToPx(6, context), dpToPx(6, context), dpToPx(6, context));
        linearlayout2.setLayoutParams(layoutparams);
        linearlayout2.setOrientation(LinearLayout.VERTICAL);
        ShapeDrawable shapedrawable1 = new ShapeDrawable(new RectShape());
        shapedrawable1.getPaint().setColor(LIGHT_BACKGROUND);
        shapedrawable1.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        shapedrawable1.getPaint().setPathEffect(new CornerPathEffect(6F));
        linearlayout2.setBackgroundDrawable(shapedrawable1);
        parent.addView(linearlayout2);
        LinearLayout linearlayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.setMargins(0, dpToPx(5, context), dpToPx(5, context), dpToPx(8, context));
        linearlayout3.setLayoutParams(layoutparams1);
        linearlayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout2.addView(linearlayout3);
        textview1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textview1.setTypeface(null, Typeface.BOLD);
        textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
        textview1.setTextColor(TEXT_GRAY);
        textview1.setGravity(Gravity.BOTTOM);
        linearlayout3.addView(textview1);
        LinearLayout linearlayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutparams2.setMargins(dpToPx(4, context), 0, dpToPx(4, context), 0);
        linearlayout4.setLayoutParams(layoutparams2);
        linearlayout4.setBackgroundColor(Color.parseColor("#c2c2c2"));
        linearlayout2.addView(linearlayout4);
        return linearlayout2;
    }

    public static Spinner createSpinner(final Context context) {
        Spinner spinner1 = new Spinner(context);
        spinner1.setBackgroundDrawable(SpinnerIcons.icon);
        return spinner1;
    }

    public static TextView createHtmlTextView(final Context context, LinearLayout parent, LinearLayout.LayoutParams params, String html) {
        TextView tv = createTextView(context);
        tv.setLayoutParams(params);
        tv.setTextSize(16);
        tv.setTextColor(VTCidStyle.BLUE);
        tv.setText(Html.fromHtml(html));
        parent.addView(tv);
        return tv;
    }

    public static void addTitle(Context context, LinearLayout parent, String s) {
        LinearLayout.LayoutParams coords = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        coords.setMargins(dpToPx(5, context), dpToPx(5, context), dpToPx(5, context), 0);
        TextView textview1 = createTextView(context);
        textview1.setLayoutParams(coords);
        textview1.setTextSize(18F);
        textview1.setText(s);
        textview1.setTypeface(null, Typeface.BOLD);
        textview1.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(textview1);
    }

    public static void styleText(TextView text) {
        text.setTextColor(TEXT_GRAY);
    }

    public static EditText createEditText(final Context context) {
        EditText edit = new EditText(context);
        ShapeDrawable shapedrawable = new ShapeDrawable(new RectShape());
        shapedrawable.getPaint().setColor(Color.parseColor("#D5D5D5"));
        shapedrawable.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        shapedrawable.getPaint().setPathEffect(new CornerPathEffect(6F));
        shapedrawable.setPadding(dpToPx(1, context), dpToPx(1, context), dpToPx(1, context), dpToPx(1, context));
        ShapeDrawable shapedrawable1 = new ShapeDrawable(new RectShape());
        shapedrawable1.getPaint().setColor(INPUT_GRAY);
        shapedrawable1.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        shapedrawable1.getPaint().setPathEffect(new CornerPathEffect(6F));
        shapedrawable1.setPadding(dpToPx(10, context), dpToPx(10, context), dpToPx(10, context), dpToPx(10, context));
        edit.setBackgroundColor(Color.parseColor("#D5D5D5"));
        edit.setTextColor(Color.BLACK);
        try {
            // Clears the cursor drawable so the cursor takes the text color
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edit, 0);
        } catch (Exception e) {
        }

        return edit;
    }

    public static LinearLayout createContainer(Context context, LinearLayout parent) {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        linearlayout.setGravity(Gravity.CENTER);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        parent.addView(linearlayout);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearlayout1.setGravity(Gravity.CENTER);
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        linearlayout.addView(linearlayout1);
        LinearLayout linearlayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(dpToPx(320, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(dpToPx(0, context), dpToPx(0, context), dpToPx(0, context), 0);
        linearlayout2.setLayoutParams(layoutparams);
        linearlayout2.setOrientation(LinearLayout.VERTICAL);
        linearlayout1.addView(linearlayout2);
        return linearlayout2;
    }

    public static Dialog createDialog(Context context, LinearLayout linearlayout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(linearlayout);
        dialog.getWindow().setLayout(dpToPx(318, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static TextView createTextView(final Context context) {
        TextView textview2 = new TextView(context);
        textview2.setTextColor(TEXT_GRAY);
        return textview2;
    }

    public static Dialog createLoading(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearInterpolator linearinterpolator = new LinearInterpolator();
        RotateAnimation rotateanimation = new RotateAnimation(0.0F,
                360F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateanimation.setDuration(1500L);
        rotateanimation.setRepeatCount(-1);
        rotateanimation.setInterpolator(linearinterpolator);
        ImageView imageview = new ImageView(context);
        imageview.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(45, context), dpToPx(45, context)));
        imageview.setBackgroundDrawable(LoadingIcon.icon);
        imageview.startAnimation(rotateanimation);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.addView(imageview);
        dialog.setContentView(linearlayout1);
        return dialog;
    }

    public static LinearLayout createHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.setOrientation(LinearLayout.VERTICAL);
        ImageView imageview = new ImageView(context);
        imageview.setImageDrawable(LogoImage.icon);
        LinearLayout.LayoutParams coords = new LinearLayout.LayoutParams(dpToPx(80, context), dpToPx(50, context));
        coords.gravity = Gravity.CENTER;
        imageview.setLayoutParams(coords);
        header.addView(imageview);
        header.setBackgroundColor(Color.parseColor("#00C4EE"));
        return header;
    }

    public static LinearLayout createLayout(Context context) {
        return new LinearLayout(context);
    }
}
