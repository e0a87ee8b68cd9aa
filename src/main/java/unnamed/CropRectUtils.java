/*
 * Computes the centred rectangle of a source size that has the target aspect ratio. Whichever side
 * is in excess is trimmed equally from both ends.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

public class CropRectUtils {
    @NonNull
    public static Rect computeCenterCrop(@NonNull Size positionMeta, @NonNull AspectRatio positionRatio) {
        int width = positionMeta.getWidth();
        int height = positionMeta.getHeight();
        // Ratios equal within 0.0005 count as matching, and then the whole frame is returned
        // uncropped.
        if (positionRatio.matches(positionMeta, 0.0005f)) {
            return new Rect(0, 0, width, height);
        } else {
            // Example: 1920x1080 with a 4:3 target is wider than the target, so cropWidth is
            // round(1080 × 1.333) = 1440 and x is 240, which gives Rect(240, 0, 1680, 1080).
            if (AspectRatio.of(width, height).toFloat() > positionRatio.toFloat()){
                //源宽高比 大于 目标宽高比 --> 保持高度，裁剪宽度
                int cropWidth = Math.round(height * positionRatio.toFloat());
                //多余的宽度/2 = 平移
                int x = Math.round((width - cropWidth) / 2.0f);
                return new Rect(x, 0, x + cropWidth, height);
            } else {
                //否则保持宽度，裁剪高度，多余的高度/2 = 平移
                int cropHeight = Math.round(width / positionRatio.toFloat());
                int y = Math.round((height - cropHeight) / 2.0f);
                // Example: 1080x1920 with a 1:1 target gives cropHeight 1080 and y 420, so the
                // result is Rect(0, 420, 1080, 1500).
                return new Rect(0, y, width, y + cropHeight);
            }
        }
    }

}
