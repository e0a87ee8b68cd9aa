/*
 * Base for paged list fragments: the refresh-layout callbacks only move currentPage, and the
 * subclass loads that page. Data loading starts either from onViewCreated or from the base class's
 * lazy hook, chosen by isLazyLoadEnabled().
 */
package com.quaronia.finevideo.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import unnamed.RefreshLayout

/**
 * 下拉刷新 / 上拉加载列表页的基类：onLoadMore = 加载下一页，onRefresh = 刷新回第一页，currentPage 从 1 开始。
 */
abstract class BaseFlushFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

    var currentPage = 1

    /**
     * Overrides should call super first so their request reads the new page; starting from 1, two
     * load-mores give page 3, and a refresh sets it back to 1.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
    }

    open fun getPageName(): String? = null

    override fun getPageTag(): String? = getPageName()

    /** false loads the data as soon as the view exists instead of on first visibility. */
    open fun isLazyLoadEnabled(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyLoadEnabled()) initData(savedInstanceState)
    }

    /**
     * With lazy loading off, the base lazy init is skipped, leaving the initData call in
     * onViewCreated as the only one made here.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        if (isLazyLoadEnabled()) super.onLazyInitView(savedInstanceState)
    }

    fun showConfirmDialog(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) = showDialogWithButtons(message, positiveText, positiveListener, negativeText, negativeListener)
}
