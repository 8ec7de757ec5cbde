/*
 * Clips a FrameLayout's children to a rectangle whose four corners can each be rounded or left
 * square, all sharing one radius. The constructor reads the radius and corner flags from XML
 * attributes. On every draw, dispatchDraw builds a rounded path from those fields and clips the
 * canvas to it before the children paint. Calling setRadius requests a redraw, but assigning the
 * public corner flags directly does not.
 */
package com.renritix.tvmaster.view.common.action_dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.renritix.tvmaster.R;

public class RoundCornerLayout extends FrameLayout {
    public boolean topLeft = true;
    public boolean topRight = true;
    public boolean bottomLeft = true;
    public boolean bottomRight = true;
    public float radius = 10f;

    public RoundCornerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        this.setupAttributes(attrs);
        // The view draws into a software layer, so the path clip set in dispatchDraw is applied on
        // a software canvas.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void setupAttributes(AttributeSet attrs) {
        // Obtain a typed array of attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomizeTitleBar);
        // Extract custom attributes into member variables
        this.radius = a.getDimension(3, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                getResources().getDisplayMetrics()));
        // A value at index 4 sets both top corners at once and takes precedence over the separate
        // values at indexes 5 and 6.
        if (a.hasValue(4)) {
            this.topLeft = this.topRight = a.getBoolean(4, true);
        } else {
            this.topLeft = a.getBoolean(5, true);
            this.topRight = a.getBoolean(6, true);
        }
        // Bottom corners follow the same rule: index 0 sets both and wins over indexes 1 and 2.
        if (a.hasValue(0)) {
            this.bottomLeft = this.bottomRight = a.getBoolean(0, true);
        } else {
            this.bottomLeft = a.getBoolean(1, true);
            this.bottomRight = a.getBoolean(2, true);
        }
        // release the TypedArray so that it can be reused.
        a.recycle();
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        final int saveCount = canvas.save();

        final Path path = new Path();

        // The clip rectangle uses the canvas size, not the view's measured size.
        final RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        // The array holds an x and y radius for each corner, in the order top-left, top-right,
        // bottom-right, bottom-left. For example, with only topLeft set and a radius of 20, it is
        // [20,20,0,0,0,0,0,0].
        final float[] radius = new float[8];
        radius[0] = radius[1] = radius[2] = radius[3] = radius[4] = radius[5] = radius[6] = radius[7] = 0f;

        if (this.topLeft) {
            radius[0] = radius[1] = this.radius;
        }
        if (this.topRight) {
            radius[2] = radius[3] = this.radius;
        }
        if (this.bottomRight) {
            radius[4] = radius[5] = this.radius;
        }
        if (this.bottomLeft) {
            radius[6] = radius[7] = this.radius;
        }

        path.addRoundRect(rect, radius, Path.Direction.CCW);

        canvas.clipPath(path);

        super.dispatchDraw(canvas);

        // Restoring the saved state keeps the clip from affecting anything drawn after the
        // children.
        canvas.restoreToCount(saveCount);
    }

    public float getRadius() {
        return this.radius;
    }

    /**
     * The value is in pixels. Invalidating makes the next dispatchDraw rebuild the path with the
     * new radius.
     */
    public void setRadius(final float radius) {
        this.radius = radius;
        this.invalidate();
    }
}
