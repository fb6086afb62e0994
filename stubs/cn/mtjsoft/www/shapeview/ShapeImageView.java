// Stand-in for ShapeView's ShapeImageView (cn.mtjsoft.www.shapeview), which is not served here: an AppCompatImageView whose
// getBuilder()/setBuilder() hold a ShapeBuilder; setBuilder() makes the view's background from it.
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {
    private ShapeBuilder builder;

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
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
