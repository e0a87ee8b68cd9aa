/*
 * Binds four text views to pages that open on click. The user agreement and the privacy policy
 * open through the ISupportService fetched from ServiceRegistry, and feedback opens through
 * ASLinkService. Account cancellation goes through AppContextProvider with the host activity. All
 * binding happens in setupListeners, and initData does nothing.
 */
package com.quaronia.substitute.product.klcamera.tab2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.KlcameraFragmentTab2Binding
import com.polestar.core.base.services.ISupportService
import unnamed.ASLinkService
import unnamed.AppContextProvider
import unnamed.ServiceRegistry

class KlCameraTab2Fragment : BaseSubstituteFragment<KlcameraFragmentTab2Binding>() {

    override fun setupListeners() {
        requireBinding().tvUserProtocol.setOnClickListener {
            // The service is looked up again on each click instead of being cached when the
            // listener is set.
            ServiceRegistry.getService(ISupportService::class.java).launchAgreementPage(requireContext())
        }
        requireBinding().tvPrivacy.setOnClickListener {
            ServiceRegistry.getService(ISupportService::class.java).launchPolicyPage(requireContext())
        }
        requireBinding().tvFeedback.setOnClickListener {
            ASLinkService.openFeedback(requireContext())
        }
        requireBinding().tvAccountCancellation.setOnClickListener {
            AppContextProvider.launchAccountCancellation(requireActivity())
        }
    }

    override fun initData() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KlcameraFragmentTab2Binding
            .inflate(inflater, container, false)
}
