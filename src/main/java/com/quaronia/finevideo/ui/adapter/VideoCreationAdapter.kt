/*
 * Shows saved works, loading each one's file path through Glide as its cover. Cover and delete
 * taps go to the host as child clicks.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import java.io.File

/**
 * 我的作品：本地保存的视频/图片，封面取文件本身（视频取首帧），点击封面打开、点击删除移除
 */
class VideoCreationAdapter(data: MutableList<UploadVideo>) :
    BaseQuickAdapter<UploadVideo, BaseViewHolder>(R.layout.item_mine_work, data) {

    override fun convert(helper: BaseViewHolder, item: UploadVideo) {
        val cover = helper.getView<ImageView>(R.id.iv_mine_cover)
        // A null filePath gives Glide a null model instead of a File.
        Glide.with(cover).load(item.filePath?.let { File(it) }).into(cover)
        helper.addOnClickListener(R.id.iv_mine_cover, R.id.tv_mine_delete)
    }
}
