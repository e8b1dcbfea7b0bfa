/*
 * Draws equal pie sectors around a centre button and turns taps into clicks on them. onDraw and
 * find both derive sector angles from the index and the current count, so drawing and hit-testing
 * stay aligned. A press records the target under the finger and redraws it in its selected look;
 * the listener runs only if the finger lifts over that same target. setCoreMenu has to be called
 * before the first draw, because onDraw draws coreBitmap every time.
 */
package com.obrevia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形方向盘：外环按添加顺序均分，第一个在正下方，顺时针排列；中间为确认键。
 */
public class RoundMenuView extends View {

    /**
     * These sentinels share mPressed with sector indices, which start at 0: NONE means no target
     * and CORE means the centre button.
     */
    private static final int NONE = -1;
    private static final int CORE = -2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RoundMenu> mMenus = new ArrayList<>();
    private final RectF mOval = new RectF();
    private int mPressed = NONE;

    private int coreMenuColor;
    private int coreMenuSelectColor;
    private int coreMenuStrokeColor;
    private int coreMenuStrokeSize;
    private double coreWidth;
    private Bitmap coreBitmap;
    private OnClickListener coreListener;

    public static class RoundMenu {
        public int strokeColor;
        public Bitmap icon;
        public Bitmap selecticon;
        public View.OnClickListener onClickListener;
    }

    public RoundMenuView(Context context) {
        super(context);
    }

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu roundMenu) {
        mMenus.add(roundMenu);
        invalidate();
    }

    public void setCoreMenu(int coreMenuColor, int coreMenuSelectColor, int coreMenuStrokeColor,
                            int coreMenuStrokeSize, double coreWidth, Bitmap coreBitmap,
                            OnClickListener onClickListener) {
        this.coreMenuColor = coreMenuColor;
        this.coreMenuSelectColor = coreMenuSelectColor;
        this.coreMenuStrokeColor = coreMenuStrokeColor;
        this.coreMenuStrokeSize = coreMenuStrokeSize;
        this.coreWidth = coreWidth;
        this.coreBitmap = coreBitmap;
        this.coreListener = onClickListener;
        invalidate();
    }

    private float outerRadius() {
        // The 2 px inset keeps the 2 px sector outline inside the view.
        return Math.min(getWidth(), getHeight()) / 2f - 2;
    }

    private float coreRadius() {
        // The radius uses the width only: a coreWidth of 0.4 in a 400 px wide view gives a radius
        // of 80.
        return (float) (getWidth() * coreWidth / 2);
    }

    private float sweep() {
        return 360f / mMenus.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = outerRadius();
        float cr = coreRadius();
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < mMenus.size(); i++) {
            RoundMenu menu = mMenus.get(i);
            // 画布角度 90 度为正下方，角度增加为顺时针
            float mid = 90 + i * sweep();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFEEEEEE);
            // Each sector is filled, then outlined in its own strokeColor; useCenter true makes
            // the outline include both radii.
            canvas.drawArc(mOval, mid - sweep() / 2, sweep(), true, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(menu.strokeColor);
            canvas.drawArc(mOval, mid - sweep() / 2, sweep(), true, mPaint);
            // 图标朝右，旋转到该扇区方向
            Bitmap icon = mPressed == i ? menu.selecticon : menu.icon;
            canvas.save();
            // Rotating by mid turns the right-pointing icon toward its sector, and the icon sits
            // halfway between the core edge and the outer edge.
            canvas.rotate(mid, cx, cy);
            canvas.drawBitmap(icon, cx + (r + cr) / 2 - icon.getWidth() / 2f,
                    cy - icon.getHeight() / 2f, null);
            canvas.restore();
        }
        // The centre is drawn last, so it covers the inner tips of the sectors.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPressed == CORE ? coreMenuSelectColor : coreMenuColor);
        canvas.drawCircle(cx, cy, cr, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(coreMenuStrokeSize);
        mPaint.setColor(coreMenuStrokeColor);
        canvas.drawCircle(cx, cy, cr, mPaint);
        canvas.drawBitmap(coreBitmap, cx - coreBitmap.getWidth() / 2f,
                cy - coreBitmap.getHeight() / 2f, null);
    }

    // 手指下的菜单：CORE、扇区序号或 NONE
    private int find(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double d = Math.hypot(dx, dy);
        if (d <= coreRadius()) {
            return CORE;
        }
        if (d > outerRadius()) {
            return NONE;
        }
        // atan2 gives 90 degrees straight below. Subtracting 90 makes that 0, and adding half a
        // sweep lets sector i span from i times sweep to the next. With four menus, a point
        // straight below gives 45, which is index 0; a point straight left gives 180 - 90 + 45 =
        // 135, which is index 1.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - 90 + sweep() / 2;
        // Java's % keeps the sign, so adding 360 and taking % again brings any angle into the
        // range 0 to 360. A point straight up gives -135, which becomes 225, index 2.
        angle = (angle % 360 + 360) % 360;
        // The final % keeps the index below the menu count if rounding ever reaches it.
        return (int) (angle / sweep()) % mMenus.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = find(event.getX(), event.getY());
                invalidate();
                // Returning false outside the menu leaves the rest of that gesture to other views.
                return mPressed != NONE;
            case MotionEvent.ACTION_UP:
                int hit = find(event.getX(), event.getY());
                // A click needs the finger to lift over the same target it went down on; sliding
                // off to another target drops the click.
                if (hit == mPressed) {
                    if (hit == CORE) {
                        coreListener.onClick(this);
                    } else if (hit != NONE) {
                        mMenus.get(hit).onClickListener.onClick(this);
                    }
                }
                mPressed = NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressed = NONE;
                invalidate();
                return true;
        }
        return true;
    }
}
