/*
 * Shows the top bar of the play screen. Every constructor ends in the four-argument one, which
 * records the layout style, inflates layout_play_top into this view and makes btn_back forward its
 * taps to clickListener. setContentVisible toggles the back button, and init hides it straight
 * away.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.R

class DesTopView : FrameLayout {
	private var backButton: View? = null
	var clickListener: OnClickListener? = null
	private var layoutStyle = 1
	
	/**
	 * The defaults fill in null attributes, zero defStyleAttr and layout style 1 before delegating
	 * to the full constructor.
	 */
	constructor(context: Context, currLayoutStyle: Int = 1) : this(context, null,
																																	 currLayoutStyle)
	
	constructor(context: Context, attrs: AttributeSet?,
							currLayoutStyle: Int = 1) : this(context, attrs, 0, currLayoutStyle)
	
	constructor(context: Context,
							attrs: AttributeSet?, defStyleAttr: Int,
							currLayoutStyle: Int = 1
	) : super(context, attrs, defStyleAttr) {
		initView(currLayoutStyle)
	}
	
	private fun initView(layoutStyle: Int) {
		this.layoutStyle = layoutStyle
		backButton = (context.applicationContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
																									 .inflate(R.layout.layout_play_top,
																																	this)
																									 .findViewById(R.id.btn_back)
		backButton?.setOnClickListener {
			clickListener?.onClick(it)
		}
		setContentVisible(true)
	}
	
	/**
	 * Passing true hides the back button with GONE, and false shows it.
	 */
	fun setContentVisible(isViewMode: Boolean) {
		backButton?.setVisibility(
				if (isViewMode) View.GONE else View.VISIBLE)
	}
	@JvmField
	val viewCache = mutableMapOf<Int, View>()
	fun findCachedView(id: Int): View? {
		// A miss returns null without being cached, so it is looked up again on the next call.
		return viewCache.getOrPut(id) { findViewById(id) ?: return null }
	}
	
	fun clearViewCache() {
		viewCache.clear()
	}
	

	/**
	 * The JVM name avoids a clash with the setter that the clickListener property already
	 * generates.
	 */
	@JvmName("applyClickListener")
	fun setClickListener(listener: OnClickListener?) {
		clickListener = listener
	}
}
