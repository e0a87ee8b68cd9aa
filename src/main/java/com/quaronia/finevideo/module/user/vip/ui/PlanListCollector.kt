/*
 * Receives each banner list the view model emits and mirrors it into the dialog's banner view.
 */
package com.quaronia.finevideo.module.user.vip.ui

import androidx.core.view.isVisible
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import kotlinx.coroutines.flow.FlowCollector

internal class PlanListCollector(
    private val dialog: VipSubscribePlanDialog,
) : FlowCollector<List<ImageMattingOptionItem>?> {
    override suspend fun emit(
        list: List<ImageMattingOptionItem>?
    ) {
        updateBanner(list)
    }

    private suspend fun updateBanner(list: List<ImageMattingOptionItem>?) {
        // A null or empty list hides the banner and leaves its previous data and position as they
        // were.
        dialog.binding.banner.isVisible = !list.isNullOrEmpty()
        if (!list.isNullOrEmpty()) {
            dialog.binding.banner.setData(list)
            // The banner resets to the first page and the adapter's selectedPosition to 0
            // together, so the highlighted item matches the page shown.
            dialog.binding.banner.setCurrentItem(0)
            dialog.bannerAdapter.selectedPosition = 0
        }
    }
}
