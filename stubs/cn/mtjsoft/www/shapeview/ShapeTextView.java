// Stand-in for ShapeView's ShapeTextView (cn.mtjsoft.www.shapeview), which is not served here: an AppCompatTextView whose
// getBuilder()/setBuilder() hold a ShapeBuilder; setBuilder() makes the view's background from it.
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {
    private ShapeBuilder builder;

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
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
