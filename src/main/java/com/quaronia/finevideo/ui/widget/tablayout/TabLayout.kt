/*
 * A scrollable tab strip built from a ViewPager adapter's page titles. setupWithViewPager inflates
 * one tab view per page into strip and listens for page changes; both a page change and a tab
 * click, which sets the pager's page, end in selectTab. selectTab stores selectedIndex, restyles
 * every tab through refreshTabs, notifies listeners and centers the chosen tab. The style setters
 * restyle existing tabs at once.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R

/**
 * 与 ViewPager 联动的横向标签栏：标签文字取自适配器的页标题，选中标签可单独设置字号、颜色和加粗
 */
class TabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs),
    ViewPager.OnPageChangeListener {

    /** 一个标签；customView 是标签的视图，文字在其中的 tv_tab_title */
    class Tab(val customView: View) {
        /**
         * Looks up the title view on each access rather than keeping it.
         */
        var title: CharSequence?
            get() = customView.findViewById<TextView>(R.id.tv_tab_title).text
            set(value) {
                customView.findViewById<TextView>(R.id.tv_tab_title).text = value
            }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    private val strip = LinearLayout(context)
    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private var viewPager: ViewPager? = null
    /**
     * -1 means no tab is selected; refreshTabs then styles every tab as unselected.
     */
    private var selectedIndex = -1
    private var tabTextSize = 14f
    /**
     * 0 or less means the selected tab uses tabTextSize.
     */
    private var selectedTextSize = 0f
    private var textColor = Color.parseColor("#999999")
    private var textSelectedColor = Color.BLACK
    private var selectedBold = false

    init {
        isHorizontalScrollBarEnabled = false
        // Stretches the strip to the full width when the tabs are narrower, and their weight of 1
        // shares the spare room equally.
        isFillViewport = true
        addView(strip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTabTextSize(size: Float) {
        tabTextSize = size
        refreshTabs()
    }

    /** 选中标签的字号，未设置时与其他标签相同 */
    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
        refreshTabs()
    }

    fun setTextSelectedColor(color: Int) {
        textSelectedColor = color
        refreshTabs()
    }

    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
        refreshTabs()
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        // Adding the same listener twice makes it notified twice.
        listeners.add(listener)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun clearTabs() {
        // Only the tabs are removed; the pager stays attached as page listener.
        strip.removeAllViews()
        tabs.clear()
        selectedIndex = -1
    }

    /** 按 ViewPager 当前的页重建标签，并随翻页切换选中标签 */
    fun setupWithViewPager(pager: ViewPager) {
        // Detaches from the previous pager so only one pager drives the selection.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        clearTabs()
        // With no adapter the strip stays empty, though page changes are still listened for.
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_tab_layout_tab, strip, false)
            val tab = Tab(view)
            tab.title = adapter.getPageTitle(i)
            // The index is looked up at click time; the pager's page change then selects the tab.
            view.setOnClickListener { pager.currentItem = tabs.indexOf(tab) }
            tabs.add(tab)
            strip.addView(view, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f))
        }
        selectTab(pager.currentItem)
    }

    private fun selectTab(index: Int) {
        val tab = tabs.getOrNull(index) ?: return
        // Selecting the current tab only reports a reselect; styles and scroll stay as they are.
        if (index == selectedIndex) {
            listeners.forEach { it.onTabReselected(tab) }
            return
        }
        val old = tabs.getOrNull(selectedIndex)
        selectedIndex = index
        refreshTabs()
        // Listeners hear the old tab's unselect before the new tab's select.
        old?.let { listeners.forEach { l -> l.onTabUnselected(it) } }
        listeners.forEach { it.onTabSelected(tab) }
        // Centers the tab: a tab at left 400 and width 100 in a 360-wide view scrolls to 400 - 130
        // = 270; results outside the scroll range are clamped.
        smoothScrollTo(tab.customView.left - (width - tab.customView.width) / 2, 0)
    }

    private fun refreshTabs() {
        tabs.forEachIndexed { i, tab ->
            val selected = i == selectedIndex
            tab.customView.findViewById<TextView>(R.id.tv_tab_title).run {
                setTextColor(if (selected) textSelectedColor else textColor)
                // Sizes are in sp.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected && selectedTextSize > 0) selectedTextSize else tabTextSize)
                typeface = Typeface.defaultFromStyle(if (selected && selectedBold) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }

    override fun onPageSelected(position: Int) = selectTab(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
