/*
 * Builds the first tab screen: a gradient slogan, a rounded camera background, and a camera button
 * that requests camera, audio and storage permissions before routing to the shoot page. It also
 * binds a tab strip to a view pager. initData fills the pager with the view model's pages and lets
 * TabLayoutMediator build each tab from a classify item layout. TabSelectionListener is added
 * before the mediator attaches, so it receives the selection of the first tab added.
 */
package com.quaronia.substitute.product.weita.tab1

import android.Manifest
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.WeitaFragmentTab1Binding
import com.quaronia.substitute.databinding.WeitaItemClassifyBinding
import com.quaronia.substitute.product.weita.tab1.adapter.WeitaTab1PageAdapter
import com.quaronia.substitute.product.weita.tab1.vm.WeitaTab1Vm
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.gradientColors
import unnamed.setGradientShader

class WeitaTab1Fragment : BaseSubstituteFragment<WeitaFragmentTab1Binding>() {
  /**
   * Scoped to the hosting activity, so loaded tabs outlive this fragment's view and are not
   * fetched again when the view is recreated.
   */
  private val viewModel: WeitaTab1Vm by activityViewModels()

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
      WeitaFragmentTab1Binding.inflate(inflater, container, false)

  override fun initView() {
    binding.tvSlogan.postOnAnimation {
      animateSlogan()
    }

    binding.tvCamera.postOnAnimation {
      loadCameraBackground()
    }

    binding.tvCamera.setOnClickListener {
      PermissionHelper.request(
          requireActivity(),
          listOf(
              Manifest.permission.CAMERA,
              Manifest.permission.RECORD_AUDIO,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
          ),
          "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
          {
            ARouter.getInstance()
                .build("/app/ShootPage")
                .withInt("pageType", 1)
                .navigation()
          },
          {},
          alwaysShowDialog = true,
          startSettings = true
      )
    }
  }

  override fun initData() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Loads only when the shared model has no titles yet, for example on the first visit.
      if (viewModel.tabTitles().isEmpty()) {
        viewModel.loadTabs(requireContext())
      }

      binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())
      binding.viewPager.adapter = WeitaTab1PageAdapter(childFragmentManager, lifecycle)
          .also { adapter ->
            adapter.data = viewModel.pages()
          }

      TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true,
          { tab, position ->
            WeitaItemClassifyBinding.inflate(layoutInflater, tab.view, false).run {
              // Titles are indexed by pager position, so tabTitles() needs at least as many
              // entries as pages().
              tvClassify.text = viewModel.tabTitles()[position]
              // Setting customView lets TabSelectionListener find tv_classify and iv_indicator in
              // this layout.
              tab.customView = root
            }
          }
      ).attach()

      binding.viewPager.setCurrentItem(0)
    }
  }

  private fun animateSlogan() {
    binding.tvSlogan
        .setGradientShader(gradientColors())
  }

  private fun loadCameraBackground() {
    ImageLoader.loadRoundedImage(
        requireContext(),
        R.drawable.weita_bg_gradient,
        binding.ivCameraBg,
        0,
        24,
        0,
        RoundedCornersTransformation.CornerType.ALL
    )
  }
}
