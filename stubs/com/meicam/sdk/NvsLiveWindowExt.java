// Stand-in for the Meishe video SDK's capture preview view: a plain view on which nothing is
// rendered. Canonical coordinates have their origin at the view's centre with y pointing up.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindowExt extends View {
    public NvsLiveWindowExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No frame is ever shown, so there is nothing to capture. */
    public Bitmap takeScreenshot() {
        return null;
    }

    public PointF mapCanonicalToView(PointF p) {
        return new PointF(p.x + getWidth() / 2f, getHeight() / 2f - p.y);
    }

    public PointF mapViewToCanonical(PointF p) {
        return new PointF(p.x - getWidth() / 2f, getHeight() / 2f - p.y);
    }
}
