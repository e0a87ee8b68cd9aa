// Stand-in for the ad SDK (com.polestar.core): its image view, used in layouts as a plain ImageView.
package com.polestar.core.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
