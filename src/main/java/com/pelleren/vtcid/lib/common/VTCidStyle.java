/*
 * Static factory helpers that build the UI in code: shared colors, dp-to-pixel conversion, and
 * builders for buttons, text fields, spinners, menu rows, cards, scrollable and centered
 * containers, dialogs, a spinning loading dialog and a logo header. The container and card
 * builders attach new views under the parent they are given and return the innermost layout for
 * the caller to fill. createHtmlTextView and addTitle also add their view to the given parent,
 * while the other builders return a detached view that the caller adds itself. Sizes are given in
 * dp and passed through dpToPx, so layouts keep the same physical size across screen densities.
 * Images come from static drawables in the images package.
 */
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
    /**
     * GRAY is initialised inline while the others are set in the static block below; GRAY and
     * TEXT_GRAY hold the same value, as do LIGHT_BACKGROUND and BACKGROUND.
     */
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
    /**
     * These private, non-final colors are read only here: the two row colors by createMenuItem,
     * and INPUT_GRAY by createEditText.
     */
    private static int ROW_BACKGROUND;
    private static int ROW_ICON_BACKGROUND;
    public static final int TEXT_GRAY;
    private static int INPUT_GRAY;
    public static final int BACKGROUND;

    static {
        // Color.parseColor turns each #RRGGBB string into an opaque ARGB int. A malformed string
        // would throw IllegalArgumentException and fail class initialisation.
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

    /**
     * Scales dp by the screen density and adds 0.5 before the int cast, which rounds to the
     * nearest pixel. At density 2.75, 5 dp gives 13.75 + 0.5 = 14.25, so 14 px; at density 1.5,
     * 320 dp gives exactly 480 px.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) ((1.0f * context.getResources().getDisplayMetrics().density * dp) + 0.5F);
    }

    /**
     * width is in dp and is converted with the button's context, which is the context passed in;
     * the button gets the standard gray fill and white text.
     */
    public static Button createFixedWidthButton(Context context, int width) {
        Button button = createButton(context, BUTTON_GRAY, WHITE);
        button.setWidth(dpToPx(width, button.getContext()));
        return button;
    }

    /**
     * Returns a detached button with a flat backgroundColor fill and bold 18 sp text. textColor is
     * applied after WHITE, so textColor is the color that shows.
     */
    public static Button createButton(final Context context, final int backgroundColor, final int textColor) {
        final Button button = new Button(context);
        final int[] colors = {backgroundColor, -3026479};
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, colors);
        final StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[0], drawable);
        button.setBackgroundColor(backgroundColor);
        button.setTypeface(null, Typeface.BOLD);
        button.setTextColor(WHITE);
        button.setTextSize(18);
        button.setTextColor(textColor);
        return button;
    }

    /**
     * Nests layouts from parent down: outer, which takes the leftover height through weight 1,
     * then the ScrollView, then scrollContent, then a 320 dp wide container with 5 dp side margins
     * and a 15 dp top margin. That container is returned for the caller's content. scrollContent
     * exists because a ScrollView takes only one direct child. fillViewport stretches it to the
     * viewport height when the content is short, so horizontal centering still applies.
     */
    public static LinearLayout createScrollableContainer(Context context, LinearLayout parent) {
        LinearLayout outer = new LinearLayout(context);
        outer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        outer.setGravity(Gravity.CENTER_HORIZONTAL);
        outer.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollview = new ScrollView(context);
        scrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollview.setFillViewport(true);
        scrollview.setVerticalScrollBarEnabled(false);
        scrollview.setHorizontalScrollBarEnabled(false);
        outer.addView(scrollview);
        parent.addView(outer);
        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollContent.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollview.addView(scrollContent);
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(dpToPx(320, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(dpToPx(5, context), dpToPx(15, context), dpToPx(5, context), 0);
        container.setLayoutParams(layoutparams);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollContent.addView(container);
        return container;
    }

    /**
     * Returns a detached 60 dp tall horizontal row: a 60 dp square icon box holding the header
     * icon in a 19 by 34 dp frame, then a bold 21 sp title. Only the icon box gets the
     * DialogCloseListener built from action, so taps on the title or the rest of the row do not
     * reach it.
     */
    public static LinearLayout createMenuItem(Context context, ActionCallback action, String title) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(ROW_BACKGROUND);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(60, context));
        layoutparams.setMargins(dpToPx(2, context), dpToPx(2, context), dpToPx(2, context), 0);
        row.setLayoutParams(layoutparams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout iconBox = new LinearLayout(context);
        iconBox.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(60, context), dpToPx(60, context)));
        iconBox.setGravity(Gravity.CENTER);
        iconBox.setBackgroundColor(ROW_ICON_BACKGROUND);
        iconBox.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(iconBox);
        ImageView imageview = new ImageView(context);
        imageview.setBackgroundDrawable(HeaderIcon.icon);
        LinearLayout iconFrame = new LinearLayout(context);
        // The same LayoutParams object sizes both the frame and the image inside it, so both are
        // 19 by 34 dp.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(19, context), dpToPx(34, context));
        iconFrame.setGravity(Gravity.CENTER);
        iconFrame.setLayoutParams(iconParams);
        iconFrame.addView(imageview);
        imageview.setLayoutParams(iconParams);
        iconBox.addView(iconFrame);
        iconBox.setOnClickListener(new DialogCloseListener(action));
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleView.setText(title);
        titleView.setPadding(dpToPx(15, context), 0, 0, 0);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        row.addView(titleView);
        return row;
    }

    /**
     * Restyles parent itself into a full-size centered vertical box with a rounded fill. It then
     * adds a card inset 6 dp on every side, so parent's fill shows around the card as a border,
     * and places titleView and a divider at the top of the card. The card is returned so callers
     * add their body below the divider. titleView must not already have a parent, since addView
     * throws for a child that has one.
     */
    public static LinearLayout createCard(LinearLayout parent, TextView titleView) {
        Context context = parent.getContext();
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        ShapeDrawable shadow = new ShapeDrawable(new RectShape());
        shadow.getPaint().setColor(Color.parseColor("#303f3f3f"));
        shadow.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        // CornerPathEffect rounds the rectangle's corners with a 6 px radius, in raw pixels rather
        // than dp; the card and the edit-text drawables use the same effect.
        shadow.getPaint().setPathEffect(new CornerPathEffect(6F));
        parent.setBackgroundDrawable(shadow);
        LinearLayout card = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.setMargins(dpToPx(6, context), dpToPx(6, context), dpToPx(6, context), dpToPx(6, context));
        card.setLayoutParams(layoutparams);
        card.setOrientation(LinearLayout.VERTICAL);
        ShapeDrawable cardBackground = new ShapeDrawable(new RectShape());
        cardBackground.getPaint().setColor(LIGHT_BACKGROUND);
        cardBackground.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        cardBackground.getPaint().setPathEffect(new CornerPathEffect(6F));
        card.setBackgroundDrawable(cardBackground);
        parent.addView(card);
        LinearLayout titleRow = new LinearLayout(context);
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleRowParams.setMargins(0, dpToPx(5, context), dpToPx(5, context), dpToPx(8, context));
        titleRow.setLayoutParams(titleRowParams);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        card.addView(titleRow);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
        titleView.setTextColor(TEXT_GRAY);
        titleView.setGravity(Gravity.BOTTOM);
        titleRow.addView(titleView);
        LinearLayout divider = new LinearLayout(context);
        // Height 1 is a raw pixel that does not go through dpToPx, so the divider stays one pixel
        // thin on every density.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(dpToPx(4, context), 0, dpToPx(4, context), 0);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#c2c2c2"));
        card.addView(divider);
        return card;
    }

    /**
     * Only swaps the background for SpinnerIcons.icon; the caller supplies the adapter and adds
     * the spinner to a layout.
     */
    public static Spinner createSpinner(final Context context) {
        Spinner spinner = new Spinner(context);
        spinner.setBackgroundDrawable(SpinnerIcons.icon);
        return spinner;
    }

    /**
     * Starts from createTextView and then replaces its gray with BLUE. Html.fromHtml renders tags
     * such as bold or links into styled text, and the view is both added to parent and returned.
     */
    public static TextView createHtmlTextView(final Context context, LinearLayout parent, LinearLayout.LayoutParams params, String html) {
        TextView tv = createTextView(context);
        tv.setLayoutParams(params);
        tv.setTextSize(16);
        tv.setTextColor(VTCidStyle.BLUE);
        tv.setText(Html.fromHtml(html));
        parent.addView(tv);
        return tv;
    }

    /**
     * Adds a full-width bold 18 sp title with 5 dp top and side margins at the end of parent. It
     * returns nothing, so the caller can reach the view later only through parent.
     */
    public static void addTitle(Context context, LinearLayout parent, String title) {
        LinearLayout.LayoutParams coords = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        coords.setMargins(dpToPx(5, context), dpToPx(5, context), dpToPx(5, context), 0);
        TextView titleView = createTextView(context);
        titleView.setLayoutParams(coords);
        titleView.setTextSize(18F);
        titleView.setText(title);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(titleView);
    }

    public static void styleText(TextView text) {
        text.setTextColor(TEXT_GRAY);
    }

    /**
     * Returns an input with a flat #D5D5D5 background and black text. The reflective write to
     * TextView's private cursor field is best-effort: if the field is missing or access is
     * refused, the exception is swallowed and the EditText keeps the platform cursor.
     */
    public static EditText createEditText(final Context context) {
        EditText edit = new EditText(context);
        ShapeDrawable border = new ShapeDrawable(new RectShape());
        border.getPaint().setColor(Color.parseColor("#D5D5D5"));
        border.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        border.getPaint().setPathEffect(new CornerPathEffect(6F));
        border.setPadding(dpToPx(1, context), dpToPx(1, context), dpToPx(1, context), dpToPx(1, context));
        ShapeDrawable fill = new ShapeDrawable(new RectShape());
        fill.getPaint().setColor(INPUT_GRAY);
        fill.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        fill.getPaint().setPathEffect(new CornerPathEffect(6F));
        fill.setPadding(dpToPx(10, context), dpToPx(10, context), dpToPx(10, context), dpToPx(10, context));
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

    /**
     * Same nesting as createScrollableContainer but without the ScrollView. outer takes the
     * leftover height through weight 1, and inner fills it, with both centering, so the 320 dp
     * container sits in the middle of the space both ways. Content taller than that space does not
     * scroll.
     */
    public static LinearLayout createContainer(Context context, LinearLayout parent) {
        LinearLayout outer = new LinearLayout(context);
        outer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        outer.setGravity(Gravity.CENTER);
        outer.setOrientation(LinearLayout.VERTICAL);
        parent.addView(outer);
        LinearLayout inner = new LinearLayout(context);
        inner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        inner.setGravity(Gravity.CENTER);
        inner.setOrientation(LinearLayout.VERTICAL);
        outer.addView(inner);
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(dpToPx(320, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(dpToPx(0, context), dpToPx(0, context), dpToPx(0, context), 0);
        container.setLayoutParams(layoutparams);
        container.setOrientation(LinearLayout.VERTICAL);
        inner.addView(container);
        return container;
    }

    /**
     * requestWindowFeature must run before setContentView, which Android enforces by throwing. The
     * transparent window background lets layout's own drawables, such as a card from createCard,
     * define the dialog's visible edges. Width is fixed at 318 dp, 2 dp under the 320 dp
     * containers, and height wraps the content.
     */
    public static Dialog createDialog(Context context, LinearLayout layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(dpToPx(318, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * createHtmlTextView and addTitle build on this view, so their text starts as TEXT_GRAY unless
     * they override it.
     */
    public static TextView createTextView(final Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(TEXT_GRAY);
        return textView;
    }

    /**
     * Returns a dialog that back presses and outside taps cannot cancel, so the caller must
     * dismiss it. It holds a 45 dp loading icon that turns 360 degrees every 1500 ms at constant
     * speed and pivots on its own center at 0.5 of its width and height. Repeat count -1 is
     * Animation.INFINITE, so the spin never stops while the view is shown.
     */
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
        LinearLayout layout = new LinearLayout(context);
        layout.addView(imageview);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Returns a full-width header with the 80 by 50 dp logo, centered through its LayoutParams
     * gravity, on a #00C4EE background.
     */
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
