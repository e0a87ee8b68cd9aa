package unnamed

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lzf.easyfloat.EasyFloat
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.freevip.dialog.FreeVipDialog
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.quaronia.finevideo.AppTest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import android.view.WindowManagerGlobal

@RunWith(RobolectricTestRunner::class)
class VipPopupTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private val now = System.currentTimeMillis()
    private val yesterday = now - 24 * 3600 * 1000L
    private val A = VipPopupManager.VARIANT_A
    private val B = VipPopupManager.VARIANT_B

    @Before
    fun alipayInstalled() = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })

    @After
    fun dismissFloat() = EasyFloat.dismiss("src")

    private fun showVariant(ab: Int, lastShown: Long, variantA: Boolean, shouldDelay: Boolean = true): FreeVipDialog? {
        ShadowDialog.getLatestDialog()?.dismiss()
        ABTestHelper.putInt("oldUserPurchaseAbValue", ab)
        ABTestHelper.putLong("freeVipDialogLastShownTime", lastShown)
        if (variantA) VipPopupManager.checkFreeVipPopupVariantA(activity, "src")
        else VipPopupManager.checkFreeVipPopupVariantB(activity, "src", shouldDelay)
        return (ShadowDialog.getLatestDialog() as? FreeVipDialog)?.takeIf { it.isShowing }
    }

    /** Shows variant A's dialog (last shown yesterday) and taps [button] on it. */
    private fun tapOnOffer(button: Int) = showVariant(A, yesterday, variantA = true)!!.findViewById<View>(button)!!.performClick()

    /** The free-VIP dialog shows once a day, in its own A/B variant only; B only when the caller asks. */
    @Test
    fun freeVipDialogOncePerDayPerVariant() {
        assertNull(showVariant(A, now, variantA = true))
        assertTrue(showVariant(A, yesterday, variantA = true) != null)
        assertNull(showVariant(B, yesterday, variantA = true))
        assertNull(showVariant(A, yesterday, variantA = false))
        assertNull(showVariant(B, yesterday, variantA = false, shouldDelay = false))
        assertNull(showVariant(B, now, variantA = false))
        assertTrue(showVariant(B, yesterday, variantA = false) != null)
        // The dialog shown records its day: asked again today, it stays away.
        ShadowDialog.getLatestDialog().dismiss()
        VipPopupManager.checkFreeVipPopupVariantB(activity, "src", true)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** A paid VIP user never gets the offer. */
    @Test
    fun vipUserGetsNoOffer() {
        ABTestHelper.putObject("KEY_CURRENT_USER", LoginResponse(vip = 1, vipExpireTime = "2099-01-01"))
        assertNull(showVariant(A, yesterday, variantA = true))
    }

    /** Agreeing opens the 5-minute window only once a day; the float shows it. */
    @Test
    fun agreeingStartsFiveMinuteWindowOncePerDay() {
        ABTestHelper.putLong("freeVipCountDownStartTime", yesterday)
        tapOnOffer(R.id.tv_agree)
        assertTrue(ABTestHelper.getLong("freeVipCountDownEndTime") in now + 300_000..System.currentTimeMillis() + 300_000)
        assertTrue(EasyFloat.isShow("src"))
        EasyFloat.dismiss("src")
        ABTestHelper.putLong("freeVipCountDownStartTime", now)
        ABTestHelper.putLong("freeVipCountDownEndTime", now + 1234)
        tapOnOffer(R.id.tv_agree)
        assertEquals(now + 1234, ABTestHelper.getLong("freeVipCountDownEndTime"))
    }

    /** Declining orders the stored commodity (nothing while none is stored); unpaid, the retry popup shows its price. */
    @Test
    fun decliningOrdersAndStaysUnpaid() {
        ABTestHelper.put("oldUserPurchaseUnitPrice", 9.9)
        ABTestHelper.putString("oldUserPurchaseCommodityId", "")
        tapOnOffer(R.id.tv_cancel)
        assertNull(retryPrice())
        ABTestHelper.putString("oldUserPurchaseCommodityId", "vip-old-user")
        tapOnOffer(R.id.tv_cancel)
        assertEquals("¥9.9", retryPrice())
        assertFalse(com.quaronia.finevideo.AppContext.instance.isVipUser())
    }

    /** Leaving the VIP page unpaid, only a user the old-user check did not find old gets the new-user discount, once a day. */
    @Test
    fun newUserDiscountOnlyForNewUsersOncePerDay() {
        fun leaves(old: Boolean, lastShown: Long): Boolean {
            ABTestHelper.put("oldUser", old)
            ABTestHelper.putLong("key_last_time_new_user_discount_dialog", lastShown)
            return Robolectric.buildActivity(VipActivity::class.java).setup().get().apply { onBackPressed() }.isFinishing
        }
        assertTrue(leaves(old = true, lastShown = yesterday))
        assertTrue(leaves(old = false, lastShown = now))
        assertFalse(leaves(old = false, lastShown = yesterday))
        assertTrue(leaves(old = false, lastShown = ABTestHelper.getLong("key_last_time_new_user_discount_dialog")))
    }

    private fun retryPrice(): String? {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        return roots.firstNotNullOfOrNull { find(it, R.id.tv_price) }
    }

    /** Walks the tree by hand: BasePopup's window root does not pass findViewById on to the popup. */
    private fun find(v: View, id: Int): String? = if (v.id == id) (v as TextView).text.toString()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }
}
