// Stand-in for the Meishe video SDK's capture preview view: a plain view that the stand-in context fills with the
// preview's plain colour once its capture preview starts; a screenshot is that frame. Canonical coordinates have their
// origin at the view's centre with y pointing up.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindowExt extends View {
    public NvsLiveWindowExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame shown, at the window's size: one solid colour; none before a preview has started or on no area. */
    public Bitmap takeScreenshot() {
        if (!(getBackground() instanceof ColorDrawable) || getWidth() == 0 || getHeight() == 0) return null;
        Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(((ColorDrawable) getBackground()).getColor());
        return frame;
    }

    public PointF mapCanonicalToView(PointF p) {
        return new PointF(p.x + getWidth() / 2f, getHeight() / 2f - p.y);
    }

    public PointF mapViewToCanonical(PointF p) {
        return new PointF(p.x - getWidth() / 2f, getHeight() / 2f - p.y);
    }
}
