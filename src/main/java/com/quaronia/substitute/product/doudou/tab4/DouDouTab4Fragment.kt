/*
 * Backs a static page of four text entries. The user-protocol and privacy entries open pages
 * through the ISupportService obtained from ServiceRegistry. The other two open feedback and
 * account cancellation. Every click handler runs its action first and then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.quaronia.substitute.product.doudou.tab4

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.DoudouFragmentTab4Binding
import com.polestar.core.base.services.ISupportService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AppContextProvider
import unnamed.FeedbackHelper
import unnamed.ServiceRegistry

class DouDouTab4Fragment : BaseSubstituteFragment<DoudouFragmentTab4Binding>() {
    /**
     * The page loads no data; all of its behaviour is in the click listeners.
     */
    override fun initData() {
    }

    /**
     * Passes false so the inflated view is not attached to the container here.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DoudouFragmentTab4Binding {
        return DoudouFragmentTab4Binding.inflate(inflater, container, false)
    }

    override fun initListeners() {
        binding.tvUserProtocol.setOnClickListener { view ->
            ServiceRegistry.getService(ISupportService::class.java).launchAgreementPage(requireContext())
            // Tracking runs after the page launch, within the same click.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.tvPrivacy.setOnClickListener { view ->
            ServiceRegistry.getService(ISupportService::class.java).launchPolicyPage(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.tvFeedback.setOnClickListener { view ->
            FeedbackHelper.openFeedback(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Account cancellation is given the hosting activity rather than a plain context.
        binding.tvAccountCancellation.setOnClickListener { view ->
            AppContextProvider.openAccountCancellation(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
