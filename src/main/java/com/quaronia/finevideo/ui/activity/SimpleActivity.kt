/*
 * Hosts one fragment in a layout container and turns on the action bar's up arrow. The page and
 * screen names stay null, so only the toolbar title is read from the launching intent.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment

/**
 * 简单页面：标题取自 extra "simpleTitle"，内容是“找不到作品”说明页。
 */
class SimpleActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_simple

    override fun getPageTitle(): String? = null

    override fun getScreenName(): String? = null

    override fun getToolbarTitle(): String? = intent.getStringExtra("simpleTitle")

    override fun initData(savedInstanceState: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This is skipped when restoring from saved state, because the fragment manager brings
        // back the fragments it already held and adding again would stack a second copy.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.fl_simple_container, 0, CantFindCreationFragment.create())
        }
    }
}
