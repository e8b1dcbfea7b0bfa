/*
 * Rings start at the centre, grow by one dp per frame and fade as they widen. Each onDraw grows,
 * prunes and redraws them, then invalidates to schedule the next frame for as long as start has
 * set the flag.
 */
package com.obrevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩散动画：从中心向外扩散的圆，半径到 maxWidth (dp) 后消失，循环往复。
 */
public class DiffuseView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> mRadius = new ArrayList<>();
    private float mDensity;
    private float mMaxWidth;
    private boolean mDiffuse;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density must be read before setMaxWidth runs, because setMaxWidth uses it to convert
        // dp to pixels.
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFF4FA8F5);
        setMaxWidth(100);
    }

    // 最大扩散半径，单位 dp
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth * mDensity;
    }

    public void start() {
        mDiffuse = true;
        invalidate();
    }

    public void stop() {
        mDiffuse = false;
        mRadius.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mDiffuse) {
            return;
        }
        // 上一个圆扩散到三分之一时再加一个
        if (mRadius.isEmpty() || mRadius.get(mRadius.size() - 1) > mMaxWidth / 3) {
            // At density 2 the default limit is 200 px, and rings grow 2 px a frame. A new ring
            // therefore starts about every 34 frames, and each ring lasts 100 frames.
            mRadius.add(0f);
        }
        // Walking backwards lets remove(i) drop a finished ring without skipping the next one.
        for (int i = mRadius.size() - 1; i >= 0; i--) {
            float r = mRadius.get(i);
            if (r >= mMaxWidth) {
                mRadius.remove(i);
                continue;
            }
            mPaint.setAlpha((int) (255 * (1 - r / mMaxWidth)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
            mRadius.set(i, r + mDensity);
        }
        invalidate();
    }
}
