// Stand-in for SmartLoadingView (com.lihang.smartloadview), which is not served here: a TextView
// button; setSmartClickable(false) disables it (no clicks, faded), true enables it again.
package com.lihang.smartloadview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SmartLoadingView extends AppCompatTextView {

    public SmartLoadingView(Context context) {
        super(context);
    }

    public SmartLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmartClickable(boolean clickable) {
        setEnabled(clickable);
        setClickable(clickable);
        setAlpha(clickable ? 1f : 0.5f);
    }
}
