/*
 * Builds a "mine" settings screen that shows the app name and version, measures the playing cache
 * folder to show or hide a clear-cache row, and sends row taps to feedback, store rating, account
 * cancellation, agreement and policy pages. All six rows share the single onClick, which picks the
 * action by view id. The private path helpers resolve the cache folder and create any missing
 * folders along the way. Sizes go through formatFileSize for display. Clearing resets the label at
 * once and deletes the files on the IO dispatcher inside lifecycleScope.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.substitute.databinding.SlcameraFragmentAuditMineBinding
import com.polestar.core.base.services.ISupportService
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextProvider
import unnamed.FeedbackUtils
import unnamed.ServiceRegistry
import unnamed.ToastUtils2

/**
 * 审核版我的
 */
class SlCameraAuditMineFragment : BaseVBFragment<SlcameraFragmentAuditMineBinding, ViewModel>(), View.OnClickListener {
    companion object {
        fun create() = SlCameraAuditMineFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initView(bundle: Bundle?) {
        // 设置 App 名称和版本号
        binding.tvAppName.text = "${AppUtils.getAppName()}V${AppUtils.getAppVersionName()}"
        binding.tvAppVersion.text ="V${AppUtils.getAppVersionName()}"

        // The size is read on the main thread during initView. getPlayingCacheDirPath creates the
        // folder if it is missing, so a fresh install reads 0.
        val playingCacheDirSize = getDirectorySize(File(getPlayingCacheDirPath()))
        // The row appears only when there is something to clear, but its size text is still set
        // when it is hidden.
        if (playingCacheDirSize > 0) {
            binding.llCacheSize.visibility = View.VISIBLE
        } else {
            binding.llCacheSize.visibility = View.GONE
        }
        binding.tvCacheSize.text = formatFileSize(playingCacheDirSize)
        binding.llCacheSize.setOnClickListener(this)
        binding.llFeedback.setOnClickListener(this)
        binding.llAssess.setOnClickListener(this)
        binding.llAccountCancellation.setOnClickListener(this)
        binding.llUserProtocol.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
    }

    /**
     * A null view or an id that no branch handles does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_cache_size -> {
                // The label shows "0M" before deletion finishes, and the toast does not wait for
                // the IO job. lifecycleScope cancels that job if the lifecycle is destroyed.
                binding.tvCacheSize.text = formatFileSize(0L)
                lifecycleScope.launch(Dispatchers.IO) {
                    FileUtils.clearDirectory(FileUtils.getPlayingCacheDir())
                }
                ToastUtils2.show("已清除缓存")
            }

            com.weitaxj.wtcamera.R.id.ll_feedback -> {
                FeedbackUtils.openFeedback(requireContext())
            }

            com.weitaxj.wtcamera.R.id.ll_assess -> {
                try {
                    val uri = Uri.parse("market://details" + "?id=" + AppUtils.getAppPackageName() + "&th_name=need_comment")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils2.show("尚未安装应用市场，无法评分")
                }
            }

            com.weitaxj.wtcamera.R.id.ll_account_cancellation -> {
                AppContextProvider.openAccountCancellation(requireActivity())
            }

            com.weitaxj.wtcamera.R.id.ll_user_protocol -> {
                ServiceRegistry.getService(ISupportService::class.java).launchAgreementPage(requireContext())
            }

            com.weitaxj.wtcamera.R.id.ll_privacy -> {
                ServiceRegistry.getService(ISupportService::class.java).launchPolicyPage(requireContext())
            }
        }
    }

    /**
     * 将文件的大小由字节转为合适的单位
     *
     * @param fileS 文件的原始字节长度
     * @return 转换后的字符串
     */
    private fun formatFileSize(fileS: Long): String {
        // Thresholds are powers of 1024, and "#.00" always prints two decimals. For example, 500
        // gives "500.00B" and 1536 gives "1.50K". Zero or negative input gives "0M".
        val df = DecimalFormat("#.00")
        val fileSizeString: String = when {
            fileS <= 0 -> "0M"
            fileS < 1024 -> df.format(fileS.toDouble()) + "B"
            fileS < 1048576 -> df.format(fileS.toDouble() / 1024) + "K"
            fileS < 1073741824 -> df.format(fileS.toDouble() / 1048576) + "M"
            else ->  df.format(fileS.toDouble() / 1073741824) + "G"
        }
        return fileSizeString
    }

    /**
     * 获取文件夹大小
     */
    private fun getDirectorySize(file: File?): Long {
        // Walks the tree recursively and returns 0 for a null or non-directory argument. Each
        // subdirectory adds its own length() as well as the sizes of its contents.
        var dirSize: Long = 0
        if (file == null) {
            return 0
        }
        if (!file.isDirectory) {
            return 0
        }
        val files = file.listFiles()
        for (child in files) {
            if (child.isFile) {
                dirSize += child.length()
            } else if (child.isDirectory) {
                dirSize += child.length()
                dirSize += getDirectorySize(child)
            }
        }
        return dirSize
    }

    /**
     * Uses the app's external cache directory and creates it if needed. If that directory is null
     * or still does not exist, it falls back to a FineVideo folder under the external storage
     * root.
     */
    private fun getExternalCacheDirPath(): String {
        var cacheDir = Utils.getApp().externalCacheDir
        if (cacheDir != null && (!cacheDir.isDirectory || !cacheDir.exists())) {
            cacheDir.mkdirs()
        }
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = File(Environment.getExternalStorageDirectory(), "FineVideo")
            if (!cacheDir.isDirectory || !cacheDir.exists()) {
                cacheDir.mkdirs()
            }
        }
        return cacheDir.absolutePath
    }

    private fun getPlayingCacheDirPath(): String {
        // Each call ensures the playingCache subfolder exists before returning its absolute path.
        val filesDir = File(getExternalCacheDirPath() + File.separator + "playingCache")
        if (!filesDir.isDirectory || !filesDir.exists()) {
            filesDir.mkdirs()
        }
        return filesDir.absolutePath
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SlcameraFragmentAuditMineBinding {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return SlcameraFragmentAuditMineBinding.inflate(inflater, container, false)
    }
}
