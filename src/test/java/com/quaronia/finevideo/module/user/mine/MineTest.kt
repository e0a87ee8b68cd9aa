/*
 * Walks a signed-in user through editing the profile, end to end. It logs in from the mine page
 * while counting the backend's user/detail requests, picks an album avatar, and sets a nickname
 * after an empty one is refused. It then saves, reads the user back from the backend over HTTP,
 * and checks that mine shows the loaded head. requests copies stdout to count requests, and
 * editText finds the nickname dialog's field. assertLoaded compares the head's drawable with the
 * default resource.
 */
package com.quaronia.finevideo.module.user.mine

import android.graphics.BitmapFactory
import com.quaronia.finevideo.R
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import android.widget.ImageView
import com.google.gson.JsonParser
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.ABTestHelper
import unnamed.AppConstants

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineTest : AppTest() {
    /** J12: the signed-in user's mine page asks for the user a bounded number of times; the user picks an avatar from
     * the album (shown at once) and edits the nickname (an empty one is refused); the backend stores both, and mine shows
     * the new avatar. */
    @Test
    fun pickedAvatarAndNicknameAreStoredAndShown() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("iv_head").waitFor(2000).click("iv_mine_head")
            .type("et_login_phone", "13700137000").type("et_login_phone_code", "1234")
        // The login confirm must trigger fewer than five user/detail requests, counted from the
        // backend's console lines.
        assertTrue(requests("user/detail") { phone.click("tv_confirm").waitFor(3000) } < 5)
        phone.click("iv_mine_head").waitFor(2000)
        assertEquals(PersonalEdActivity::class.java, phone.activity.javaClass)
        Phone.photo("me.jpg")
        phone.click("iv_mine_head").click("从相册选择").waitFor(500).allow().waitFor(3000)
        assertLoaded(phone)
        phone.click("ll_mine_nike")
        // Both tries write into the first EditText of the last window root, the nickname dialog;
        // the empty name goes first so its refusal toast can be checked after the loop.
        for (name in listOf("", "新昵称")) {
            editText(phone.roots().last())!!.setText(name)
            phone.click("OK")
        }
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        phone.click("iv_mine_ok").waitFor(2000)
        val user = backendUser()
        assertEquals("新昵称", user["nickname"].asString)
        val avatar = URL(user["avatarUrl"].asString).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(avatar.width, avatar.height)
        assertLoaded(phone.back().click("iv_head").waitFor(3000))
    }

    /** The head is loaded from the network, not the default one. */
    private fun assertLoaded(phone: Phone) {
        val head = (phone.find("iv_mine_head") as ImageView).drawable
        assertTrue(head != null && shadowOf(head).createdFromResId != R.mipmap.slcamera_ic_mine_head)
    }

    /** The backend's requests for [path] (it logs a line for each) while [action] runs. */
    private fun requests(path: String, action: () -> Unit): Int {
        val console = System.out
        val log = ByteArrayOutputStream()
        // Each byte still reaches the console and is also copied into log; autoflush is on, and
        // the finally block puts the real stdout back even if action throws.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = console.write(b).also { log.write(b) }
        }, true))
        try {
            action()
        } finally {
            System.setOut(console)
        }
        // A counted line starts with "backend: " and ends with the path followed by one space.
        return log.toString().lines().count { it.startsWith("backend: ") && it.endsWith("$path ") }
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when the tree
     * has none.
     */
    private fun editText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Posts to the user detail endpoint under the app.api.base property, sending the stored token,
     * and returns the response's data object.
     */
    private fun backendUser() = (URL(System.getProperty("app.api.base") + "nice-finevideo-service/api/user/detail")
        .openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        setRequestProperty("token", ABTestHelper.getString(AppConstants.userTokenKey))
        JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }
}
