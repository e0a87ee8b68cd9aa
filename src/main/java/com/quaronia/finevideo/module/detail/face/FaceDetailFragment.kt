/*
 * Hosts the face-swap template detail screen. initView passes the template id and category name to
 * FaceDetailVM, starts its loads, wires click listeners and an EventBus subscription, and observes
 * the view model's LiveData streams. Each observer redraws one part of the page: template info and
 * cover, video playback, collect state, the material list, the dual-face picker or the example
 * images. Picking a photo first waits for a permission request and then opens
 * SelectMaterialActivity with a request code. onActivityResult uses that code to decide whether
 * the result fills the single-face list or one of the two dual-face slots.
 */
package com.quaronia.finevideo.module.detail.face

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.FragmentFaceDetailBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.SizedTarget
import unnamed.CacheEntity
import unnamed.ClickUtils
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.ExposureTracker
import unnamed.ImageLoader
import unnamed.PermissionHelper2
import unnamed.SchedulerTransformer
import unnamed.TextUtils2
import unnamed.ToastUtils2
import com.bumptech.glide.request.transition.Transition
import unnamed.VideoSizeListener
import unnamed.VipPopupManager

/**
 * Acts as the click listener for its own views and as the item click and long-click listener for
 * the selected-material adapter, so all three entry points go through this instance.
 */
class FaceDetailFragment : BaseVBFragment<FragmentFaceDetailBinding, FaceDetailVM>(),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemLongClickListener {

    companion object {
        /**
         * Stores templateId and categoryName in the arguments. initView and onLazyInit read back
         * these same keys, so a renamed key must change in all three places.
         */
        fun newInstance(
            categoryName: String?,
            templateId: String
        ): FaceDetailFragment {
            val args = Bundle()
            args.putString("templateId", templateId)
            args.putString("categoryName", categoryName)
            val fragment = FaceDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily with an empty list the first time initView uses it.
     * onSelectedMaterialsChanged puts a placeholder at index 0, so real materials start at index
     * 1.
     */
    private val mSelectedAdapter by lazy {
        SelectedLocalFaceAdapter(ArrayList())
    }
    /**
     * Holds the EventBus subscription made in initView. onDestroyView disposes it so events stop
     * reaching the binding of a destroyed view.
     */
    private var messageSubscription: Disposable? = null

    /**
     * 根据双人视频数据切换 UI
     */
    private fun setupDualFaceViews() {
        // Hides the single-face picker, list and tip and shows the two-slot container. This runs
        // on every dualFaceLiveData emission and sets the slot listeners again each time.
        binding.lavSelectMaterial.isVisible = false
        binding.rvSelectedMaterial.isVisible = false
        binding.ivSelectMaterialTips.isVisible = false
        binding.clDualFaceContainer.isVisible = true

        binding.ivDualFaceUser0.setOnClickListener {
            // Each slot uses its own request code, so onActivityResult can tell which side of the
            // dual-face pair the chosen photo fills.
            selectMaterial(1032)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivDualFaceUser1.setOnClickListener {
            selectMaterial(1033)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun onMessageEvent(busEvent: MessageEvent<*>?) {
        // Code 20001 pauses playback and blocks further play, but only once a detail has loaded.
        // Code 20002 resumes only when its payload is a String equal to this template's id, so
        // events for other templates leave this player alone.
        if (busEvent?.eventCode == 20001) {
            val detail = viewModel.videoDetail
            if (detail != null) {
                binding.cvvVideo.pause()
                binding.cvvVideo.canPlay = false
            }
        } else if (busEvent?.eventCode == 20002) {
            busEvent.data?.let {
                if (it is String && it == viewModel.templateId) {
                    // 继续播放
                    binding.cvvVideo.replay()
                    binding.cvvVideo.canPlay = true
                }
            }
        }
    }

    private fun playVideo(response: PlayResponse) {
        // videoDetail must already be set when playLiveData emits, because its video id is read
        // with !!. The play auth comes from the response.
        val vidSts = AliyunPlayAuth.AliyunPlayAuthBuilder()
        vidSts.setVid(viewModel.videoDetail?.videoId!!)
        vidSts.setPlayAuth(response.playAuth)
        // Auto-play is decided by the view model before prepare, so playback starts on its own
        // only if shouldAutoPlay returns true at this moment.
        binding.cvvVideo.setAutoPlay(viewModel.shouldAutoPlay())
        binding.cvvVideo.prepare(vidSts.build())
        // The slide guide is shown only when the host is FaceDetailActivity; other hosts skip it.
        if (requireActivity() is FaceDetailActivity) {
            val activity = requireActivity() as FaceDetailActivity
            activity.showSlideGuide()
        }
    }

    private fun onCollectChanged(collected: Boolean) {
        // Only a true emission does anything. The icon and toast follow viewModel.isCollected()
        // rather than the emitted value, so true means a toggle finished, whichever way it went.
        if (collected) {
            binding.ivCollect.setImageResource(
                if (viewModel.isCollected()) R.mipmap.ic_face_detail_collected
                else R.mipmap.ic_face_detail_uncollect
            )
            if (viewModel.isCollected()) {
                ToastUtils2.show(
                    "收藏成功",
                    requireContext()
                )
            } else {
                ToastUtils2.show(
                    "取消收藏",
                    requireContext()
                )
            }
            // Posts event 10017 after every completed toggle so other bus subscribers can react.
            EventBus.instance.post(MessageEvent<Any>(10017))
        }
    }

    private fun onSelectedMaterialsChanged(materials: List<CacheEntity>) {
        // Builds a new list with a placeholder (id -1) at index 0 ahead of the materials. With two
        // materials the adapter gets three items, and onItemClick treats item 0 as the entry that
        // opens the picker.
        val items = ArrayList<CacheEntity>()
        if (materials.isNotEmpty()) {
            items.add(CacheEntity(-1, "", 0))
            items.addAll(materials)
            if (binding.lavSelectMaterial.isAnimating) {
                binding.lavSelectMaterial.cancelAnimation()
            }
            mSelectedAdapter.setNewData(items)
            // The first material is reselected on every list change, which discards any choice
            // made earlier in onItemClick.
            viewModel.setSelectedMaterial(materials[0])
            binding.rvSelectedMaterial.isVisible = true
            binding.ivSelectMaterialTips.isVisible = false
            binding.lavSelectMaterial.isVisible = false
        } else {
            if (!binding.lavSelectMaterial.isAnimating) {
                binding.lavSelectMaterial.playAnimation()
            }
            viewModel.setSelectedMaterial(null)
            // The list is made invisible rather than gone, so it keeps its layout space while the
            // animation and tip are shown.
            binding.rvSelectedMaterial.isInvisible = true
            binding.lavSelectMaterial.isVisible = true
            binding.ivSelectMaterialTips.isVisible = true
        }
    }

    private fun showExampleImages(urls: List<String>) {
        // Needs at least two URLs, one per example slot. A shorter list leaves both images
        // unchanged, and any URLs past the second are ignored.
        if (urls.size < 2) return
        ImageLoader.instance.loadCircleWithColor(
            requireContext(), urls[0],
            binding.ivDualFaceExample0,
            borderSize = 2f,
            borderColor = android.graphics.Color.parseColor("#FF8EC9")
        )
        ImageLoader.instance.loadCircleWithColor(
            requireContext(), urls[1],
            binding.ivDualFaceExample1,
            borderSize = 2f,
            borderColor = android.graphics.Color.parseColor("#FF8EC9")
        )
    }

    private fun bindTemplateInfo() {
        // Returns early if no detail is loaded. The observer calls this only for non-null values,
        // but the view model field is read again here.
        val detail = viewModel.videoDetail ?: return
        // The label depends on templateType: 1 gives the video label and any other value gives the
        // image label. The third argument joins category and name with a dash, so category "Hot"
        // and name "Duo" give "Hot-Duo".
        val currentInfo = VideoEffectTrackInfo(
            detail.templateLockType,
            if (detail.templateType == 1) "AI视频换脸" else "AI图片换脸",
            "${viewModel.categoryName}-${detail.name}",
            detail.id,
            null
        )
        EventTracker.setCurrentTrackInfo(currentInfo)
        // The exposure event is tracked only if the tracker holds info after the set call.
        if (EventTracker.currentTrackInfo != null) {
            viewModel.trackEvent("AI换脸素材详情页曝光")
        }
        // Falls back to the launcher icon when the avatar URL is empty, and to the app name when
        // the nickname is empty.
        if (TextUtils2.isNotEmpty(detail.userAvatarUrl)) {
            val avatar = detail.userAvatarUrl
            ImageLoader.instance.loadCircleRes(
                context = requireContext(),
                url = avatar,
                photoView = binding.ivAvatar,
                placeholderResId = R.mipmap.ic_mine_default_avatar,
                errorResId = R.mipmap.ic_mine_default_avatar
            )
        } else {
            ImageLoader.instance.loadLauncherIcon(requireContext(), binding.ivAvatar)
        }
        binding.tvNickname.text = if (TextUtils2.isNotEmpty(detail.userNickname)) {
            detail.userNickname
        } else {
            getString(R.string.app_name)
        }
        binding.ivCollect.setImageResource(
            if (viewModel.isCollected()) R.mipmap.ic_face_detail_collected
            else R.mipmap.ic_face_detail_uncollect
        )
        // Starts the select-material animation. onSelectedMaterialsChanged later stops or restarts
        // it depending on whether any materials exist.
        binding.lavSelectMaterial.playAnimation()

        ImageLoader.instance.loadWebpOrFallback(
            requireContext(),
            0,
            imageUrl = detail.coverUrl,
            webpUrl = detail.coverGifUrl,
            photoView = binding.ivCover
        )
        // Reports the cover's size to the view model before any video is prepared.
        loadCoverSize()

        // For dual-face templates the video view gets sound, size reporting, a playing cache and
        // cropping scale, and the cover hides on the first rendered frame. Single-face templates
        // show the slide guide here instead of after prepare.
        if (viewModel.isDualFace()) {
            binding.cvvVideo.setMuteMode(false)
            // Video size reports go through the same setVideoSize as the cover bitmap in
            // loadCoverSize, so whichever arrives later wins.
            binding.cvvVideo.mVideoSizeListener = object : VideoSizeListener {
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    viewModel.setVideoSize(width to height)
                }
            }
            binding.cvvVideo.enablePlayingCache(true, FileUtils.cachePath(), 60 * 60, 50)
            binding.cvvVideo.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            binding.cvvVideo.onFirstFrameStartListener = IAliyunVodPlayer.OnFirstFrameStartListener {
                hideCoverImage()
            }
            viewModel.onDualFaceEnabled()
        } else {
            if (requireActivity() is FaceDetailActivity) {
                val activity = requireActivity() as FaceDetailActivity
                activity.showSlideGuide()
            }
        }

        binding.ivCollect.isVisible = true
        binding.llUserInfo.isVisible = true
    }

    /**
     * 隐藏封面图
     */
    private fun hideCoverImage() {
        binding.ivCover.isVisible = false
    }

    private fun loadCoverSize() {
        val detail = viewModel.videoDetail ?: return
        // Prefers the animated cover URL when it is non-empty and falls back to the static cover
        // URL.
        val url = if (TextUtils2.isEmpty(detail.coverGifUrl)) {
            detail.coverUrl
        } else {
            detail.coverGifUrl
        }

        // Glide decodes the image into a bitmap only to read its width and height, which are sent
        // as a pair. The bitmap is never shown.
        Glide.with(requireContext())
            .asBitmap()
            .load(url)
            .into(object : SizedTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    viewModel.setVideoSize(resource.width to resource.height)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A canceled result for request 1028 runs the VIP popup check and tracks a popup exposure.
        // This check comes before the OK check below, so it needs no returned file.
        if (requestCode == 1028) {
            if (resultCode == Activity.RESULT_CANCELED) {
                VipPopupManager.instance.checkFreeVipPopupVariantB(requireActivity(), "AI换脸视频", true)
                ExposureTracker.instance.trackPopupExpose(requireActivity(), "AI换脸视频", true)
            }

        }
        // Handles only OK results that carry a localFile extra. Results that arrive after the
        // binding is gone, or that have an empty path, are dropped.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("localFile")) {
            if (!isBindingInitialized()) return
            val file = intent.getSerializableExtra("localFile") as LocalFile
            if (TextUtils2.isEmpty(file.path)) return
            when (requestCode) {
                1028 -> {
                    // For the single-face code only index 1, the first item after the placeholder,
                    // is marked as selected.
                    mSelectedAdapter.setSelectedPosition(1)
                }

                1032 -> {
                    // Shows the replace icon, stops this slot's animation if it is still visible,
                    // and draws the chosen photo in the slot.
                    binding.ivDualFaceReplaceIcon0.isVisible = true
                    if (binding.lavDualFaceUser0.isVisible) {
                        binding.lavDualFaceUser0.cancelAnimation()
                        binding.lavDualFaceUser0.isVisible = false
                    }
                    ImageLoader.instance.loadCircleWithColor(
                        requireContext(),
                        file.path,
                        binding.ivDualFaceUser0,
                        borderSize = 2f,
                        borderColor = android.graphics.Color.parseColor("#FF8EC9")
                    )
                    // Replaces only the first path of the pair and keeps the second, so filling
                    // slot 1 and then slot 0 still gives (path0, path1).
                    viewModel.setDualFacePair(file.path to viewModel.dualFacePair.second)
                }

                1033 -> {
                    binding.ivDualFaceReplaceIcon1.isVisible = true
                    if (binding.lavDualFaceUser1.isVisible) {
                        binding.lavDualFaceUser1.cancelAnimation()
                        binding.lavDualFaceUser1.isVisible = false
                    }
                    ImageLoader.instance.loadCircleWithColor(
                        requireContext(),
                        file.path,
                        binding.ivDualFaceUser1,
                        borderSize = 2f,
                        borderColor = android.graphics.Color.parseColor("#FF8EC9")
                    )
                    viewModel.setDualFacePair(viewModel.dualFacePair.first to file.path)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Until the detail loads, every click except back is ignored, and fast repeat clicks are
        // always ignored. The tracking call still runs on these early returns.
        if ((viewModel.videoDetail == null && v?.id != R.id.iv_back) || ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v?.id) {
            R.id.iv_back -> {
                viewModel.trackEvent("AI换脸素材详情页点击返回")
                requireActivity().finish()
            }

            R.id.iv_collect -> {
                viewModel.toggleCollect()
                viewModel.trackEvent("AI换脸素材详情页点击收藏")
            }

            R.id.lav_select_material -> {
                selectMaterial(1028)
            }

            R.id.btn_make -> {
                // Refreshes the template before the readiness check. When ready, the make-info
                // JSON goes to TemplateMakingActivity; an empty JSON shows a retry toast instead.
                viewModel.refreshTemplate()
                if (viewModel.isTemplateDataReady()) {
                    viewModel.trackEvent("AI换脸素材详情页点击制作")
                    val makeInfoJson = viewModel.getMakeInfoJson()
                    if (TextUtils2.isNotEmpty(makeInfoJson)) {
                        TemplateMakingActivity.start(requireActivity(), makeInfoJson, viewModel.isDualFace())
                    } else {
                        ToastUtils2.show(
                            "模板信息不完善.请刷新重试~",
                            requireContext()
                        )
                    }
                } else {
                    viewModel.trackEvent("AI换脸详情页点击添加人像")
                    // When the template is not ready, a pending material shows a toast; otherwise
                    // the photo picker opens with the single-face code.
                    if (viewModel.isMaterialPending()) {
                        ToastUtils2.show("请完善您的图片后再制作~",requireContext())
                    } else {
                        selectMaterial(1028)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops bus delivery and releases the player along with the view.
        messageSubscription?.dispose()
        binding.cvvVideo.release()
    }

    @SensorsDataInstrumented
    private fun onRemoveItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        position: Int,
        view: View?
    ) {
        // A null adapter, or an item that is not a CacheEntity, deletes nothing.
        val material = adapter?.getItem(position) as? CacheEntity
        if (material != null) {
            viewModel.deleteMaterial(material)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        recyclerView: View?,
        position: Int
    ): Boolean {
        // Position 0 is the placeholder, so a long press there is consumed without offering
        // removal.
        if (position == 0) return true
        // The dialog's listener captures this position, so the item removed is whatever sits at
        // that index when the listener fires.
        AIFacePreviewRemoveImgDialog(
            requireContext(),
            listener = { v ->
                onRemoveItemClick(adapter, position, v)
            }).showPopupWindow()
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Tapping the placeholder opens the picker. Any other position becomes the selection, and
        // the view model gets the adapter's selected item.
        if (position == 0) {
            selectMaterial(1028)
            viewModel.trackEvent("AI换脸详情页点击添加人像")
        } else {
            mSelectedAdapter.setSelectedPosition(position)
            viewModel.setSelectedMaterial(mSelectedAdapter.getSelectedItem())
        }
    }


    override fun onPause() {
        super.onPause()
        // Marks the page hidden and, once a detail exists, pauses unfinished playback and blocks
        // play. onResume only marks the page visible; playback resumes on a 20002 bus event.
        viewModel.setPageVisible(false)
        viewModel.videoDetail?.let {
            if (binding.cvvVideo.isCompleted.not()) {
                binding.cvvVideo.pause()
            }
            binding.cvvVideo.canPlay = false
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setPageVisible(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Arguments are passed to the view model before the detail and material loads start.
        viewModel.setTemplateId(arguments?.getString("templateId"))
        viewModel.setCategoryName(arguments?.getString("categoryName"))
        viewModel.loadDetail()
        viewModel.loadMaterials()

        mSelectedAdapter.run {
            setOnItemClickListener(this@FaceDetailFragment)
            setOnItemLongClickListener(this@FaceDetailFragment)
        }
        binding.rvSelectedMaterial.adapter = mSelectedAdapter
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.lavSelectMaterial.setOnClickListener(this)
        binding.btnMake.setOnClickListener(this)
        // Bus events pass through SchedulerTransformer before onMessageEvent touches the views.
        messageSubscription = EventBus.instance
            .toObservable(MessageEvent::class.java)
            .compose(SchedulerTransformer())
            .subscribe(this::onMessageEvent)

        // Observers are tied to viewLifecycleOwner so they stop with the view. A null detail is
        // ignored.
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            it?.let { bindTemplateInfo() }
        }
        viewModel.playLiveData.observe(viewLifecycleOwner, this::playVideo)
        viewModel.collectLiveData.observe(viewLifecycleOwner, this::onCollectChanged)
        viewModel.materialsLiveData.observe(viewLifecycleOwner, this::onSelectedMaterialsChanged)
        viewModel.dualFaceLiveData.observe(viewLifecycleOwner) {
            setupDualFaceViews()
        }
        viewModel.exampleImagesLiveData.observe(viewLifecycleOwner) { urls ->
            showExampleImages(urls)
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // Reads the arguments again and reloads only when no detail has loaded yet. Materials are
        // not reloaded here.
        if (viewModel.videoDetail == null) {
            viewModel.setTemplateId(arguments?.getString("templateId"))
            viewModel.setCategoryName(arguments?.getString("categoryName"))
            viewModel.loadDetail()
        }
    }

    private suspend fun checkPermission(): Boolean {
        // Suspends until the permission helper calls one of its two callbacks, then resumes with
        // true on grant and false on denial.
        return suspendCoroutine { continuation ->
            PermissionHelper2.requestPermission(
                requireActivity(),
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                { continuation.resume(true) },
                { continuation.resume(false) },
                true
            )
        }
    }

    private fun selectMaterial(requestCode: Int) {
        // Runs in lifecycleScope so the wait ends with the fragment's lifecycle. If permission is
        // denied, nothing opens.
        lifecycleScope.launch {
            val permissionGranted = checkPermission()
            if (permissionGranted) {
                viewModel.trackEvent("AI素材调起相册选择页面")
                // Only request code 1028 asks the picker to add the file to the database; 1032 and
                // 1033 do not. The lock type defaults to 0 when no detail has loaded.
                SelectMaterialActivity.launchWithOptions(
                    requireActivity(),
                    type = 10,
                    requestCode = requestCode,
                    addToDb = requestCode == 1028,
                    lockType = viewModel.videoDetail?.lockType ?: 0
                )
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFaceDetailBinding {
        return FragmentFaceDetailBinding.inflate(inflater)
    }
}
