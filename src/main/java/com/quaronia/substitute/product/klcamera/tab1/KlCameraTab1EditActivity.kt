/*
 * Shows an image editing screen: the chosen local image is read, Base64-encoded and handed to
 * DouDouTab3EditVM along with the launching intent, and from then on the screen reacts only to the
 * view model's LiveData. Observers drive the loading overlay, toasts, the converted image, the
 * horizontal type list, the selected position and save feedback. They are registered before the
 * view model receives the image and intent. Tapping an unselected type asks the view model to
 * convert, and the save button defers to the view model's converting and needs-save checks.
 */
package com.quaronia.substitute.product.klcamera.tab1

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.databinding.KlcameraActivityTab1EditBinding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemSaveState
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import com.quaronia.substitute.product.doudou.tab3.vm.DouDouTab3EditVM
import com.quaronia.substitute.product.klcamera.tab1.adapter.KlCameraTab1EditItemAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.DensityUtils2
import unnamed.ToastUtil

class KlCameraTab1EditActivity : BaseSubstituteActivity<KlcameraActivityTab1EditBinding>() {
    companion object {
        const val EXTRA_LOCAL_FILE = "key_local_file"
        const val EXTRA_INIT_TYPE = "key_init_type"

        // Starts the edit screen for the given local image and initial type
        fun start(context: Context, localFile: LocalFile, initType: DouDouTab3ItemType) {
            val intent = Intent(context, KlCameraTab1EditActivity::class.java).apply {
                putExtra(EXTRA_LOCAL_FILE, localFile)
                putExtra(EXTRA_INIT_TYPE, initType)
            }
            context.startActivity(intent)
        }
    }

    // ViewModel is obtained from the base activity on first use
    private val viewModel by lazy { getViewModel(DouDouTab3EditVM::class.java) }
    /**
     * Drives the loading progress bar; it is created in setupViews before the observers that call
     * setLoading are registered.
     */
    private var progressAnimator: ObjectAnimator? = null
    private lateinit var typeAdapter: KlCameraTab1EditItemAdapter

    // --- Initialization Logic ---

    override fun setupViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
        setupProgressAnimator()
        setupListeners()
        setupObservers()

        // Read the image and pass it to the ViewModel as Base64
        val localFile = intent.getSerializableExtra(EXTRA_LOCAL_FILE) as LocalFile
        val file = FileUtils.getFileByPath(localFile.path)
        // The whole file is read into memory. NO_WRAP keeps the Base64 on one line, and
        // showExhibitImage uses the same flag to decode the result.
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        viewModel.setOriginImage(base64)

        viewModel.initFromIntent(intent)
    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.tvSaveBtn.setOnClickListener { view ->
            if (viewModel.isConverting()) {
                showToast("正在转换中")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (viewModel.needSave()) {
                showToast("正在保存中")
                // The outcome comes back through saveStateLiveData and is shown by showSaveResult.
                viewModel.saveCurrent()
            } else {
                showToast("已保存过, 不需要重复保存~")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // --- Observe ViewModel LiveData ---

    private fun setupObservers() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            setLoading(isLoading)
        }

        // Display toast
        viewModel.toastLiveData.observe(this) { msg ->
            showToast(msg)
        }

        // Processing is complete, display the generated image
        viewModel.resultLiveData.observe(this) { imageUrl ->
            showExhibitImage(imageUrl)
        }

        // Data (like typeList) is now ready
        viewModel.typeListLiveData.observe(this) { typeList ->
            setupTypeList(typeList)
        }

        // Show save result (SUCCESS, FAILED, etc.)
        viewModel.saveStateLiveData.observe(this) { it ->
            showSaveResult(it)
        }

        viewModel.positionLiveData.observe(this) { position ->
            if (position >= 0) {
                adapter?.setSelectedPosition(position)
            }
        }
    }

    /**
     * Initialize ProgressBar Animator
     */
    private fun setupProgressAnimator() {
        // Runs the bar from 0 to 9900 over five seconds with ease-in-out. It ends at 9900, so the
        // text never passes 99%, and the overlay is hidden by setLoading rather than by the
        // animation ending.
        progressAnimator = ObjectAnimator.ofInt(binding.pbLoading, "progress", 0, 9900).apply {
            addUpdateListener { anim -> updateProgressText(anim) }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Update progress display text
     */
    private fun updateProgressText(anim: ValueAnimator) {
        val animatedVal = anim.animatedValue as Int
        // Integer division turns the raw value into a percentage; for example, 4950 gives 49 and
        // 9900 gives 99.
        val percentage = animatedVal / 100
        binding.tvLoadingProgress.text = "$percentage%"
    }

    /**
     * Show loading
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.clLoading.visibility = View.VISIBLE
            // start restarts from 0 on each loading phase; cancel leaves the bar where it stopped,
            // while the overlay is hidden.
            progressAnimator?.start()
        } else {
            progressAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * Initialize type list
     * @param list List of specific types
     */
    private fun setupTypeList(list: List<DouDouTab3ItemType>) {
        binding.rvTypeList.apply {
            val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = lm
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Leaves a 4dp gap to the right of every item, the last one included.
                    outRect.right = DensityUtils2.dp2px(4, context)
                }
            })

            typeAdapter = KlCameraTab1EditItemAdapter().apply {
                bindToRecyclerView(binding.rvTypeList)
                setOnItemClickListener { _, _, position ->
                    val item = getItem(position)
                    // Tapping the type the view model already has selected does nothing, so the
                    // same conversion is not requested twice. A null item skips conversion but
                    // still moves the highlight.
                    if (item != null) {
                        if (viewModel.isSelectedType(item)) {
                            return@setOnItemClickListener
                        }
                        viewModel.requestConvert(item)
                    }
                    setSelectedPosition(position)
                }
                setNewData(list.toMutableList())
            }
        }
    }

    /**
     * Display photo
     * @param base64 Photo base64
     */
    private fun showExhibitImage(base64: String?) {
        // The result arrives as Base64 and is decoded to bytes here; Glide then loads those bytes
        // as a bitmap into the exhibit view.
        Glide.with(this)
            .asBitmap()
            .load(Base64.decode(base64, Base64.NO_WRAP))
            .into(binding.ivExhibit)
    }

    /**
     * Show toast
     * @param msg toast text
     */
    private fun showToast(msg: String) {
        ToastUtil.show(msg, this)
    }

    /**
     * Show save result
     * @param state DouDouTab3ItemSaveState, save state
     */
    private fun showSaveResult(state: DouDouTab3ItemSaveState?) {
        // A null state, or any state other than these three, shows nothing.
        when (state) {
            DouDouTab3ItemSaveState.SUCCESS -> showToast("保存完成! 请前往相册查看")
            DouDouTab3ItemSaveState.FAILED -> showToast("保存失败")
            DouDouTab3ItemSaveState.SAVED -> showToast("已保存过, 不需要重复保存~")
            else -> {}
        }
    }

    /**
     * Returns null until setupTypeList has assigned typeAdapter, so callers can use ?. instead of
     * reading an unset lateinit property, which would throw.
     */
    private val adapter get() = if (::typeAdapter.isInitialized) typeAdapter else null
}
