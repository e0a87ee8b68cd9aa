package com.quaronia.finevideo.module.completed

import android.content.Intent
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.FaceMakingInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CompletedTest : AppTest() {
    /** J4: the finished face-swap saved to the gallery folder is recorded as the user's work, with recommendations from the backend. */
    @Test
    fun completedPageRecordsTheSavedWork() {
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "t1_made.mp4")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        val info = FaceMakingInfo("夏日海边", "t1", 1, 0, 1, "", "", "", "", "v1", "t1", "", emptyList(), 720 to 1280,
            emptyList(), true, saved.path, saved.path)
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().start(Intent(app, CompletedActivity::class.java)
            .putExtra("keyPendingMakeInfoJson", Gson().toJson(info)).putExtra("isFaceVideo", true)
            .putExtra("fromCreation", false).putExtra("fromImageMatting", false)).waitFor(3000)
        val works = LitePal.where("filePath = ?", saved.path).find(UploadVideo::class.java)
        assertEquals(listOf("夏日海边"), works.map { it.title })
        assertTrue((phone.find("rv_recommend") as RecyclerView).adapter!!.itemCount > 0)
    }
}
