/*
 * Draws an orange arc that grows and then shrinks as it travels once around a small circle,
 * looping every second. The constructor builds the circle path and measures its length, then
 * starts an endless linear animator whose LoadingUpdateListener writes progress and invalidates
 * the view. onDraw cuts the matching segment out of the circle on each frame. The animator is
 * started again on attach and cancelled on detach.
 */
package com.a.c.b.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sdk.core.base.gateway.util.display.DensityUtil;

/**
 * <p>Description: 加载中动画小图标</p>
 */
public class LoadingView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path circlePath;
    private Path segmentPath;
    private PathMeasure pathMeasure;
    float pathLength;
    float progress;
    private ValueAnimator valueAnimator;

    public LoadingView(Context context) {
        super(context);
        paint.setColor(0xFFF5A623);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        circlePath = new Path();
        segmentPath = new Path();
        circlePath.addCircle(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 7), Path.Direction.CW);
        pathMeasure = new PathMeasure();
        // Passing true measures the circle as closed, so pathLength is its full circumference.
        pathMeasure.setPath(circlePath, true);
        pathLength = pathMeasure.getLength();

        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new LoadingUpdateListener(this));
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        valueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        valueAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        segmentPath.reset();
        segmentPath.lineTo(0, 0);
        float stopD = progress * pathLength;
        // The arc's length is progress times pathLength up to the midpoint, then shrinks back: at
        // progress 0.25 the segment spans 0 to 0.25 of the circle, and at 0.75 it spans 0.5 to
        // 0.75.
        float startD = (float) (stopD - ((0.5 - Math.abs(progress - 0.5)) * pathLength));
        pathMeasure.getSegment(startD, stopD, segmentPath, true);
        canvas.drawPath(segmentPath, paint);

    }
}
