/*
 * Feeds a ViewPager2 one WeitaTab1VideoListFragment per page. Each page's fragment receives the
 * item list stored at that page's index in data.
 */
package com.quaronia.substitute.product.weita.tab1.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaronia.substitute.product.weita.WeitaImageMattingItem
import com.quaronia.substitute.product.weita.tab1.WeitaTab1VideoListFragment

class WeitaTab1PageAdapter(fm: FragmentManager, lifeCycle: Lifecycle) : FragmentStateAdapter(fm, lifeCycle) {

    /**
     * Each inner list becomes one page; the pager only sees changes to data after a notify call.
     */
    var data: MutableList<List<WeitaImageMattingItem>> = mutableListOf()

    override fun createFragment(position: Int): Fragment {
        val fragment = WeitaTab1VideoListFragment()
        fragment.items = data[position]
        return fragment
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
