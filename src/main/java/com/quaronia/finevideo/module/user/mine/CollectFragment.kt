/*
 * Shows the user's collected templates in a load-more list backed by MiVideoPresenter, and opens
 * or deletes entries when they are tapped. initData builds the views, attaches the presenter and
 * requests the current page, and the presenter's answers come back through onTaskSuccess or
 * onError, which are keyed by request path. Each loaded page also fills templateItems in step with
 * the adapter rows, so one position indexes both lists. A bus event reloads the list from page 1,
 * and that subscription is disposed in onDestroy. A delete asks for confirmation, stores the row
 * index, and removes that index from both lists only when the cancel request succeeds.
 */
package com.quaronia.finevideo.module.user.mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFlushFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.module.aieffect.consts.NiceTemplateType
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.CollectAdapter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_creation.*
import unnamed.EventTracker
import unnamed.MiVideoContract
import unnamed.NiceTemplateTypeHelper
import unnamed.RefreshLayout
import unnamed.RxTransformer
import unnamed.THEventBus
import unnamed.ToastUtils2

class CollectFragment : BaseFlushFragment(), MiVideoContract.IMiVideoView, BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {

    /**
     * Collected count from the last list response. It is decremented on each successful delete and
     * posted as text with event 10200 after each page load.
     */
    private var total = 0

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, so no values are passed in.
         */
        fun newInstance(): CollectFragment {
            val args = Bundle()
            val fragment = CollectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Rows shown in the list. It starts empty and is filled page by page in onTaskSuccess.
     */
    private var adapter = CollectAdapter(arrayListOf())
    private val presenter = MiVideoPresenter()

    /**
     * Must run before any request. The presenter is attached and the adapter bound before the
     * first loadCollectList, because its result writes to refresh_layout and the adapter.
     */
    private fun initViews() {
        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setEnableAutoLoadMore(true)
        // Pull-to-refresh is turned off, so only load-more and the bus event trigger reloads.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(true)

        rv_list.itemAnimator = null
        rv_list.setHasFixedSize(true)
        presenter.attachView(this)
        adapter.bindToRecyclerView(rv_list)
        // The empty view has its text replaced and the back-to-make button hidden. The adapter
        // shows it whenever it has no rows.
        val view = View.inflate(requireContext(), R.layout.layout_my_creation_empty, null)
        view.findViewById<TextView>(R.id.tv_empty).text = "暂无收藏"
        view.findViewById<ImageView>(R.id.iv_back_to_make).visibility = View.GONE
        adapter.emptyView = view
        adapter.setOnItemChildClickListener(this)
        // The first request uses whatever currentPage the base class holds at this point.
        presenter.loadCollectList(currentPage)
        rxEventListening()
    }

    private fun rxEventListening() {
        // The subscription is kept in refreshDisposable so that onDestroy can end it. Event codes
        // other than 10017 are ignored.
        refreshDisposable = THEventBus.getInstance().toObservable(MessageEvent::class.java)
            .compose(RxTransformer())
            .subscribe {
                when (it.eventCode) {
                    // reload the list from the first page
                    10017 -> {
                        // Resetting to page 1 makes onTaskSuccess clear templateItems before
                        // refilling it.
                        currentPage = 1
                        presenter.loadCollectList(currentPage)
                    }
                }
            }
    }

    var refreshDisposable: Disposable? = null

    // refresh-layout callback: reloads the collect list for the current page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadCollectList(currentPage)
    }

    // refresh-layout callback: reloads the collect list for the current page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        presenter.loadCollectList(currentPage)
    }

    /**
     * Only a failed collect-list request is handled here. It hides the list and stops both the
     * refresh and load-more indicators, and errors from any other path are ignored.
     */
    override fun onError(errorMsg: String) {
        when (errorMsg) {
            "nice-finevideo-service/api/app/collect/list" -> {
                refresh_layout.visibility = View.GONE
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The retry button goes through onRefresh, which reloads currentPage.
            R.id.btn_reload -> {
                onRefresh(refresh_layout)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_creation

    override fun getPageName(): String? = null

    override fun getPageTitle(): String? = null

    override fun isLazyLoadEnabled() = false

    override fun initData(savedInstanceState: Bundle?) {
        initViews()
    }

    /**
     * Disposes the bus subscription only if it exists and is not yet disposed, and does so before
     * the base teardown.
     */
    override fun onDestroy() {
        refreshDisposable?.run {
            if (!isDisposed)
                dispose()
        }
        super.onDestroy()
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_mine_cover -> {
                // The tapped row and templateItems[position] describe the same collected item,
                // because both lists are filled from the same responses in the same order.
                val item = adapter?.getItem(position) as CollectListResponse.CollectBean
                // Only the tapped item is passed on, so templateIndex and itemIndex are both 0
                // within that one-element list.
                val collectSpaceVideoList = arrayListOf(templateItems[position])
                val intent = Intent().apply {
                    this.putExtra("videoList", collectSpaceVideoList)
                    this.putExtra("templateSource", 17)
                    this.putExtra("categoryName", "收藏")
                    this.putExtra("templateIndex", 0)
                    this.putExtra("itemIndex", 0)
                }

                // The screen that opens depends on templateType and videoType together, as chosen
                // in openCollectedTemplate.
                openCollectedTemplate(
                    item.templateType,
                    item.videoType,
                    intent,
                    item.templateId,
                    item.coverUrl,
                    item.videoUrl,
                    item.uiJsonUrl,
                    item.extraJsonUrl
                )
                // Track info is set after the launch call, using the same category name that was
                // put in the intent.
                val templatePlayAction = NiceTemplateTypeHelper.isTemplatePlayAction(item.templateType, item.videoType)
                EventTracker.setCurrentTrackInfo(
                    VideoEffectTrackInfo.fromCollectBean(item, "收藏", templatePlayAction)

                )

            }

            R.id.tv_mine_delete -> {
                // The item and deletePosition are read when confirm is pressed, not when the
                // dialog opens. templateId is asserted non-null with !!.
                val listener = { dialog: DialogInterface, which: Int ->
                    val item = adapter?.getItem(position) as CollectListResponse.CollectBean
                    deletePosition = position
                    presenter.addOrCancelCollect(item.templateId!!, 1)
                }
                // Cancel has no listener, so dismissing the dialog leaves the list untouched.
                showConfirmDialog(
                    "是否要删除收藏",
                    getString(R.string.confirm),
                    listener,
                    getString(R.string.cancel),
                    null
                )
            }
        }
    }

    override fun onTaskSuccess(taskUrl: String, result: IHttpResult<*>) {
        when (taskUrl) {
            "nice-finevideo-service/api/app/collect/list" -> {
                result.data.run {
                    // The response data is cast to CollectListResponse, which supplies both total
                    // and this page's rows.
                    val collectListResponse = this as CollectListResponse
                    total = collectListResponse.total
                    refresh_layout.visibility = View.VISIBLE
                    adapter.setPageData(collectListResponse.list)
                    // finishPageLoad receives the number of rows now held together with the server
                    // total, for example 20 rows of 35.
                    refresh_layout.finishPageLoad(adapter.data.size, total)
                    THEventBus.getInstance().post(MessageEvent(10200, total.toString()))
                    // On page 1 the list is cleared first. Later pages are appended, so two pages
                    // of 10 give 20 entries, matching the 20 adapter rows.
                    if (currentPage == 1) {
                        templateItems.clear()
                    }
                    for (item in collectListResponse.list) {

                        // Only the cover, id, name and lock type are copied, and this is all the
                        // detail screen receives for the tapped row.
                        templateItems.add(VideoTemplateItem().apply {
                            coverUrl = item.coverUrl
                            templateId = item.templateId
                            templateName = item.name
                            templateLockType = item.templateLockType
                        })
                    }

                }
            }
            "nice-finevideo-service/api/app/collect/add_or_cancel" -> {
                //删除成功
                templateItems.removeAt(deletePosition)
                // Removes the same index from both lists to keep them aligned. deletePosition
                // was set when the delete was confirmed.
                adapter.remove(deletePosition)
                // The empty view is shown explicitly once the last row has been removed.
                if (adapter.data.size == 0) {
                    adapter.emptyView?.visibility = View.VISIBLE
                }
                //收藏的数量减1
                total--
                THEventBus.getInstance().post(MessageEvent(10002))
            }
        }
    }


    /**
     * Set when a delete is confirmed and read when the delete response arrives.
     */
    private var deletePosition: Int = 0
    /**
     * Kept parallel to the adapter rows: entry i here is row i. Both the cover tap and the delete
     * removal rely on this.
     */
    private var templateItems = ArrayList<VideoTemplateItem>()

    private fun openCollectedTemplate(
        templateType: Int, videoType: Int, intent: Intent,
        templateId: String,
        coverUrl: String? = null,
        videoUrl: String? = null,
        uiJsonUrl: String? = null,
        extraJsonUrl: String? = null
    ) {
        // The screen is chosen from templateType and videoType together. VIDEO_SX starts
        // VideoDetailActivity with the prepared intent, but only while an activity is attached.
        // IMAGE_TC_MATTING passes the URLs to ImageMattingDetailActivity. UNKNOWN only shows a
        // toast. Every other type goes to FaceDetailActivity with the id alone, so the intent and
        // URLs are unused on that branch.
        when (NiceTemplateTypeHelper.getTemplateType(templateType, videoType)) {
            NiceTemplateType.VIDEO_SX -> {
                (getAttachedActivity())?.let {
                    intent.setClass(it, VideoDetailActivity::class.java)
                    it.startActivity(intent)
                }
            }
            NiceTemplateType.IMAGE_TC_MATTING -> {
                ImageMattingDetailActivity.start(requireActivity(), "收藏", templateId, null, coverUrl, videoUrl, uiJsonUrl, extraJsonUrl)
            }
            NiceTemplateType.UNKNOWN -> {
                ToastUtils2.show("模板信息错误", requireContext())
            }
            else -> {
                FaceDetailActivity.LAUNCHER.start(
                    requireContext(),
                    0,
                    "收藏",
                    arrayListOf(templateId)
                )
            }
        }
    }

}
