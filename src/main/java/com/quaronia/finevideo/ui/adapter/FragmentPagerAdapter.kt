/*
 * Serves fragments as pages in the order they were added, with each page's title kept at the same
 * index in a parallel list.
 */
package com.quaronia.finevideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 按添加顺序分页的 Fragment 适配器，每页可带标题（TabLayout 显示）
 */
@Suppress("DEPRECATION")
class FragmentPagerAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<CharSequence>()

    /**
     * Fills both lists together so they stay the same length. It does not call
     * notifyDataSetChanged, so pages added after attachment need a separate notification.
     */
    fun addFragment(fragment: Fragment, title: CharSequence = "") {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
