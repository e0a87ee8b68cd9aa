/*
 * Fills the page with one template-list fragment for the category passed in the intent. The
 * toolbar title, page name and screen name are all left null.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.VideoListFragment

/**
 * 分类页：把 extra "classifyId" 指定分类的模板列表铺满整页。
 */
class VideoCategoryActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_video_category

    override fun getPageTitle(): String? = null

    override fun getScreenName(): String? = null

    override fun getToolbarTitle(): String? = null

    override fun initData(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the existing list, so it is created only on
        // first launch.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id rather than null. The other two list arguments
            // are an empty string and 0.
            val classifyId = intent.getStringExtra("classifyId") ?: ""
            loadMultipleRootFragment(R.id.fl_video_category, 0, VideoListFragment.newInstance(classifyId, "", 0))
        }
    }
}
