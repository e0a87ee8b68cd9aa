/*
 * Each tab keeps its own AIEffectHairStyleChildVM, fed the newInstance arguments, and binds it to
 * the activity-scoped AIEffectHairStyleVM so every tab shares one parent. The child view model
 * drives the list, selection and lock events, and taps go to selectItem. Observers are tied to the
 * view lifecycle, and the list is fetched after they are attached.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleListAdapter
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleChildVM
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.LoginActivity
import unnamed.EventTracker
import unnamed.UserSessionManager

/**
 * 换发型编辑页的一个分类 tab：横向的发型/颜色模板列表，点击后由父页面的 ViewModel 换上结果，
 * 需要解锁的模板先弹出会员订阅弹窗。
 */
class AIEffectHairStyleChildFragment : Fragment() {

    companion object {
        /**
         * Arguments are stored in a Bundle so they survive recreation and are read back in
         * onViewCreated.
         */
        fun newInstance(
            id: String, name: String, classifyId: String, templateId: String, faceShape: Int, withOrigin: Boolean
        ) = AIEffectHairStyleChildFragment().apply {
            arguments = Bundle().apply {
                putString("id", id)
                putString("name", name)
                putString("classifyId", classifyId)
                putString("templateId", templateId)
                putInt("faceShape", faceShape)
                putBoolean("withOrigin", withOrigin)
            }
        }
    }

    private val viewModel by lazy { ViewModelProvider(this)[AIEffectHairStyleChildVM::class.java] }
    /**
     * Created with the fragment and bound to each newly created RecyclerView in onViewCreated.
     */
    private val adapter = AIEffectHairStyleListAdapter()

    /**
     * The view is a bare RecyclerView built in code, which the cast in onViewCreated relies on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.HORIZONTAL, false)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the fragment was created without arguments, that is, not through newInstance.
        val args = requireArguments()
        // Missing strings become empty, a missing faceShape becomes 2 and a missing withOrigin
        // becomes false.
        viewModel.setArguments(
            args.getString("id").orEmpty(), args.getString("name").orEmpty(),
            args.getString("classifyId").orEmpty(), args.getString("templateId").orEmpty(),
            args.getInt("faceShape", 2), args.getBoolean("withOrigin")
        )
        // Bound before any click or fetch can reach the view model.
        viewModel.bindParent(ViewModelProvider(requireActivity())[AIEffectHairStyleVM::class.java])
        adapter.bindToRecyclerView(view as RecyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // No switch while a result is loading, nor onto the template already shown.
            if (viewModel.isParentLoading() || viewModel.isSelected(item)) return@setOnItemClickListener
            viewModel.reportClick("换发型-${item.name}")
            viewModel.selectItem(item)
        }
        viewModel.videoList.observe(viewLifecycleOwner) { adapter.setNewData(it) }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { adapter.setSelectedPosition(it) }
        viewModel.lockTypeEvent.observe(viewLifecycleOwner) { showUnlockDialog(it) }
        // Runs on every view creation, so a tab whose view was destroyed fetches its list again.
        viewModel.fetchStyleList()
    }

    /** Paid or a finished rewarded ad runs the locked template; otherwise the old selection is shown again. */
    private fun showUnlockDialog(lockType: Int) {
        // The labels use the tab's categoryName, and actionType is fixed at 7.
        VipSubscribePlanDialog.newInstance(
            lockType,
            EventTracker.instance.currentTrackInfo,
            "换发型-${viewModel.categoryName}激励视频",
            "换发型-${viewModel.categoryName}",
            { result ->
                if (result.isPaid) {
                    viewModel.confirmSelectedItem()
                    // After a paid confirm, needVipGate(true) may still open the login screen.
                    if (UserSessionManager.needVipGate(true)) LoginActivity.start(requireActivity())
                } else if (result.isAdFinished) {
                    viewModel.confirmSelectedItem()
                } else {
                    viewModel.finishRequest()
                }
            },
            actionType = 7
        ).show(childFragmentManager, "VipSubscribePlanDialog")
    }
}
