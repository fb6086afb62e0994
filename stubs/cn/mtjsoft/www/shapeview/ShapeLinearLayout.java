// Stand-in for ShapeView's ShapeLinearLayout (cn.mtjsoft.www.shapeview), which is not served here: a LinearLayout whose
// getBuilder()/setBuilder() hold a ShapeBuilder; setBuilder() makes the view's background from it.
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    private ShapeBuilder builder;

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeBuilder getBuilder() {
        if (builder == null) builder = ShapeBuilder.from(this);
        return builder;
    }

    public void setBuilder(ShapeBuilder builder) {
        this.builder = builder;
        if (builder != null) builder.build(this);
    }
}
