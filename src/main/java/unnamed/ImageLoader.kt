/*
 * Wraps Glide in one object with no mutable state, so that screens can show network URLs, local
 * paths, Files, drawable resource ids and Bitmaps in an ImageView, each with a chosen shape and
 * error image. Most public methods build a RequestOptions with one of the private builders near
 * the end and pass it to a private loader for that model type. Each of those loaders returns early
 * for a destroyed Activity and then starts the Glide request, usually with a cross-fade. The
 * WebP-aware methods instead build their request inline, so that one transformation covers both
 * static bitmaps and animated WebP drawables. The object also offers blocking and listener-based
 * downloads, a cache-first Rx path in loadWithRetry and a DownloadManager enqueue, and its last
 * section only forwards older names to these methods.
 */
package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DecodeFormat
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.glide.GlideRoundTransform
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 类描述：Glide图片加载工具类
 */
object ImageLoader {

    // ==================== 1. 基础图片加载 ====================

    /**
     * 加载本地文件路径图片（路径为空或文件不存在时不加载）
     */
    fun loadWithOptions(
        context: Context,
        imageUrl: String?,
        photoView: ImageView,
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        cacheStrategyAll: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        // The cache builder picks fitCenter or centerCrop from isFitCenter, then applies the
        // optional transformation and circle crop, and finally sets the disk strategy; no
        // placeholder or error drawable is attached here.
        val options = createCacheOptions(isFitCenter, isCircle, transformation, cacheStrategyAll)
        // loadFile draws nothing when the path is empty or names no existing file, and a URL
        // string never passes its File.exists() check, so only local paths reach Glide.
        loadFile(context, imageUrl, options, photoView)
    }

    // ==================== 2. 高级加载方法 ====================

    /**
     * 带监听器的加载，WebP 地址优先
     */
    fun loadWithListener(
        context: Context,
        listener: RequestListener<Drawable>?,
        imageUrl: String?,
        webpUrl: String?,
        photoView: ImageView
    ) {
        // contains("webp") is a substring test anywhere in the string, so "cover.webp" and
        // "a.jpg?fmt=webp" both take this branch while "cover.jpg" falls back to imageUrl. The !!
        // runs only after TextUtils2.isNotEmpty has passed, and the code relies on that check to
        // exclude null.
        if (TextUtils2.isNotEmpty(webpUrl) && webpUrl!!.contains("webp")) {
            // One instance serves both the static-bitmap transform and, once wrapped, the animated
            // WebpDrawable path, so both kinds of result get the same argument 5.
            val transformation = GlideRoundTransform(context, 5)
            // The listener is attached before into(), so it sees the outcome of the WebP request.
            // optionalTransform applies only when the decoded result is a WebpDrawable and is
            // skipped for other result types, so a static WebP is covered by transform() alone.
            Glide.with(context)
                .load(webpUrl)
                .listener(listener)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .error(R.mipmap.img_placeholder) //设置错误图片
                .transform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                ).into(photoView)
        } else {
            // The fallback rounds all four corners by DensityUtils.dpToPx(5f) with margin 0
            // through createPriorityOptions, which puts a CenterCrop first, and fades in over 300
            // ms like the WebP branch.
            Glide.with(context)
                .load(imageUrl)
                .listener(listener)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(
                    createPriorityOptions(
                        placeholderId = 0,
                        errorId = R.mipmap.img_placeholder,
                        isCircle = false,
                        transformation = RoundedCornersTransformation(
                            DensityUtils.dpToPx(5f),
                            0,
                            CornerType.ALL
                        )
                    )
                )
                .into(photoView)
        }
    }

    /**
     * 带回调的圆角加载
     */
    fun loadUrlWithCallback(
        context: Context,
        url: String,
        photoView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholderResId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorResId: Int = R.mipmap.img_placeholder,
        cornerType: CornerType = CornerType.ALL,
        listener: RequestListener<Drawable>?
    ) {
        // radius and margin go straight to RoundedCornersTransformation in pixels. For example,
        // radius 12 with margin 4 draws the image 4 px in from each edge and rounds its corners by
        // 12, while cornerType limits which corners are rounded.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = errorResId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        )

        // Going through loadWithCallback attaches the listener to this request and leaves the view
        // alone if the Activity is already destroyed.
        loadWithCallback(context, url, options, photoView, listener)
    }

    /**
     * 带回调的基础加载
     */
    private fun loadWithCallback(
        context: Context,
        imageUrl: String?,
        options: RequestOptions,
        photoView: ImageView,
        callback: RequestListener<Drawable>?
    ) {
        // Glide.with throws for a destroyed Activity, so the request is dropped instead. A Context
        // that is not an Activity, such as the Application, skips this check.
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // setCrossFadeEnabled(true) makes the previous drawable, such as a placeholder, fade out
        // while the new image fades in, instead of the new image only fading in over it.
        val crossFadeFactory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()


        // The RequestListener receives onResourceReady or onLoadFailed for this request; a null
        // callback adds no listener.
        Glide.with(context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
            .apply(options)
            .listener(callback)
            .into(photoView)
    }

    // ==================== 3. 特殊场景加载 ====================

    /**
     * WebP 格式图片加载
     */
    fun loadWebpOrDefault(
        context: Context,
        imageUrl: String?,
        webpUrl: String?,
        photoView: ImageView
    ) {
        // Same substring test as loadWithListener, but the WebP branch here uses
        // GlideRoundTransform with argument 0 and the fallback applies no shape at all.
        if (TextUtils2.isNotEmpty(webpUrl) && webpUrl!!.contains("webp")) {
            // Even with argument 0, the transform is still registered for both static results and
            // animated WebpDrawable results.
            val transformation = GlideRoundTransform(context, 0)
            Glide.with(context)
                .load(webpUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .error(R.mipmap.img_placeholder) //设置错误图片
                .transform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                ).into(photoView)
        } else {
            // An empty or non-WebP webpUrl falls back to imageUrl with img_placeholder as the
            // error image and no transformation.
            loadPlainDefault(context, imageUrl, photoView)
        }
    }

    /**
     * Chooses between webpUrl and imageUrl with the same substring test as loadWebpOrDefault. Both
     * branches end with rounded corners: the WebP one through GlideRoundTransform(context, 5) and
     * the other through a RoundedCornersTransformation of DensityUtils.dpToPx(5f).
     */
    fun loadWebpOrFallback(
        context: Context,
        radius: Int,
        imageUrl: String?,
        webpUrl: String?,
        photoView: ImageView
    ) {
        if (TextUtils2.isNotEmpty(webpUrl) && webpUrl!!.contains("webp")) {
            val transformation = GlideRoundTransform(context, 5)
            Glide.with(context)
                .load(webpUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .error(R.mipmap.img_placeholder) //设置错误图片
                .transform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                ).into(photoView)

        } else {
            // The fallback passes img_placeholder as the error image, margin 0 and CornerType.ALL.
            loadRoundedWithOptions(
                context, imageUrl, photoView,
                R.mipmap.img_placeholder, DensityUtils.dpToPx(5f),
                0, CornerType.ALL
            )

        }
    }

    /**
     * WebP 资源圆角加载
     */
    fun loadWebpRoundedRes(context: Context, resourceId: Int, photoView: ImageView, radius: Int = 6) {
        // A drawable resource can also hold an animated WebP, so the same GlideRoundTransform is
        // registered for static results and, through WebpDrawableTransformation, for WebpDrawable
        // results; radius defaults to 6.
        val transformation = GlideRoundTransform(context, radius)
        Glide.with(context)
            .load(resourceId)
            .transform(transformation)
            .optionalTransform(
                WebpDrawable::class.java,
                WebpDrawableTransformation(transformation)
            ).into(photoView)
    }

    /**
     * WebP 条件加载（带圆角）
     */
    fun loadWebpRoundedRadius(
        context: Context,
        imageUrl: String?,
        photoView: ImageView,
        radius: Int
    ) {
        // Unlike the other WebP helpers, this one tests imageUrl itself, so the same string both
        // picks the branch and is loaded. For example, "cover.webp" uses GlideRoundTransform with
        // the raw radius, while "cover.png" uses RoundedCornersTransformation with
        // DensityUtils.dpToPx(radius).
        if (TextUtils2.isNotEmpty(imageUrl) && imageUrl!!.contains("webp")) {
            val transformation = GlideRoundTransform(context, radius)
            // error(0) names no resource, so a failed WebP load shows no error image.
            Glide.with(context)
                .load(imageUrl)
                .error(0)
                .transform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                ).into(photoView)
        } else {
            // The fallback also passes error id 0, so neither branch sets an error image.
            loadRoundedWithOptions(
                context,
                imageUrl,
                photoView,
                0,
                DensityUtils.dpToPx(radius.toFloat()),
                0,
                CornerType.ALL
            )
        }
    }

    // ==================== 4. 圆形图片加载 ====================

    /**
     * 加载圆形图片（基础版）
     */
    fun loadCircleRes(
        context: Context, url: String?, photoView: ImageView,
        @DrawableRes placeholderResId: Int, @DrawableRes errorResId: Int
    ) {
        // With isCircle true and no transformation, circleCrop is the only shape step, because
        // nothing later replaces it.
        val options = createPriorityOptions(
            placeholderId = placeholderResId, errorId = errorResId, isCircle = true, transformation = null
        )

        // loadIntoView skips destroyed Activities and fades the result in over 300 ms.
        loadIntoView(context, url, options, photoView)
    }

    /**
     * 加载圆形图片（带边框）
     */
    fun loadCircleWithColor(
        context: Context, url: String?, photoView: ImageView,
        borderSize: Float, borderColor: Int
    ) {
        // Both circleCrop and a CircleBorderTransformation are requested. Because
        // createPriorityOptions calls transform(CenterCrop(), …) after circleCrop, that later call
        // replaces the circle crop, and the chain that runs is CenterCrop followed by
        // CircleBorderTransformation(borderSize, borderColor).
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = true,
            transformation = CircleBorderTransformation(borderSize, borderColor)
        )

        loadIntoView(context, url, options, photoView)
    }

    /**
     * 加载圆形图片（带边框，使用主色调）
     */
    fun loadBorderCircle(
        context: Context, imageUrl: String?,
        photoView: ImageView, isCircle: Boolean,
        center: Boolean
    ) {
        // center only decides the border color: the color_e5bb70 resource when true, otherwise the
        // transparent color resource. The 1f border transformation stays in the chain either way.
        val borderColor = if (center) {
            context.resources.getColor(R.color.color_e5bb70)
        } else {
            context.resources.getColor(R.color.transparent)
        }

        // Because transformation is never null here, the chain is CenterCrop followed by the
        // border whether isCircle is true or false; when it is true, the later transform call
        // overrides circleCrop.
        val options = createPriorityOptions(
            placeholderId = 0,
            errorId = R.mipmap.slcamera_ic_mine_head,
            isCircle = isCircle,
            transformation = CircleBorderTransformation(1f, borderColor)
        )

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载圆形彩色边框图片
     */
    fun loadColorCircle(
        context: Context, imageUrl: String?,
        photoView: ImageView, isCircle: Boolean
    ) {
        // Unlike loadBorderCircle, the border color is fixed to bg_progress_reached and the error
        // image is ic_mine_default_avatar.
        val borderColor = context.resources.getColor(R.color.bg_progress_reached)

        val options = createPriorityOptions(
            placeholderId = 0,
            errorId = R.mipmap.ic_mine_default_avatar,
            isCircle = isCircle,
            transformation = CircleBorderTransformation(1f, borderColor)
        )

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载圆形白色边框图片
     */
    fun loadWhiteAvatar(
        context: Context, imageUrl: String?,
        photoView: ImageView, isCircle: Boolean
    ) {
        // The white color is read from the base module's R, not from this app's R.
        val borderColor = context.resources.getColor(com.quaronia.base.R.color.white)

        val options = createPriorityOptions(
            placeholderId = 0,
            errorId = R.mipmap.slcamera_ic_mine_head,
            isCircle = isCircle,
            transformation = CircleBorderTransformation(1f, borderColor)
        )

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载圆形资源
     */
    fun loadCircleResource(context: Context, url: String?, photoView: ImageView) {
        // Same options as loadCircleRes, with img_placeholder for both ids.
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = true,
            transformation = null
        )

        loadIntoView(context, url, options, photoView)
    }

    /**
     * 加载圆形头像（可选边框，指定错误图）
     */
    fun loadLogoAvatar(
        context: Context, url: String?,
        photoView: ImageView, isCircle: Boolean, hasBorder: Boolean,
        @DrawableRes errorResId: Int
    ) {
        // hasBorder only switches the color. The 1f CircleBorderTransformation is always added,
        // with the transparent color when hasBorder is false.
        val borderColor = if (hasBorder) {
            context.resources.getColor(R.color.color_e5bb70)
        } else {
            context.resources.getColor(R.color.transparent)
        }

        // errorResId comes from the caller, so each screen can supply its own fallback image.
        val options = createPriorityOptions(
            placeholderId = 0,
            errorId = errorResId,
            isCircle = isCircle,
            transformation = CircleBorderTransformation(1f, borderColor)
        )

        loadIntoView(context, url, options, photoView)
    }

    /**
     * 加载圆形图片（带边框）
     */
    fun loadAvatar(context: Context, imageUrl: String?, photoView: ImageView) {
        // A six-digit #RRGGBB string carries no alpha, so parseColor returns a fully opaque color.
        val borderColor = Color.parseColor("#FFB700")
        val transformation = CircleBorderTransformation(1f, borderColor)
        val cacheStrategy = DiskCacheStrategy.ALL
        // As in loadCircleWithColor, the border transformation replaces the circleCrop requested
        // by isCircle = true; the error image is ic_mine_default_avatar.
        val options = createPriorityOptions(
            placeholderId = 0,
            errorId = R.mipmap.ic_mine_default_avatar,
            isCircle = true,
            transformation = transformation
        )
        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载圆形应用图标
     */
    fun loadLauncherIcon(context: Context, photoView: ImageView) {
        // circleCrop is the only transformation, so the launcher icon is cut to a circle.
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = true,
            transformation = null
        )

        // The icon id is read from the base module's R.
        loadResourceId(context, com.quaronia.base.R.mipmap.ic_launcher, options, photoView)
    }


    // ==================== 5. 裁剪加载 ====================

    /**
     * 加载裁剪图片（固定宽高 + 圆角）
     */
    fun loadCropped(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, width: Int, height: Int, @DrawableRes placeholderId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorId: Int = R.mipmap.img_placeholder
    ) {
        // override(width, height) fixes the decoded size. For example, 300 by 200 turns a 1200 by
        // 800 source into a 300 by 200 px result before CenterCrop and the corners run, so radius
        // is measured against the overridden size, not the view's size.
        val options = createPriorityOptions(
            placeholderId = placeholderId,
            errorId = errorId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
        ).override(width, height)

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载裁剪图片（指定裁剪类型）
     */
    fun loadCroppedWithSize(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, cornerType: CornerType,
        @DrawableRes placeholderResId: Int, width: Int, height: Int
    ) {
        // placeholderResId is also passed as the error id, so a failed load shows that same
        // drawable.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = placeholderResId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        ).override(width, height)

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载裁剪图片（指定裁剪类型和占位图）
     */
    fun loadCroppedSized(
        context: Context, imageUrl: String?, photoView: ImageView,
        @DrawableRes placeholderId: Int, radius: Int, margin: Int, cornerType: CornerType,
        width: Int, height: Int
    ) {
        // Same options as loadCroppedWithSize; only the parameter order differs, with the
        // placeholder id before the radius.
        val options = createPriorityOptions(
            placeholderId = placeholderId,
            errorId = placeholderId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        ).override(width, height)

        loadIntoView(context, imageUrl, options, photoView)
    }

    // ==================== 6. 文件/资源加载 ====================

    /**
     * 加载文件（模糊 + 半透明黑色滤镜）
     */
    fun loadFileCircle(
        context: Context,
        imageUrl: File?,
        photoView: ImageView,
        callback: RequestListener<Drawable>?
    ) {
        // The blur options keep nothing on disk and darken the blurred image. The File is loaded
        // through loadFileWithCallback, so the caller's listener sees the result.
        val options = createBlurOptions()
        loadFileWithCallback(context, imageUrl, options, photoView, callback)
    }

    /**
     * 加载文件（带回调）
     */
    fun loadFileDefault(
        context: Context,
        imageUrl: File?,
        photoView: ImageView,
        callback: RequestListener<Drawable>?
    ) {
        // createOptions with ids 0 and 0 sets no placeholder or error drawable, uses centerCrop
        // and turns disk caching off, so no second on-disk copy of an already local file is made.
        val options = createOptions(0, 0, false, null)
        loadFileWithCallback(context, imageUrl, options, photoView, callback)
    }

    /**
     * 加载文件（带回调，标志位不影响加载）
     */
    fun loadFileWithFlag(
        context: Context,
        imageUrl: File?,
        photoView: ImageView,
        cache: Boolean,
        callback: RequestListener<Drawable>?
    ) {
        val options = createOptions(0, 0, false, null)
        loadFileWithCallback(context, imageUrl, options, photoView, callback)
    }

    /**
     * 加载资源（指定裁剪类型）
     */
    fun loadResourceWithSize(
        context: Context, resourceId: Int, photoView: ImageView,
        placeholderResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // placeholderResId also serves as the error id; the rounded corners follow a CenterCrop,
        // as in every createPriorityOptions call with a transformation.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = placeholderResId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        )

        // loadResourceId treats the Int as an Android resource id, so a missing resource ends in a
        // failed load.
        loadResourceId(context, resourceId, options, photoView)
    }

    /**
     * 加载资源（指定裁剪类型）
     */
    fun loadResourceCorner(
        context: Context,
        resourceId: Int,
        photoView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // Fixed img_placeholder ids with caller-chosen corners.
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        )

        loadResourceId(context, resourceId, options, photoView)
    }

    /**
     * Same as loadResourceCorner with CornerType.ALL and the same default ids.
     */
    fun loadResourceCornerSimple(
        context: Context,
        resourceId: Int,
        photoView: ImageView,
        radius: Int,
        margin: Int
    ) {
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
        )

        loadResourceId(context, resourceId, options, photoView)
    }


    /**
     * 加载资源（单占位图，无变换）
     */
    fun loadResourceNoOptions(
        context: Context, resourceId: Int, photoView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        // With no transformation, the crop comes from the view's scaleType, which into(ImageView)
        // applies when no transformation is set.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = placeholderResId,
            isCircle = false,
            transformation = null
        )

        loadResourceId(context, resourceId, options, photoView)
    }

    /**
     * 加载资源（简单圆角）
     */
    fun loadResourceRounded(
        context: Context, resourceId: Int, photoView: ImageView, radius: Int,
        margin: Int, @DrawableRes placeholderResId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorResId: Int = R.mipmap.img_placeholder
    ) {
        // The defaults let callers omit both ids and still get img_placeholder.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = errorResId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
        )

        loadResourceId(context, resourceId, options, photoView)
    }

    /**
     * 加载资源（简单圆角，默认占位图）
     */
    fun loadResourceRoundedSimple(
        context: Context, resourceId: Int, photoView: ImageView, radius: Int, margin: Int
    ) {
        // Identical to loadResourceRounded called with both defaults.
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
        )

        loadResourceId(context, resourceId, options, photoView)
    }

    /**
     * 加载图片（单占位图）
     */
    fun loadResourcePlaceholder(
        context: Context, imageUrl: String?, photoView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        // The URL counterpart of loadResourceNoOptions: same single id and no transformation.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = placeholderResId,
            isCircle = false,
            transformation = null
        )

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 加载资源（纯资源路径）
     */
    fun loadResourcePlain(context: Context, resourceId: Int, photoView: ImageView) {
        // img_placeholder for both ids and no shape change.
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = false,
            transformation = null
        )

        loadResourceId(context, resourceId, options, photoView)
    }

    /**
     * 加载资源（多选项）
     */
    fun loadResourceMultiOptions(
        context: Context, resourceId: Int, photoView: ImageView,
        isNotCenterCrop: Boolean, hasBorder: Boolean, isSkipCache: Boolean = false
    ) {
        // hasBorder chooses between color_e5bb70 and the transparent color for the 1f border, as
        // in loadLogoAvatar.
        val borderColor = if (hasBorder) {
            context.resources.getColor(R.color.color_e5bb70)
        } else {
            context.resources.getColor(R.color.transparent)
        }
        val transformation = CircleBorderTransformation(1f, borderColor)

        // isSkipCache true sets DiskCacheStrategy.NONE, so neither the source nor the transformed
        // result is written to disk; false keeps both with ALL.
        val cacheStrategy = if (isSkipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL
        // RGB_565 takes 2 bytes per pixel instead of 4, so a 1080 by 1920 image needs 4,147,200
        // bytes instead of 8,294,400. Glide treats the format as a preference and can keep
        // ARGB_8888 for images with transparency.
        val imageDecodeFormat = if (AppContext.getInstance().isMemoryLow()) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }

        // Each shape call replaces the one before it, so centerCrop and circleCrop are overridden
        // by the final transform(CenterCrop(), border), and that pair is what runs. dontAnimate
        // sets Glide's option that stops animated GIF playback; the cross-fade from loadResourceId
        // is a separate transition and still applies.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.slcamera_ic_mine_head)
            .error(R.mipmap.slcamera_ic_mine_head)
            .format(imageDecodeFormat)
            .priority(Priority.NORMAL)
            .dontAnimate()
            .circleCrop()
            .transform(CenterCrop(), transformation)
            .diskCacheStrategy(cacheStrategy)

        loadResourceId(context, resourceId, options, photoView)
    }

    // ==================== 7. Bitmap 加载 ====================

    /**
     * 显示 Bitmap（带圆角）
     */
    fun showBitmap(
        context: Context, bitmap: Bitmap?, photoView: ImageView,
        radius: Int, margin: Int, @DrawableRes placeholderResId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorResId: Int = R.mipmap.img_placeholder,
        cornerType: CornerType = CornerType.ALL
    ) {
        // The Bitmap is the request's model, and RoundedCornersTransformation draws a rounded copy
        // after CenterCrop; a null bitmap fails the load and shows the error drawable.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = errorResId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        )

        loadBitmap(context, bitmap, options, photoView)
    }

    /**
     * 显示 Bitmap（居中裁剪，不缓存）
     */
    fun showBitmapResource(
        context: Context, bitmap: Bitmap?, photoView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        // placeholderResId doubles as the error id, and createOptions adds centerCrop with disk
        // caching off.
        val options = createOptions(placeholderResId, placeholderResId, false, null)

        loadBitmap(context, bitmap, options, photoView)
    }

    /**
     * 显示 Bitmap（单占位图）
     */
    fun showBitmapPlain(
        context: Context, bitmap: Bitmap?, photoView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        // Same ids as showBitmapResource, but built through createPriorityOptions, so no
        // centerCrop is forced and no disk strategy is set.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = placeholderResId,
            isCircle = false,
            transformation = null
        )

        loadBitmap(context, bitmap, options, photoView)
    }

    /**
     * 显示 Bitmap（四角圆角）
     */
    fun loadBitmapRounded(
        context: Context, bitmap: Bitmap?,
        photoView: ImageView, radius: Int, margin: Int
    ) {
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
        )

        loadBitmap(context, bitmap, options, photoView)
    }

    /**
     * 显示 Bitmap（带圆角，圆角类型可选）
     */
    fun loadBitmapRoundedCenter(
        context: Context, bitmap: Bitmap?,
        photoView: ImageView, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // createOptions starts with centerCrop and DiskCacheStrategy.NONE, then
        // transform(CenterCrop(), corners) replaces the plain crop with the same crop followed by
        // the rounded corners.
        val options = createOptions(
            R.mipmap.img_placeholder,
            R.mipmap.img_placeholder,
            false,
            RoundedCornersTransformation(radius, margin, cornerType)
        )

        loadBitmap(context, bitmap, options, photoView)
    }

    /**
     * 显示 Bitmap（带圆角，圆角类型可选）
     */
    fun loadBitmapWithCorner(
        context: Context, bitmap: Bitmap?, photoView: ImageView,
        placeholderResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Same as loadBitmapRoundedCenter, except that the caller's placeholderResId is used for
        // both ids.
        val options = createOptions(
            placeholderResId,
            placeholderResId,
            false,
            RoundedCornersTransformation(radius, margin, cornerType)
        )

        loadBitmap(context, bitmap, options, photoView)
    }

    // ==================== 8. 下载相关 ====================

    /**
     * 下载文件（同步）
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun downloadFileSync(context: Context, imageUrl: String?): File? {
        // downloadOnly fetches the source bytes into Glide's disk cache, and the future resolves
        // to that cached File without decoding or transforming it.
        val future = Glide.with(context)
            .downloadOnly()
            .load(imageUrl)
            .submit()
        // get() blocks until the download finishes or fails, so this must run off the main thread.
        // A failed download comes out as ExecutionException and an interrupted wait as
        // InterruptedException, both declared for Java callers by @Throws.
        return future.get()
    }

    /**
     * 下载文件（带监听）
     */
    fun downloadFileWithListener(
        context: Context, imageUrl: String?,
        listener: RequestListener<File>
    ) {
        // asFile() also yields the cached source File, but nothing waits on submit(), so the
        // result arrives only through the listener.
        Glide.with(context)
            .asFile()
            .load(imageUrl)
            .addListener(listener)
            .submit()
    }

    /**
     * 仅从缓存获取文件（Rx 版本）
     */
    private fun downloadFile(context: Context, url: String?, emitter: ObservableEmitter<File>) {
        // loadWithRetry runs this on the io scheduler, which is what lets the blocking get() below
        // happen.
        var file: File? = null
        try {
            // onlyRetrieveFromCache(true) makes the request fail instead of going to the network
            // when the URL is not cached, turning this into a pure cache lookup.
            file = Glide.with(context).asFile()
                .load(url).apply(RequestOptions().onlyRetrieveFromCache(true)).submit()
                .get()
        } catch (e: Exception) {
            // Any failure, including a cache miss, is only printed; file stays null and the check
            // below turns it into onError.
            e.printStackTrace()
        }
        // A hit emits the file. A miss, or a cached file that no longer exists on disk, goes to
        // onError, which loadWithRetry routes to onDownloadError.
        if (file != null && file.exists()) {
            emitter.onNext(file)
        } else {
            emitter.onError(Throwable(""))
        }
    }

    /**
     * 缓存命中后显示
     */
    private fun onDownloadSuccess(
        error: Int, context: Context, url: String?,
        photoView: ImageView, file: File?
    ) {
        // On a cache hit the URL is loaded again through Glide, which can now read it from disk.
        // Only an error drawable is set, so no placeholder shows during that load.
        val options = RequestOptions()
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        loadIntoView(context, url, options, photoView)
    }

    /**
     * 缓存未命中后显示
     */
    private fun onDownloadError(
        placeholder: Int, error: Int, context: Context,
        url: String?, photoView: ImageView, exception: Throwable?
    ) {
        // On a miss the same request runs with the placeholder added, so the view shows it while
        // the network load runs; ARGB_8888 is fixed here instead of being chosen from memory
        // state.
        val options = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        loadIntoView(context, url, options, photoView)
    }

    /**
     * 通过系统下载管理器下载图片到应用外部文件目录
     */
    fun downloadImage(context: Context, url: String?, fileName: String) {
        // Uri.parse throws for a null url, so callers must pass a value.
        val request =
            DownloadManager.Request(Uri.parse(url))
        // The file is saved in the app-specific external files directory, in the subfolder named
        // by FileUtils.downloadDirectory(), under fileName.
        request.setDestinationInExternalFilesDir(
            context,
            FileUtils.downloadDirectory(),
            fileName
        )
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns an id at once, and the transfer itself runs in the system download
        // service.
        val downloadId = downloadManager.enqueue(request)

        // The status is read once, straight after enqueue, so the branch taken reflects that
        // moment only; later status changes are not observed by this method.
        val query =
            DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        // moveToFirst returns false when no row matches the id, and nothing is logged in that
        // case.
        if (cursor != null && cursor.moveToFirst()) {
            val downloadIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
            val downloadStatus = cursor.getInt(downloadIndex)
            val localUri =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            when (downloadStatus) {
                DownloadManager.STATUS_PAUSED -> LogUtils.d("aaa", "*** STATUS_PAUSED")
                DownloadManager.STATUS_PENDING -> LogUtils.d("aaa", "*** STATUS_PENDING")
                DownloadManager.STATUS_RUNNING -> LogUtils.d("aaa", "*** STATUS_RUNNING")
                // Only a download already complete at query time sends the media-scanner broadcast
                // for its local URI, asking the scanner to add the file to the media store.
                DownloadManager.STATUS_SUCCESSFUL -> {
                    LogUtils.d("aaa", "*** STATUS_SUCCESSFUL")
                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse(localUri)
                        )
                    )
                }

                DownloadManager.STATUS_FAILED -> LogUtils.d("aaa", "*** STATUS_FAILED")
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor?.close()
    }

    // ==================== 9. 内部方法 ====================

    /**
     * 加载本地文件路径图片
     */
    private fun loadFile(context: Context, imageUrl: String?, options: RequestOptions, imageView: ImageView) {
        // Same destroyed-Activity guard as the other loaders, written as one condition.
        if (context is Activity && context.isDestroyed) {
            return
        }

        // TextUtils.isEmpty covers both null and "", so the !! runs only on a value. A missing
        // file skips the request entirely, so no error drawable appears and the view keeps what it
        // had.
        if (!TextUtils.isEmpty(imageUrl) && File(imageUrl!!).exists()) {
            // DrawableTransitionOptions().crossFade() uses Glide's default cross-fade duration of
            // 300 ms.
            Glide.with(context)
                .load(imageUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * 文件加载（带回调）
     */
    private fun loadFileWithCallback(
        context: Context, imageUrl: File?, options: RequestOptions,
        photoView: ImageView, callback: RequestListener<Drawable>?
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // Same fade-out of the previous drawable as in loadWithCallback.
        val crossFadeFactory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        // A null File model makes Glide fail the request, which calls the listener's onLoadFailed
        // and shows the error drawable if the options set one.
        Glide.with(context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
            .apply(options)
            .listener(callback)
            .into(photoView)
    }

    /**
     * 资源加载
     */
    private fun loadResourceId(context: Context, resourceId: Int, options: RequestOptions, imageView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // The Int overload of load treats the value as a resource id rather than a number.
        Glide.with(context)
            .load(resourceId)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(imageView)
    }
    /**
     * 加载 Bitmap
     */
    private fun loadBitmap(context: Context, bitmap: Bitmap?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // Glide's Bitmap overload of load turns disk caching off, and none of the options passed
        // here turn it back on; a null bitmap fails and shows the error drawable.
        Glide.with(context)
            .load(bitmap)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(imageView)
    }

    /**
     * 加载网络图片到 View（300ms 渐变）
     */
    private fun loadIntoView(context: Context, imageUrl: String?, options: RequestOptions, photoView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // Every URL load routed through here gets a 300 ms cross-fade.
        Glide.with(context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .apply(options)
            .into(photoView)
    }

    /**
     * 加载网络图片到 View（无过渡动画）
     */
    private fun loadUrlNoTransition(context: Context, imageUrl: String?, options: RequestOptions, photoView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // asBitmap decodes to a Bitmap and no transition is set, so the result appears without a
        // fade and an animated image shows only its first frame.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .apply(options)
            .into(photoView)
    }

    // ==================== 10. 选项创建方法 ====================

    /**
     * 创建基础缓存选项（默认 ALL 缓存）
     */
    private fun createCacheOptions(
        isNotCenterCrop: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        cacheStrategyAll: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // The option calls below ignore their return values and rely on Glide changing a freshly
        // built, unlocked RequestOptions in place.
        val options = RequestOptions()
        // isNotCenterCrop true picks fitCenter, and the default false picks centerCrop. For
        // example, a 400 by 100 image in a 200 by 200 view is scaled to 200 by 50 with fitCenter,
        // while centerCrop scales it to 800 by 200 and keeps the middle 200 by 200.
        if (isNotCenterCrop) {
            options.fitCenter()
        } else {
            options.centerCrop()
        }
        // transform() replaces the crop transformation set above instead of adding to it, so a
        // caller's transformation runs without that crop.
        if (transformation != null) {
            options.transform(transformation)
        }
        // When requested, circleCrop in turn replaces whatever transformation came before it, so
        // isCircle wins over both the crop mode and the caller's transformation.
        if (isCircle) {
            options.circleCrop()
        }
        // The disk strategy defaults to ALL, which keeps both the source and the transformed
        // result.
        return options.diskCacheStrategy(cacheStrategyAll)
    }

    /**
     * 创建基础选项（CENTER_CROP 模式，不缓存到磁盘）
     */
    private fun createOptions(
        placeHolderId: Int,
        errorResId: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?
    ): RequestOptions {
        // The decode format is chosen on every call from AppContext's memory state, so the same
        // URL can decode differently at different times.
        val imageDecodeFormat = if (AppContext.getInstance().isMemoryLow()) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }

        // With DiskCacheStrategy.NONE, every load with these options decodes again from the
        // source; only the memory cache can save a fetch.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(placeHolderId)
            .error(errorResId)
            .format(imageDecodeFormat)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        // circleCrop replaces the centerCrop set above.
        if (isCircle) {
            options.circleCrop()
        }

        // With a transformation, the chain becomes CenterCrop followed by that transformation,
        // which also replaces any circleCrop set just before.
        if (transformation != null) {
            options.transform(CenterCrop(), transformation)
        }

        return options
    }

    /**
     * 创建基础选项（普通优先级，不设置占位图）
     */
    private fun createPriorityOptions(
        placeholderId: Int,
        errorId: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?
    ): RequestOptions {
        val imageDecodeFormat = if (AppContext.getInstance().isMemoryLow()) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }

        // Only the error drawable, decode format and NORMAL priority are set. With no disk
        // strategy given, Glide's default strategy applies, and without any transformation,
        // into(ImageView) can add a crop that follows the view's scaleType.
        val options = RequestOptions()
            .error(errorId)
            .format(imageDecodeFormat)
            .priority(Priority.NORMAL)

        // circleCrop takes effect only when no transformation follows; otherwise the call below
        // replaces it.
        if (isCircle) {
            options.circleCrop()
        }

        // CenterCrop runs first, so corners or borders are drawn on an image already cropped to
        // the target's shape; for example, a 16:9 source in a square target is trimmed at the
        // sides before its corners are cut.
        if (transformation != null) {
            options.transform(CenterCrop(), transformation)
        }

        return options
    }

    /**
     * 创建基础选项（FIT_CENTER 模式）
     */
    private fun createFitCenterOptions(
        placeholderId: Int,
        errorId: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        cacheStrategyAll: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val imageDecodeFormat = if (AppContext.getInstance().isMemoryLow()) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }

        // fitCenter keeps the whole image visible, and the disk strategy is the caller's, ALL by
        // default.
        val options = RequestOptions()
            .fitCenter()
            .placeholder(placeholderId)
            .error(errorId)
            .format(imageDecodeFormat)
            .diskCacheStrategy(cacheStrategyAll)

        if (isCircle) {
            options.circleCrop()
        }

        // Running FitCenter before the transformation means the corners are cut on the fitted
        // image, so for a 4:3 source in a square view the rounded shape follows the image's own
        // bounds, not the view's.
        if (transformation != null) {
            options.transform(FitCenter(), transformation)
        }

        return options
    }

    /**
     * 创建占位图选项
     */
    private fun createPlaceholderOptions(
        placeholderId: Int,
        errorId: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>,
        cacheStrategyAll: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val imageDecodeFormat = if (AppContext.getInstance().isMemoryLow()) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }

        // No crop is added, so the passed transformation works on the image as decoded.
        return RequestOptions()
            .placeholder(placeholderId)
            .error(errorId)
            .format(imageDecodeFormat)
            .transform(transformation)
            .diskCacheStrategy(cacheStrategyAll)
    }

    /**
     * 创建模糊选项
     */
    private fun createBlurOptions(): RequestOptions {
        // Neither the source nor the processed result is kept on disk. The two transformations run
        // in the listed order, BlurTransformation(100) first.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        jp.wasabeef.glide.transformations.BlurTransformation()
        // ColorFilterTransformation paints #99000000 over the blurred image; alpha 0x99 is 153 of
        // 255, about 60% black, which darkens it.
        options.transform(BlurTransformation(100), jp.wasabeef.glide.transformations.ColorFilterTransformation(Color.parseColor("#99000000")))

        return options
    }

    // ==================== 11. 其他方法 ====================

    /**
     * 加载居中裁剪图片
     */
    fun loadCenterCrop(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, cornerType: CornerType, width: Int, height: Int
    ) {
        // Same options as loadCropped, with the default ids and a caller-chosen cornerType.
        val options = createPriorityOptions(
            placeholderId = R.mipmap.img_placeholder,
            errorId = R.mipmap.img_placeholder,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        ).override(width, height)

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 显示图片（带占位图和错误图）
     */
    fun loadRoundedPlaceholders(
        context: Context,
        imageUrl: String?,
        photoView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholderResId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorResId: Int = R.mipmap.img_placeholder,
        cornerType: CornerType = CornerType.ALL
    ) {
        // Both ids default to img_placeholder and the corners default to all four.
        val options = createPriorityOptions(
            placeholderId = placeholderResId,
            errorId = errorResId,
            isCircle = false,
            transformation = RoundedCornersTransformation(radius, margin, cornerType)
        )

        loadIntoView(context, imageUrl, options, photoView)
    }

    /**
     * 先尝试从缓存获取文件，再按结果加载图片
     */
    fun loadWithRetry(
        context: Context, imageUrl: String?,
        photoView: ImageView, radius: Int, margin: Int,
        @DrawableRes placeholderResId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorResId: Int = R.mipmap.img_placeholder
    ): Disposable {
        // The cache lookup runs on the io scheduler because it blocks on a Glide future, and the
        // results are observed on the main thread, where Glide requests into a view must start.
        // Disposing the returned Disposable before the lookup ends prevents either display
        // callback from running.
        return Observable.create { emitter: ObservableEmitter<File> ->
            downloadFile(
                context,
                imageUrl,
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file: File? ->
                    onDownloadSuccess(
                        errorResId,
                        context,
                        imageUrl,
                        photoView,
                        file
                    )
                },
                { exception: Throwable? ->
                    onDownloadError(
                        placeholderResId,
                        errorResId,
                        context,
                        imageUrl,
                        photoView,
                        exception
                    )
                }
            )
    }

    /**
     * 加载本地文件路径图片（默认选项）
     */
    fun loadFileDefaults(context: Context, imageUrl: String?, photoView: ImageView) {
        // All defaults: centerCrop, no extra transformation, no circle and DiskCacheStrategy.ALL.
        val options = createCacheOptions()
        loadFile(context, imageUrl, options, photoView)
    }

    /**
     * 加载圆角图片（同一资源作占位图和错误图）
     */
    fun loadRoundedSingleRes(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, @DrawableRes placeholderResId: Int
    ) {
        // placeholderResId is also the error id, and all four corners are rounded.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = placeholderResId,
                errorId = placeholderResId,
                isCircle = false,
                transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ),
            photoView
        )
    }

    /**
     * 加载带滤镜变换的图片（默认占位图+错误图）
     */
    fun loadWithDefaultFilter(context: Context, imageUrl: String?, photoView: ImageView) {
        // GrayscaleTransformation runs after CenterCrop, so the image shows in shades of grey.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = R.mipmap.img_placeholder,
                errorId = R.mipmap.img_placeholder,
                isCircle = false,
                transformation = jp.wasabeef.glide.transformations.GrayscaleTransformation()
            ),
            photoView
        )
    }

    /**
     * 加载四角圆角图片（默认占位图+错误图）
     */
    fun loadRounded(context: Context, imageUrl: String?, photoView: ImageView, radius: Int, margin: Int) {
        // Default ids for both; equivalent to loadRoundedCorner with CornerType.ALL.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = R.mipmap.img_placeholder,
                errorId = R.mipmap.img_placeholder,
                isCircle = false,
                transformation = RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ),
            photoView
        )
    }

    /**
     * 加载 FIT_CENTER 圆角图片（指定占位图+错误图）
     */
    fun loadFitCenterRounded(
        context: Context, imageUrl: String?, photoView: ImageView,
        @DrawableRes placeholderResId: Int, @DrawableRes errorResId: Int,
        radius: Int, margin: Int, cornerType: CornerType
    ) {
        // FIT_CENTER options with the caller's ids and a disk strategy of ALL by default.
        loadIntoView(
            context, imageUrl,
            createFitCenterOptions(
                placeholderResId,
                errorResId,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    /**
     * 加载 FIT_CENTER 圆角图片（始终使用默认占位图+错误图）
     */
    fun loadFitCenterRoundedDefault(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int,
        @DrawableRes placeholderResId: Int = R.mipmap.img_placeholder,
        @DrawableRes errorResId: Int = R.mipmap.img_placeholder
    ) {
        loadIntoView(
            context, imageUrl,
            createFitCenterOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ),
            photoView
        )
    }

    /**
     * 加载 FIT_CENTER 图片（指定占位图+错误图）
     */
    fun loadFitCenter(
        context: Context, imageUrl: String?, photoView: ImageView,
        @DrawableRes placeholderResId: Int, @DrawableRes errorResId: Int
    ) {
        // No transformation is passed, so fitCenter is the only shape step.
        loadIntoView(
            context, imageUrl,
            createFitCenterOptions(placeholderResId, errorResId, false, null),
            photoView
        )
    }

    /**
     * 以当前显示内容为占位图加载，不做动画
     */
    fun loadKeepingCurrent(context: Context, imageUrl: String?, photoView: ImageView) {
        // The view's current drawable becomes the placeholder, so the old image stays until the
        // new one is ready; if the view is empty, the placeholder is null and nothing shows in the
        // meantime.
        val options = RequestOptions()
            .placeholder(photoView.drawable)
            .skipMemoryCache(false)
            .dontAnimate()
        // No transition is set on this builder, so the swap happens without a fade. dontAnimate is
        // Glide's switch for animated GIF playback, not for transitions, and
        // skipMemoryCache(false) keeps memory caching on as usual.
        Glide.with(context)
            .load(imageUrl)
            .apply(options)
            .into(photoView)
    }

    /**
     * 加载圆角图片（圆角类型可选，默认占位图+错误图）
     */
    fun loadRoundedCorner(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Default ids with a caller-chosen cornerType.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = R.mipmap.img_placeholder,
                errorId = R.mipmap.img_placeholder,
                isCircle = false,
                transformation = RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    /**
     * 加载圆角图片（无过渡动画）
     */
    fun loadRoundedNoTransition(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Goes through loadUrlNoTransition, so the result is a Bitmap shown without a fade.
        loadUrlNoTransition(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = R.mipmap.img_placeholder,
                errorId = R.mipmap.img_placeholder,
                isCircle = false,
                transformation = RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    /**
     * 加载图片（无过渡动画，单占位图）
     */
    fun loadNoTransition(
        context: Context, imageUrl: String?, photoView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        // Bitmap load without a fade, with one drawable as the error id and no shape change.
        loadUrlNoTransition(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = placeholderResId,
                errorId = placeholderResId,
                isCircle = false,
                transformation = null
            ),
            photoView
        )
    }

    /**
     * 加载圆角图片（居中裁剪，不缓存到磁盘）
     */
    fun loadRoundedNoCache(
        context: Context, imageUrl: String?, photoView: ImageView,
        radius: Int, margin: Int, cornerType: CornerType
    ) {
        // createOptions gives centerCrop with DiskCacheStrategy.NONE, so this URL is fetched again
        // whenever it is not in the memory cache.
        loadIntoView(
            context, imageUrl,
            createOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    /**
     * 加载圆角图片（指定占位图+错误图）
     */
    fun loadRoundedWithRes(
        context: Context, imageUrl: String?, photoView: ImageView,
        placeholderResId: Int, errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Both ids come from the caller, and the corners follow a CenterCrop.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = placeholderResId,
                errorId = errorResId,
                isCircle = false,
                transformation = RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    /**
     * 加载圆角图片（带占位图，默认 ALL 缓存）
     */
    fun loadPlaceholderRounded(
        context: Context, imageUrl: String?, photoView: ImageView,
        placeholderResId: Int, errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // createPlaceholderOptions adds no CenterCrop, so the rounded corners are cut on the image
        // as decoded; the disk strategy is ALL by default.
        loadIntoView(
            context, imageUrl,
            createPlaceholderOptions(
                placeholderResId,
                errorResId,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    // ==================== 12. 常用简化方法 ===================

    /**
     * 加载带变换的图片（占位图+错误图）
     */
    fun loadTransformed(
        context: Context, imageUrl: String?, photoView: ImageView,
        placeholderResId: Int, errorResId: Int, radius: Int
    ) {
        // radius is passed to BlurTransformation as its blur radius, not as a corner radius; a
        // larger value blurs more.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = placeholderResId,
                errorId = errorResId,
                isCircle = false,
                transformation = jp.wasabeef.glide.transformations.BlurTransformation(radius)
            ),
            photoView
        )
    }

    /**
     * 加载普通图片（使用默认占位图+错误图）
     */
    fun loadPlainDefault(context: Context, imageUrl: String?, photoView: ImageView) {
        // No transformation, so into(ImageView) picks a crop from the view's scaleType; the error
        // image is img_placeholder.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = R.mipmap.img_placeholder,
                errorId = R.mipmap.img_placeholder,
                isCircle = false,
                transformation = null
            ),
            photoView
        )
    }

    /**
     * 加载带圆角的图片（指定错误图）
     */
    fun loadRoundedWithOptions(
        context: Context, imageUrl: String?, photoView: ImageView,
        errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Placeholder id 0 and the caller's error id; most of the URL forwarders below end here.
        loadIntoView(
            context, imageUrl,
            createPriorityOptions(
                placeholderId = 0,
                errorId = errorResId,
                isCircle = false,
                transformation = RoundedCornersTransformation(radius, margin, cornerType)
            ),
            photoView
        )
    }

    // ==================== 以下按名称转到上面的加载方法 ====================

    @JvmField
    val instance: ImageLoader = this

    /**
     * Same as the three-argument loadImage; both forward to loadPlainDefault.
     */
    fun load(context: Context, imageUrl: String?, photoView: ImageView) = loadPlainDefault(context, imageUrl, photoView)

    fun loadImage(context: Context, imageUrl: String?, photoView: ImageView) = loadPlainDefault(context, imageUrl, photoView)

    /**
     * Here the Int after photoView is the error id, not a placeholder.
     */
    fun load(
        context: Context, imageUrl: String?, photoView: ImageView, errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadRoundedWithOptions(context, imageUrl, photoView, errorResId, radius, margin, cornerType)

    /**
     * Same target and argument order as the String overload of load above.
     */
    fun loadImage(
        context: Context, imageUrl: String?, photoView: ImageView, errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadRoundedWithOptions(context, imageUrl, photoView, errorResId, radius, margin, cornerType)

    /**
     * The compiler picks this resource overload when the second argument is an Int; the Int after
     * the view is then used as both the placeholder and the error id.
     */
    fun loadImage(
        context: Context, resourceId: Int, photoView: ImageView, placeholderResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadResourceWithSize(context, resourceId, photoView, placeholderResId, radius, margin, cornerType)

    /**
     * Same as load with the error id and corners.
     */
    fun loadRoundedImage(
        context: Context, imageUrl: String?, photoView: ImageView, errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadRoundedWithOptions(context, imageUrl, photoView, errorResId, radius, margin, cornerType)

    /**
     * Resource overload of loadRoundedImage, forwarded to loadResourceWithSize.
     */
    fun loadRoundedImage(
        context: Context, resourceId: Int, photoView: ImageView, placeholderResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadResourceWithSize(context, resourceId, photoView, placeholderResId, radius, margin, cornerType)

    /**
     * Another name for loadRoundedWithOptions with identical arguments.
     */
    fun loadUrl(
        context: Context, imageUrl: String?, photoView: ImageView, errorResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadRoundedWithOptions(context, imageUrl, photoView, errorResId, radius, margin, cornerType)

    /**
     * Margin 0 and all four corners with the default ids; for example, radius 8 rounds each corner
     * by 8 px.
     */
    fun loadUrl(context: Context, imageUrl: String?, photoView: ImageView, radius: Int) = loadRounded(context, imageUrl, photoView, radius, 0)

    /**
     * Goes to the WebP-aware resource loader, which uses GlideRoundTransform with the given
     * radius.
     */
    fun loadRes(context: Context, resourceId: Int, photoView: ImageView, radius: Int) = loadWebpRoundedRes(context, resourceId, photoView, radius)

    /**
     * Another name for loadResourceWithSize.
     */
    fun loadResource(
        context: Context, resourceId: Int, photoView: ImageView, placeholderResId: Int, radius: Int, margin: Int, cornerType: CornerType
    ) = loadResourceWithSize(context, resourceId, photoView, placeholderResId, radius, margin, cornerType)

    /**
     * Loads imageUrl with FIT_CENTER options and the caller's ids.
     */
    fun loadResourceDefaults(context: Context, imageUrl: String?, photoView: ImageView, placeholderResId: Int, errorResId: Int) =
        loadFitCenter(context, imageUrl, photoView, placeholderResId, errorResId)

    /**
     * Forwards unchanged to loadRoundedCorner.
     */
    fun loadRoundedWithType(context: Context, imageUrl: String?, photoView: ImageView, radius: Int, margin: Int, cornerType: CornerType) =
        loadRoundedCorner(context, imageUrl, photoView, radius, margin, cornerType)

    /** 不做动画，加载期间保留当前图片 */
    fun loadNoAnimation(context: Context, imageUrl: String?, photoView: ImageView) = loadKeepingCurrent(context, imageUrl, photoView)

    /**
     * Forwards all arguments, in the same order, to loadWebpOrFallback.
     */
    fun loadImageViewLod(context: Context, radius: Int, imageUrl: String?, webpUrl: String?, photoView: ImageView) =
        loadWebpOrFallback(context, radius, imageUrl, webpUrl, photoView)
}
