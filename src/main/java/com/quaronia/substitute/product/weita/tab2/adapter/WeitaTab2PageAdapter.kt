/*
 * Builds one video-list page per tab for a ViewPager2, giving each new page its tab item and the
 * click callback.
 */
package com.quaronia.substitute.product.weita.tab2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaronia.substitute.product.weita.tab2.WeitaTab2TabItem
import com.quaronia.substitute.product.weita.tab2.WeitaTab2VideoListFragment

class WeitaTab2PageAdapter(fm: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(fm, lifeCycle) {
    var data: List<WeitaTab2TabItem> = ArrayList()
    var onItemClick: (String) -> Unit = {}
    override fun getItemCount() = data.size

    override fun createFragment(position: Int): Fragment =
        WeitaTab2VideoListFragment().apply {
            tabItem = data[position]
            // The callback is copied when the page is made, so assigning onItemClick later leaves
            // existing pages unchanged.
            onItemClick = this@WeitaTab2PageAdapter.onItemClick
        }
}
