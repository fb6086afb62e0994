// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar.widget), which is not served here: a
// RelativeLayout built from the XML attributes of the app's declare-styleable "CommonTitleBar"
// (src/main/res/values/attrs.xml): titleBarColor as background; left / right parts of type
// textView (a TextView with leftText / rightText), imageButton (an empty ImageButton) or
// customView (inflated from the leftCustomView / rightCustomView layout); a centre TextView with
// centerText, centred. Read through getLeftTextView(), getCenterTextView(), getLeftCustomView(),
// getRightCustomView() (null when that part is of another type).
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elravel.devbase.R;

public class CommonTitleBar extends RelativeLayout {
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_IMAGE_BUTTON = 2;
    private static final int TYPE_CUSTOM_VIEW = 3;

    private TextView leftTextView;
    private View leftCustomView;
    private TextView centerTextView;
    private View rightCustomView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        try {
            int barColor = a.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE);
            // The library reads text colours from attributes such as leftTextColor; this stub
            // ignores them and picks one colour from the bar's luminance. For example, white gives
            // (0.299 + 0.587 + 0.114) * 255 / 255 = 1.0, which is above 0.6, so the text is
            // 0xFF333333. Black gives 0, so the text is white.
            setBackgroundColor(barColor);
            // Light bar: dark text; dark bar: white text.
            int textColor = luminance(barColor) > 0.6 ? 0xFF333333 : Color.WHITE;

            int leftType = a.getInt(R.styleable.CommonTitleBar_leftType, 0);
            if (leftType == TYPE_TEXT_VIEW) {
                leftTextView = sideText(a.getString(R.styleable.CommonTitleBar_leftText), textColor);
                addView(leftTextView, sideParams(true));
            } else if (leftType == TYPE_IMAGE_BUTTON) {
                // The button gets no picture or click handling, because no image attribute is
                // read. getRightTextView() also does not exist here, so right-side views are
                // reachable only through getRightCustomView().
                addView(sideImageButton(), sideParams(true));
            } else if (leftType == TYPE_CUSTOM_VIEW) {
                leftCustomView = inflateSide(a.getResourceId(R.styleable.CommonTitleBar_leftCustomView, 0), true);
            }

            int rightType = a.getInt(R.styleable.CommonTitleBar_rightType, 0);
            if (rightType == TYPE_TEXT_VIEW) {
                addView(sideText(a.getString(R.styleable.CommonTitleBar_rightText), textColor), sideParams(false));
            } else if (rightType == TYPE_IMAGE_BUTTON) {
                addView(sideImageButton(), sideParams(false));
            } else if (rightType == TYPE_CUSTOM_VIEW) {
                rightCustomView = inflateSide(a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0), false);
            }

            int centerType = a.getInt(R.styleable.CommonTitleBar_centerType, 0);
            if (centerType == TYPE_TEXT_VIEW) {
                centerTextView = new TextView(context);
                centerTextView.setText(a.getString(R.styleable.CommonTitleBar_centerText));
                centerTextView.setTextColor(textColor);
                centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
                centerTextView.setGravity(Gravity.CENTER);
                centerTextView.setMaxLines(1);
                centerTextView.setEllipsize(TextUtils.TruncateAt.END);
                centerTextView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 5);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(CENTER_IN_PARENT);
                addView(centerTextView, lp);
            }
        } finally {
            a.recycle();
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    private TextView sideText(CharSequence text, int color) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        int pad = dp(12);
        t.setPadding(pad, 0, pad, 0);
        return t;
    }

    private ImageButton sideImageButton() {
        ImageButton b = new ImageButton(getContext());
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setMinimumWidth(dp(48));
        return b;
    }

    private View inflateSide(int layout, boolean left) {
        if (layout == 0) return null;
        View v = LayoutInflater.from(getContext()).inflate(layout, this, false);
        ViewGroup.LayoutParams given = v.getLayoutParams();
        LayoutParams lp = sideParams(left);
        if (given != null) lp.width = given.width;
        addView(v, lp);
        return v;
    }

    private LayoutParams sideParams(boolean left) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(left ? ALIGN_PARENT_START : ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
    }
}
