// Stand-in for the Meishe video SDK's capture animated sticker type; the stand-in context creates none.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.List;

public interface NvsCaptureAnimatedSticker {
    float getScale();

    void setScale(float scale);

    boolean getHorizontalFlip();

    void setHorizontalFlip(boolean flip);

    List<PointF> getBoundingRectangleVertices();

    void setAttachment(String key, Object value);

    Object getAttachment(String key);

    NvsVolume getVolumeGain();

    void setVolumeGain(float leftVolumeGain, float rightVolumeGain);

    void translateAnimatedSticker(PointF translation);

    void scaleAnimatedSticker(float scaleFactor, PointF anchor);

    void rotateAnimatedSticker(float angle);
}
