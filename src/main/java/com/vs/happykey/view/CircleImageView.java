/*
 * ImageView that clips its drawing to a circle centred in the view, with the radius set by the
 * shorter side. CENTER_CROP scaling makes the image fill the view before it is clipped.
 */
package com.vs.happykey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片裁成控件内最大的圆。
 */
public class CircleImageView extends ImageView {

    private final Path circlePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100×80 view gets radius 40 centred at (50, 40), so the circle touches the
        // top and bottom and leaves 10 px uncovered at each side.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circlePath.reset();
        circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring the canvas keeps the circular clip from affecting anything drawn on
        // this canvas afterwards.
        canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
