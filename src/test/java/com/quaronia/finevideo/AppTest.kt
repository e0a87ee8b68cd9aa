package com.quaronia.finevideo

import com.liulishuo.okdownload.OkDownload
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.util.ReflectionHelpers

/**
 * Base of the tests that run the app: the backend replacement starts before the Application, and a
 * process-wide singleton that the Application sets once per process is cleared after each test, since
 * Robolectric creates a new Application for every test in one process.
 */
abstract class AppTest {
    @After
    fun clearProcessSingletons() {
        ReflectionHelpers.setStaticField(OkDownload::class.java, "singleton", null)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Phone.startBackend()
        }
    }
}
