package com.quaronia.finevideo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment
import com.quaronia.backend.BackendServer
import com.quaronia.substitute.page.SubstituteMainActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowChoreographer
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore
import android.app.Service
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.net.Uri
import org.robolectric.android.controller.ServiceController
import android.app.ActivityManager
import android.app.WallpaperColors
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.pm.ConfigurationInfo
import android.graphics.Rect
import android.graphics.RectF
import android.os.Binder
import android.service.wallpaper.IWallpaperConnection
import android.service.wallpaper.IWallpaperEngine
import android.service.wallpaper.IWallpaperService
import android.service.wallpaper.WallpaperService
import android.view.Display
import android.view.Gravity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers

/**
 * Runs the app the way a phone does, inside Robolectric: launches an activity, follows each activity
 * it starts, takes typed actions on the views of every window, and writes a picture and a view-tree dump
 * of the screen. Call [startBackend] from a @BeforeClass, before the Application is created.
 */
class Phone(private val outDir: File = File("target/screens")) {
    init {
        // Frames follow the clock, as on a phone, so a screen that animates for ever still lets the looper go idle.
        ShadowChoreographer.setPaused(true)
        // It draws with OpenGL ES 3, and its player opens the media it is given (each a second long). At its end a
        // looping player starts over and plays on, its next loop scheduled once (Robolectric's own restart schedules it
        // twice, doubling the player's events on every loop).
        val manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        shadowOf(manager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        ShadowMediaPlayer.setMediaInfoProvider {
            ShadowMediaPlayer.MediaInfo().apply {
                events.clear()
                scheduleEventAtOffset(duration) { player, shadow ->
                    if (player.isLooping) {
                        // Back to 0, still playing: the offset takes off the time it has played.
                        shadow.setCurrentPosition(0)
                        shadow.setCurrentPosition(-shadow.currentPositionRaw)
                    } else {
                        shadow.doStop()
                        shadow.invokeCompletionListener()
                    }
                }
            }
        }
    }


    private val stack = ArrayList<ActivityController<out Activity>>()
    /** The request that started an activity for a result; its result goes back to the activity under it. */
    private val requests = HashMap<Activity, IntentForResult>()
    /** Permission requests already answered: a screen keeps its last one. */
    private val answered = HashSet<Any>()
    private var shots = 0
    val activity: Activity get() = stack.last().get()
    /** The activities started and not yet gone, bottom first. */
    private val screens: List<Activity> get() = stack.map { it.get() }
    /** Services the app started: created once, then given each start, as on a phone. */
    private val services = HashMap<String, ServiceController<out Service>>()
    private var starts = 0
    /** The live wallpaper's engine running on the home screen, if one is. */
    private var engine: IWallpaperEngine? = null
    /** What the app asked other apps to do (install, dial, view...), oldest first. */
    val outside = ArrayList<Intent>()

    /** The manifest's MAIN/LAUNCHER activity, started as the launcher starts it. */
    fun launch(): Phone {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return start(intent.setClassName(app, info.name))
    }

    fun start(intent: Intent): Phone = start(intent, null)

    /** Starts [intent] over the current screen; [request] is set when the current one asked for a result. */
    private fun start(intent: Intent, request: IntentForResult?): Phone {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // As on a phone: the old screen pauses, the new one comes up, then the old one stops.
        val old = stack.lastOrNull()?.let { focus(it, false).pause() }
        val next = Robolectric.buildActivity(cls, intent).setup()
        old?.stop()
        stack += next
        if (request != null && request.requestCode >= 0) requests[next.get()] = request
        focus(next, true)
        return settle()
    }

    /** The window of a shown activity gains or loses focus, once it is drawn (one that never showed a window has none). */
    private fun focus(screen: ActivityController<out Activity>, has: Boolean) = screen.apply {
        if (!get().window.decorView.isAttachedToWindow) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (get().window.decorView.isAttachedToWindow) windowFocusChanged(has)
    }

    /** Runs the main looper for [ms] of clock time while background threads (network, disk) go on, or [until] it is true. */
    fun waitFor(ms: Long, until: () -> Boolean = { false }): Phone {
        var left = ms
        while (left > 0 && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
            left -= 50
            follow()
        }
        return this
    }

    /** Lets the screen draw a few frames: the clock moves on by a bounded step, as it does on a phone. */
    private fun settle(): Phone {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        follow()
        return this
    }

    /** Starts the activities the current one asked for, and drops those that finished, handing back their result. */
    private fun follow() {
        // A picture set as the wallpaper takes the home screen: the live wallpaper's engine is detached.
        if (engine != null && WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).wallpaperInfo == null) detachWallpaper()
        while (true) {
            val top = stack.lastOrNull() ?: return
            val next = shadowOf(top.get()).nextStartedActivityForResult
            shadowOf(top.get()).nextStartedActivity
            if (next != null && next.intent.component != null) {
                start(next.intent, next)
                continue
            }
            if (next != null) {
                if (!answer(next)) outside += next.intent
                continue
            }
            val service = shadowOf(top.get().application).nextStartedService
            val name = service?.component?.className
            if (name != null) {
                service(name, service).withIntent(service).startCommand(0, ++starts)
                continue
            }
            if (top.get().isFinishing && stack.size > 0) {
                stack.removeAt(stack.size - 1)
                focus(top, false).pause()
                val request = requests.remove(top.get())
                stack.lastOrNull()?.let { below ->
                    below.restart()
                    if (request != null) {
                        shadowOf(below.get()).receiveResult(request.intent, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent)
                    }
                    focus(below.resume(), true)
                }
                top.stop().destroy()
                if (stack.isEmpty()) return
                continue
            }
            // A finished activity under the top one is destroyed too, as on a phone.
            val covered = stack.firstOrNull { it.get().isFinishing }
            if (covered != null) {
                stack.remove(covered)
                covered.destroy()
                continue
            }
            return
        }
    }

    /** The app's service of this class, created at its first start or bind, as on a phone. */
    @Suppress("UNCHECKED_CAST")
    private fun service(name: String, intent: Intent?) =
        services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }

    /**
     * The phone's gallery and crop tool: a pick of an image gets the newest picture, and a crop writes the centre
     * square of the picture it is given to the output asked for; the live wallpaper chooser applies the service it is
     * given. Other apps' requests are not answered (false).
     */
    private fun answer(request: IntentForResult): Boolean {
        val resolver = activity.contentResolver
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val result = when (request.intent.action) {
            Intent.ACTION_PICK -> resolver.query(images, arrayOf("_id"), null, null, "_id DESC")!!.use {
                if (it.moveToFirst()) Intent().setData(ContentUris.withAppendedId(images, it.getLong(0))) else null
            }
            "com.android.camera.action.CROP" -> {
                @Suppress("DEPRECATION")
                val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                val picture = resolver.openInputStream(request.intent.data!!).use { BitmapFactory.decodeStream(it) }
                val side = minOf(picture.width, picture.height)
                val square = Bitmap.createBitmap(picture, (picture.width - side) / 2, (picture.height - side) / 2, side, side)
                resolver.openOutputStream(output).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
                Intent().setData(output)
            }
            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER -> {
                @Suppress("DEPRECATION")
                applyWallpaper(request.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!)
                Intent()
            }
            else -> return false
        }
        // The result goes back to the screen that asked: the top one still running.
        val code = if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
        shadowOf(screens.last { !it.isFinishing }).receiveResult(request.intent, code, result)
        return true
    }

    /**
     * The system sets a live wallpaper: only a service bound by BIND_WALLPAPER with its wallpaper meta-data, which it
     * then binds (the one instance that also takes its starts) and whose engine it runs on the home screen, in place of
     * the one that ran there. The home screen's window gets a surface for the engine to draw on, in native graphics too.
     */
    private fun applyWallpaper(component: ComponentName) {
        val app = RuntimeEnvironment.getApplication()
        val service = app.packageManager.getServiceInfo(component, 0)
        check(service.permission == android.Manifest.permission.BIND_WALLPAPER) { "$component is not bound by BIND_WALLPAPER" }
        // Setting it is the system's own right.
        val right = "android.permission.SET_WALLPAPER_COMPONENT"
        shadowOf(app).grantPermissions(right)
        WallpaperManager.getInstance(app).setWallpaperComponent(component)
        shadowOf(app).denyPermissions(right)
        val wallpaper = service(component.className, null).get().onBind(Intent(WallpaperService.SERVICE_INTERFACE))
        val screen = app.resources.displayMetrics
        detachWallpaper()
        // Its window's buffer is a real one, as on a phone (Robolectric backs it only when views draw for real).
        ShadowView.setUseRealDrawTraversals(true)
        IWallpaperService.Stub.asInterface(wallpaper).attach(object : IWallpaperConnection.Stub() {
            override fun attachEngine(engine: IWallpaperEngine?, displayId: Int) { this@Phone.engine = engine }
            override fun engineShown(engine: IWallpaperEngine?) {}
            override fun setWallpaper(name: String?) = null
            override fun onWallpaperColorsChanged(colors: WallpaperColors?, displayId: Int) {}
            override fun onLocalWallpaperColorsChanged(area: RectF?, colors: WallpaperColors?, displayId: Int) {}
        }, Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, screen.widthPixels, screen.heightPixels, Rect(),
            Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, WallpaperManager.getInstance(app).wallpaperInfo)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowView.setUseRealDrawTraversals(false)
    }

    private fun detachWallpaper() {
        engine?.destroy()
        engine = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The root views of every window, bottom first as they lie on a phone: the activity, its dialogs, system windows; a
     * popup (a sub-window) lies just above the window it is attached to, under the windows added over that one.
     */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = ArrayList(field.get(instance) as List<View>)
            .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && (it === activity.window.decorView || ownerOf(it.context) === activity) }
        val params = { view: View -> view.layoutParams as WindowManager.LayoutParams }
        val parent = { view: View ->
            val sub = params(view).type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW
            views.firstOrNull { sub && it.windowToken === params(view).token } ?: view
        }
        return views.sortedWith(compareBy({
            val type = params(parent(it)).type
            when {
                type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION -> 0
                type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW -> 1
                else -> 2
            }
        }, { views.indexOf(parent(it)) }, { views.indexOf(it) })).ifEmpty { listOf(activity.window.decorView) }
    }

    private fun ownerOf(context: android.content.Context): android.content.Context =
        if (context is Activity || context !is android.content.ContextWrapper) context else ownerOf(context.baseContext)

    /**
     * The shown view with this id, top window first; `id#n` is the n-th of them (from 0), as a list's rows. Walks every
     * window's views by hand: a popup's window root may not pass findViewById on.
     */
    fun find(idName: String): View? {
        val id = activity.resources.getIdentifier(idName.substringBefore('#'), "id", activity.packageName)
        return roots().reversed().flatMap { all(it) { v -> v.id == id } }.getOrNull(idName.substringAfter('#', "0").toInt())
    }

    fun findText(text: String): View? =
        roots().reversed().flatMap { all(it) { v -> v is TextView && v.text.toString() == text } }.firstOrNull()

    private fun all(view: View, match: (View) -> Boolean): List<View> = when {
        view.isShown && match(view) -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), match) }
        else -> emptyList()
    }

    /**
     * Taps the view with this id or text where it lies: a window over it that takes the touch there (a popup, a dialog)
     * gets the tap; else it lands on the view or, as a finger's does, on the clickable view holding it, and a disabled
     * one does nothing.
     */
    fun click(idName: String): Phone {
        // The finger lands on the top window that takes touches.
        tapBelowOverlays(screens.lastOrNull { it.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 })
        // A view that a reply on another thread still has to bring gets a few seconds, as a user waits for it.
        waitFor(5000) { find(idName) != null || findText(idName) != null }
        var view = find(idName) ?: findText(idName) ?: error("no view $idName on ${activity.javaClass.simpleName}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val (x, y) = at[0] + view.width / 2 to at[1] + view.height / 2
        val over = roots().dropWhile { it !== view.rootView }.drop(1).lastOrNull { takesTouch(it, x, y) }
        if (over != null) touch(over, x, y) else if (view.isEnabled) view.performClick()
        return settle()
    }

    /** A touchable window takes a touch inside it, or anywhere when it is focusable and touch-modal, as on a phone. */
    private fun takesTouch(root: View, x: Int, y: Int): Boolean {
        val flags = (root.layoutParams as WindowManager.LayoutParams).flags
        val at = IntArray(2).also { root.getLocationOnScreen(it) }
        return flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 &&
            (flags and (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0 ||
                Rect(at[0], at[1], at[0] + root.width, at[1] + root.height).contains(x, y))
    }

    /** A finger's tap at ([x], [y]) on the screen, given to the window of [root]. */
    private fun touch(root: View, x: Int, y: Int) {
        val at = IntArray(2).also { root.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, (x - at[0]).toFloat(), (y - at[1]).toFloat(), 0))
        }
    }

    fun type(idName: String, text: String): Phone {
        (find(idName) as EditText).setText(text)
        return settle()
    }

    /**
     * Answers the system's permission dialog with "allow": grants what was asked for, to the activity that asked. The
     * dialog lies over every window, so the tap is outside those started above the asker, and those that watch for
     * touches outside them hear of it.
     */
    fun allow(): Phone {
        // The dialog answers the screen that asked, under the windows shown over it; each request is answered once.
        val asker = screens.lastOrNull { shadowOf(it).lastRequestedPermission.let { r -> r != null && r !in answered } }
            ?: return this
        tapBelowOverlays(asker)
        val asked = shadowOf(asker).lastRequestedPermission.also { answered += it }
        shadowOf(asker.application).grantPermissions(*asked.requestedPermissions)
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        return settle()
    }

    /**
     * A tap on [screen] is a touch outside the windows above it that watch for one (the permission request's
     * windows, a guide shown over the permission dialog): they hear of it, as on a phone.
     */
    private fun tapBelowOverlays(screen: Activity?) {
        val above = screens.dropWhile { it !== screen }.drop(1)
            .filter { it.window.attributes.flags and WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH != 0 }
        above.forEach { it.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0)) }
        if (above.isNotEmpty()) settle()
    }

    /** Presses back: the key goes to the top window that takes keys (a popup or dialog before the activity under it). */
    fun back(): Phone {
        val top = roots().last { (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        return settle()
    }

    /**
     * The top screen is made again from the state it saved, as when the system ended the app in the background and the
     * user came back to it: its view models and the views' fields start anew.
     */
    fun recreate(): Phone {
        val old = focus(stack.last(), false).pause()
        val state = Bundle().also { old.saveInstanceState(it) }
        old.stop().destroy()
        stack[stack.size - 1] = Robolectric.buildActivity(old.get().javaClass, old.get().intent).setup(state)
        focus(stack.last(), true)
        return settle()
    }

    /** Writes NN-Activity.png (every window drawn in order) and NN-Activity.txt (the view trees). */
    fun shot(name: String = activity.javaClass.simpleName): File {
        outDir.mkdirs()
        val base = "%02d-%s".format(++shots, name)
        val decor = activity.window.decorView
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val dump = StringBuilder()
        // As on a phone, the picture is the screen once it has settled: a first frame starts its animations (a view's
        // animation, Glide's cross-fade), image loads under way on their threads get a moment to land, the clock runs on
        // past the animations' end, and the frame drawn then is the one kept.
        for (frame in 0..1) {
            if (frame == 1) { Thread.sleep(300); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)) }
            canvas.drawColor(Color.BLACK)
            for (root in roots()) {
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
                // Drawables show their current state (a checked box its tick): their state animations don't run here.
                root.jumpDrawablesToCurrentState()
                // Each window lies where the phone places it: by its gravity and x/y on the screen.
                val params = root.layoutParams as WindowManager.LayoutParams
                val at = Rect().also { Gravity.apply(params.gravity, root.width, root.height, Rect(0, 0, width, height), params.x, params.y, it) }
                // A window that asks for a dim behind it darkens what lies under it, by its dimAmount.
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                root.draw(canvas)
                canvas.restore()
                if (frame == 1) dumpTree(root, 0, dump)
            }
        }
        val png = File(outDir, "$base.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(outDir, "$base.txt").writeText(dump.toString())
        return png
    }

    fun dump(): String = StringBuilder().also { sb -> roots().forEach { dumpTree(it, 0, sb) } }.toString()

    private fun dumpTree(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append(" [").append(view.width).append('x').append(view.height).append("]\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) dumpTree(view.getChildAt(i), depth + 1, out)
    }

    /** Takes actions written as `click:id;type:id=text;back;recreate;wait:ms;shot;photo:name;allow;substitute:productId`. */
    fun run(actions: String): Phone {
        for (action in actions.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, arg) = action.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> click(arg)
                "type" -> arg.split('=', limit = 2).let { type(it[0], it[1]) }
                "back" -> back()
                "recreate" -> recreate()
                "wait" -> waitFor(arg.toLong())
                "shot" -> shot()
                "photo" -> photo(arg)
                "allow" -> allow()
                // The shell UI with another product id, started over this screen as the splash starts its own.
                "substitute" -> SubstituteMainActivity.start(activity, arg).also { settle() }
                else -> error("unknown action $action")
            }
        }
        return this
    }

    companion object {
        /**
         * Takes a photo as a camera app does: a small picture [name] (its colours drawn from the name) in DCIM/Camera,
         * recorded in the media store with the size and media type that the media scanner records.
         */
        fun photo(name: String): LocalFile {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/$name")
            file.parentFile!!.mkdirs()
            val picture = BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB)
            val color = name.hashCode() and 0xFFFFFF
            for (y in 0 until 160) for (x in 0 until 120) picture.setRGB(x, y, if (y < 80) color else color.inv() and 0xFFFFFF)
            ImageIO.write(picture, if (name.endsWith(".png")) "png" else "jpg", file)
            RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path)
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, if (name.endsWith(".png")) "image/png" else "image/jpeg")
                put(MediaStore.MediaColumns.SIZE, file.length())
                put(MediaStore.MediaColumns.WIDTH, 120)
                put(MediaStore.MediaColumns.HEIGHT, 160)
                put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            })
            return LocalFile(file.path, file.length(), file.lastModified())
        }

        /** The backend replacement; it sets the settings that point the app at it. */
        fun startBackend(): String = BackendServer.start()
    }
}
