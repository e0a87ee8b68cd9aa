/*
 * Shows the user's locally saved creations in a three-column grid, loaded page by page through a
 * MiVideoPresenter and kept in a LitePal-backed UploadVideo table. initData attaches the
 * presenter, then setupList builds the list and requests page 1, and each reply arrives in
 * onHttpResult, which replaces or appends rows and sets the footer's no-more-data state. The
 * shared page counter is reset to 1 by EventBus codes 10010 and 10011 and by request code 1013,
 * and advanced by onRefresh. Tapping a row's delete view removes the file, the database row and
 * the adapter row, while tapping the cover opens CompletedActivity with JSON describing the
 * creation.
 */
package com.quaronia.finevideo.module.user.mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.bean.LocalCreationResponse
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoCreationAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.CompositeDisposable
import org.litepal.LitePal
import unnamed.ClickGuard
import unnamed.EventBus
import unnamed.FaceMakingInfo
import unnamed.Logger2
import unnamed.MiVideoContract
import unnamed.RefreshLayout
import unnamed.RefreshListenerContract
import unnamed.RxTransformer
import kotlin.Pair

/**
 * 我的作品列表
 */
class CreationFragment : BaseFragment(), MiVideoContract.ViewCallback,
    BaseQuickAdapter.OnItemChildClickListener, RefreshListenerContract {

    /**
     * Row count of UploadVideo, re-read in setupList and on every list reply; onHttpResult
     * compares it with the adapter size to decide whether more pages exist.
     */
    private var totalCount = 0
    private var presenter: MiVideoPresenter? = null
    private var adapter: VideoCreationAdapter? = null
    private var page: Int = 1
    /**
     * Holds the EventBus subscription made in setupList so onDestroy can end it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Most recent list reply; onLoadFailed only adjusts the footer once this is non-null.
     */
    private var response: LocalCreationResponse? = null


    override fun getPageTitle(): String?
        = null

    override fun getPageTag(): String?
        = null

    override fun isStatusBarEnabled() = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_creation
    }

    /**
     * Re-attaches the presenter whenever the fragment becomes visible, reusing the existing
     * instance if one was created.
     */
    override fun onFragmentVisible() {
        initPresenter()
    }

    /**
     * Built once in setupList; its button posts event code 10025 and then finishes the host
     * activity.
     */
    private fun createEmptyView(): View {
        val view = View.inflate(_mActivity, R.layout.layout_my_creation_empty, null)
        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.setText(R.string.text_empty_video_tip)
        view.findViewById<ImageView>(R.id.iv_back_to_make)
            .setOnClickListener {
                EventBus.getDefault().post(MessageEvent<Any>(10025))
                requireActivity().finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        return view
    }

    /**
     * 初始化RecyclerView 相关的配置和逻辑
     */
    private fun setupList() {
        // 刷新、加载更多
        val refreshLayout = requireView().findViewById(R.id.refresh_layout) as SmartRefreshLayout
        // Load-more callbacks go to this fragment's onRefresh, which advances the page.
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setEnableAutoLoadMore(true)
        // Pull-to-refresh is off, so new pages arrive only through load-more or the reload
        // triggers that reset page to 1.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        // 本地作品总数
        totalCount = LitePal.count(UploadVideo::class.java);
        // 视频列表Adapter
        adapter = VideoCreationAdapter(ArrayList())
        // 三列布局
        requireView().findViewById<RecyclerView>(R.id.rv_list)
            .layoutManager = GridLayoutManager(_mActivity, 3)
        // With no item animator, replacing or removing rows via setNewData and remove runs without
        // change animations.
        requireView().findViewById<RecyclerView>(R.id.rv_list).itemAnimator = null
        // 设置EmptyView
        adapter?.emptyView = createEmptyView()
        // Kept hidden until onHttpResult finds page 1 empty or a deletion empties the list.
        adapter?.emptyView?.visibility = View.GONE
        adapter?.isUseEmpty(true)

        // 设置固定的尺寸，使得不会因为加载数据而尺寸发生变化
        requireView().findViewById<RecyclerView>(R.id.rv_list)
            .setHasFixedSize(true)
        // Adapter 和RecyclerView 进行绑定
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.rv_list))
        /**
         * adapter 点击事件监听
         */
        adapter?.onItemChildClickListener = this

        // 加载第一页数据;
        presenter?.loadList(page)

        // 收到指定事件时重新刷新列表
        disposables.add(
            EventBus.getDefault().toObservable(MessageEvent::class.java)
                .compose(RxTransformer())
                .subscribe { messageEvent: MessageEvent<*> ->
                    if (messageEvent.eventCode == 10011 ||
                        messageEvent.eventCode == 10010) {
                        // 重新设置page=1，并刷新列表
                        page = 1
                        // A reload from page 1 makes onHttpResult replace the list rather than
                        // append to it.
                        presenter?.loadList(page)
                    }
                }
        )
    }

    /**
     * 组装模板/分享作品的配置信息
     */
    private fun buildInfoJson(video: UploadVideo): String {
        // The stored JSON is returned unchanged only when Gson can parse it as FaceMakingInfo; the
        // parsed object is discarded, so the parse only serves as a check.
        val infoJson = video.faceMakingInfoJson
        if (infoJson == null) {
            //兼容老版本
            return buildLegacyInfoJson(video)
        }
        return try {
            Gson().fromJson(infoJson, FaceMakingInfo::class.java)
            infoJson
        } catch (exception: Exception) {
            // A malformed string makes Gson throw, which lands here and falls back to JSON rebuilt
            // from the row's own columns.
            Logger2.warn("CreationFragment", "faceMakingInfoJson 转换失败. 构建一个旧版本的infoJson")
            //转换失败走老版本
            buildLegacyInfoJson(video)
        }
    }

    /**
     * 兼容老版本
     */
    private fun buildLegacyInfoJson(video: UploadVideo) =
        Gson().toJson(
            FaceMakingInfo(
                templateName = video.title,
                templateId = video.templateId ?: "",
                templateType = 1,
                lockType = video.templateLockType,
                videoType = video.videoType,
                modelId = "",
                projectId = "",
                coverImg = "",
                coverGifImg = "",
                videoId = "",
                id = video.templateId ?: "",
                templateFaceId = "",
                templateInfoList = emptyList(),
                templateWidthHeightPair = Pair(0, 0),
                localFaceList = emptyList(),
                isVideo = false,
                privateOutputFilePath = "",
                publicOutputFilePath = video.filePath,
                hasWatermark = false,
            )
        )

    /**
     * initPresenter must run before setupList, since setupList calls loadList through the nullable
     * presenter and the first page would not load without it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initPresenter()
        setupList()
    }

    /**
     * 初始化Presenter
     */
    private fun initPresenter() {
        // Reuses one presenter across visibility changes; attachView is called only when it is not
        // already attached.
        if (presenter == null) {
            presenter = MiVideoPresenter()
        }
        if (!presenter!!.isAttached()) {
            presenter?.attachView(this)
        }
    }

    /**
     * 加载失败的回调
     */
    override fun onLoadFailed(errorMsg: String) {
        // Stops the load-more spinner; when the shown rows equal response.count, for example 12 of
        // 12, the footer switches to no more data.
        val refreshLayout = requireView()
            .findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishLoadMore()
        if (response != null) {
            val b = adapter!!.data.size == response!!.count
            refreshLayout.setNoMoreData(b)
            if (b) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    companion object Factory {
        fun newInstance(): CreationFragment {
            val args = Bundle()
            val fragment = CreationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1013 reloads the list from page 1.
        if (requestCode == 1013) {
            page = 1
            presenter?.loadList(page)
        }
    }

    override fun onDestroy() {
        // Clearing the disposables ends the EventBus subscription, so no reload runs after the
        // fragment is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Clicks are ignored when ClickGuard.isFastClick() returns true or when there is no
        // adapter.
        if (ClickGuard.isFastClick() || adapter == null) {
            return
        }
        // A position with no item returns without action.
        val item = adapter.getItem(position) ?: return
        //删除作品
        when (view?.id) {
            R.id.tv_mine_delete -> {
                if (item is UploadVideo) {
                    // On confirm, deletes the file, the database row and the adapter row in that
                    // order, shows the empty view if no rows remain, and posts event code 20018.
                    showDialog(
                        "是否要删除作品",
                        getResString(R.string.confirm),
                        { dialog: DialogInterface, which: Int ->
                            val videoCreation = item
                            FileUtils.deleteFile(videoCreation.filePath)
                            //数据库删除
                            videoCreation.delete()
                            //刷新数据
                            this.adapter?.remove(position)
                            // Needed because the empty view is otherwise shown only by
                            // onHttpResult when page 1 comes back empty.
                            if (this.adapter?.data?.size == 0) {
                                this.adapter?.emptyView!!.visibility = View.VISIBLE
                            }
                            EventBus.getDefault()
                                .post(MessageEvent<Any>(20018))
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        },
                        getResString(R.string.cancel),
                        null
                    )
                }
            }
            R.id.iv_mine_cover -> {
                //跳转到完成页面
                if (item is UploadVideo) {
                    val videoCreation = item
                    // A missing file shows a toast and does not open the completed screen.
                    if (!FileUtils.isFileExists(videoCreation.filePath)) {
                        showToast(getString(R.string.text_no_file))
                        return
                    }
                    val faceMakingInfoJson = buildInfoJson(videoCreation)
                    // Only a lowercase mp4 extension counts as video: "a/b.mp4" gives true,
                    // "a/b.MP4" gives false, and a path with no dot compares the whole path and
                    // gives false.
                    val isVideo = videoCreation.filePath.substringAfterLast(".") == "mp4"
                    CompletedActivity.start(
                        requireActivity(),
                        faceMakingInfoJson,
                        isVideo,
                        fromCreation = true
                    )
                }
            }
        }
    }

    /**
     * Replies for any other taskUrl are ignored.
     */
    override fun onHttpResult(taskUrl: String, result: IHttpResult<*>) {
        if ("REQUEST_LOCAL_VIDEO" == taskUrl) {
            // 获取本地视频列表的返回数据
            val data = result.data as LocalCreationResponse
            this.response = data
            // A non-empty page 1 replaces the rows and later pages are appended; an empty later
            // page leaves the current rows as they are.
            if (hasVideos(data.videoList)) {
                if (page == 1) {
                    adapter?.setNewData(data.videoList)
                } else {
                    adapter?.addData(data.videoList!!)
                }
                adapter?.emptyView?.visibility = View.GONE
            } else if (page == 1) {
                adapter?.setNewData(ArrayList())
                adapter?.emptyView?.visibility = View.VISIBLE
            }
            // There are more pages only if this page was non-empty and fewer items are loaded than
            // the current row count. For example, with 25 rows and 20 loaded, loading
            // continues; at 25 it stops.
            totalCount = LitePal.count(UploadVideo::class.java)
            val hasMore =
                hasVideos(data.videoList) && adapter!!.data.size < totalCount

            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // Both spinners are finished on every reply, whichever triggered the load.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()

            // When no pages remain, the footer is locked in its no-more-data state and follows the
            // list once loading finishes.
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.setEnableFooterFollowWhenLoadFinished(true)
            }
            refreshLayout.setNoMoreData(!hasMore)

        }
    }

    /**
     * Acts as the load-more handler: page 1 becomes 2 and that page is requested, and onHttpResult
     * appends the result.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新、加载更多监听
        page++
        presenter?.loadList(page)
    }

    /**
     * Adds nothing to the base class; the EventBus subscription lives until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
