/*
 * Draws an animated stroke painted with a linear or radial gradient, setting a shader on the paint
 * before StrokeRendererBase draws the stroke. The constructor attaches this renderer as update
 * listener to three keyframe animations, for colors, start point and end point, and passes each of
 * them to the layer. On each visible draw, the current animation progresses become a cache key,
 * and the gradient for that key is either reused or built from the current points and colors and
 * then stored. An optional GRADIENT_COLOR value callback replaces the animated colors whenever a
 * gradient is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;

public class GradientStrokeRenderer extends StrokeRendererBase {

    private final String name;
    private final boolean hidden;
    private final GradientType gradientType;
    /**
     * Gradients are cached by the key from getCacheKey, with one map per gradient type. Entries
     * are only ever added here, and a cached gradient keeps the colors it was built with.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final RectF boundsRect = new RectF();
    /**
     * Number of progress buckets per animation used to build cache keys; it is fixed in the
     * constructor.
     */
    private final int cacheSteps;

    private final KeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    private final KeyframeAnimation<PointF, PointF> startPointAnimation;
    private final KeyframeAnimation<PointF, PointF> endPointAnimation;

    /**
     * Non-null only while a GRADIENT_COLOR callback is installed; its colors replace the animated
     * ones when a gradient is built.
     */
    @Nullable
    private ValueCallbackAnimation callbackAnimation;

    public GradientStrokeRenderer(
            final LottieDrawable lottieDrawable,
            com.airbnb.lottie.model.layer.zQk layer,
            com.airbnb.lottie.model.content.zQk strokeContent) {
        super(lottieDrawable, layer, strokeContent.ZaUwG().toPaintCap(), strokeContent.SPC().toPaintJoin(),
                strokeContent.ySgf(), strokeContent.U3U(), strokeContent.UB6S(), strokeContent.FDx(),
                strokeContent.OK3());
        name = strokeContent.Y9N();
        gradientType = strokeContent.RZ0();
        hidden = strokeContent.S73d();
        // Divides lottieDrawable.S3A().D0Jd() by 32 and truncates, so a value of 96 gives 3 steps.
        // Anything below 32 gives 0 steps, which rounds every progress to bucket 0, makes the key
        // always 17 and reuses the first gradient built.
        cacheSteps = (int) (lottieDrawable.S3A().D0Jd() / 32f);

        colorAnimation = strokeContent.Cy5().yva();
        // All three animations get the same two steps: this renderer listens for their updates,
        // and the animation is passed to layer.FDx.
        colorAnimation.addUpdateListener(this);
        layer.FDx(colorAnimation);

        startPointAnimation = strokeContent.yva().yva();
        startPointAnimation.addUpdateListener(this);
        layer.FDx(startPointAnimation);

        endPointAnimation = strokeContent.D0Jd().yva();
        endPointAnimation.addUpdateListener(this);
        layer.FDx(endPointAnimation);
    }

    private static final int CACHE_STEPS = 32;
    private LinearGradient getLinearGradient() {
        // The cache lookup happens before any animation value is read, so a hit skips building
        // entirely.
        int gradientHash = getCacheKey();
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        // The color array from the gradient may be overwritten in place by applyColorCallback when
        // the callback supplies the same number of colors.
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        gradient = new LinearGradient(
                startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    private int getCacheKey() {
        // Each progress is scaled to a bucket index; for example, with cacheSteps 3, progress 0.4
        // becomes round(1.2) = 1.
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
        // Starts at 17 and multiplies by 31 times each nonzero bucket; zero buckets are skipped so
        // they cannot zero the key. With buckets 1, 2 and 0, the key is 17*31*1*31*2 = 32674.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    private int[] applyColorCallback(int[] colors) {
        // The callback value is cast to Integer[]. When its length matches, its colors are copied
        // into the incoming array; otherwise a new array of the callback's length is used. Either
        // way, the result has the callback's length whenever a callback is set.
        if (callbackAnimation != null) {
            Integer[] callbackColors = (Integer[]) callbackAnimation.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            }
        }
        return colors;
    }

    private RadialGradient getRadialGradient() {
        int gradientHash = getCacheKey();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        // The radius is the distance from the start point to the end point, with the gradient
        // centred on the start point; for example, start (0,0) and end (3,4) give 5.
        float radius = (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
        gradient = new RadialGradient(
                startPoint.x, startPoint.y, radius, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        // The base class handles every property first; only GRADIENT_COLOR gets extra handling
        // here.
        super.addValueCallback(property, callback);
        if (property == RenderProperties.GRADIENT_COLOR) {
            // A null callback removes the current callback animation from the layer via layer.BGK
            // and clears it, so gradients built afterwards use the animated colors.
            if (callback == null) {
                if (callbackAnimation != null) {
                    layer.BGK(callbackAnimation);
                }
                callbackAnimation = null;
            } else {
                // Wrapped in a ValueCallbackAnimation that this renderer listens to and that is
                // passed to layer.FDx, like the three keyframe animations.
                callbackAnimation = new ValueCallbackAnimation(callback);
                callbackAnimation.addUpdateListener(this);
                layer.FDx(callbackAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        getBounds(boundsRect, parentMatrix, false);

        Shader shader;
        // Any gradient type other than LINEAR is drawn as radial.
        if (gradientType == GradientType.LINEAR) {
            shader = getLinearGradient();
        } else {
            shader = getRadialGradient();
        }

        // The shader is transformed by parentMatrix and installed on the shared paint before
        // super.draw runs, so both steps must come before the base class draws.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

}
