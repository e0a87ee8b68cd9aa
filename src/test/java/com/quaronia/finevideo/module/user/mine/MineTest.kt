package com.quaronia.finevideo.module.user.mine

import android.content.Intent
import android.widget.EditText
import com.google.gson.JsonParser
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ABTestHelper
import unnamed.AppConstants

@RunWith(RobolectricTestRunner::class)
class MineTest : AppTest() {
    /** J12: from the mine page the signed-in user edits the nickname, and the backend stores it. */
    @Test
    fun editedNicknameIsStoredOnBackend() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().start(Intent(app, LoginActivity::class.java))
            .type("et_login_phone", "13700137000").type("et_login_phone_code", "1234").click("tv_confirm").waitFor(3000)
        phone.start(Intent().setClass(app, MineActivity::class.java)).waitFor(2000).click("iv_mine_head").waitFor(2000)
        assertEquals(PersonalEdActivity::class.java, phone.activity.javaClass)
        phone.click("ll_mine_nike")
        editText(phone.roots().last())!!.setText("新昵称")
        phone.click("OK").click("iv_mine_ok").waitFor(2000)
        assertEquals("新昵称", backendUser()["nickname"].asString)
    }

    private fun editText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    private fun backendUser() = (URL(System.getProperty("app.api.base") + "nice-finevideo-service/api/user/detail")
        .openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        setRequestProperty("token", ABTestHelper.getString(AppConstants.userTokenKey))
        JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }
}
