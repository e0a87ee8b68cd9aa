/*
 * Draws a scrollable strip of video thumbnails and maps its scroll position to playback time.
 * Nothing is shown until setVideoSource stores the duration, picks a sampling interval, opens a
 * MediaMetadataRetriever and builds the adapter. The adapter's items are one square thumbnail per
 * interval, placed between two spacer items as wide as middleLineX. Each bound thumbnail is
 * extracted in an Rx stream and loaded through Glide, and the subscriptions are gathered in
 * disposables. User scrolls are turned into times for the listener, and scrollToTime converts a
 * time back into a scroll offset.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import unnamed.BitmapUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.DensityUtils
import unnamed.LogUtils
import unnamed.RxTransformer
import com.bumptech.glide.request.RequestOptions
import kotlin.math.abs
import kotlin.math.ceil

class FrameListView : FrameLayout {
	private var retriever: MediaMetadataRetriever? = null
	private var recyclerView: RecyclerView? = null
	private var scrollView: ObservableHorizontalScrollView? = null
	private var frameAdapter: FrameAdapter? = null
	private var videoPath: String? = null
	var mDurationMs: Long = 0
	private var frameIntervalMs: Long = 0
	private var frameWidth: Int = 0
	private var frameHeight: Int = 0
	private var mode: Int = 0
	private val disposables = CompositeDisposable()
	/**
	 * This constructor inflates nothing, so the view fields stay null and the calls made on them
	 * are skipped.
	 */
	constructor(context: Context) : super(context)
	
	private var scrollListener: OnVideoFrameScrollListener? = null
	
	constructor(context: Context, attributeSet: AttributeSet) : super(
			context, attributeSet) {
		val rootView = LayoutInflater.from(context).inflate(R.layout.frame_list_view,
																												this)
		recyclerView = rootView.findViewById(R.id.recycler_frame_list)
		scrollView = rootView.findViewById<ObservableHorizontalScrollView>(R.id.scroll_view)
		val imageView = rootView.findViewById<View>(R.id.middle_line_image)
		// The line's left edge is only known after layout, so it is read in a posted task. Spacers
		// bound before then get a width of 0.
		imageView.post { middleLineX = imageView.left }
	}
	
	private var middleLineX = 0
	private fun extractFrame(timeMs: Long): Bitmap? {
		var timeMs = timeMs
		// A request within 500 ms of the end steps back one second. For example, with a duration
		// of 12000, a request for 11800 becomes 11000.
		if (abs(timeMs - mDurationMs) < 500) {
			timeMs = mDurationMs - 1000
		}
		// getFrameAtTime takes microseconds. The nearest sync frame is tried first, and the
		// nearest frame of any kind is tried only if that returns null.
		var frame =
				retriever?.getFrameAtTime(timeMs * 1000,
																	MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
		
		if (frame == null) {
			frame =
					retriever?.getFrameAtTime(timeMs * 1000,
																		MediaMetadataRetriever.OPTION_CLOSEST)
		}
		
		return frame?.run {
			BitmapUtils.scale(this, frameWidth,
					DensityUtils.dp2px(64f), true)
		}
	}
	
	private fun setupRecycler() {
		frameAdapter = FrameAdapter()
		recyclerView?.apply {
			adapter = frameAdapter
			setItemViewCacheSize(getShowFrameCount())
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
																					false)
		}
		scrollView?.setOnScrollListener(ScrollSyncListener())
	}
	
	private inner class ScrollSyncListener : ObservableHorizontalScrollView.OnScrollChangedListener {
		override fun onScrollChanged(scrollView: ObservableHorizontalScrollView,
																 x: Int,
																 y: Int,
																 oldX: Int,
																 oldy: Int,
																 fromUser: Boolean) {
			// Only user-driven scrolls are reported, and the scroll length counts thumbnails only.
			// For example, 25000 ms with a 2000 ms interval gives 13 frames; at 100 px each, x =
			// 650 reports 650 * 25000 / 1300 = 12500 ms.
			if (fromUser && scrollListener != null) {
				val progress = (x * mDurationMs / (getShowFrameCount() * frameWidth)).toInt()
				scrollListener!!.onFrameScroll(progress.toLong())
			}
		}
	}
	
	fun setVideoSource(path: String, duration: Long,mode:Int) {
		this.mode = mode
		this.videoPath = path
		this.mDurationMs = duration
		LogUtils.log("mDurationMs $duration")
		// Clips under 10 seconds get one thumbnail per second, and longer clips get one per two
		// seconds.
		this.frameIntervalMs = if (mDurationMs < 10 * 1000) 1000 else 2000
		frameHeight = DensityUtils.dp2px(40f)
		frameWidth = frameHeight
		this.retriever = MediaMetadataRetriever()
		retriever!!.setDataSource(videoPath)
		// Each call creates a fresh retriever and adapter and replaces the scroll listener.
		setupRecycler()
	}
	
	private fun timeToScrollX(timeMs: Long): Int {
		val totalWidth = getTotalScrollLength()
		// This is the inverse of the scroll mapping. With the numbers above, 12500 ms gives 12500
		// * 1300 / 25000 = 650 px.
		return (timeMs.toFloat() * totalWidth / mDurationMs).toInt()
	}
	
	fun scrollToTime(timeMs: Long) {
		val scrollX = timeToScrollX(timeMs)
		scrollView?.smoothScrollTo(scrollX, 0)
	}
	
	private fun getShowFrameCount():Int{
		// The count rounds up so a partial interval still gets a thumbnail: 25000 / 2000 = 12.5
		// gives 13.
		return ceil(mDurationMs.toFloat() / frameIntervalMs).toInt()
	}
	
	private fun getTotalScrollLength(): Int {
		return getShowFrameCount() * frameWidth
	}
	
	private inner class FrameAdapter :
			RecyclerView.Adapter<FrameViewHolder>() {
		
		override fun onCreateViewHolder(parent: ViewGroup,
																		viewType: Int): FrameViewHolder {
			val view = LayoutInflater.from(parent.context)
														 .inflate(R.layout.item_devide_frame, parent, false)
			return FrameViewHolder(view)
		}
		
		
		
		override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
			// 第一个 View 和最后一个View 的长度为middleLineX
			if (position == 0 || position==getShowFrameCount()+1){
				val layoutParams = FrameLayout.LayoutParams(frameWidth,frameHeight)
				layoutParams.width = middleLineX
				holder.thumbnail.layoutParams = layoutParams
			}else{
				val layoutParams = FrameLayout.LayoutParams(frameWidth,frameHeight)
				layoutParams.width = frameWidth
				holder.thumbnail.layoutParams = layoutParams
				// Position 1 is the first thumbnail, at 0 ms. Position 4 with a 2000 ms interval
				// shows 6000 ms.
				val timeMs = (position - 1) * frameIntervalMs
				// The stream emits the bitmap only when extraction succeeds and always completes,
				// so a failed frame loads nothing into the thumbnail.
				val disposable = Observable.create<Bitmap?> { emitter ->
					val frame = extractFrame(timeMs)
					if (frame != null) {
						emitter.onNext(frame)
					}
					emitter.onComplete()
				}.compose(RxTransformer<Bitmap?>()).subscribe { bitmap ->
					// 加载 Bitmap 到 ImageView
					Glide.with(this@FrameListView).load(bitmap).transition(DrawableTransitionOptions().crossFade())
													 .apply(RequestOptions().centerCrop())
													 .into(holder.thumbnail)
				}
				 // Each bind adds a subscription, which stays in the composite until
				 // clearDisposables is called.
				 disposables.add(disposable)
			}
			
		}
		
		override fun getItemCount(): Int {
			return getShowFrameCount() + 2 // add two middle line view
		}
	}
	
	private inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(
			itemView) {
		var thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.thumbnail)
	}
	
	fun clearDisposables() {
		// clear disposes every pending extraction and leaves the composite usable for later binds.
		disposables.clear()
	}
	
	fun setOnVideoFrameScrollListener(onVideoFrameScrollListener: OnVideoFrameScrollListener) {
		scrollListener = onVideoFrameScrollListener
	}
	
	interface OnVideoFrameScrollListener {
		fun onFrameScroll(timeMs: Long)
	}
	@JvmField
	val viewCache = mutableMapOf<Int, View>()
	/**
	 * A miss returns null and is not cached.
	 */
	fun findCachedView(id: Int): View? {
		return viewCache.getOrPut(id) { findViewById(id) ?: return null }
	}
	
	fun clearViewCache() {
		viewCache.clear()
	}
	
}
