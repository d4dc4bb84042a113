/*
 * A TextView that adds no behaviour: both constructors pass the context, and the attributes when
 * inflated from XML, on to TextView.
 */
package vn.belretro.app360.sdk.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The payment widgets' text view.
 */
public class MworkTextView extends TextView {
    public MworkTextView(Context context) {
        super(context);
    }

    public MworkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
