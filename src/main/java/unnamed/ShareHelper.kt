/*
 * Starts sharing from an Activity to several third-party apps by three routes: explicit
 * ACTION_SEND intents aimed at a named package and activity, Umeng ShareAction requests, and
 * direct WeChat OpenSDK requests. Most public methods are thin wrappers that fix a platform
 * constant, a package/activity pair or a MIME type and hand off to shareWithPackage,
 * shareLocalFile, shareFile or a Umeng call. Most routes first check that the target app is
 * installed, via PackageManager or UMShareAPI.isInstall, and otherwise show a toast or call an
 * UnInstallListener. The object keeps no mutable state, so calls need no order; results come back
 * through startActivityForResult or a UMShareListener.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.FileUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * 分享帮助类
 */
object ShareHelper {

    /**
     * Wildcard MIME types set as Intent.type; shareImageToApp and shareVideoToApp each pick one,
     * so the receiving activity knows what kind of media EXTRA_STREAM holds.
     */
    const val IMAGE_MIME_TYPE = "image/*"
    const val VIDEO_MIME_TYPE = "video/*"


    /**
     * Each *_PACKAGE constant is used both for the installed check and for setPackage, and the
     * matching activity constant names a class inside that package; shareWithPackage joins the two
     * into a ComponentName.
     */
    const val WECHAT_PACKAGE = "com.tencent.mm"//微信包名
    const val WECHAT_TIMELINE_ACTIVITY =
        "com.tencent.mm.ui.tools.ShareToTimeLineUI"//微信朋友圈
    const val WECHAT_IMAGE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI"//微信
    const val DOUYIN_PACKAGE = "com.ss.android.ugc.aweme"//抖音包名
    const val DOUYIN_SHARE_ACTIVITY =
        "com.ss.android.ugc.aweme.share.SystemShareActivity"//抖音
    const val WEIBO_PACKAGE = "com.sina.weibo"//微博包名
    const val WEIBO_COMPOSER_ACTIVITY =
        "com.sina.weibo.composerinde.ComposerDispatchActivity"//微博
    const val KWAI_PACKAGE = "com.smile.gifmaker"//快手包名
    const val KWAI_ACTIVITY = "com.yxcorp.gifshow.activity.UriRouterActivity"//快手
    const val QQ_PACKAGE = "com.tencent.mobileqq"//QQ包名
    const val QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity"//QQ


    /**
     *
     * 分享图片到QQ
     * @param activity 上下文
     *
     * @param shareTitle 分享标题
     *

     */

    fun shareImageToQQ(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareImageToApp(
            activity, filePath, shareTitle, QQ_PACKAGE,
            QQ_JUMP_ACTIVITY
        )
    }


    /**
     *
     * 分享图片到微信
     * @param activity 上下文
     *
     * @param shareTitle 分享标题
     *
     */

    fun shareImageToWeChat(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        // shareVideoToWeChat reuses WECHAT_IMAGE_ACTIVITY, so images and videos reach the same
        // WeChat activity and differ only in MIME type.
        shareImageToApp(activity, filePath, shareTitle, WECHAT_PACKAGE,WECHAT_IMAGE_ACTIVITY)
    }


    //分享图片到抖音
    fun shareImageToDouyin(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareImageToApp(activity, filePath, shareTitle, DOUYIN_PACKAGE, DOUYIN_SHARE_ACTIVITY)
    }


    /**
     * Builds an ACTION_SEND intent for exactly one app: setPackage plus an explicit ComponentName
     * pin it to activityName, and the file path is turned into a Uri by UriUtils.file2Uri and
     * placed in EXTRA_STREAM. When the package is absent nothing is launched and the only feedback
     * is the not-installed toast.
     */
    private fun shareWithPackage(
        activity: Activity,
        mimeType: String,
        filePath: String,
        shareTitle: String,
        packageName: String,
        activityName: String
    ) {
        if (isPackageInstalled(activity, packageName)) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // FLAG_ACTIVITY_NEW_TASK lets the target app's activity start in its own task instead
            // of this app's.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.setPackage(packageName)
            shareIntent.type = mimeType
            // Package and class must both be given; for example QQ_PACKAGE with QQ_JUMP_ACTIVITY
            // names one activity in that app.
            val cn = ComponentName(packageName, activityName)
            shareIntent.component = cn
            val file = File(filePath)
            val uri = UriUtils.file2Uri(file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The outcome arrives in the calling activity's onActivityResult with request code
            // 1014, while the unpinned intent helpers below use 1015, so callers can tell the two
            // routes apart.
            activity.startActivityForResult(
                Intent.createChooser(shareIntent, shareTitle),
                1014
            )
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }

    private fun shareImageToApp(
        activity: Activity,
        filePath: String,
        shareTitle: String,
        packageName: String,
        activityName: String
    ) {
        shareWithPackage(activity, IMAGE_MIME_TYPE, filePath, shareTitle, packageName, activityName)
    }

    private fun shareVideoToApp(
        activity: Activity,
        filePath: String,
        shareTitle: String,
        packageName: String,
        activityName: String
    ) {
        shareWithPackage(activity, VIDEO_MIME_TYPE, filePath, shareTitle, packageName, activityName)
    }

    /**
     * A package counts as installed when getPackageInfo returns without NameNotFoundException;
     * flags 0 requests no extra details. Other exception types are not caught here and propagate
     * to the caller.
     */
    private fun isPackageInstalled(activity: Activity, pkgName: String): Boolean {
        var packageInfo: PackageInfo?
        try {
            packageInfo = activity.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfo = null
            e.printStackTrace()
        }
        return packageInfo != null
    }

    fun shareWebLink(
        activity: Activity, umShareAPI: UMShareAPI, platform: SHARE_MEDIA,
        mediaUrl: String, title: String, imageUrl: String, desc: String?,
        shareListener: UMShareListener
    ) {
        // A null description is replaced with an empty string before it reaches the UMWeb
        // constructor.
        var desc = desc
        if (desc == null) {
            desc = ""
        }

        if (umShareAPI.isInstall(activity, platform)) {
            // The link, title and description form the web card, and imageUrl is wrapped in a
            // UMImage as its thumbnail.
            val web = UMWeb(
                mediaUrl,
                title, desc, UMImage(activity, imageUrl)
            )
            ShareAction(activity).setPlatform(platform).withMedia(web)
                .setCallback(shareListener).share()
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }

    /**
     * The UMImage is built from the path before the install check; the share is sent with empty
     * text and no callback, so the caller gets no success or failure notice.
     */
    fun shareLocalFile(activity: Activity, umShareAPI: UMShareAPI, platform: SHARE_MEDIA, localFilePath: String) {

        val umImage = UMImage(activity, localFilePath)

        if (umShareAPI.isInstall(activity, platform)) {
            ShareAction(activity).setPlatform(platform).withText("").withMedia(umImage).share()
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }

    /**
     * Like the three wrappers below, this only fixes the SHARE_MEDIA value: SINA here, then
     * WEIXIN_CIRCLE, WEIXIN and QQ.
     */
    fun shareLocalFileToWeibo(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareLocalFile(activity, umShareAPI, SHARE_MEDIA.SINA, filePath)
    }

    fun shareLocalFileToWeChatCircle(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareLocalFile(activity, umShareAPI, SHARE_MEDIA.WEIXIN_CIRCLE, filePath)
    }

    fun shareLocalFileToWeChat(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareLocalFile(activity, umShareAPI, SHARE_MEDIA.WEIXIN, filePath)
    }

    fun shareLocalFileToQQ(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareLocalFile(activity, umShareAPI, SHARE_MEDIA.QQ, filePath)
    }

    /**
     * 分享图片到朋友圈
     *
     * @param activity
     * @param umShareAPI
     * @param umImage
     * @param shareListener
     * @param unInstallListener 未安装时回调
     */
    fun shareImageToWeChatCircle(
        activity: Activity,
        umShareAPI: UMShareAPI,
        umImage: UMImage,
        shareListener: UMShareListener,
        unInstallListener: UnInstallListener
    ) {
        // Unlike shareBitmapToWeChatCircle, a missing app here always goes to unInstallListener
        // and never to the toast.
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE

        if (umShareAPI.isInstall(activity, platform)) {
            ShareAction(activity).setPlatform(platform).withMedia(umImage).setCallback(
                shareListener
            ).share()
        } else {
            unInstallListener.onNotInstalled()
        }
    }

    /**
     * Lets a caller replace the default not-installed toast with its own handling in the share
     * methods that accept it.
     */
    interface UnInstallListener  {
        fun onNotInstalled()

    }


    /**
     * Fallback order when the platform is missing: call unInstallListener if one was given, else
     * show the toast.
     */
    fun shareBitmapToWeChatCircle(
        activity: Activity,
        umShareAPI: UMShareAPI,
        imageFile: Bitmap,
        shareListener: UMShareListener,
        unInstallListener: UnInstallListener?
    ) {
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE

        if (umShareAPI.isInstall(activity, platform)) {
            val umImage = UMImage(activity, imageFile)
            // The image serves as its own thumbnail, so no separate thumbnail has to be supplied.
            umImage.setThumb(umImage)
            ShareAction(activity).setPlatform(platform).withMedia(umImage).setCallback(
                shareListener
            ).share()
        } else if (unInstallListener != null) {
            unInstallListener.onNotInstalled()
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }


    fun shareImageToWeibo(
        activity: Activity,
        umShareAPI: UMShareAPI,
        umImage: UMImage,
        shareListener: UMShareListener,
        unInstallListener: UnInstallListener
    ) {
        val platform = SHARE_MEDIA.SINA

        if (umShareAPI.isInstall(activity, platform)) {
            // The post text is read from umImage.description, so the caller must set the
            // description on the UMImage before calling.
            ShareAction(activity).setPlatform(platform).withText(umImage.description)
                .withMedia(umImage).setCallback(shareListener).share()
        } else {
            unInstallListener.onNotInstalled()
        }
    }

    /**
     * 微信表情 ,这里传的是本地文件路径
     *
     * @param activity
     * @param filePath
     * @param shareTitle
     * @param shareDesc
     */
    fun shareEmojiToWeChat(
        activity: Activity,
        filePath: String,
        shareTitle: String,
        shareDesc: String
    ) {
        // The file check runs before the WeChat install check, so a missing file yields the file
        // toast even when WeChat is also absent.
        if (!File(filePath).exists()) {
            ToastUtils2.showToast(R.string.toast_file_no_exists)
            return
        }

        if (isPackageInstalled(activity, WECHAT_PACKAGE)) {
            // The IWXAPI is created with signature checking on and registered with the same app id
            // before any request is sent.
            val iwxapi = WXAPIFactory.createWXAPI(
                activity,
                "YOUR_WECHAT_APP_ID",
                true
            )
            iwxapi.registerApp("YOUR_WECHAT_APP_ID")

            val wxEmojiObject = WXEmojiObject()
            // Reads the whole file from offset 0; the Long length is narrowed with toInt, so the
            // byte count only matches files smaller than 2 GiB.
            wxEmojiObject.emojiData =
                FileUtils.readBytes(filePath, 0, FileUtils.getFileLength(filePath).toInt())

            val msg = WXMediaMessage(wxEmojiObject)
            msg.title = shareTitle
            msg.description = shareDesc
            // The thumbnail is the launcher icon scaled with filtering to a THUMB_SIZE square, 100
            // by 100 pixels; the source bitmap is recycled at once because only the scaled copy is
            // used, and bitmapToBytes recycles that copy after encoding.
            val thumb = BitmapFactory.decodeResource(
                activity.resources,
                com.quaronia.base.R.mipmap.ic_launcher
            )
            val result = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true)
            thumb.recycle()
            msg.thumbData = bitmapToBytes(result, true)

            val req = SendMessageToWX.Req()
            // Yields "emoji" followed by the current milliseconds, for example "emoji123456".
            req.transaction = createTransactionId("emoji")
            req.message = msg
            // WXSceneSession sends the emoji to a chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession
            iwxapi.sendReq(req)
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }

    /**
     * Edge length in pixels, used for both width and height of the emoji thumbnail.
     */
    const val THUMB_SIZE = 100

    /**
     * A null type gives just the millisecond digits; two calls with the same type in the same
     * millisecond return the same id.
     */
    private fun createTransactionId(type: String?): String {
        val timeStamp = System.currentTimeMillis()
        return if (type == null) timeStamp.toString() else type + timeStamp
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect. Recycling is safe
     * once compress has written the bytes into the stream, and the array is taken before close.
     */
    private fun bitmapToBytes(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    fun launchMiniProgram(
        context: Context,
        originalId: String,
        path: String?,
        miniprogramType: Int = 0
    ) {
        // The app id comes from Umeng's PlatformConfig for WEIXIN, so that platform must be
        // configured before this is called.
        val appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).appid

        // Returns silently, sending nothing, when originalId is empty or miniprogramType is
        // outside 0 to 2; for example type 3 is dropped.
        if (TextUtils.isEmpty(originalId) || TextUtils.isEmpty(originalId) || miniprogramType < 0 || miniprogramType > 2) {
            return
        }

        // A null path becomes empty; trim then strips leading and trailing characters at or below
        // a space.
        val path = if (path != null) path else ""

        // This API instance is created without the signature flag and is not registered before
        // sendReq.
        val iwxapi = WXAPIFactory.createWXAPI(context, appId)
        val launchMiniProReq = WXLaunchMiniProgram.Req()
        launchMiniProReq.userName = originalId
        launchMiniProReq.path = path.trim { it <= ' ' }// 拉起小程序页面的路径
        launchMiniProReq.miniprogramType = miniprogramType// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(launchMiniProReq)
    }

    /**
     * 视频到快手
     */
    fun shareVideoToKwai(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        // Video goes to the activity named by KWAI_ACTIVITY; shareImageToKwai sends images to the
        // same activity.
        shareVideoToApp(
            activity, filePath, shareTitle, KWAI_PACKAGE,
            KWAI_ACTIVITY
        )
    }

    //图片到快手
    fun shareImageToKwai(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareImageToApp(
            activity, filePath, shareTitle, KWAI_PACKAGE,
            KWAI_ACTIVITY
        )
    }


    /**
     * 视频到微信
     */

    fun shareVideoToWeChat(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareVideoToApp(
            activity, filePath, shareTitle, WECHAT_PACKAGE,
            WECHAT_IMAGE_ACTIVITY
        )
    }


    /**
     * 图片到朋友圈
     */

    fun shareImageToWeChatTimeline(
        activity: Activity,
        filePath: String,
        shareTitle: String,
    ) {
        // Pins the image to WECHAT_TIMELINE_ACTIVITY instead of the chat activity used by
        // shareImageToWeChat.
        shareImageToApp(
            activity, filePath, shareTitle, WECHAT_PACKAGE,
            WECHAT_TIMELINE_ACTIVITY
        )
    }


    /**
     *
     * 本地图片分享到微信朋友圈
     */
    fun shareLocalPicture(
        context: Activity,
        localPicture: File,
        umShareAPI: UMShareAPI,
        mShareListener: UMShareListener
    ) {
        // The UMImage is built from a File and used as its own thumbnail; the platform is fixed to
        // WEIXIN_CIRCLE and a callback is required.
        val shareImage = UMImage(context, localPicture)
        shareImage.setThumb(shareImage)
        if (umShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(shareImage).setCallback(mShareListener).share()
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }

    /**
     * Platform-generic form of the local-file share; a null listener means the share is sent
     * without a result callback.
     */
    fun shareFile(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        file: File,
        listener: UMShareListener? = null
    ) {
        if (umShareAPI.isInstall(activity, platform)) {
            val umImage = UMImage(activity, file)
            umImage.setThumb(umImage)
            ShareAction(activity).setPlatform(platform).withText("")
                .withMedia(umImage).setCallback(listener).share()
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }

    fun shareMiniProgram(
        context: Context,
        thumbImage: String,
        title: String,
        useCustomTitle: Boolean,
        defaultShareUrl: String,
        description: String,
        path: String?,
        originalId: String,
        listener: UMShareListener?
    ) {
        // A null path becomes empty before trimming, the same normalisation as in
        // launchMiniProgram.
        val realPath = if (path != null) path else ""

        val umMin = UMMin(defaultShareUrl)
        umMin.setThumb(UMImage(context, thumbImage))

        // When useCustomTitle is false the title argument is ignored and the built-in text is used
        // instead.
        if (useCustomTitle) {
            umMin.title = title
        } else {
            umMin.title = "我制作的特效视频，快来看看吧！"
        }
        umMin.description = description
        umMin.setPath(realPath.trim { it <= ' ' })
        umMin.userName = originalId
        // Preview mode is switched on in Umeng's Config only when AgreementUrls.isMiniPreview
        // returns true.
        if (AgreementUrls.isMiniPreview()) {
            Config.setMiniPreView()
        }
        // The Kotlin cast throws ClassCastException if context is not an Activity. No install
        // check is made on this path.
        ShareAction(context as Activity)
            .withMedia(umMin)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .setCallback(listener).share()

    }

    fun shareMiniProgramFromContext(
        context: Context,
        thumbImage: String,
        title: String,
        defaultShareUrl: String,
        description: String,
        path: String?,
        originalId: String,
        listener: UMShareListener?
    ) {

        // Always passes useCustomTitle as false, so the title argument never reaches the card and
        // the built-in title is shown.
        shareMiniProgram(
            context, thumbImage, title, false, defaultShareUrl, description, path, originalId,
            listener
        )

    }


    //分享视频到抖音
    fun shareToDouyin(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareVideoToApp(
            activity, filePath, shareTitle, DOUYIN_PACKAGE,
            DOUYIN_SHARE_ACTIVITY
        )
    }


    //分享视频到QQ
    fun shareToQQ(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareVideoToApp(
            activity, filePath, shareTitle, QQ_PACKAGE,
            QQ_JUMP_ACTIVITY
        )
    }


    fun shareVideoToQQ(activity: Activity, filePath: String, shareTitle: String) =
        shareToQQ(activity, filePath, shareTitle)

    /** 同 shareVideoViaIntent */
    fun shareVideoWithLog(activity: Activity, filePath: String, shareTitle: String) =
        shareVideoViaIntent(activity, filePath, shareTitle)

    //分享图片到微博
    fun shareToWeibo(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareImageToApp(
            activity, filePath, shareTitle, WEIBO_PACKAGE,
            WEIBO_COMPOSER_ACTIVITY
        )
    }

    /**
     * Overloads the UMImage-based shareImageToWeibo; the call is chosen by the argument types, and
     * this one uses the intent route.
     */
    fun shareImageToWeibo(activity: Activity, filePath: String, shareTitle: String) =
        shareImageFileToWeibo(activity, filePath, shareTitle)

    //分享图片到微博
    fun shareImageFileToWeibo(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        shareImageToApp(
            activity, filePath, shareTitle, WEIBO_PACKAGE,
            WEIBO_COMPOSER_ACTIVITY
        )
    }

    //分享照片
    fun shareImageViaIntent(
        activity: Activity,
        filePath: String,
        shareTitle: String
    ) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = IMAGE_MIME_TYPE
        val file = File(filePath)
        val uri = UriUtils.file2Uri(file)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivityForResult(Intent.createChooser(shareIntent, shareTitle), 1015)
    }


    /**
     * 通过系统分享视频，并打印可接收分享的 Activity
     * @param filePath 本地文件的完整路径
     */
    fun shareVideoViaIntent(activity: Activity, filePath: String, shareTitle: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = VIDEO_MIME_TYPE
        val file = File(filePath)
        val uri = UriUtils.file2Uri(file)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        activity.startActivityForResult(
            Intent.createChooser(shareIntent, shareTitle),
            1015
        )

        // Runs after the chooser is launched and serves only to log which activities match the
        // bare intent; an empty list logs a single null line.
        val list = activity.packageManager.queryIntentActivities(shareIntent, 0)
        if (list.isEmpty()) {
            LogUtils.d("*** packageName = null")
        } else {
            for (resolveInfo in list) {
                val activityInfo = resolveInfo.activityInfo
                LogUtils.d("*** packageName = " + activityInfo.packageName + "   name = " + activityInfo.name + "   parentActivityName = " + activityInfo.parentActivityName)
            }
        }
    }


    /**
     * 打开微信
     *
     * @param activity
     */
    fun openWeChat(activity: Activity) {
        // Opens WeChat's launcher entry when it is installed, else shows the not-installed toast;
        // openWeibo and openQQ follow the same pattern.
        if (isPackageInstalled(activity, WECHAT_PACKAGE)) {
            val intent = activity.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)
            activity.startActivity(intent)
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }


    /**
     * 打开微博
     */
    fun openWeibo(activity: Activity) {
        if (isPackageInstalled(activity, WEIBO_PACKAGE)) {
            val intent = activity.packageManager.getLaunchIntentForPackage(WEIBO_PACKAGE)
            activity.startActivity(intent)
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }


    /**
     * 打开QQ
     */
    fun openQQ(activity: Activity) {
        if (isPackageInstalled(activity, QQ_PACKAGE)) {
            val intent = activity.packageManager.getLaunchIntentForPackage(QQ_PACKAGE)
            activity.startActivity(intent)
        } else {
            ToastUtils2.showToast(R.string.toast_platform_not_install)
        }
    }
}
