// Stand-in for the Meishe video SDK's timeline preview view: a plain view on which nothing is rendered.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
