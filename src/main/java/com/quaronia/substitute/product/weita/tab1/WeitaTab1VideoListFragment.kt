package com.quaronia.substitute.product.weita.tab1

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.WeitaFragmentVideoListBinding
import com.quaronia.substitute.product.weita.WeitaImageMattingItem
import com.quaronia.substitute.product.weita.tab1.adapter.WeitaTab1VideoAdapter

class WeitaTab1VideoListFragment : BaseSubstituteFragment<WeitaFragmentVideoListBinding>() {
  /**
   * Must be set before the view is created; initView passes it to the adapter once. Kept in the
   * arguments, so that a page the system makes again from its saved state still has its items.
   */
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  var items: List<WeitaImageMattingItem>
    get() = arguments?.getSerializable("items") as? List<WeitaImageMattingItem> ?: ArrayList()
    set(value) {
      arguments = bundleOf("items" to ArrayList(value))
    }
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
      WeitaFragmentVideoListBinding.inflate(inflater, container, false)

  private val videoAdapter = WeitaTab1VideoAdapter()

  override fun initView() {
    videoAdapter.data = items
    binding.rvVideo.adapter = videoAdapter
    // Three columns, scrolling vertically.
    binding.rvVideo.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)

    // Opens the detail screen with the clicked item's video, UI JSON and extra JSON URLs.
    videoAdapter.onItemClick = { item ->
      WeitaTab1DetailActivity.start(
          requireActivity(),
          item.videoUrl,
          item.uiJsonUrl,
          item.extraJsonUrl
      )
    }
  }

  override fun initData() {
  }
}
