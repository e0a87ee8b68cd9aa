/*
 * Lets the user pick one local media file from a folder and returns it to the caller as an
 * activity result. Startup wires the click listeners, observes the view model's folder list and
 * requests storage permission. The view model loads materials only in the grant callback, and the
 * screen closes in the denial callback. Each folder-list emission builds the folder popup and
 * fills the grid with the adapter's selected folder, and picking a folder in the popup refills the
 * grid. Tapping a file finishes with RESULT_OK and the file under EXTRA_LOCAL_FILE, while back or
 * close finishes with RESULT_CANCELED.
 */
package com.quaronia.substitute.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.databinding.ActivitySubstituteSelectMaterialBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.FolderAdapter2
import unnamed.PermissionHelper
import unnamed.ScreenUtils2

class SubstituteSelectMaterialActivity :
    BaseSubstituteActivity<ActivitySubstituteSelectMaterialBinding>(), AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Resolved on first access, which happens when initView starts observing the folder list.
     */
    private val viewModel: SelectMaterialVM by lazy {
        obtainViewModel(SelectMaterialVM::class.java) as SelectMaterialVM
    }
    private val materialAdapter: SelectMaterialAdapter by lazy {
        SelectMaterialAdapter()
    }
    private val folderPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this)
    }
    /**
     * Null until the first folder list arrives; onItemClick ignores popup taps while it is null.
     */
    private var folderAdapter: FolderAdapter2? = null


    private fun finishWithFile(localFile: LocalFile) {
        // The result has to be set before finish() so the launching screen receives the file
        // together with RESULT_OK.
        Intent().apply {
            putExtra(EXTRA_LOCAL_FILE, localFile)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Marks the result as cancelled before the default handling closes the screen; the close
        // button also routes here through onClick.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun onMaterialItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int,
    ) {
        // Position 0 holds the blank LocalFile inserted when the list is filled, so tapping it
        // returns that empty object as the result.
        val localFile = adapter.getItem(position) as LocalFile
        finishWithFile(localFile)
    }


    private fun onFoldersLoaded(folders: ArrayList<LocalFolder>) {
        folderAdapter = FolderAdapter2(this, folders)
        folderPopupWindow.isModal = true
        folderPopupWindow.setContentWidth(ScreenUtils2.getScreenWidth())
        // For example, a 2400 px screen with 651 px for the 217 dp offset and a 72 px status bar
        // gives a popup 1677 px tall.
        folderPopupWindow.height =
            ScreenUtils2.getScreenHeight() - ScreenUtils2.dp2px(217f) - ScreenUtils2.getStatusBarHeight()
        folderPopupWindow.anchorView = binding.clTop
        folderPopupWindow.setAdapter(folderAdapter)
        folderPopupWindow.animationStyle = R.style.PopupAnimation
        folderPopupWindow.setBackgroundDrawable(ColorDrawable())
        val localFiles = ArrayList<LocalFile>()
        // A blank LocalFile leads the list, so a folder with 3 files yields 4 items, and the real
        // files start at index 1.
        localFiles.add(LocalFile())
        localFiles.addAll(folderAdapter!!.getSelectedFolder()?.localFiles!!)
        materialAdapter.setNewData(localFiles)
    }

    private fun setFolderIndicatorIcon(context: Context, @DrawableRes arrowDirection: Int, tvSelectedFolder: TextView) {
        tvSelectedFolder.setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(arrowDirection), null)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val id = view?.id
        if ((id == R.id.iv_close)) {
            onBackPressed()
        } else if (id == R.id.tv_selected_folder) {
            // The folder label toggles the popup: showing it flips the arrow up, and dismissing it
            // lets the dismiss listener flip the arrow back down.
            if (!folderPopupWindow.isShowing) {
                folderPopupWindow.show()
                setFolderIndicatorIcon(this, R.mipmap.ic_add_template_close_up, binding.tvSelectedFolder)
            } else {
                folderPopupWindow.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val folder = folderAdapter?.getItem(position)
        if (folder != null) {
            // The picked folder's name replaces the label, and its files replace the grid with the
            // same leading blank entry.
            binding.tvSelectedFolder.text = folder.name
            val localFiles = ArrayList<LocalFile>()
            localFiles.add(LocalFile())
            localFiles.addAll(folder.localFiles)
            materialAdapter.setNewData(localFiles)
            folderPopupWindow.dismiss()
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivClose.setOnClickListener(this)
        binding.tvSelectedFolder.setOnClickListener(this)
        materialAdapter.setOnItemClickListener(this::onMaterialItemClicked)
        binding.rvList.adapter = materialAdapter
        folderPopupWindow.setOnItemClickListener(this)
        // Restores the down arrow whenever the popup closes, whether through the folder label, a
        // folder pick or a touch outside the modal popup.
        folderPopupWindow.setOnDismissListener { onFolderPopupDismissed() }
        // Runs on every emission, rebuilding the folder adapter and resetting the grid to that
        // adapter's selected folder.
        viewModel.folderList.observe(this, this::onFoldersLoaded)
        // The first callback, used on grant, starts loading materials; the second closes the
        // screen.
        PermissionHelper.requestPermissions(this, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的照片数据信息，请知悉", {
            viewModel.loadMaterials()
        }, finish@{
            finish()
        }, isShowShortToast = true)
    }

    private fun onFolderPopupDismissed() {
        setFolderIndicatorIcon(this, R.mipmap.ic_add_template_close_down, binding.tvSelectedFolder)
    }


    companion object {
        /**
         * Callers match this code in their result handling, then read the chosen file under
         * EXTRA_LOCAL_FILE.
         */
        const val REQUEST_CODE = 1028
        const val EXTRA_LOCAL_FILE = "localFile"

        fun startForResultFromFragment(fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), SubstituteSelectMaterialActivity::class.java), REQUEST_CODE)
        }

        /**
         * These aliases route to the two launchers, so every entry point starts the same activity
         * with REQUEST_CODE.
         */
        fun start(activity: Activity) = startForResult(activity)

        fun launch(fragment: Fragment) = startForResultFromFragment(fragment)

        fun startForFragment(fragment: Fragment) = startForResultFromFragment(fragment)

        fun startForResult(activity: Activity) {
            activity.startActivityForResult(Intent(activity, SubstituteSelectMaterialActivity::class.java), REQUEST_CODE)
        }
    }
}
