// Stand-in for ShapeView's ShapeRelativeLayout (cn.mtjsoft.www.shapeview), which is not served here: a RelativeLayout whose
// getBuilder()/setBuilder() hold a ShapeBuilder; setBuilder() makes the view's background from it.
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {
    private ShapeBuilder builder;

    public ShapeRelativeLayout(Context context) {
        super(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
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
