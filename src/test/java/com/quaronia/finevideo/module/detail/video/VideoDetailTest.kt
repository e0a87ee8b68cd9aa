package com.quaronia.finevideo.module.detail.video

import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoDetailTest : AppTest() {
    /** J11: a collected video template opens with the detail the backend holds for it (its name, its VIP lock). */
    @Test
    fun collectedVideoShowsBackendDetail() {
        val item = VideoTemplateItem().apply { templateId = "t2"; templateType = 1; videoType = 1 }
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java)
            .putExtra("videoList", arrayListOf(item)).putExtra("templateSource", 17).putExtra("categoryName", "收藏")
            .putExtra("templateIndex", 0).putExtra("itemIndex", 0)
        val phone = Phone().start(intent).waitFor(3000)
        assertEquals("星空漫步", (phone.find("tv_toolbar_title") as TextView).text.toString())
        assertNotNull(phone.find("tv_vip_template"))
    }
}
