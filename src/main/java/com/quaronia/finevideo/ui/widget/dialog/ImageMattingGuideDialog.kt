/*
 * Shows a one-time guide overlay that highlights either a grid of effect entries at the top or a
 * single feed image at the bottom. Use showGuide rather than showPopupWindow to open it, because
 * showGuide sets centerMode and guidePosition, which the later click handlers read. showGuide also
 * chooses the close controls from an A/B value, lays out the highlighted area from the guide
 * position, and records that the guide was shown. Backdrop, skip and "got it" clicks only report
 * the click and dismiss. A bottom image click goes to the listener, and a grid item click launches
 * a screen chosen by its redirectType.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.DialogImageMattingGuideBinding
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingCenterAdapter
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.MainActivity

import razerdp.basepopup.BasePopupWindow

import unnamed.ABTestHelper
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.EventBus

class ImageMattingGuideDialog(
    private val activity: Activity,
    private val listener: OnGuideActionListener?,
) : BasePopupWindow(activity),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Assigned in onViewCreated during setContentView. The init block reads it right after that
     * call.
     */
    private lateinit var binding: DialogImageMattingGuideBinding
    /**
     * Created on first use in center mode, then reused on later showGuide calls. Each call
     * replaces its data.
     */
    private val centerAdapter: ImageMattingCenterAdapter by lazy { ImageMattingCenterAdapter() }
    private var centerMode = false
    /**
     * Stays null until showGuide runs. Until then a bottom image click reports and dismisses
     * without calling the listener.
     */
    private var guidePosition: ImageMattingGuidePosition? = null

    init {
        setContentView(createPopupById(R.layout.dialog_image_matting_guide))
        // With the back key ignored, the popup can only close through its own controls, or through
        // the backdrop in the default mode.
        setBackPressEnable(false)
        binding.ivBottomImage.setOnClickListener(this)
        binding.ivSkip.setOnClickListener(this)
        binding.ivTopIKnow.setOnClickListener(this)
        binding.ivBottomIKnow.setOnClickListener(this)
    }

    /**
     * Called only from the bottom image path, and always with centerMode false.
     */
    interface OnGuideActionListener {
        fun onGuideImageClick(
            centerMode: Boolean,
            guidePosition: ImageMattingGuidePosition
        )
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogImageMattingGuideBinding.bind(contentView)
    }

    /**
     * Reached only from a grid item with redirectType 3. It reports its own element click, unlike
     * the other types, which report theirs in onItemClick.
     */
    private fun sendFaceStyleEvent() {
        EventBus.getDefault().post(MessageEvent<Any>(10025))
        EventTracker.trackElementClick("玩法-换脸秀")
    }

    fun showGuide(centerMode: Boolean, guidePosition: ImageMattingGuidePosition) {
        // The window is shown first. The views can still be changed because binding already exists
        // from init.
        super.showPopupWindow()
        // 1: skip button, 2: "got it" buttons, otherwise a tap anywhere closes the guide
        when (ABTestHelper.getInt("newUserGuideViewMode")) {
            1 -> {
                binding.ivSkip.visibility = View.VISIBLE
                binding.ivTopIKnow.visibility = View.GONE
                binding.ivBottomIKnow.visibility = View.GONE
                // Clearing the container listener makes backdrop taps do nothing in this mode.
                // Only the else branch routes them to onClick's container case.
                binding.clDialogContainer.setOnClickListener(null)
            }
            2 -> {
                binding.ivTopIKnow.visibility = View.VISIBLE
                binding.ivBottomIKnow.visibility = View.VISIBLE
                binding.ivSkip.visibility = View.GONE
                binding.clDialogContainer.setOnClickListener(null)
            }
            else -> {
                binding.ivSkip.visibility = View.GONE
                binding.ivTopIKnow.visibility = View.GONE
                binding.ivBottomIKnow.visibility = View.GONE
                binding.clDialogContainer.setOnClickListener(this)
            }
        }
        this.centerMode = centerMode
        this.guidePosition = guidePosition
        // The flag is written on every showGuide call, whichever mode is used.
        ABTestHelper.putBoolean("imageMattingGuideShown", true)
        if (centerMode) {
            binding.rvTopImage.adapter = centerAdapter
            centerAdapter.setOnItemClickListener(this)
            centerAdapter.setNewData(guidePosition.imageList)
            binding.tvTopText.text = "「 ${guidePosition.text} 」"
            // The cast assumes rvTopImage sits directly in a ConstraintLayout. Any other parent
            // would throw ClassCastException.
            val topChildLp = binding.rvTopImage.layoutParams as ConstraintLayout.LayoutParams
            topChildLp.topMargin = guidePosition.top
            binding.rvTopImage.layoutParams = topChildLp
            binding.clTopGuide.visibility = View.VISIBLE
            binding.clBottomGuide.visibility = View.GONE
            EventTracker.trackPopupShowWithSource("玩法区引导页","")
        } else {
            ImageLoader
                .loadWebpRoundedRadius(
                    context,
                    guidePosition.imageUrl,
                    binding.ivBottomImage,
                    5
                )
            binding.tvBottomText.text = "「 ${guidePosition.text} 」"
            val bottomChildLp = binding.ivBottomImage.layoutParams as ConstraintLayout.LayoutParams
            bottomChildLp.width = guidePosition.width
            // A height of 0 in a ConstraintLayout means match constraints, so the height comes
            // from the layout's constraints, while the width, top and left come from guidePosition
            // in pixels.
            bottomChildLp.height = 0
            bottomChildLp.topMargin = guidePosition.top
            bottomChildLp.leftMargin = guidePosition.left
            binding.ivBottomImage.layoutParams = bottomChildLp
            binding.clBottomGuide.visibility = View.VISIBLE
            binding.clTopGuide.visibility = View.GONE
            EventTracker.trackPopupShowWithSource("信息流引导页","")
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.cl_dialog_container -> {
                EventTracker.trackPopupClickWithSource(
                    if (centerMode) "玩法区引导页" else "信息流引导页",
                    "点击蒙层",
                    null
                )
                dismiss()
            }
            R.id.iv_bottom_image -> {
                // If guidePosition is null, the listener is skipped, but the click is still
                // reported and the popup still dismissed.
                guidePosition?.let { listener?.onGuideImageClick(false, it) }
                EventTracker.trackPopupClickWithSource("信息流引导页","点击曝光区域",null)
                dismiss()
            }
            R.id.iv_skip -> {
                EventTracker.trackPopupClickWithSource(
                    if (centerMode) "玩法区引导页" else "信息流引导页",
                    "跳过",
                    null
                )
                dismiss()
            }
            // The trailing comma in this condition list is valid Kotlin, and both buttons share
            // one branch.
            R.id.iv_top_i_know,
            R.id.iv_bottom_i_know,
            -> {
                EventTracker.trackPopupClickWithSource(
                    if (centerMode) "玩法区引导页" else "信息流引导页",
                    "我知道了",
                    null
                )
                dismiss()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only centerAdapter registers this listener, so the check filters out anything else.
        if (adapter is ImageMattingCenterAdapter) {
            // A null item or an unlisted redirectType launches nothing, but the code below still
            // reports the click and dismisses.
            when (centerAdapter.getItem(position)?.redirectType) {
                0 -> {
                    AIEffectHairStyleGuideActivity.start2(activity)
                    EventTracker.trackElementClick("玩法-换发型")
                }
                5 -> {
                    AIEffectPreviewActivity.start(activity, 1, 0)
                    EventTracker.trackElementClick("玩法-照片漫画风")
                }
                1 -> {
                    AIEffectPreviewActivity.start(activity, 3, 0)
                    EventTracker.trackElementClick("玩法-时光相机")
                }
                // This type acts only when the host is a MainActivity. subscribeMessages runs
                // first, and the event is posted 500 ms later on the clicked view. If view is
                // null, nothing is posted, although the popup still dismisses.
                3 -> {
                    if (activity is MainActivity) {
                        activity.subscribeMessages()
                        view?.postDelayed({
                            sendFaceStyleEvent()
                        }, 500)
                    }
                }
                2 -> {
                    AIEffectPreviewActivity.start(activity, 6, 0)
                    EventTracker.trackElementClick("玩法-异性的你")
                }
                4 -> {
                    AIEffectPreviewActivity.start(activity, 4, 0)
                    EventTracker.trackElementClick("玩法-老照片修复")
                }
            }
            // Reported for every grid item click, whatever its type.
            EventTracker.trackPopupClickWithSource("玩法区引导页","点击曝光区域",null)
            dismiss()
        }
    }
}
