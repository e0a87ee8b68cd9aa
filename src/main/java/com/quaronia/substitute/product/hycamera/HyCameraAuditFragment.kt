/*
 * Hosts two tab fragments in the fl_main container and a camera button. initData shows tab 2
 * first. Each tab click swaps the container's fragment through switchTab, then updates that tab
 * pair's text style and icons. The camera button requests camera, audio and storage permissions
 * and, on the success callback, navigates to /app/ShootPage through ARouter. currentTab always
 * names the fragment last put in the container, and each tab fragment is created once and reused.
 */
package com.quaronia.substitute.product.hycamera

import android.Manifest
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
import com.quaronia.substitute.databinding.HycameraFragmentAuditLayoutBinding
import com.quaronia.substitute.product.hycamera.tab1.HyCameraTab1Fragment
import com.quaronia.substitute.product.hycamera.tab2.HyCameraTab2Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.PermissionHelper

class HyCameraAuditFragment : BaseSubstituteFragment<HycameraFragmentAuditLayoutBinding>(), View.OnClickListener {

    /**
     * Null until showInitialTab runs; switchTab reads it to remove the fragment now shown.
     */
    private var currentTab: Fragment? = null

    /**
     * Lazy, so every switch to tab 1 reuses the same fragment instance.
     */
    private val tab1FragmentLazy by lazy { HyCameraTab1Fragment() }

    private fun getTab1Fragment(): HyCameraTab1Fragment {
        return tab1FragmentLazy
    }

    private val tab2FragmentLazy by lazy { HyCameraTab2Fragment() }

    private fun getTab2Fragment(): HyCameraTab2Fragment {
        return tab2FragmentLazy
    }

    override fun initData() {
        showInitialTab()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HycameraFragmentAuditLayoutBinding {
        return HycameraFragmentAuditLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Uses add rather than replace, so this expects fl_main to be empty. commitAllowingStateLoss
     * avoids the exception a plain commit throws after state has been saved.
     */
    private fun showInitialTab() {
        // 显示初始Tab
        childFragmentManager.beginTransaction()
            .add(R.id.fl_main, getTab2Fragment())
            .commitAllowingStateLoss()
        currentTab = getTab2Fragment()
    }


    /**
     * Each call adds a back-stack entry, so Back undoes the switches one at a time.
     */
    private fun switchTab(targetTab: Fragment, selectedBtn:TextView,unSelectedBtn:TextView) {
        val transaction = childFragmentManager.beginTransaction()

        currentTab?.let { transaction.remove(it) }
        transaction.replace(R.id.fl_main, targetTab)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()

        // 更新按钮选中状态
        selectedBtn.setTextColor(Color.parseColor("#303134"))
        selectedBtn.setTypeface(null, Typeface.BOLD)

        unSelectedBtn.setTextColor(Color.parseColor("#919299"))
        unSelectedBtn.setTypeface(null, Typeface.NORMAL)

        // Updated last so the next switch removes this fragment.
        currentTab = targetTab
    }

    override fun initListeners() {
        // The text and the icon of a tab share this handler, so tapping either runs the same
        // branch.
        binding.tvTab1.setOnClickListener(this)
        binding.ivTab1.setOnClickListener(this)

        binding.tvTab2.setOnClickListener(this)
        binding.ivTab2.setOnClickListener(this)

        binding.ivTabCamera.setOnClickListener(this)

    }


    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_tab1,R.id.iv_tab1 -> {
                // switchTab styles only the text, so each branch swaps the selected and normal
                // icons itself.
                switchTab(getTab1Fragment(),binding.tvTab1,binding.tvTab2)
                binding.ivTab1.setImageResource(R.mipmap.hycamera_ic_tab1_sel)
                binding.ivTab2.setImageResource(R.mipmap.hycamera_ic_tab2_nor)
            }
            R.id.tv_tab2,R.id.iv_tab2 -> {
                switchTab(getTab2Fragment(),binding.tvTab2,binding.tvTab1)
                binding.ivTab2.setImageResource(R.mipmap.hycamera_ic_tab2_sel)
                binding.ivTab1.setImageResource(R.mipmap.hycamera_ic_tab1_nor)
            }

            R.id.iv_tab_camera -> {
                // The explanation string is passed with the request. The first lambda opens the
                // shooting page, and the second does nothing.
                PermissionHelper.requestPermissions(requireActivity(),
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                    {
                        // 跳转拍摄页面
                        ARouter.getInstance().build("/app/ShootPage").navigation()
                    },
                    {
                    },
                    true,
                    true)

            }
        }
        // Tracking runs for every click, including a null view or an id that matches no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
