/*
 * Hosts the bottom navigation bar and lets other screens switch its destination through the event
 * bus. The bar is bound to the activity's navigation controller, so tapping a tab and navigating
 * in code stay in sync. The fragment listens for events only while its view exists: it registers
 * in onCreateView and unregisters in onDestroyView. Each received MoonEvent navigates to fragment2
 * and passes the event's position as an argument.
 */
package com.quaronia.substitute.product.doudou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.DoudouFragmentAuditLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MoonEvent

class DouDouAuditFragment : BaseSubstituteFragment<DoudouFragmentAuditLayoutBinding>() {
    override fun loadData() {
    }

    override fun initView() {
        // The controller is looked up from the activity's nav host, not from this fragment, so the
        // activity layout must contain nav_main_fragment.
        val navController = requireActivity().findNavController(R.id.nav_main_fragment)
        getBinding().mainNavBottom.setupWithNavController(navController)
        // A null tint list keeps the menu icons' own colours instead of recolouring them by
        // selection state.
        getBinding().mainNavBottom.itemIconTintList = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DoudouFragmentAuditLayoutBinding {
        return DoudouFragmentAuditLayoutBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering here pairs with the unregister in onDestroyView, so events only arrive while
        // the view and activity are available; EventBus throws if the same subscriber registers
        // twice without unregistering in between.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers on the UI thread, which navigation requires; for example, tapping llItem3
     * in tab 1 posts MoonEvent(2), and this handler opens fragment2 with position 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(moonEvent: MoonEvent) {
        val bundle = Bundle()
        bundle.putInt("position", moonEvent.position)
        requireActivity().findNavController(R.id.nav_main_fragment).navigate(
            R.id.fragment2,
            bundle
        )
    }
}
