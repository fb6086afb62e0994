// Stand-in for ShapeView's builder (cn.mtjsoft.www.shapeview), which is not served here: the
// shape of a Shape* view's background (solid colour, stroke colour and width, corner radii) that
// build(view) turns into a GradientDrawable set as that view's background. A view's first builder
// starts from the solid colour of the background its layout gave it.
package cn.mtjsoft.www.shapeview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
    private int solidColor = Color.TRANSPARENT;
    private Integer strokeColor;
    private int strokeWidth = -1;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public ShapeBuilder setSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public ShapeBuilder setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public ShapeBuilder setStrokeWidth(int px) {
        this.strokeWidth = px;
        return this;
    }

    public ShapeBuilder setTopLeftRadius(int px) {
        this.topLeftRadius = px;
        return this;
    }

    public ShapeBuilder setTopRightRadius(int px) {
        this.topRightRadius = px;
        return this;
    }

    /** Makes the background drawable and sets it on the view. */
    public void build(View view) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(solidColor);
        if (strokeColor != null) {
            int width = strokeWidth >= 0 ? strokeWidth
                    : Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
            d.setStroke(width, strokeColor);
        }
        float tl = topLeftRadius, tr = topRightRadius, br = bottomRightRadius, bl = bottomLeftRadius;
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        view.setBackground(d);
    }

    /** The builder a view starts with: the solid colour of its current plain-colour background. */
    static ShapeBuilder from(View view) {
        ShapeBuilder b = new ShapeBuilder();
        Drawable bg = view.getBackground();
        if (bg instanceof ColorDrawable) {
            b.solidColor = ((ColorDrawable) bg).getColor();
        } else if (bg instanceof GradientDrawable && ((GradientDrawable) bg).getColor() != null) {
            b.solidColor = ((GradientDrawable) bg).getColor().getDefaultColor();
        }
        return b;
    }
}
