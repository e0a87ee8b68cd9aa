/*
 * Shows one image full screen and lets the user replace it, either from template pages grouped in
 * tabs or from a material picker, then saves the framed result. Callers open it through start,
 * which passes the image path that initView loads first. initView wires the buttons, then in a
 * coroutine waits for viewModel.setUpList before attaching the pager, tab listener and mediator.
 * Clicks in a page come back through adapter.onItemClick, and picker results come back through
 * onActivityResult and loadImage. saveImage hides the controls, captures flImage, and restores the
 * controls in both the success and the permission-denied callbacks.
 */
package com.quaronia.substitute.product.weita.tab2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.databinding.WeitaActivityTab2DetailBinding
import com.quaronia.substitute.databinding.WeitaItemClassifyBinding
import unnamed.ImageLoader
import com.quaronia.substitute.product.doudou.tab2.DataParseModel
import com.quaronia.substitute.product.weita.tab2.adapter.WeitaTab2PageAdapter
import com.quaronia.substitute.product.weita.tab2.vm.WeitaTab2VM
import unnamed.GradientFactory
import unnamed.TextPaintHelper
import com.quaronia.substitute.view.CenterToast
import kotlinx.coroutines.launch
import android.widget.TextView

class WeitaTab2DetailActivity : BaseSubstituteActivity<WeitaActivityTab2DetailBinding>() {
    companion object {
        /**
         * Extra key written by start and read back in initView; both sides must use the same key
         * for the path to arrive.
         */
        private const val KEY_FILE_PATH = "filePath"

        fun start(activity: Activity, filePath: String) {
            val intent = Intent().also {
                it.putExtra(KEY_FILE_PATH, filePath)
                it.setClass(activity, WeitaTab2DetailActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Activity-scoped view model whose tabItems feeds both the page adapter and the tab titles.
     */
    private val viewModel: WeitaTab2VM by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
        // Null if the activity was launched without start, and that null is passed straight to
        // ImageLoader.
        val filePath = intent.getStringExtra(KEY_FILE_PATH)
        ImageLoader.load(this, filePath, binding.ivImage)

        binding.ivDetailBack.setOnClickListener {
            finish()
        }

        binding.ivSave.setOnClickListener {
            saveImage()
        }
        binding.ivReplace.setOnClickListener {
            SubstituteSelectMaterialActivity.start(this)
        }

        val adapter = WeitaTab2PageAdapter(supportFragmentManager, lifecycle)
        // Assigned before setUpList runs, but the adapter is not attached to the pager until after
        // it returns.
        adapter.data = viewModel.tabItems
        // A template picked in any page replaces the displayed image with the value the page
        // passes.
        adapter.onItemClick = {
            ImageLoader.load(this, it, binding.ivImage)
        }

        // The pager and its mediator are attached only after setUpList returns: tab titles are read
        // from viewModel.tabItems by position, and each page reads its templates when it is made.
        lifecycleScope.launch {
            viewModel.setUpList(this@WeitaTab2DetailActivity)
            binding.vpList.adapter = adapter
            // On selection the title gets a gradient shader and the indicator appears, and
            // onTabUnselected undoes both; INVISIBLE keeps the indicator's space, so tab sizes do
            // not change between states.
            binding.tlTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        findViewById<TextView>(R.id.tv_classify).apply {
                            TextPaintHelper.applyGradient(this, GradientFactory.create())
                        }
                        findViewById<ImageView>(R.id.iv_indicator).apply {
                            visibility = View.VISIBLE
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        findViewById<TextView>(R.id.tv_classify).apply {
                            paint.shader = null
                        }
                        findViewById<ImageView>(R.id.iv_indicator).apply {
                            visibility = View.INVISIBLE
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
            // The two true arguments are the mediator's autoRefresh and smoothScroll flags.
            TabLayoutMediator(
                binding.tlTabLayout,
                binding.vpList,
                true,
                true
            ) { tab, position ->
                val viewBinding =
                    WeitaItemClassifyBinding.inflate(layoutInflater, tab.view, false)
                viewBinding.tvClassify.text = viewModel.tabItems[position].cname
                tab.customView = viewBinding.root
                viewBinding.tvClassify.text = viewModel.tabItems[position].cname
                tab.customView = viewBinding.root
            }.attach()
            // Starts on the first tab; if tabItems is empty there is no page to show.
            binding.vpList.currentItem = 0
        }

    }

    /**
     * The back, save and replace buttons are hidden and the input's background and cursor are
     * cleared before captureView runs, so they are not drawn into the captured view.
     */
    private fun saveImage() {
        // Hide the editing controls while the image is captured
        binding.ivDetailBack.visibility = View.GONE
        binding.ivSave.visibility = View.GONE
        binding.ivReplace.visibility = View.GONE
        binding.etInput.setBackgroundColor(0)
        binding.etInput.isCursorVisible = false
        binding.flImage.apply {
            DataParseModel.saveWithPermission(this@WeitaTab2DetailActivity,
                DataParseModel.captureView(this@WeitaTab2DetailActivity, this@apply),
                System.currentTimeMillis().toString(),
                {
                    CenterToast(this@WeitaTab2DetailActivity).apply {
                        showToast("保存成功")
                    }
                    // Puts back every change made before the capture; the dotted background
                    // replaces the transparent color set earlier.
                    binding.etInput.setBackgroundResource(R.drawable.weita_bg_detail_dot_line)
                    binding.ivDetailBack.visibility = View.VISIBLE
                    binding.ivSave.visibility = View.VISIBLE
                    binding.ivReplace.visibility = View.VISIBLE
                    binding.etInput.isCursorVisible = true
                },
                {
                    // The permission-denied path restores the same state, so the controls come
                    // back whether or not the save happened.
                    Toast.makeText(this@WeitaTab2DetailActivity, "请授予存储权限", Toast.LENGTH_SHORT)
                        .show()
                    binding.etInput.setBackgroundResource(R.drawable.weita_bg_detail_dot_line)
                    binding.ivDetailBack.visibility = View.VISIBLE
                    binding.ivSave.visibility = View.VISIBLE
                    binding.ivReplace.visibility = View.VISIBLE
                    binding.etInput.isCursorVisible = true
                })
        }
    }

    fun loadImage(url: String) {
        // Skips loading once the activity is finishing or destroyed, so a late result never
        // targets a dead view.
        if (!isDestroyed && !isFinishing) {
            ImageLoader.load(this, url, binding.ivImage)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result carrying a localFile extra replaces the
        // image.
        if (resultCode == Activity.RESULT_OK && data?.hasExtra("localFile") == true) {
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            // An empty path leaves the current image in place.
            if (localFile.path.isEmpty()) {
                return
            }
            loadImage(localFile.path)
        }
    }
}
