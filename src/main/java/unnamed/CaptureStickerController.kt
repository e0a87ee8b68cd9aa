/*
 * Wires NvsStreamingContext capture animated stickers to an on-screen selection frame (DrawRect)
 * over an NvsLiveWindowExt. Folder installs resolve a package id, addSticker appends a sticker,
 * and addLevel records the sticker's view-space quad as a StickerLevelBean whose tag is also
 * stored on the sticker under KEY_LEVEL; that shared tag is the only link between list entries and
 * engine stickers. The levels list is kept front-first, so hit tests favour the newest or last
 * selected sticker. attachView must run before any frame drawing, since every redraw is skipped or
 * dereferences the views otherwise. Touches flow from onTouchDown to onTouchUp, which tests for a
 * tap and then selects or deselects.
 */
package unnamed

import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.text.TextUtils
import android.view.View
import com.meicam.sdk.NvsCaptureAnimatedSticker
import com.meicam.sdk.NvsLiveWindowExt
import com.meicam.sdk.NvsStreamingContext
import com.quaronia.finevideo.ui.widget.DrawRect
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.util.Collections

/**
 * 拍摄段动图贴纸功能
 */
class CaptureStickerController(private val streamingContext: NvsStreamingContext) :
    AnimatedStickerBase(streamingContext) {

    /**
     * Quads of placed stickers in view coordinates, index 0 first; findTagAt scans from index 0,
     * so where stickers overlap the one added or selected most recently wins.
     */
    private val levels: MutableList<StickerLevelBean> = ArrayList()

    /**
     * Searched only by applyLevelVertices in MODE_GESTURE and emptied by clearAll.
     */
    private val gestureLevels: MutableList<StickerLevelBean> = ArrayList()

    /**
     * Every sticker operation below checks for MODE_STICKER; addLevel sets it.
     */
    var mode = MODE_STICKER

    /**
     * Evaluates to 36,000,000,000 and is the duration passed with start 0 when a sticker is
     * appended.
     */
    private val maxDuration: Long
        get() = 60 * 600000000L

    /**
     * Target of flip, mute, drag, scale and remove; set by addSticker and selectSticker, set to
     * null by removal, clearAll, clearSelection and a tap on empty space.
     */
    var currentSticker: NvsCaptureAnimatedSticker? = null

    /**
     * Recorded by onTouchDown; flipSticker and removeSticker reset it so the following touch-up
     * cannot count as a tap.
     */
    var downPoint: PointF? = null

    var downTime: Long = 0

    private var drawRect: DrawRect? = null

    private var liveWindow: NvsLiveWindowExt? = null

    /**
     * Must precede addLevel, selection and frame redraws, all of which check hasViews or use these
     * with !!.
     */
    fun attachView(drawRect: DrawRect, liveWindow: NvsLiveWindowExt) {
        this.liveWindow = liveWindow
        this.drawRect = drawRect
    }

    /**
     * After this, drag and scale still move the sticker but no longer redraw the frame.
     */
    fun detachView() {
        drawRect = null
        liveWindow = null
    }

    /** 从文件夹安装动图（动图文件夹包含 .animatedsticker 和 .lic）*/
    override fun installFromFolder(folderPath: String): String {
        // A missing or unreadable folder gives an empty array, leaving stickerPath empty so
        // installPackage returns null.
        val files = File(folderPath).listFiles()
            ?: emptyArray()

        var stickerPath = ""
        var licPath = ""

        // If several files match a suffix, the last one listed wins.
        for (file in files) {
            if (file.name.endsWith(".animatedsticker")) {
                stickerPath = file.absolutePath
            }
            if (file.name.endsWith(".lic")) {
                licPath = file.absolutePath
            }
        }

        // A null result becomes the text "null" through toString.
        return installPackage(stickerPath, licPath, 3)
            .toString()
    }

    private fun installPackage(zipFile: String, licensePath: String, sType: Int): String? {
        if (TextUtils.isEmpty(zipFile)) {
            return null
        }

        val bean = AssetPackageInfo()
        // Package id is the file name up to its first dot, e.g. "abc.v2.animatedsticker" gives
        // "abc".
        val packageId = FileUtils.getFileName(zipFile)?.split(".")
        val id = if (packageId.isNullOrEmpty()) "" else packageId[0]

        if (TextUtils2.isEmpty(id)) {
            return null
        }

        // The first install uses this fixed type; the later install at the end uses sType.
        bean.type = 3
        bean.packageId = id

        val assetPackageManager = streamingContext.assetPackageManager
            ?: return null
        // Collects error text from the manager and is shared by every install and upgrade call
        // below.
        val errorCode = StringBuilder()
        val result = assetPackageManager.installAssetPackage(
            zipFile, licensePath, bean.type,
            true, errorCode
        )

        // Results 0 and 2 both read version and aspect ratio; 2 additionally compares the package
        // file's version with the installed one; any other result sets status 6.
        when (result) {
            0 -> {
                bean.status = 4
                bean.version = assetPackageManager.getAssetPackageVersion(bean.packageId, bean.assetType)
                bean.aspectRatio = assetPackageManager.getAssetPackageSupportedAspectRatio(bean.packageId, bean.assetType)
            }
            2 -> {
                bean.status = 4
                bean.version = assetPackageManager.getAssetPackageVersion(bean.packageId, bean.assetType)
                bean.aspectRatio = assetPackageManager.getAssetPackageSupportedAspectRatio(bean.packageId, bean.assetType)
                val zipVersion = assetPackageManager.getAssetPackageVersionFromAssetPackageFilePath(zipFile)
                // E.g. installed version 1 and file version 2 trigger an upgrade; bean.version
                // becomes 2 only when the upgrade returns 0 or 3.
                if (zipVersion > bean.version) {
                    val updateResult = assetPackageManager.upgradeAssetPackage(
                        zipFile,
                        licensePath,
                        bean.assetType,
                        false,
                        errorCode
                    )
                    if (updateResult == 0
                        || updateResult == 3
                    ) {
                        bean.version = zipVersion
                    }
                }
            }
            else -> {
                bean.status = 6
            }
        }

        // Runs for every branch above, and id is returned whatever the results were.
        assetPackageManager.installAssetPackage(zipFile, licensePath, sType, true, errorCode)
        return id
    }

    /** 添加动图贴纸*/
    override fun addSticker(packageId: String) {
        // Nothing is appended, and currentSticker keeps its old value, unless PackageIdValidator
        // accepts the id.
        if (PackageIdValidator.isValid(packageId)) {
            // append capture animated sticker
            currentSticker = streamingContext
                .appendCaptureAnimatedSticker(0, maxDuration, packageId)
            currentSticker?.scale = 0.5f
        }
    }

    /** 设置顶点*/
    private fun applyLevelVertices(
        drawRect: DrawRect, vertices: List<PointF>?,
        mode: Int, tag: String,
        gesture: List<MutableList<PointF>>?
    ) {
        // Null vertices leave the bean list and the frame's visibility untouched.
        vertices ?: return
        // Only the first bean whose tag matches is updated; the frame is shown whichever branch
        // ran.
        if (mode == MODE_STICKER) {
            drawRect.setStickerVertices(vertices, mode)
            for (bean in levels) {
                if (TextUtils.equals(bean.tag, tag)) {
                    bean.vertices = vertices
                    break
                }
            }
        } else if (mode == MODE_GESTURE) {
            drawRect.setGestureVertices(vertices, gesture, mode)
            for (bean in gestureLevels) {
                if (TextUtils.equals(bean.tag, tag)) {
                    bean.vertices = vertices
                    break
                }
            }
        }

        drawRect.visibility = View.VISIBLE
    }

    /** 添加图层*/
    fun addLevel() {
        if (!hasViews()) {
            return
        }
        // The new bean is inserted at the front and its tag attached to the sticker, letting
        // selectSticker and removeSticker find the engine sticker from a hit-tested bean.
        currentSticker?.let {
            mode = MODE_STICKER
            val mapVerticesToView = mapVerticesToView(
                liveWindow!!, it.horizontalFlip,
                it.boundingRectangleVertices
            )
            val bean = StickerLevelBean(mapVerticesToView)
            levels.add(0, bean)
            it.setAttachment(KEY_LEVEL, bean.tag)
            applyLevelVertices(drawRect!!, mapVerticesToView, MODE_STICKER, bean.tag!!, null)
        }
    }

    /** 点击选中贴纸*/
    fun selectStickerAt(curPoint: PointF?): Boolean {
        curPoint ?: return false

        // Coordinates are truncated toward zero, e.g. (12.7, 40.2) becomes (12, 40).
        val point = Point(curPoint.x.toInt(), curPoint.y.toInt())
        if (mode == MODE_STICKER && hasViews()) {
            // An empty tag for a miss makes selectSticker return false.
            val tag = findTagAt(levels, point)
            return selectSticker(liveWindow!!, drawRect!!, tag)
        }

        return false
    }

    /**
     * Returns the tag of the first bean in list order whose quad contains the point, or "" when
     * none does.
     */
    private fun findTagAt(vertices: List<StickerLevelBean>?, point: Point): String {
        vertices?.let {
            for (i in it.indices) {
                if (isPointInPolygon(vertices[i].vertices, point)) {
                    return vertices[i].tag!!
                }
            }
        }
        return ""
    }

    /**
     * Only the first four vertices are used, closed back to the first; with fewer than four the
     * path stays empty and containsPoint returns false.
     */
    private fun isPointInPolygon(pointFS: List<PointF>?, point: Point): Boolean {
        val path = Path()
        pointFS?.let {
            if (it.size >= 4) {
                path.reset()
                path.moveTo(pointFS[0].x, pointFS[0].y)
                path.lineTo(pointFS[1].x, pointFS[1].y)
                path.lineTo(pointFS[2].x, pointFS[2].y)
                path.lineTo(pointFS[3].x, pointFS[3].y)
                path.lineTo(pointFS[0].x, pointFS[0].y)
            }
        }
        return containsPoint(point, path)
    }

    /** 判断点是否落在路径围成的区域内*/
    private fun containsPoint(point: Point, path: Path): Boolean {
        // Region.setPath clips the path to its own bounds truncated to ints, so the region matches
        // the quad's area for the point test.
        val region = Region()
        val bounds = RectF()
        path.computeBounds(bounds, true)
        region.setPath(
            path,
            Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        )
        return region.contains(point.x, point.y)
    }

    private fun selectSticker(
        liveWindow: NvsLiveWindowExt, drawRect: DrawRect,
        selectedSticker: String?
    ): Boolean {
        if (mode < 0 || TextUtils.isEmpty(selectedSticker)) {
            return false
        }

        if (mode == MODE_STICKER) {
            // Every engine sticker is read as a String under KEY_LEVEL; the cast throws if any
            // sticker lacks that attachment.
            val count = streamingContext.captureAnimatedStickerCount
            for (i in 0 until count) {
                val animSticker = streamingContext.getCaptureAnimatedStickerByIndex(i)
                if (animSticker != null) {
                    val string = animSticker.getAttachment(KEY_LEVEL) as String
                    if (TextUtils.equals(selectedSticker, string)) {
                        currentSticker = animSticker
                        val horizontalFlip = animSticker.horizontalFlip
                        val vertices = mapVerticesToView(
                            liveWindow, horizontalFlip,
                            currentSticker!!.boundingRectangleVertices
                        )
                        applyLevelVertices(
                            drawRect, vertices, MODE_STICKER,
                            selectedSticker!!, null
                        )

                        // Moves the matched bean to index 0 so later hit tests prefer the selected
                        // sticker.
                        var selected: StickerLevelBean? = null
                        for (j in levels.indices) {
                            val bean = levels[j]
                            if (TextUtils.equals(bean.tag, selectedSticker)) {
                                selected = bean
                                levels.removeAt(j)
                                break
                            }
                        }
                        selected?.let {
                            levels.add(0, it)
                        }
                        return true
                    }
                }
            }
        }

        return false
    }

    fun flipSticker() {
        downPoint = null
        if (mode == MODE_STICKER && currentSticker != null && hasViews()) {
            // Toggles the flag and redraws; mapVerticesToView reorders corners to match the new
            // flag.
            val horizontalFlip = !currentSticker!!.horizontalFlip
            currentSticker!!.horizontalFlip = horizontalFlip
            val mapVerticesToView = mapVerticesToView(
                liveWindow!!, horizontalFlip,
                currentSticker!!.boundingRectangleVertices
            )
            val key = currentSticker!!.getAttachment(KEY_LEVEL) as String
            applyLevelVertices(drawRect!!, mapVerticesToView, MODE_STICKER, key, null)
        }
    }

    /** 将顶点映射到视图坐标，水平翻转时调换顶点顺序*/
    private fun mapVerticesToView(
        liveWindow: NvsLiveWindowExt,
        horizontal: Boolean, verticesList: List<PointF>
    ): List<PointF> {
        // Each canonical vertex is mapped to view space; when flipped the order [0,1,2,3] becomes
        // [3,2,1,0].
        val mappedVertices = ArrayList<PointF>()
        for (pf in verticesList) {
            val mapped = liveWindow.mapCanonicalToView(pf)
            mappedVertices.add(mapped)
        }
        if (horizontal) {
            Collections.swap(mappedVertices, 0, 3)
            Collections.swap(mappedVertices, 1, 2)
        }

        return mappedVertices
    }

    /** 静音*/
    fun toggleMute() {
        val animSticker = currentSticker
        animSticker ?: return
        if (mode == MODE_STICKER) {
            // Only the left gain is checked: any nonzero value mutes to 0, otherwise both channels
            // go to 1, and the frame's mute index gets 0 or 1.
            val mute = if (animSticker.volumeGain.leftVolume != 0f) 0f else 1f
            animSticker.setVolumeGain(mute, mute)
            drawRect?.setStickerMuteIndex(mute.toInt())
        }
    }

    /** 删除贴纸*/
    fun removeSticker() {
        downPoint = null
        currentSticker ?: return
        if (mode == MODE_STICKER) {
            val bindCaptureAnimatedSticker = currentSticker
            val key = bindCaptureAnimatedSticker!!.getAttachment(KEY_LEVEL) as String
            val count = streamingContext.captureAnimatedStickerCount
            // Finds the engine sticker carrying the current tag, drops its bean and removes it by
            // index.
            out@ for (i in 0 until count) {
                val stickers = streamingContext.getCaptureAnimatedStickerByIndex(i)
                if (!TextUtils.isEmpty(key) && stickers != null) {
                    val value = stickers.getAttachment(KEY_LEVEL) as String
                    if (TextUtils.equals(key, value)) {
                        for (levelBean in levels) {
                            if (TextUtils.equals(key, levelBean.tag)) {
                                // Removing inside the for-each is followed at once by break, so
                                // iteration never resumes on the changed list.
                                levels.remove(levelBean)
                                break
                            }
                        }

                        streamingContext.removeCaptureAnimatedSticker(i)
                        drawRect?.visibility = View.GONE
                        currentSticker = null
                        break@out
                    }
                }
            }

            // After a removal the front bean, if any, becomes selected so the frame moves to it.
            if (levels.size > 0 && hasViews()) {
                selectSticker(liveWindow!!, drawRect!!, levels[0].tag)
            }
        }
    }

    /** 清除所有*/
    fun clearAll() {
        // Views stay attached, so later stickers can still be drawn.
        streamingContext.removeAllCaptureAnimatedSticker()
        levels.clear()
        gestureLevels.clear()
        currentSticker = null
        drawRect?.visibility = View.GONE
    }

    /** 拖拽动图*/
    fun dragSticker(prePointF: PointF, nowPointF: PointF) {
        // Both points are mapped to canonical space and the difference is the move, e.g. now (100,
        // 40) minus previous (90, 50) gives (10, -10); liveWindow must be attached or the !!
        // throws.
        val preF = liveWindow?.mapViewToCanonical(prePointF)
        val nowF = liveWindow?.mapViewToCanonical(nowPointF)
        val translation = PointF(nowF!!.x - preF!!.x, nowF.y - preF.y)

        if (mode == MODE_STICKER) {
            currentSticker?.let {
                it.translateAnimatedSticker(translation)

                if (hasViews()) {
                    val mapVerticesToView = mapVerticesToView(
                        liveWindow!!, it.horizontalFlip,
                        it.boundingRectangleVertices
                    )
                    val key = it.getAttachment(KEY_LEVEL) as String
                    applyLevelVertices(drawRect!!, mapVerticesToView, MODE_STICKER, key, null)
                }
            }
        }
    }

    /** 缩放旋转*/
    fun scaleAndRotate(scale: Float, point: PointF?, rotation: Float) {
        // The view point becomes the canonical anchor; scaling is applied before rotation, then
        // the frame is redrawn.
        val mapCanonical = liveWindow?.mapViewToCanonical(point)
        if (mode == MODE_STICKER) {
            currentSticker?.let {
                it.scaleAnimatedSticker(scale, mapCanonical)
                it.rotateAnimatedSticker(rotation) // rotation
                if (hasViews()) {
                    val vertices = mapVerticesToView(
                        liveWindow!!, it.horizontalFlip,
                        it.boundingRectangleVertices
                    )
                    val key = it.getAttachment(KEY_LEVEL) as String
                    applyLevelVertices(drawRect!!, vertices, MODE_STICKER, key, null)
                }
            }
        }
    }

    /** 点击抬起*/
    fun onTouchUp(pointF: PointF) {
        // E.g. down at (100, 100) and up at (103, 96) after 80 ms is a tap; selectStickerAt only
        // runs when the tap and views checks pass, and when it finds no sticker a visible frame is
        // hidden and the selection dropped.
        val duration = System.currentTimeMillis() - downTime
        if (isTap(downPoint, pointF, duration) && hasViews() && !selectStickerAt(downPoint)) {
            if (drawRect != null && drawRect!!.visibility == View.VISIBLE) {
                drawRect?.visibility = View.GONE
                currentSticker = null
            }
        }
    }

    /** 点击事件*/
    fun onTouchDown(f: PointF?) {
        f?.let {
            downPoint = it
            downTime = System.currentTimeMillis()
        }
    }

    /**
     * Limits are inclusive: exactly 100 ms or exactly 5 px on either axis still counts as a tap.
     */
    private fun isTap(downPointF: PointF?, upPointF: PointF?, duration: Long): Boolean {
        if (downPointF == null || upPointF == null) {
            return false
        }

        if (duration > 100) {
            return false
        }

        if (Math.abs(downPointF.x - upPointF.x) > 5 || Math.abs(downPointF.y - upPointF.y) > 5) {
            return false
        }

        return true
    }

    private fun hasViews(): Boolean {
        return drawRect != null && liveWindow != null
    }

    // ==================== 以下按名称转到上面的方法 ====================

    fun loadEffect(folderPath: String): String = installFromFolder(folderPath)

    fun installSticker(folderPath: String): String = installFromFolder(folderPath)

    /** 添加贴纸并建立其图层（显示选中框） */
    fun applyEffect(packageId: String) {
        addSticker(packageId)
        addLevel()
    }

    fun applySticker(packageId: String) = applyEffect(packageId)

    fun attachDrawRect(drawRect: DrawRect, liveWindow: NvsLiveWindowExt) = attachView(drawRect, liveWindow)

    fun bind(drawRect: DrawRect, liveWindow: NvsLiveWindowExt) = attachView(drawRect, liveWindow)

    /** 触点是否落在某个贴纸上（不改变选中） */
    fun isTouchInside(curPoint: PointF?): Boolean =
        curPoint != null && findTagAt(levels, Point(curPoint.x.toInt(), curPoint.y.toInt())).isNotEmpty()

    fun hitTest(curPoint: PointF?): Boolean = isTouchInside(curPoint)

    fun removeCurrent() = removeSticker()

    fun flipCurrent() = flipSticker()

    /** 取消选中：隐藏选中框 */
    fun clearSelection() {
        drawRect?.visibility = View.GONE
        currentSticker = null
    }

    fun move(prePointF: PointF, nowPointF: PointF) = dragSticker(prePointF, nowPointF)

    fun drag(prePointF: PointF, nowPointF: PointF) = dragSticker(prePointF, nowPointF)

    /** 按当前贴纸的位置刷新选中框 */
    fun refreshRect() {
        val sticker = currentSticker ?: return
        if (!hasViews()) return
        val vertices = mapVerticesToView(liveWindow!!, sticker.horizontalFlip, sticker.boundingRectangleVertices)
        applyLevelVertices(drawRect!!, vertices, MODE_STICKER, sticker.getAttachment(KEY_LEVEL) as String, null)
    }

    fun update() = refreshRect()

    fun endDrag() = refreshRect()

    /**
     * Only records the down point and time; selection happens in onTouchUp.
     */
    fun select(f: PointF?) = onTouchDown(f)

    fun selectAt(pointF: PointF) = onTouchUp(pointF)

    fun tap(pointF: PointF) = onTouchUp(pointF)

    companion object {

        private const val MODE_STICKER = 1

        private const val MODE_GESTURE = 4

        private const val KEY_LEVEL = "key_level"
    }
}
