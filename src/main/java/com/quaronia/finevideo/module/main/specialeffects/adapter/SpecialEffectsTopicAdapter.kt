/*
 * Binds each ActivityInfo to a topic card by loading its picUrl image, forwarding card clicks to
 * the optional listener before reporting them to the analytics helper, and giving only the last
 * card a 16dp right margin.
 */
package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.ActivityInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ImageLoader

/**
 * 特效模版-专题-适配器
 */
class SpecialEffectsTopicAdapter(
    data: MutableList<ActivityInfo>,
    private val listener: OnTopicClickListener?
) : BaseQuickAdapter<ActivityInfo, BaseViewHolder>(R.layout.item_special_effects_topic, data) {

    override fun convert(holder: BaseViewHolder, item: ActivityInfo) {
        val iv = holder.getView<ImageView>(R.id.iv_special_effects_topic_image)
        ImageLoader.loadWebpOrDefault(
            holder.itemView.context,
            item.picUrl,
            item.picUrl,
            iv
        )
        // The click is still tracked when no listener was supplied.
        holder.itemView.setOnClickListener { view ->
            listener?.onTopicClick(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The cast assumes the image view's parent is a FrameLayout; any other parent throws
        // ClassCastException here.
        val lp = iv.layoutParams as FrameLayout.LayoutParams
        // 最后一项加右边距
        if (holder.adapterPosition == itemCount - 1) {
            lp.rightMargin = SizeUtils.dp2px(16F)
        } else {
            // Recycled holders that once showed the last item would otherwise keep its margin.
            lp.rightMargin = 0
        }
        // Reassigning the params makes the view apply the changed margin.
        iv.layoutParams = lp
    }

    interface OnTopicClickListener {
        fun onTopicClick(activityInfo: ActivityInfo)
    }
}
