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
        // One shared storage, as on a phone: its root is where the public folders are, and DCIM is there.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }.parentFile!!.toPath())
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

    @After
    fun clearProcessSingletons() {
        ReflectionHelpers.setStaticField(OkDownload::class.java, "singleton", null)
        ReflectionHelpers.setStaticField(NiceDatabase::class.java, "instance", null)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Phone.startBackend()
        }
    }
}
