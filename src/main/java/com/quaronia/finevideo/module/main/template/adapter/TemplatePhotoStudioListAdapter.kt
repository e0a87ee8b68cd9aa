/*
 * Binds each photo studio template into a shared list row: the cover, the title, then badges and
 * counters that are shown or hidden from the item's own fields. The flag passed to setGone here
 * means visible, so the row's camera frame is always hidden. classId is kept on the adapter but
 * the binding never reads it.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/**
 * AI 照相馆图片列表：封面、名称、角标与使用人数；classId 是所在分类名
 */
class TemplatePhotoStudioListAdapter(data: List<VideoItem>, val classId: String) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_video_list, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        val cover = helper.getView<ImageView>(R.id.item_cover)
        // The animated cover wins. The still coverUrl is loaded only when coverGifUrl is null; an
        // empty string would still be loaded.
        Glide.with(cover).load(item.coverGifUrl ?: item.coverUrl).into(cover)
        // The view count prefers the backend's formatted visitCountStr. Only when that is null
        // does the raw number show, e.g. 1234 as "1234".
        helper.setText(R.id.item_title, item.name)
            .setGone(R.id.fl_camera, false)
            .setGone(R.id.iv_tag_new, item.latest)
            .setGone(R.id.item_tag, !item.tag.isNullOrEmpty())
            .setText(R.id.item_tag, item.tag)
            .setGone(R.id.tv_use_count, !item.tempUseNumStr.isNullOrEmpty())
            .setText(R.id.tv_use_count, item.tempUseNumStr)
            .setText(R.id.item_viewcount, item.visitCountStr ?: item.visitCount.toString())
    }
}
