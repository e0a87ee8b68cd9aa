/*
 * Hosts three tab fragments in the fl_main container and swaps between them when a tab's text or
 * icon is tapped, showing that tab's icon in its selected image. setupListeners binds six click
 * listeners and then adds tab 1 as the default. currentFragment records which fragment is shown,
 * so switchTab can remove it before replacing it. Each tab fragment is created lazily the first
 * time it is needed and reused on later switches.
 */
package com.quaronia.substitute.product.weita

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.WeitaFragmentAuditBinding
import com.quaronia.substitute.product.weita.tab1.WeitaTab1Fragment
import com.quaronia.substitute.product.weita.tab2.WeitaTab2Fragment
import com.quaronia.substitute.product.weita.tab3.WeitaTab3Fragment

class WeitaAuditFragment : BaseSubstituteFragment<WeitaFragmentAuditBinding>() {

    private val tab1Fragment by lazy { WeitaTab1Fragment() }
    private val tab2Fragment by lazy { WeitaTab2Fragment() }
    private val tab3Fragment by lazy { WeitaTab3Fragment() }

    /**
     * This stays null until showDefaultTab runs. After that it always holds the fragment most
     * recently committed to fl_main.
     */
    private var currentFragment: Fragment? = null

    private fun showDefaultTab() {
        // Uses add rather than replace because the container starts empty. commitAllowingStateLoss
        // lets the commit go ahead even after the state has been saved.
        childFragmentManager
            .beginTransaction()
            .add(R.id.fl_main, tab1Fragment)
            .commitAllowingStateLoss()
        requireBinding().ivTab1.setImageResource(R.mipmap.weita_ic_tab1_sel)
        currentFragment = tab1Fragment
    }

    private fun switchTab(fragment: Fragment) {
        // All three icons are reset to unselected first, and the when block then sets only the
        // chosen tab's selected image.
        resetTabIcons()
        when (fragment) {
            is WeitaTab1Fragment -> {
                requireBinding().ivTab1.setImageResource(R.mipmap.weita_ic_tab1_sel)
            }
            is WeitaTab2Fragment -> {
                requireBinding().ivTab2.setImageResource(R.mipmap.weita_ic_tab2_sel)
            }
            is WeitaTab3Fragment -> {
                requireBinding().ivTab3.setImageResource(R.mipmap.weita_ic_tab3_sel)
            }
        }
        childFragmentManager
            .beginTransaction()
            .also {ft ->
                currentFragment?.let { ft.remove(it) }
                ft.replace(R.id.fl_main, fragment)
                // Each switch is pushed onto the back stack without a name, so pressing Back
                // reverses the most recent switch transaction.
                ft.addToBackStack(null)
                ft.commitAllowingStateLoss()
                currentFragment = fragment
            }
    }

    private fun resetTabIcons() {
        requireBinding().ivTab1.setImageResource(R.mipmap.weita_ic_tab1)
        requireBinding().ivTab2.setImageResource(R.mipmap.weita_ic_tab2)
        requireBinding().ivTab3.setImageResource(R.mipmap.weita_ic_tab3)
    }

    override fun setupListeners() {
        requireBinding().tvTab1.setOnClickListener { switchTab(tab1Fragment) }
        requireBinding().ivTab1.setOnClickListener { switchTab(tab1Fragment) }
        requireBinding().tvTab2.setOnClickListener { switchTab(tab2Fragment) }
        requireBinding().ivTab2.setOnClickListener { switchTab(tab2Fragment) }
        requireBinding().tvTab3.setOnClickListener { switchTab(tab3Fragment) }
        requireBinding().ivTab3.setOnClickListener { switchTab(tab3Fragment) }

        // Tab 1 is shown right after the listeners are bound, because initData performs no setup.
        showDefaultTab()
    }

    override fun initData() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeitaFragmentAuditBinding =
        WeitaFragmentAuditBinding.inflate(inflater, container, false)

}
