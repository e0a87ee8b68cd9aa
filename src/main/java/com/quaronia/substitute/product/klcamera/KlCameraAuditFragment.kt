/*
 * Hosts a two-tab screen with a camera button. On data init the first tab fragment is added to the
 * fl_main container and remembered as currentFragment. Each tab tap then swaps fragments in one
 * back-stacked transaction and restyles both tab labels and icons. The camera button asks for
 * camera, audio and storage permissions, and opens the shoot page through ARouter only once they
 * are granted. Every click is reported to Sensors analytics at the end of onClick, whatever view
 * it came from.
 */
package com.quaronia.substitute.product.klcamera

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.KlcameraFragmentAuditLayoutBinding
import com.quaronia.substitute.product.klcamera.tab1.KlCameraTab1Fragment
import com.quaronia.substitute.product.klcamera.tab2.KlCameraTab2Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.PermissionHelper

class KlCameraAuditFragment : BaseSubstituteFragment<KlcameraFragmentAuditLayoutBinding>(),
    View.OnClickListener {

    /**
     * Each tab fragment is created once, on first access, and reused, so switching back shows the
     * same instance rather than a new one.
     */
    private val tab1Fragment by lazy { KlCameraTab1Fragment() }
    private val tab2Fragment by lazy { KlCameraTab2Fragment() }
    /**
     * The fragment now in fl_main, which switchTab removes before showing the next one; it is null
     * only until initData runs.
     */
    private var currentFragment: Fragment? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): KlcameraFragmentAuditLayoutBinding {
        return KlcameraFragmentAuditLayoutBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        addInitialFragment()
    }

    private fun addInitialFragment() {
        // Allowing state loss lets the add go through even after the host state was saved, but the
        // change may then not survive a state restore.
        childFragmentManager.beginTransaction()
            .add(R.id.fl_main, tab1Fragment)
            .commitAllowingStateLoss()
        currentFragment = tab1Fragment
    }

    // Shows the given fragment and highlights the selected tab label
    private fun switchTab(fragment: Fragment, selected: TextView, unselected: TextView) {
        childFragmentManager.beginTransaction().apply {
            currentFragment?.let { remove(it) }
            replace(R.id.fl_main, fragment)
            // Each switch is pushed on the back stack, so Back reverses the last switch before it
            // leaves the screen.
            addToBackStack(null)
            commitAllowingStateLoss()
        }
        selected.setTextColor(Color.parseColor("#303134"))
        selected.setTypeface(null, Typeface.BOLD)
        unselected.setTextColor(Color.parseColor("#919299"))
        unselected.setTypeface(null, Typeface.NORMAL)
        currentFragment = fragment
    }

    override fun setListeners() {
        binding.tvTab1.setOnClickListener(this)
        binding.ivTab1.setOnClickListener(this)
        binding.tvTab2.setOnClickListener(this)
        binding.ivTab2.setOnClickListener(this)
        binding.ivTabCamera.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            // A tab's text and icon share one branch, so tapping either does the same switch; the
            // icon images are swapped here because switchTab only restyles the text.
            R.id.tv_tab1, R.id.iv_tab1 -> {
                switchTab(tab1Fragment, binding.tvTab1, binding.tvTab2)
                binding.ivTab1.setImageResource(R.mipmap.klcamera_ic_tab1_sel)
                binding.ivTab2.setImageResource(R.mipmap.klcamera_ic_tab2_nor)
            }
            R.id.tv_tab2, R.id.iv_tab2 -> {
                switchTab(tab2Fragment, binding.tvTab2, binding.tvTab1)
                binding.ivTab2.setImageResource(R.mipmap.klcamera_ic_tab2_sel)
                binding.ivTab1.setImageResource(R.mipmap.klcamera_ic_tab1_nor)
            }
            R.id.iv_tab_camera -> {
                val permissions = listOf(
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                PermissionHelper.request(
                    requireActivity(),
                    permissions,
                    "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                    {
                        ARouter.getInstance().build("/app/ShootPage").navigation()
                    },
                    { _ -> },
                    true,
                    true
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
