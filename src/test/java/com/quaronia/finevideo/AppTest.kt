package com.quaronia.finevideo

import com.liulishuo.okdownload.OkDownload
import com.quaronia.finevideo.common.db.NiceDatabase
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.junit.After
import android.view.View
import org.junit.Assert.assertTrue
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.shadows.ShadowEnvironment
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.BeforeClass
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.Assert.assertEquals

/**
 * Base of the tests that run the app: the backend replacement starts before the Application, its
 * content providers are created as on a phone, and the
 * process-wide singletons set once per process (OkDownload, the faces database) are cleared after each test, since
 * Robolectric creates a new Application for every test in one process.
 */
abstract class AppTest {
    /**
     * A phone creates the manifest's content providers when the app starts, and has its shared storage mounted and
     * its media store running; Robolectric leaves those to tests.
     */
    @Before
    fun createProviders() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // One shared storage, as on a phone: its root is where the public folders are, and DCIM is there. It stays in one
        // place for the process, as the paths the app has read stay, and each test finds it empty.
        storage.listFiles()!!.forEach { it.deleteRecursively() }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }

    /** The view is shown and lies wholly within its window, as a user sees it. */
    protected fun assertOnScreen(view: View?) {
        val at = IntArray(2).also { view!!.getLocationInWindow(it) }
        assertTrue(view!!.isShown && at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height)
    }

    /** The view lies in the middle of its window, which fills the screen (a popup centred by its gravity). */
    protected fun assertCentred(view: View?) {
        val at = IntArray(2).also { view!!.getLocationInWindow(it) }
        val root = view!!.rootView
        assertTrue(abs(at[0] * 2 + view.width - root.width) <= 1 && abs(at[1] * 2 + view.height - root.height) <= 1)
    }

    @After
    fun clearProcessSingletons() {
        ReflectionHelpers.setStaticField(OkDownload::class.java, "singleton", null)
        ReflectionHelpers.setStaticField(NiceDatabase::class.java, "instance", null)
    }

    /**
     * The MP4 [clip] was made from [photo] by the cloud: its first frame (the JPEG of its first sample) has the photo's
     * size, and each colour is the photo's, tinted at most 30% of the way to another colour.
     */
    protected fun assertClipMadeFrom(photo: File, clip: File) {
        val bytes = clip.readBytes()
        val start = (0 until bytes.size - 1).first { bytes[it] == 0xFF.toByte() && bytes[it + 1] == 0xD8.toByte() }
        val frame = ImageIO.read(ByteArrayInputStream(bytes, start, bytes.size - start))
        val picture = ImageIO.read(photo)
        assertEquals(picture.width to picture.height, frame.width to frame.height)
        for (y in listOf(picture.height / 4, picture.height * 3 / 4)) {
            val (a, b) = picture.getRGB(10, y) to frame.getRGB(10, y)
            assertTrue("%06x vs %06x".format(a and 0xFFFFFF, b and 0xFFFFFF), (0..16 step 8).all { abs((a shr it and 255) - (b shr it and 255)) < 90 })
        }
    }

    companion object {
        private val storage = Files.createTempDirectory("storage").toFile()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Phone.startBackend()
        }
    }
}
