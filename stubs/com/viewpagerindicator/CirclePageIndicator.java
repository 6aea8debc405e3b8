/*
 * Draws a centred row of dots, one per page of the ViewPager it follows, and redraws only when a
 * page is selected. Unlike the library's CirclePageIndicator, it reads no XML attributes, handles
 * no touch and does not follow the scroll between pages.
 */
package com.viewpagerindicator;

/*
 * Stand-in for an outside library class: that library has no served build that takes an androidx
 * ViewPager, so this is a small replacement with only the members HelpActivity calls.
 */

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot per page of the pager it follows, in a centred row, the current page's dot in the
 * fill colour and the others in the page colour.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private float radius = 3;
    private int fillColor = 0xFFFFFFFF;
    private int pageColor = 0x88FFFFFF;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the pager: redraws when its page changes.
     */
    public void a(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /**
     * Dot radius in pixels.
     */
    public void a(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Colour of the current page's dot.
     */
    public void d(int color) {
        fillColor = color;
        invalidate();
    }

    /**
     * Colour of the other pages' dots.
     */
    public void g(int color) {
        pageColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float step = 3 * radius;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int k = 0; k < count; k++) {
            paint.setColor(k == pager.getCurrentItem() ? fillColor : pageColor);
            canvas.drawCircle(x + k * step, y, radius, paint);
        }
    }
}
