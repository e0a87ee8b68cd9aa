/*
 * Shows the right-hand panel of the play screen: it inflates layout_play_right into itself,
 * forwards taps on tv_wechart to clickListener, and toggles the ll_right container, which starts
 * hidden.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.R

class DesRightView @JvmOverloads constructor(context: Context,
																																				attrs: AttributeSet? = null,
																																				defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
	private var rightContainer: View? = null
	var clickListener: OnClickListener? = null
	init {
		initView()
	}
	
	
	private fun initView() {
		rightContainer = (context.applicationContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
																			.inflate(R.layout.layout_play_right,
																															this).findViewById(R.id.ll_right)
		findViewById<View>(R.id.tv_wechart).setOnClickListener {
			clickListener?.onClick(it)
		}
		setContentVisible(true)
	}
	
	/**
	 * Passing true hides the container with GONE, and false makes it visible.
	 */
	fun setContentVisible(isViewMode: Boolean) {
		rightContainer?.setVisibility(
				if (isViewMode) View.GONE else View.VISIBLE)
	}
	@JvmField
	val viewCache = mutableMapOf<Int, View>()
	/**
	 * A failed lookup returns null from the function without storing anything, so a missing id is
	 * searched again on the next call.
	 */
	fun findCachedView(id: Int): View? {
		return viewCache.getOrPut(id) { findViewById(id) ?: return null }
	}
	
	fun clearViewCache() {
		viewCache.clear()
	}
	

	/**
	 * The JVM name is changed because the clickListener property already generates a setter with
	 * this signature.
	 */
	@JvmName("applyClickListener")
	fun setClickListener(listener: OnClickListener?) {
		clickListener = listener
	}
}
