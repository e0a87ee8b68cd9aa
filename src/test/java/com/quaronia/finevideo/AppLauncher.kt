package com.quaronia.finevideo

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.GraphicsMode

/**
 * The start: README's start command runs this. It launches the app from its launcher against the
 * backend replacement, takes the actions of -Dapp.actions, and leaves a PNG and a view dump of each
 * screen in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTest() {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        File("target/screens").deleteRecursively()
        val phone = Phone().launch()
        phone.shot()
        phone.run(System.getProperty("app.actions", ""))
        phone.shot()
        println("screens: target/screens, last: ${phone.activity.javaClass.name}")
    }
}
