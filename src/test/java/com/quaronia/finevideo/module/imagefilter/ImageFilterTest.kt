package com.quaronia.finevideo.module.imagefilter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageFilterTest : AppTest() {
    /** J8: the filter page opened with a picked photo lists the backend's filters; picking one downloads and selects it. */
    @Test
    fun pickedPhotoListsFiltersAndTakesOne() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().start(Intent(app, ImageFilterActivity::class.java)
            .putExtra(ImageFilterActivity.EXTRA_IMAGE_PATH, Phone.photo("photo.png").path)).waitFor(2000)
        val filters = phone.find("rv_horizontal") as RecyclerView
        assertEquals(1, filters.adapter!!.itemCount)
        filters.getChildAt(0).performClick()
        phone.waitFor(2000)
        val item = filters.getChildAt(0)
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.iv_cover).visibility)
        assertEquals(View.GONE, item.findViewById<View>(R.id.iv_download).visibility)
    }
}
