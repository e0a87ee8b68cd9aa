/*
 * Binds each LocalFile to one item layout, switching between the camera panel and a Glide preview
 * by whether the path is empty. No selection state is held.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import java.io.File

/**
 * 素材选择：没有路径的空项是拍照入口，其余显示图片/视频首帧；
 * 设了子项点击监听时拍照入口（fl_camera）和预览图（iv_preview）分别回调，否则整项点击
 */
class SelectMaterialAdapter : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_select_material) {

    /** 单选：确认后直接进入处理，列表里没有已勾选的素材 */
    fun isChecked(localFile: LocalFile): Boolean = false

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        // An empty path is the only test for the camera entry.
        val isCamera = item.path.isEmpty()
        helper.setGone(R.id.fl_camera, isCamera)
            .setGone(R.id.iv_preview, !isCamera)
        // Child clicks only when a child listener is set; otherwise the whole item takes the click.
        if (onItemChildClickListener != null) helper.addOnClickListener(R.id.fl_camera, R.id.iv_preview)
        val preview = helper.getView<ImageView>(R.id.iv_preview)
        // The camera entry clears the preview so a recycled holder does not keep showing the
        // previous file.
        if (isCamera) Glide.with(preview).clear(preview) else Glide.with(preview).load(File(item.path)).into(preview)
    }
}
