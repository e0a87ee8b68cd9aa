/*
 * Builds a screen with a camera entry button and a tab strip linked to a ViewPager2 of category
 * pages. initView gives the button a rounded gradient background on the next frame and makes a
 * click request permissions. When they are granted, the app routes to "/app/ShootPage" with
 * pageType 2. initData runs in the view lifecycle scope: it first waits for viewModel.setUpList,
 * then reads viewModel.tabItems for both the pager pages and the tab labels. So the list must be
 * filled before either is built. A selection listener swaps a gradient text shader and an
 * indicator on each tab's custom view.
 */
package com.quaronia.substitute.product.weita.tab2

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.WeitaFragmentTab2Binding
import com.quaronia.substitute.databinding.WeitaItemClassifyBinding
import com.quaronia.substitute.product.weita.tab1.adapter.WeitaTab1DetailClassifyAdapter
import com.quaronia.substitute.product.weita.tab2.adapter.WeitaTab2PageAdapter
import com.quaronia.substitute.product.weita.tab2.vm.WeitaTab2VM
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import unnamed.GlideHelper
import unnamed.PermissionHelper
import unnamed.ShaderFactory
import unnamed.TextGradientHelper

class WeitaTab2Fragment :
    BaseSubstituteFragment<WeitaFragmentTab2Binding>() {

    private val classifyAdapter by lazy {
        WeitaTab1DetailClassifyAdapter()
    }

    /**
     * Scoped to the host activity, so any fragment of that activity requesting WeitaTab2VM shares
     * this instance and its tab list.
     */
    private val viewModel: WeitaTab2VM by activityViewModels()

    override fun initView() {
        // Posted to the next animation frame rather than run directly inside initView.
        binding.tvCamera.postOnAnimation {
            loadCameraBackground()
        }
        binding.tvCamera.setOnClickListener {
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        PermissionHelper.requestPermissions(
            requireActivity(),
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
            {
                // Runs only on grant; the second callback is empty, so a refusal leaves the screen
                // unchanged.
                ARouter.getInstance().build("/app/ShootPage").withInt("pageType", 2).navigation()
            },
            {
            },
            alwaysShowDialog = true,
            startSettings = true
        )
    }

    private fun loadCameraBackground() {
        GlideHelper.loadImage(
            requireContext(),
            R.drawable.weita_bg_gradient,
            binding.ivCameraBg,
            0,
            24,
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Must complete before tabItems is read below; the adapter and each tab label index
            // into that list.
            viewModel.setUpList(requireContext())
            val pagerAdapter = WeitaTab2PageAdapter(childFragmentManager, lifecycle).apply {
                data = viewModel.tabItems
                // Opens the detail activity with whatever value the page passes back.
                onItemClick = {
                    WeitaTab2DetailActivity.start(requireActivity(), it)
                }
            }
            binding.viewPager.apply {
                adapter = pagerAdapter
            }
            // 绑定TabLayout和ViewPager2
            binding.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                // Tabs without a custom view are ignored here and in onTabUnselected.
                override fun onTabSelected(tab: Tab?) {
                    tab?.customView?.let {
                        val textView = it.findViewById<TextView>(R.id.tv_classify)
                        TextGradientHelper.applyShader(
                            textView,
                            ShaderFactory.createTabGradient()
                        )
                        val imageView = it.findViewById<ImageView>(R.id.iv_indicator)
                        imageView.visibility = View.VISIBLE
                    }
                }

                override fun onTabUnselected(tab: Tab?) {
                    tab?.customView?.let {
                        // Removing the shader restores plain text, and INVISIBLE keeps the
                        // indicator's space so the tab width does not shift.
                        it.findViewById<TextView>(R.id.tv_classify).paint.shader = null
                        it.findViewById<ImageView>(R.id.iv_indicator).visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: Tab?) {
                }

            })
            // The two true flags turn on auto refresh when adapter data changes and smooth
            // scrolling on tab clicks. Position maps one to one onto tabItems, so a shorter list
            // than the pager's page count would throw.
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                true,
                true
            ) { tab, position ->
                val view = WeitaItemClassifyBinding.inflate(
                    layoutInflater,
                    tab.view,
                    false,
                )
                view.tvClassify.text = viewModel.tabItems[position].cname
                tab.customView = view.root
                view.tvClassify.text = viewModel.tabItems[position].cname
                tab.customView = view.root
            }.attach()
            binding.viewPager.currentItem = 0
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeitaFragmentTab2Binding =
        WeitaFragmentTab2Binding.inflate(inflater, container, false)
}
