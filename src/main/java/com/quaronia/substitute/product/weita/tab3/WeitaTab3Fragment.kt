/*
 * Shows the mine screen and wires four rows to actions. The agreement and policy pages come from
 * the ISupportService looked up in ServiceRegistry, feedback opens through FeedbackHelper, and
 * logoff goes through AppContextProvider with the host activity.
 */
package com.quaronia.substitute.product.weita.tab3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.WeitaFragmentMineBinding
import com.polestar.core.base.services.ISupportService
import unnamed.AppContextProvider
import unnamed.FeedbackHelper
import unnamed.ServiceRegistry

class WeitaTab3Fragment : BaseSubstituteFragment<WeitaFragmentMineBinding>() {

    override fun initData() {

    }

    /**
     * The handlers are passed as function references, so each click forwards the tapped view to
     * the matching private method, which ignores it.
     */
    override fun bindClickListeners() {
        binding.layoutUserProtocol.setOnClickListener(::onUserProtocolClick)
        binding.layoutPrivacy.setOnClickListener(::onPrivacyClick)
        binding.layoutFeedBack.setOnClickListener(::onFeedBackClick)
        binding.layoutLogoff.setOnClickListener(::onLogoffClick)
    }

    private fun onUserProtocolClick(view: View) {
        ServiceRegistry.getService(ISupportService::class.java)
            .launchAgreementPage(requireContext())
    }

    private fun onPrivacyClick(view: View) {
        ServiceRegistry.getService(ISupportService::class.java).launchPolicyPage(requireContext())
    }

    private fun onFeedBackClick(view: View) {
        FeedbackHelper.openFeedback(requireContext())
    }

    private fun onLogoffClick(view: View) {
        AppContextProvider.logOff(requireActivity())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WeitaFragmentMineBinding {
        // attachToParent is false because the fragment returns the root view itself instead of
        // letting the inflater add it to the container.
        return WeitaFragmentMineBinding.inflate(inflater, container, false)
    }
}
