/*
 * Shows a fixed page from the fragment_cant_find_creation layout with no data loading, taking its
 * page title and tag from string resources and turning off status bar handling.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment

/**
 * 找不到作品页面
 */
class CantFindCreationFragment : BaseFragment() {

    companion object {
        /**
         * An empty Bundle is attached so that arguments is never null for this fragment.
         */
        fun create() = CantFindCreationFragment().apply { arguments = Bundle() }
    }

    override fun getLayoutId() = R.layout.fragment_cant_find_creation

    override fun initData(bundle: Bundle?) {

    }

    override fun getPageTitle(): String? = getString(R.string.sensor_title_cant_find_creation)

    override fun getPageTag(): String? = getString(R.string.sensor_event_id_cant_find_creation)

    override fun isStatusBarEnabled() = false

}
