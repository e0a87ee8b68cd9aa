/*
 * Shows one of three lists from DouDouTab3VM in a RecyclerView, switched by a RadioGroup, and
 * opens DouDouTab3EditActivity once an item is tapped and a local file is picked. initData asks
 * the view model to build its lists and fills the adapter with genderList once setupState reports
 * true. Tapping an item stores it in the view model and opens the material picker. The picker's
 * result returns through onActivityResult, which reads viewModel.itemType from that same view
 * model. Listeners forward to static companion handlers that receive the fragment explicitly.
 */
package com.quaronia.substitute.product.doudou.tab3

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.databinding.DoudouFragmentTab3Binding
import com.quaronia.substitute.product.doudou.tab3.adapter.DouDouTab3ListAdapter
import com.quaronia.substitute.product.doudou.tab3.vm.DouDouTab3VM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DouDouTab3Fragment : BaseSubstituteFragment<DoudouFragmentTab3Binding>() {

    /**
     * Created on first access, so initData and all three handlers share one instance.
     */
    private val viewModel by lazy { provideViewModel(DouDouTab3VM::class.java) }
    private val adapter: DouDouTab3ListAdapter by lazy { DouDouTab3ListAdapter() }

    override fun initData() {
        viewModel.setupState.observe(this) { onLoadResult(this, it) }
        viewModel.setupList(requireContext())
    }

    override fun initView() {
        binding.rgTab3Tab.setOnCheckedChangeListener { group, checkedId -> onTabChecked(this, group, checkedId) }
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(this, adapter, view, position) }
        binding.rvList.adapter = adapter
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DoudouFragmentTab3Binding.inflate(inflater, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var localFile: LocalFile?
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("localFile")) {
            localFile = data.getSerializableExtra("localFile") as LocalFile
            DouDouTab3EditActivity.start(requireContext(), localFile, viewModel.itemType)
        }
    }

    companion object {
        private fun onLoadResult(fragment: DouDouTab3Fragment, uploadFinish: Boolean) {
            if (uploadFinish) {
                // A false value leaves the adapter unchanged, while true always shows genderList,
                // whichever tab is checked.
                fragment.adapter.setNewData(fragment.viewModel.genderList)
            }
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onTabChecked(fragment: DouDouTab3Fragment, group: RadioGroup, checkedId: Int) {
            // An id that matches none of the three buttons keeps the current list but is still
            // tracked.
            if (checkedId == R.id.rb_swap_gender) {
                fragment.adapter.setNewData(fragment.viewModel.genderList)
            } else if (checkedId == R.id.rb_jpcartoon) {
                fragment.adapter.setNewData(fragment.viewModel.cartoonList)
            } else if (checkedId == R.id.rb_age_generation) {
                fragment.adapter.setNewData(fragment.viewModel.ageList)
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }

        @JvmStatic
        private fun onItemClick(fragment: DouDouTab3Fragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // If there is no item at the position, the click ends without touching the view model.
            val douDouTab3Item = fragment.adapter.getItem(position) ?: return
            // This is recorded before the picker opens, so the view model already holds the tapped
            // item when onActivityResult reads itemType.
            fragment.viewModel.setCurrentItem(douDouTab3Item)
            SubstituteSelectMaterialActivity.startForFragment(fragment)
        }
    }
}
