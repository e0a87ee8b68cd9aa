package com.quaronia.substitute.page

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.substitute.product.doudou.DouDouAuditFragment
import com.quaronia.substitute.product.hycamera.HyCameraAuditFragment
import com.quaronia.substitute.product.klcamera.KlCameraAuditFragment
import com.quaronia.substitute.product.weita.WeitaAuditFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubstituteMainActivityTest : AppTest() {
    /** Opens the shell with [productId] as SplashActivity does; it shows [shell] with a list filled from the assets. */
    private fun opens(productId: String, shell: Class<*>) {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubstituteMainActivity.start(host, productId)
        val phone = Phone().start(shadowOf(host).nextStartedActivity).waitFor(1000)
        assertTrue((phone.activity as AppCompatActivity).supportFragmentManager.fragments.any { it.javaClass == shell })
        assertTrue(lists(phone.activity.window.decorView).any { it.isShown && it.adapter!!.itemCount > 0 })
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** J20: the Weita shell (the app's own id) with its category tabs. */
    @Test fun weita() = opens("1410803", WeitaAuditFragment::class.java)

    /** J21: DouDou with its banner. */
    @Test fun douDou() = opens("1410116", DouDouAuditFragment::class.java)

    /** J22: HyCamera, starting on its wallpaper tab. */
    @Test fun hyCamera() = opens("1410802", HyCameraAuditFragment::class.java)

    /** J23: KlCamera with its wallpaper list. */
    @Test fun klCamera() = opens("1410804", KlCameraAuditFragment::class.java)
}
