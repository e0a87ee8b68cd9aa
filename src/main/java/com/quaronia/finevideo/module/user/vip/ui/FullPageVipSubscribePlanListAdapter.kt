/*
 * Lists subscription plans as fixed-width cards, with one card highlighted at selectedPosition.
 * convert compares each holder's layout position with that field to choose colors and backgrounds,
 * then writes the name, price, top tag and total. setSelectedPosition updates the field and calls
 * notifyItemChanged for the old and new positions, which reruns convert on just those two cards.
 * Prices come from configJson, or from showDayAmountStr when the JSON is empty or invalid.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanFullPageBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import org.json.JSONObject
import unnamed.DensityUtils2
import unnamed.FontUtils
import unnamed.TextUtils2

/**
 * 全屏会员适配器
 */
class FullPageVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_full_page) {

    /**
     * Defaults to the first card; only setSelectedPosition changes it.
     */
    private var selectedPosition = 0

    /**
     * Takes the symbol, amount and unit from the moneyTag, amountStr and amountDesc keys; when
     * configJson has text, a failure in the JSONObject constructor is the only path to the
     * fallback.
     */
    private fun bindPriceInfo(
        configJson: String?,
        fallbackPrice: String?,
        tvMoneyTag: TextView,
        tvMoneyNum: TextView,
        tvUnit: TextView
    ) {
        if (TextUtils2.isNotEmpty(configJson)) {
            try {
                val jsonObject = JSONObject(configJson!!)
                val moneyTag = jsonObject.optString("moneyTag")
                val amountStr = jsonObject.optString("amountStr")
                val amountDesc = jsonObject.optString("amountDesc")
                tvMoneyTag.text = moneyTag
                tvMoneyNum.text = amountStr
                FontUtils.applyTypeface(mContext, tvMoneyNum, false, "fonts/Roboto-Bold.ttf")
                tvUnit.text = amountDesc
            } catch (e: Exception) {
                bindFallbackPrice(fallbackPrice, tvMoneyTag, tvMoneyNum, tvUnit)
            }
        } else {
            bindFallbackPrice(fallbackPrice, tvMoneyTag, tvMoneyNum, tvUnit)
        }
    }

    /**
     * Parses strings shaped like "$3/day" into "$" as the symbol, "3" as the amount and "/day" as
     * the unit; only the first slash counts, so "$3/day/x" gives the unit "/day/x".
     */
    private fun bindFallbackPrice(
        fallbackPrice: String?,
        tvMoneyTag: TextView,
        tvMoneyNum: TextView,
        tvUnit: TextView
    ) {
        // Returns with the views untouched, so a recycled card can still show an older price.
        if (fallbackPrice.isNullOrEmpty()) return
        try {
            val slashIndex = fallbackPrice.indexOf("/")
            val moneyTag = fallbackPrice.first().toString()
            tvMoneyTag.text = moneyTag
            // A missing slash (index -1), or a slash as the first character, makes this range
            // invalid and throws; the symbol was already written.
            val moneyNum = fallbackPrice.substring(1, slashIndex)
            tvMoneyNum.text = moneyNum
            FontUtils.applyTypeface(mContext, tvMoneyNum, false, "fonts/Roboto-Bold.ttf")
            val unit = fallbackPrice.substring(slashIndex, fallbackPrice.length)
            tvUnit.text = unit
        } catch (e: Exception) {
            // Printing is the only handling; the card still binds its remaining fields.
            e.printStackTrace()
        }
    }

    /**
     * 选择某一位置 增加rv的局部刷新动画
     */
    fun setSelectedPosition(position: Int) {
        // The same position means no change, so there is no rebind.
        if (position == selectedPosition) {
            return
        }
        // Read before overwriting so the card losing the highlight can be rebound too.
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        // 标记选中和未选中 item
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(vh: BaseViewHolder, item: VIPSubscribePlanItem?) {
        // Both guards return before any view is touched.
        if (data.isEmpty()) return
        item ?: return

        // The binding wraps the holder's existing views; a new binding object is made on every
        // bind.
        val itemVipSubscribePlanDialogBinding = ItemVipSubscribePlanFullPageBinding.bind(vh.itemView)
        val itemVipSubscribePlanLp = itemVipSubscribePlanDialogBinding.clItemVipSubscribePlan.layoutParams
        // Overrides the layout width with 107.333336 dp in pixels each time.
        itemVipSubscribePlanLp.width = DensityUtils2.dpToPx(
            107.333336f,
            itemVipSubscribePlanDialogBinding.clItemVipSubscribePlan.context
        )
        // Both branches set the same six properties, so switching a card between states leaves no
        // leftover style.
        if (vh.layoutPosition == selectedPosition) {
            itemVipSubscribePlanDialogBinding.tvBottomPriceStr.setBackgroundResource(R.drawable.bg_vip_bottom_price_sel)
            itemVipSubscribePlanDialogBinding.clItemVipSubscribePlan.setBackgroundResource(R.mipmap.bg_vip_subscribe_plan_sel)
            itemVipSubscribePlanDialogBinding.tvBottomPriceStr.setTextColor(Color.parseColor("#F95B66"))

            itemVipSubscribePlanDialogBinding.tvPlanCustomPrice.setTextColor(Color.parseColor("#F95B66"))
            itemVipSubscribePlanDialogBinding.tvPlanCustomPriceSuffix.setTextColor(Color.parseColor("#F95B66"))
            itemVipSubscribePlanDialogBinding.tvPlanCustomPriceRmbUnitPrefix.setTextColor(Color.parseColor("#F95B66"))
        } else {
            itemVipSubscribePlanDialogBinding.tvBottomPriceStr.setBackgroundResource(R.drawable.bg_vip_bottom_price_nor)
            itemVipSubscribePlanDialogBinding.clItemVipSubscribePlan.setBackgroundResource(R.drawable.bg_vip_subscribe_plan_nor)
            itemVipSubscribePlanDialogBinding.tvBottomPriceStr.setTextColor(Color.parseColor("#5F6167"))
            itemVipSubscribePlanDialogBinding.tvPlanCustomPrice.setTextColor(Color.parseColor("#303134"))
            itemVipSubscribePlanDialogBinding.tvPlanCustomPriceSuffix.setTextColor(Color.parseColor("#303134"))
            itemVipSubscribePlanDialogBinding.tvPlanCustomPriceRmbUnitPrefix.setTextColor(Color.parseColor("#303134"))
        }


        itemVipSubscribePlanDialogBinding.tvPlanName.text = item.commodityName

        // The prefix, amount and suffix views receive the symbol, amount and unit in that order.
        bindPriceInfo(
            item.configJson,
            item.showDayAmountStr,
            itemVipSubscribePlanDialogBinding.tvPlanCustomPriceRmbUnitPrefix,
            itemVipSubscribePlanDialogBinding.tvPlanCustomPrice,
            itemVipSubscribePlanDialogBinding.tvPlanCustomPriceSuffix
        )

        // INVISIBLE keeps the space of the tag and the image when there is no showDoc.
        if (!TextUtils2.isNotEmpty(item.showDoc)) {
            itemVipSubscribePlanDialogBinding.tvTopTag.visibility = View.INVISIBLE
            itemVipSubscribePlanDialogBinding.ivImgApproval.visibility = View.INVISIBLE
        } else {
            // specialTag 1 shows the image and sets the tag's left padding to 36 dp; other values
            // hide the image and use 8 dp, leaving top, right and bottom as they were.
            if (item.specialTag == 1) {
                itemVipSubscribePlanDialogBinding.ivImgApproval.visibility = View.VISIBLE
                itemVipSubscribePlanDialogBinding.tvTopTag.setPadding(
                    DensityUtils2.dpIntToPx(36, vh.itemView.context),
                    itemVipSubscribePlanDialogBinding.tvTopTag.paddingTop,
                    itemVipSubscribePlanDialogBinding.tvTopTag.paddingRight,
                    itemVipSubscribePlanDialogBinding.tvTopTag.paddingBottom
                )
            } else {
                itemVipSubscribePlanDialogBinding.ivImgApproval.visibility = View.INVISIBLE
                itemVipSubscribePlanDialogBinding.tvTopTag.setPadding(
                    DensityUtils2.dpIntToPx(8, vh.itemView.context),
                    itemVipSubscribePlanDialogBinding.tvTopTag.paddingTop,
                    itemVipSubscribePlanDialogBinding.tvTopTag.paddingRight,
                    itemVipSubscribePlanDialogBinding.tvTopTag.paddingBottom
                )
            }
            itemVipSubscribePlanDialogBinding.tvTopTag.text = item.showDoc
            itemVipSubscribePlanDialogBinding.tvTopTag.visibility = View.VISIBLE

        }
        // A null total keeps the previous bottom text on a recycled holder.
        item.showTotalAmountStr?.let { itemVipSubscribePlanDialogBinding.tvBottomPriceStr.text = it }
    }
}
