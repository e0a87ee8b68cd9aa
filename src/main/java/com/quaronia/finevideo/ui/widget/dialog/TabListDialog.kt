/*
 * Shows a tab list as an XPopup partial-shadow popup anchored to a view, and reports a tapped
 * row's position to an optional listener. showAnchored loads the list and current selection into
 * the adapter, then shows this same instance. onCreate binds the layout and attaches the adapter
 * and the close handler.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTabListBinding
import com.quaronia.finevideo.ui.adapter.TabListAdapter

class TabListDialog(context: Context, private val listener: TabSelectListener?) :
    PartShadowPopupView(context) {

    private lateinit var binding: DialogTabListBinding
    override fun getImplLayoutId(): Int = R.layout.dialog_tab_list
    /**
     * Lazy, so showAnchored can fill it before onCreate has bound the view.
     */
    private val mAdapter by lazy { TabListAdapter() }

    override fun onCreate() {
        super.onCreate()
        binding = DialogTabListBinding.bind(popupImplView)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val tab = mAdapter.getItem(position)
            if (tab != null) {
                // Only the index is passed on, and the popup closes only when the adapter returns
                // an item for that position.
                listener?.onTabSelected2(position)
                dismiss()
            }
        }
        binding.rvTabList.adapter = mAdapter
        binding.tvClose.setOnClickListener { dismiss() }
    }

    fun showAnchored(anchorView: View, tabList: List<String>, selectedIndex: Int) {
        mAdapter.ZaUwG(tabList, selectedIndex)
        XPopup.Builder(context)
            .atView(anchorView)
            .isDestroyOnDismiss(false)
            .asCustom(this)
            .show()
    }

    interface TabSelectListener {
        fun onTabSelected2(index: Int)
    }
}
