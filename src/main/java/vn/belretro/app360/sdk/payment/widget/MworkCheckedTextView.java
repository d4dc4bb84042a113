/*
 * A CheckedTextView that adds no behaviour: its two constructors pass the context, and the XML
 * attributes when inflated, straight to CheckedTextView.
 */
package vn.belretro.app360.sdk.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * The payment widgets' text view.
 */
public class MworkCheckedTextView extends CheckedTextView {
    public MworkCheckedTextView(Context context) {
        super(context);
    }

    public MworkCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
