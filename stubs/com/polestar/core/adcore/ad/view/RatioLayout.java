// Stand-in for the ad SDK (com.polestar.core): a FrameLayout whose height follows its width by a ratio.
package com.polestar.core.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RatioLayout extends FrameLayout {
    private float ratio;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** width / height; 0 or less measures as a plain FrameLayout. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
