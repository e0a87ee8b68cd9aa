/*
 * Shows the first coupon of an OwnedCouponsBean in a bottom sheet with a select checkbox,
 * pre-checked from isSelected. Tapping the coupon card toggles the checkbox. When the sheet is
 * dismissed, the checkbox state goes to onSelectedListener. With no coupons, nothing is filled in
 * and no result is reported.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVipCouponSelectBinding
import com.quaronia.finevideo.module.user.vip.bean.OwnedCouponsBean
import unnamed.DensityUtils

/**
 * 描述：优惠券相关弹窗
 */
class VIPCouponSelectDialog(
    val isSelected: Boolean = false, val couponInfo: OwnedCouponsBean = OwnedCouponsBean(null, 0),
    @LayoutRes
    private val layoutResId: Int = R.layout.dialog_vip_coupon_select,
    var onSelectedListener: ((Boolean) -> Unit)? = null
) :
    BaseBottomSheetFragment() {

    /**
     * The system makes the dialog again from its saved state with this class's no-argument
     * constructor, without the coupon and the callback: that dialog closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }


    override fun getPeekHeight(): Int {
        // Gives the full screen height to the base sheet as its peek height.
        return DensityUtils.getScreenHeight()
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    private lateinit var binding: DialogVipCouponSelectBinding

    private fun onCloseClick(view: View?) {
        dismissAllowingStateLoss()
    }

    private fun onCouponContainerClick(view: View?) {
        // Forwards the tap to the checkbox, so the whole card toggles it as one control.
        binding.cbSelect.performClick()
    }

    override fun onViewCreated() {
        binding = DialogVipCouponSelectBinding.bind(getRootView()!!)
        binding.ivBtnClose.setOnClickListener {
            onCloseClick(it)
        }
        // Set before the empty check, so the initial state shows even when there is no coupon.
        binding.cbSelect.isChecked = isSelected

        // Returning here also skips the dismiss listener below, so with a null or empty list
        // onSelectedListener is never called.
        if (couponInfo.couponseListDtos.isNullOrEmpty()) {
            return
        }
        // Only the first coupon in the list is shown.
        val coupon = couponInfo.couponseListDtos[0]
        binding.tvCouponDenomination.text = coupon.couponMoney.toString()
        binding.tvCouponUseCondition.text = coupon.useCondition
        binding.tvCouponIntroduction.text = coupon.description
        binding.tvValidityPeriod.text = coupon.effectTime

        binding.clCouponContainer.setOnClickListener {
            onCouponContainerClick(it)
        }

        setOnDismissListener(object : BaseBottomSheetFragment.DismissListener {
            override fun dismiss() {
                // Reads the checkbox at dismiss time, so the reported value is its last state,
                // whichever way the sheet was closed.
                onSelectedListener?.invoke(binding.cbSelect.isChecked)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the callback is no longer referenced once the fragment is destroyed.
        onSelectedListener = null
    }

    override fun getHeaderView(): Nothing? = null

    override fun getFooterView(): Nothing? = null
}
