/*
 * Styles each tab's custom view by its selection state. A selected tab's tv_classify label gets a
 * gradient shader from gradientColors() and its iv_indicator image is shown. An unselected tab's
 * label paint loses its shader and the indicator is hidden, keeping its space.
 */
package com.quaronia.substitute.product.weita.tab1

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.quaronia.substitute.R
import unnamed.gradientColors
import unnamed.setGradientShader

class TabSelectionListener : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab?) {
    tab?.customView?.apply {
      findViewById<TextView>(R.id.tv_classify)
          .setGradientShader(gradientColors())

      findViewById<ImageView>(R.id.iv_indicator)
          .visibility = View.VISIBLE
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
    tab?.customView?.apply {
      findViewById<TextView>(R.id.tv_classify)
          .paint
          .shader = null

      findViewById<ImageView>(R.id.iv_indicator)
          .visibility = View.INVISIBLE
    }
  }

  /**
   * Reselecting the current tab leaves its styling unchanged.
   */
  override fun onTabReselected(tab: TabLayout.Tab?) {}
}
