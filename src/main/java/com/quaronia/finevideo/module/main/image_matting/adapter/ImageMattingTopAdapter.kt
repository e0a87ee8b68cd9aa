/*
 * Binds option items to an image, a name and a tag. When the tag is non-empty and adLabel is 0,
 * the tag pulses with a scale animation that repeats without end. Running animations are kept per
 * tag view in a weak map. A recycled view's old animation is therefore cancelled before the view
 * is rebound.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import unnamed.ImageLoader
import unnamed.TextUtils2
import java.util.WeakHashMap

class ImageMattingTopAdapter : BaseQuickAdapter<ImageMattingOptionItem, BaseViewHolder>(
    R.layout.item_image_matting_top,
    ArrayList()
) {
    /**
     * Weak keys let a discarded TextView and its AnimatorSet be garbage-collected without explicit
     * removal.
     */
    private val pulseAnimators = WeakHashMap<TextView, AnimatorSet>()

    //创建动画
    private fun createPulseAnimator(tagView: TextView): AnimatorSet {
        //缩放动画
        val animator = ObjectAnimator.ofFloat(tagView, "scaleY", 0.85f, 1.0f)
        // REVERSE with INFINITE repeat swings the scale from 0.85 to 1.0 and back, 500 ms each
        // way, until the set is cancelled.
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.duration = 500
        val animator2 = ObjectAnimator.ofFloat(tagView, "scaleX", 0.85f, 1.0f)
        animator2.repeatMode = ObjectAnimator.REVERSE
        animator2.repeatCount = ObjectAnimator.INFINITE
        animator2.duration = 500
        val set = AnimatorSet()
        set.playTogether(animator, animator2)
        return set
    }

    override fun convert(holder: BaseViewHolder, item: ImageMattingOptionItem) {
        val context = holder.itemView.context
        val iv = holder.getView<ImageView>(R.id.iv_image)

        val tvText = holder.getView<TextView>(R.id.tv_text)
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        // An empty backPicUrl, as judged by TextUtils2, falls back to picUrl.
        val url = if (TextUtils2.isNotEmpty(item.backPicUrl)) {
            item.backPicUrl
        } else {
            item.picUrl
        }
        val text = item.adName.orEmpty()
        val tag = item.labelText.orEmpty()
        ImageLoader.loadWebpRoundedRadius(context, url, iv, 0)

        tvText.setText(text)
        tvTag.setText(tag)

        tvTag.visibility = if (TextUtils2.isNotEmpty(tag)) View.VISIBLE else View.GONE

        // Cancels any animation left from an earlier bind of this recycled view before deciding
        // whether to start a new one.
        pulseAnimators.remove(tvTag)?.cancel()
        if (TextUtils2.isNotEmpty(tag) && item.adLabel == 0) {
            //开启缩放动画
            val set = createPulseAnimator(tvTag)
            pulseAnimators[tvTag] = set
            set.start()
        } else {
            // Resets the scale so a view cancelled mid-pulse, e.g. at 0.9, does not stay shrunk.
            tvTag.scaleX = 1.0f
            tvTag.scaleY = 1.0f
        }
    }


}
