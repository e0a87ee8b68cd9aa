// Stand-in for the zhpan indicator's BaseIndicatorView: the banner's page indicator, one slider per page
// drawn as a circle, dash or rounded bar, the current one in the checked width and colour.
package com.zhpan.indicator.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class BaseIndicatorView extends View {
    public static final int STYLE_DASH = 2;
    public static final int SLIDE_MODE_NORMAL = 0;

    protected int pageSize;
    protected int currentPosition;
    protected float slideProgress;
    protected int normalWidth;
    protected int checkedWidth;
    protected int sliderGap;
    protected int normalColor = Color.parseColor("#8C6C6D72");
    protected int checkedColor = Color.WHITE;
    protected int style;
    protected int slideMode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseIndicatorView(Context context) {
        super(context);
        normalWidth = checkedWidth = sliderGap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset) {
        currentPosition = position;
        slideProgress = positionOffset;
        invalidate();
    }

    public void setSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
    }

    public void setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize <= 1 ? 0 : (pageSize - 1) * (normalWidth + sliderGap) + checkedWidth;
        setMeasuredDimension(width, pageSize <= 1 ? 0 : normalWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside NORMAL mode the checked width moves along with the page being dragged.
        float progress = slideMode == SLIDE_MODE_NORMAL ? 0 : slideProgress;
        float radius = style == STYLE_DASH ? 0 : getHeight() / 2f;
        float left = 0;
        for (int i = 0; i < pageSize; i++) {
            // Every slide mode other than NORMAL is drawn here as the checked width shifting
            // toward the next slider, and every style other than DASH as rounded ends, while the
            // library draws its slide modes and styles each in its own way.
            float share = i == currentPosition ? 1 - progress : i == (currentPosition + 1) % pageSize ? progress : 0;
            float width = normalWidth + (checkedWidth - normalWidth) * share;
            paint.setColor(share >= 0.5f ? checkedColor : normalColor);
            canvas.drawRoundRect(left, 0, left + width, getHeight(), radius, radius, paint);
            left += width + sliderGap;
        }
    }
}
