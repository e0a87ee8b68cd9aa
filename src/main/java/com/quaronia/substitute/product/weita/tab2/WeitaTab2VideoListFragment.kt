package com.quaronia.substitute.product.weita.tab2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.WeitaFragmentVideoListBinding
import com.quaronia.substitute.product.weita.tab2.adapter.WeitaTab2VideoAdapter
import com.quaronia.substitute.product.weita.tab2.vm.WeitaTab2VM

class WeitaTab2VideoListFragment : BaseSubstituteFragment<WeitaFragmentVideoListBinding>() {
    /**
     * Shared with the activity, so every tab page reads from the same view model instance.
     */
    private val viewModel by activityViewModels<WeitaTab2VM>()

    /** Kept in the arguments, so that a page the system makes again from its saved state keeps its tab. */
    @Suppress("DEPRECATION")
    var tabItem: WeitaTab2TabItem?
        get() = arguments?.getSerializable("tabItem") as? WeitaTab2TabItem
        set(value) {
            arguments = bundleOf("tabItem" to value)
        }

    /** The pager sets the same as this; a page made again from its saved state opens the detail by this one. */
    var onItemClick: (String) -> Unit = { WeitaTab2DetailActivity.start(requireActivity(), it) }

    private val videoAdapter = WeitaTab2VideoAdapter()

    override fun onSetup() {

    }

    override fun initView() {
        // A null tabItem falls back to cid 0. tabItem must be set before the view is built, as
        // createFragment does.
        videoAdapter.listItem = viewModel.findListItemByCid(tabItem?.cid ?: 0L)
        binding.run {
            rvVideo.adapter = videoAdapter
            rvVideo.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            // Passes the tapped image URL through to this page's onItemClick.
            videoAdapter.onItemClick = {
                onItemClick(it)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeitaFragmentVideoListBinding {
        return WeitaFragmentVideoListBinding.inflate(inflater, container, false)
    }
}
