/*
 * Shows an image conversion screen. It loads the passed local image as Base64 into
 * DouDouTab3EditVM, lets the user pick a conversion type from a horizontal list, displays each
 * Base64 result and saves on request. The activity only renders state: loading, toasts, result,
 * type list, save state and selected position all arrive through view model LiveData observed in
 * initView. User actions go back to the view model as plain calls.
 */
package com.quaronia.substitute.product.doudou.tab3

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.databinding.DoudouActivityTab3EditBinding
import com.quaronia.substitute.product.doudou.tab3.adapter.DouDouTab3EditItemAdapter
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemSaveState
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import com.quaronia.substitute.product.doudou.tab3.vm.DouDouTab3EditVM
import unnamed.DensityUtils2
import unnamed.ToastHelper

class DouDouTab3EditActivity : BaseSubstituteActivity<DoudouActivityTab3EditBinding>() {

  /**
   * Created lazily on first use, which happens in initView when the observers are attached.
   */
  private val viewModel by lazy { createViewModel(DouDouTab3EditVM::class.java) }

  /**
   * Built once in setupLoadingAnimator and started again each time loading turns on.
   */
  private var loadingAnimator: ObjectAnimator? = null

  /**
   * Null until setupTypeList runs, so any position posted before then is ignored.
   */
  private var typeListAdapter: DouDouTab3EditItemAdapter? = null


  companion object {
    const val EXTRA_LOCAL_FILE = "key_local_file"
    const val EXTRA_INIT_TYPE = "key_init_type"

    /**
     * Packs the file and the initial type as extras. initView reads LocalFile back with
     * getSerializableExtra, so it must be Serializable.
     */
    fun start(context: Context, localFile: LocalFile, initType: DouDouTab3ItemType) {
      val intent = Intent(context, DouDouTab3EditActivity::class.java)
      intent.putExtra(EXTRA_LOCAL_FILE, localFile)
      intent.putExtra(EXTRA_INIT_TYPE, initType)
      context.startActivity(intent)
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    ImmersionBar
      .with(this)
      .flymeOSStatusBarFontColor(R.color.white)
      .statusBarDarkFont(false, 0.2f)
      .transparentStatusBar()
      .keyboardEnable(true)
      .init()

    setupLoadingAnimator()

    viewModel.loadingLiveData.observe(this) { isLoading ->
      setLoadingVisible(isLoading)
    }
    viewModel.toastLiveData.observe(this) { msg ->
      ToastHelper.show(msg, this)
    }
    // Results arrive as NO_WRAP Base64 text, the same encoding used for the origin image, and are
    // decoded to bytes for Glide.
    viewModel.resultLiveData.observe(this) { base64Result ->
      Glide.with(this).asBitmap().load(Base64.decode(base64Result, Base64.NO_WRAP)).into(getBinding().ivExhibit)
    }
    viewModel.typeListLiveData.observe(this) { list ->
      setupTypeList(list)
    }
    viewModel.saveStateLiveData.observe(this) { state ->
      showSaveResult(state)
    }
    // Negative indexes mean no selection and leave the highlight unchanged.
    viewModel.positionLiveData.observe(this) { idx ->
      if (idx >= 0) {
        typeListAdapter?.setSelectedPosition(idx)
      }
    }

    // Saving is refused while a conversion runs. Otherwise it saves only when the view model
    // reports the current result as not yet saved.
    getBinding().tvSaveBtn.setOnClickListener {
      if (viewModel.isLoading()) {
        ToastHelper.show("正在转换中", this)
        return@setOnClickListener
      }

      if (viewModel.isNotSaved()) {
        ToastHelper.show("正在保存中", this)
        viewModel.saveCurrent()
      } else {
        ToastHelper.show("已保存过, 不需要重复保存~", this)
      }
    }

    // Reads the whole source file into memory. A missing extra makes this cast throw.
    val localFile = intent.getSerializableExtra(EXTRA_LOCAL_FILE) as LocalFile
    val sourceFile = FileUtils.getFileByPath(localFile.path)
    viewModel.setOriginImage(Base64.encodeToString(sourceFile.readBytes(), Base64.NO_WRAP))
    viewModel.initFromIntent(intent)

  }

  private fun setupLoadingAnimator() {
    // progress runs up to 9900 and is shown as a percentage
    val animator = ObjectAnimator.ofInt(getBinding().pbLoading, "progress", 0, 9900)
    animator.addUpdateListener(updateProgress)
    // Over five seconds the bar climbs to 9900, shown as 99%, so it never reads 100 before loading
    // ends and the panel hides.
    animator.duration = 5000
    animator.interpolator = AccelerateDecelerateInterpolator()
    loadingAnimator = animator
  }

  /**
   * Integer division gives a whole percent; for example, 4950 shows 49%.
   */
  private val updateProgress: (ValueAnimator) -> Unit = {
    val value = it.animatedValue as Int
    val progress = value / 100
    getBinding().tvLoadingProgress.text = "$progress%"
  }

  /**
   * start restarts the animation from 0 on every show. cancel stops it wherever it is, and the
   * panel is hidden.
   */
  private fun setLoadingVisible(isVisible: Boolean) {
    if (isVisible) {
      getBinding().clLoading.visibility = View.VISIBLE
      loadingAnimator?.start()
    } else if (!isVisible) {
      loadingAnimator?.cancel()
      getBinding().clLoading.visibility = View.GONE
    }
  }

  /**
   * Lays out the types horizontally with a 4 dp gap on each item's right.
   */
  private fun setupTypeList(list: List<DouDouTab3ItemType>) {
    val typeRv = getBinding().rvTypeList
    val manager = LinearLayoutManager(typeRv.context, LinearLayoutManager.HORIZONTAL, false)
    typeRv.layoutManager = manager
    typeRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = DensityUtils2.dp2px(4, typeRv.context)
      }
    })
    val adapter = DouDouTab3EditItemAdapter()
    adapter.bindToRecyclerView(getBinding().rvTypeList)
    // Clicking the type the view model already has selected does nothing. Any other type requests
    // a conversion and moves the highlight at once, without waiting for positionLiveData. A null
    // item still moves the highlight.
    adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View?, pos: Int ->
      val clickItem: DouDouTab3ItemType? = adapter.getItem(pos)
      if (clickItem != null) {
        if (viewModel.isSelected(clickItem)) {
          return@setOnItemClickListener
        }

        viewModel.requestConvert(clickItem)
      }
      adapter.setSelectedPosition(pos)
    }
    adapter.setNewData(list.toMutableList())
    typeListAdapter = adapter
  }

  /**
   * A null state, or any state not listed, shows nothing.
   */
  private fun showSaveResult(state: DouDouTab3ItemSaveState?) {
    when (state) {
      DouDouTab3ItemSaveState.SUCCESS -> {
        ToastHelper.show("保存完成! 请前往相册查看", this)
      }

      DouDouTab3ItemSaveState.FAILED -> {
        ToastHelper.show("保存失败", this)
      }

      DouDouTab3ItemSaveState.SAVED -> {
        ToastHelper.show("已保存过, 不需要重复保存~", this)
      }

      else -> {}
    }
  }
}
