/*
 * Shows collected templates as covers with a delete button; cover and delete taps reach the host
 * as child clicks. setPageData merges server pages into the list.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse

/**
 * 我的收藏：封面（点击打开模版）和删除按钮
 */
class CollectAdapter(data: MutableList<CollectListResponse.CollectBean>) :
    BaseQuickAdapter<CollectListResponse.CollectBean, BaseViewHolder>(R.layout.item_mine_work, data) {

    /**
     * 收藏列表按页加载：已有的模版重新出现在返回里说明是从第一页重新加载，列表被替换；否则是下一页，接在后面。
     */
    fun setPageData(list: List<CollectListResponse.CollectBean>?) {
        val page = list.orEmpty()
        // Example: with A and B shown, page [C, D] is appended, but page [A, B, C] replaces the
        // list. An empty page leaves a non-empty list unchanged.
        if (data.isEmpty() || page.any { bean -> data.any { it.templateId == bean.templateId } }) {
            setNewData(page.toMutableList())
        } else {
            addData(page)
        }
    }

    override fun convert(helper: BaseViewHolder, item: CollectListResponse.CollectBean) {
        val cover = helper.getView<ImageView>(R.id.iv_mine_cover)
        Glide.with(cover).load(item.coverUrl).into(cover)
        helper.addOnClickListener(R.id.iv_mine_cover, R.id.tv_mine_delete)
    }
}
