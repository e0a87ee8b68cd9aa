/*
 * Lets the user edit a profile (avatar, nickname, gender, address, description) and saves it
 * through PersonEdPresenter. On start it shows the cached user straight away when offline;
 * otherwise it fetches details, and the reply arrives in onHttpResult. It also requests the cloud
 * storage config, which onConfigLoaded stores before re-initializing the OSS client. A new avatar
 * comes either from the camera followed by a system crop, or from EasyPhoto followed by
 * compression, and is uploaded on a background thread, with its URL kept in avatarUrl until save.
 * The dirty flag is set by every edit and cleared on load, save or discard; it gates both saving
 * and the discard prompt.
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.FileProvider

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.utils.DialogUtils
import com.quaronia.finevideo.utils.EasyPhoto

import java.io.File

import kotlinx.android.synthetic.main.activity_person_info.*

import org.json.JSONObject

import top.zibin.luban.OnCompressListener

import unnamed.ABTestHelper
import unnamed.ApiConfig
import unnamed.EventBus
import unnamed.HttpResultListener
import unnamed.ImageCompressor
import unnamed.ImageLoader
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.SharePopupManager

class PersonalEdActivity : BaseMvpActivity(), View.OnClickListener, HttpResultListener {
    /**
     * Built on first use, so EasyPhoto is only created when the album option is taken. Its
     * callback compresses the picked file and uploads the result directly, skipping the crop step
     * used by the camera path.
     */
    private val photoPickerLazy = lazy {
        EasyPhoto().withCallback { file ->
            ImageCompressor.compress(this@PersonalEdActivity, file.absolutePath,
                object : OnCompressListener {
                    override fun onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    override fun onSuccess(compressedFile: File?) {
                        // A null or missing compressed file is dropped silently, with no upload
                        // and no toast.
                        if (null != compressedFile && compressedFile.exists()) {
                            // Must be set before uploadCurrentImage, which reads currentImageFile
                            // with a non-null assertion.
                            currentImageFile = compressedFile
                            uploadCurrentImage()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // 当压缩过程出现问题时调用
                        showToast("图片处理失败, 请换张图片重试~")
                    }
                })
        }
    }
    /**
     * Shared by the camera, crop, compress and upload steps. It names the file being captured,
     * cropped or uploaded at that moment.
     */
    private var currentImageFile: File? = null
    private var userInfo: LoginResponse? = null
    private var photoTargetView: View? = null
    /**
     * Stays null until an upload succeeds, so a save without a new avatar sends null for it.
     */
    private var avatarUrl: String? = null
    /**
     * True once any field changes after the last load, save or discard. Save and the discard
     * prompt both depend on it.
     */
    private var dirty = false
    /**
     * Cached from the last showUserInfo so that later avatar loads after upload draw the same VIP
     * border.
     */
    private var isVip: Boolean = false

    private fun getPhotoPicker() = photoPickerLazy.value
    /**
     * These three are filled only by the address picker, so they are null in the update request
     * unless an address was picked in this session.
     */
    private var provinceName: String? = null
    private var cityName: String? = null
    private var districtName: String? = null

    override fun handleBackPressed() {
        // A true result means the discard dialog is now showing, so the back press is consumed
        // instead of closing the screen.
        val shouldConfirm = confirmDiscardChanges()
        if (shouldConfirm) return
        super.handleBackPressed()
    }

    override fun getLayoutId() = R.layout.activity_person_info

    private fun isVipUser(loginResponse: LoginResponse?): Boolean {
        // VIP needs both a positive vip value and a non-empty expiry time. A null response or null
        // vip gives false; for example, vip 1 with an empty expiry also gives false.
        return loginResponse?.vip?.let { it > 0 && isNotEmpty(loginResponse.vipExpireTime) }
            ?: false
    }

    override fun initView(savedInstanceState: Bundle?) {
        ll_mine_nike.setOnClickListener(this)
        ll_mine_sex.setOnClickListener(this)
        iv_mine_close.setOnClickListener(this)
        iv_mine_head.setOnClickListener(this)
        tv_mine_address.setOnClickListener(this)
        iv_mine_ok.setOnClickListener(this)
        // Attaching before any presenter call is required, because results come back through this
        // activity as HttpResultListener.
        presenter.attachView(this)

        // The reply is handled in onConfigLoaded, which only acts on this same key.
        requestConfig("CLOUD_STORAGE_CONFIG_KEY")

        // 添加 TextWatcher 来监听输入框的内容变化
        et_mine_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 20, for example "7/20" for seven characters.
                // Every change, including programmatic setText, marks the form dirty.
                tv_mine_number.text = "${et_mine_des.text.length}/20"
                dirty = true
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Without a cached user nothing is loaded and the fields keep their layout defaults.
        val loginResponse = ABTestHelper.getObject("KEY_CURRENT_USER") as LoginResponse?
        loginResponse?.run {
            userInfo = this
            if (!NetworkUtils.isNetworkConnected(AppContext.instance)) {
                showUserInfo(this)
            } else {
                presenter.fetchUserInfo(
                    UserDeRequest(
                        this.userId
                    )
                )
            }
        }
    }

    override fun onConfigLoaded(taskUrl: String, key: String, result: HttpResult<*>) {
        if (ApiConfig.getConfigUrl() == taskUrl) {
            val rsp = result.data as GetConfigResponse
            // An empty config value leaves the earlier stored values and the OSS client untouched.
            if (isNotEmpty(rsp.value)) {
                // 拿到我们配置的云存储信息，保存后重新初始化oss
                if (key == "CLOUD_STORAGE_CONFIG_KEY") {
                    try {
                        // optString yields an empty string for a missing key, so absent fields are
                        // stored as empty rather than skipped. A JSON parse failure is swallowed
                        // before initOss runs.
                        val jsonObject = JSONObject(rsp.value!!)
                        val aliyunDomain = jsonObject.optString("aliyunDomain")
                        ABTestHelper.putSts("aliyunDomain", aliyunDomain)
                        val aliyunPrefix = jsonObject.optString("aliyunPrefix")
                        ABTestHelper.putSts("aliyunPrefix", aliyunPrefix)
                        val aliyunEndPoint = jsonObject.optString("aliyunEndPoint")
                        ABTestHelper.putSts("aliyunEndPoint", aliyunEndPoint)
                        val aliyunAccessKeyId = jsonObject.optString("aliyunAccessKeyId")
                        ABTestHelper.putSts("aliyunAccessKeyId", aliyunAccessKeyId)
                        val aliyunAccessKeySecret = jsonObject.optString("aliyunAccessKeySecret")
                        ABTestHelper.putSts("aliyunAccessKeySecret", aliyunAccessKeySecret)
                        val aliyunBucketName = jsonObject.optString("aliyunBucketName")
                        ABTestHelper.putSts(
                            "aliyunBucketName", aliyunBucketName
                        )

                        AppContext.instance.initOss()
                    } catch (ignored: Exception) {

                    }
                }
            }
        }
    }

    private val presenter: PersonEdPresenter by lazy { PersonEdPresenter() }

    override fun onHttpResult(
        taskUrl: String, result: IHttpResult<*>
    ) {
        if (taskUrl == "nice-finevideo-service/api/user/detail") {
            // A null data payload replaces userInfo with null but leaves the displayed fields as
            // they were.
            val resp = (result as HttpResult<*>).data as LoginResponse?
            userInfo = resp
            if (resp != null) {
                showUserInfo(resp)
            }
        } else if (taskUrl == "nice-finevideo-service/api/user/updateInfo") {
            // Any non-zero code is ignored, so the screen stays open with its edits and dirty
            // still set.
            if (result.code == 0) {
                showToast("修改成功")
                // 发出更新通知
                EventBus.getInstance().post(MessageEvent<Any?>(10002))
                // Cleared before finishing so the saved state is not treated as unsaved edits.
                dirty = false
                finish()
            }
        }
    }

    private fun showUserInfo(loginResponse: LoginResponse) {
        isVip = isVipUser(loginResponse)
        if (isNotEmpty(loginResponse.avatarUrl)) {
            ImageLoader.instance.loadBorderCircle(
                this,
                loginResponse.avatarUrl,
                iv_mine_head,
                true,
                isVip
            )
        } else {
            iv_mine_head.setImageResource(R.mipmap.slcamera_ic_mine_head)
        }
        // Empty server fields leave the current label text in place rather than blanking it.
        if (!isEmpty(loginResponse.nickname)) {
            tv_mine_nike.text = loginResponse.nickname
        }
        // Gender codes map 1 to "男", 2 to "女", and anything else, including null, to "保密". The
        // save handler maps these labels back to 1, 2 and 0.
        tv_mine_sex.text = when (loginResponse.gender) {
            1 -> "男"
            2 -> "女"
            else -> "保密"
        }
        if (!isEmpty(loginResponse.province) && !isEmpty(loginResponse.city)) {
            tv_mine_address.text =
                loginResponse.province + loginResponse.city
        }
        if (!isEmpty(loginResponse.describe)) {
            et_mine_des.setText(loginResponse.describe)
        }
        // Must come after setText on the description, because that call fires the TextWatcher,
        // which sets dirty to true.
        dirty = false
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Camera result. The capture was written into currentImageFile through EXTRA_OUTPUT,
            // so the file's existence, not resultCode, decides whether cropping starts.
            1001 -> {
                if (currentImageFile != null && currentImageFile!!.exists()) {
                    startCrop(currentImageFile!!)
                }
            }

            1000 -> {
                if (resultCode == RESULT_OK && data?.data != null) {
                    val uri = data.data ?: return
                    // Returns quietly when the content URI cannot be resolved to a local file.
                    val file = UriUtils.uri2File(uri) ?: return
                    if (file.exists()) {
                        currentImageFile = file
                        startCrop(file)
                    }
                }
            }

            // 头像裁剪结果
            1002 -> {
                // The crop intent writes back to the same URI it reads, so currentImageFile now
                // holds the cropped image.
                if (resultCode == RESULT_OK && data != null) {
                    val file = currentImageFile
                    if (file != null && file.exists()) {
                        uploadCurrentImage()
                    }
                }
            }
        }
    }

    private fun uploadCurrentImage() {
        // The bucket name is passed into the parameter named endPointDomain and becomes both the
        // bucket and the first host label of the URL.
        val endPointDomain = ABTestHelper.getSts("aliyunBucketName")
        val file = currentImageFile!!
        uploadAvatar(endPointDomain, FileUtils.getFileName(file), file.absolutePath)
    }

    private fun uploadAvatar(endPointDomain: String?, fileName: String, absolutePath: String) {
        val endPoint = ABTestHelper.getSts("aliyunEndPoint")
        val date = System.currentTimeMillis()
        // For a file "/x/p.jpg" uploaded at millisecond 123, the key is "avatar-123.jpg". The
        // timestamp keeps keys distinct, which matters because overwriting is forbidden below.
        val objectKey = "avatar-$date.${com.blankj.utilcode.util.FileUtils.getFileExtension(absolutePath)}"
        val request = PutObjectRequest(endPointDomain, objectKey, absolutePath)
        val metadata = ObjectMetadata()
        metadata.setHeader("x-oss-storage-class", "Standard")
        // With this header OSS rejects a put whose key already exists, instead of replacing that
        // object.
        metadata.setHeader("x-oss-forbid-overwrite", "true")
        request.metadata = metadata
        // putObject is a blocking network call, so it runs off the main thread. Every UI change
        // goes back through runOnUiThread.
        Thread {
            try {
                // A null client, before initOss has produced one, yields a null result and the
                // failure toast.
                val result = AppContext.instance.ossClient?.putObject(request)
                if (result != null) {
                    val url = "https://${endPointDomain}.${endPoint}/${objectKey}"
                    runOnUiThread {
                        avatarUrl = url
                        // The upload counts as an edit so that save sends the new avatarUrl.
                        dirty = true
                        ImageLoader.instance.loadBorderCircle(
                            this,
                            url,
                            iv_mine_head,
                            true,
                            isVip
                        )
                    }
                } else {
                    runOnUiThread { showToast("头像上传失败") }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread { showToast("头像上传失败") }
            }
        }.start()
    }

    private fun startCamera(file: File) {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes its full image to this URI; the result intent itself carries no bitmap
        // to read.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, toContentUri(file))
        startActivityForResult(captureIntent, 1001)
    }

    private fun startAlbum() {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ).apply {
                setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            }, 1000
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_mine_sex -> {
                // which is the index within R.array.gender. Indexes 0 and 1 set the two gender
                // labels, and any other index leaves "保密".
                showSingleChoiceDialog(R.array.gender) { dialog, which ->
                    // Handle gender selection
                    tv_mine_sex.text = "保密"
                    if (which == 0) {
                        tv_mine_sex.text = "男"
                    }
                    if (which == 1) {
                        tv_mine_sex.text = "女"
                    }
                    dirty = true
                }
            }

            R.id.ll_mine_nike -> {
                DialogUtils.showEditDialog(v.context, tv_mine_nike.text.toString(),
                    object : DialogUtils.ContentListener {
                        override fun onConfirm(newNickName: String?): Boolean {
                            // Returning false rejects the entry and leaves the nickname unchanged.
                            // Names longer than 10 characters are rejected the same way.
                            if (isEmpty(newNickName)) {
                                showToast(getString(R.string.toast_nickname_can_not_null))
                                return false
                            }
                            if (newNickName!!.length > 10) {
                                showToast(getString(R.string.toast_nickname_can_not_more_than8))
                                return false
                            }
                            tv_mine_nike.text = newNickName
                            dirty = true
                            return true
                        }
                        override fun onDismiss() {}
                    }

                )
            }

            R.id.tv_mine_address -> {
                val dialog = unnamed.AddressPickerDialog(this) { province, city, district ->
                    provinceName = province.name
                    cityName = city.name
                    // A missing district clears any earlier choice, so the request does not keep a
                    // stale district.
                    if (district != null) {
                        districtName = district.name
                    } else {
                        districtName = null
                    }
                    // Only province and city are shown; the district is stored for the request but
                    // never displayed.
                    if (province.name != null && city.name != null) {
                        tv_mine_address.text = "${province.name}${city.name}"
                    }
                    dirty = true
                }
                dialog.show()
            }

            R.id.iv_mine_close -> {
                val shouldConfirm = confirmDiscardChanges()
                if (shouldConfirm) return
                finish()
            }

            R.id.iv_mine_ok -> {
                // Without edits nothing is sent and only a toast appears. The reply comes back
                // through onHttpResult.
                if (dirty) {
                    var sex = 0
                    // Gender is read back from the label text: "男" becomes 1, "女" becomes 2, and
                    // anything else becomes 0.
                    val genderTextVlaue = tv_mine_sex.text.toString()
                    if (genderTextVlaue == "男") {
                        sex = 1
                    } else if (genderTextVlaue == "女") {
                        sex = 2
                    }
                    presenter.updateUserInfo(
                        UpdateUserRequest(
                            avatarUrl,
                            sex,
                            tv_mine_nike.text.toString(),
                            provinceName,
                            cityName,
                            districtName,
                            et_mine_des.text.toString()
                        )
                    )
                } else {
                    showToast("未改变信息")
                }
            }

            R.id.iv_mine_head -> {
                showHeadMenu(v)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(this, currentFocus)
    }

    private fun showHeadMenu(view: View) {
        SharePopupManager.getInstance().showPictureSelector(
            this, view
        ) { v ->
            SharePopupManager.getInstance().dismiss()
            // The clicked menu view is kept because the permission callback runs later and
            // branches on its id.
            photoTargetView = v
            requestPermissionsWithRationale(
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉", {
                    when (photoTargetView?.id) {
                        R.id.tv_take_photo -> {
                            // If no picture directory is available, the lambda returns and the
                            // camera is not opened.
                            val file = createCameraFile() ?: return@requestPermissionsWithRationale
                            // Set before launching so that the 1001 result can find and crop the
                            // captured file.
                            currentImageFile = file
                            startCamera(file)
                        }

                        R.id.tv_select_album -> {
                            getPhotoPicker().openAlbum(this)
                        }
                    }
                }, {
                    // 拒绝
                }, true
            )
        }
    }

    private fun createCameraFile(): File? {
        val dir = getPictureDir() ?: return null
        // Names look like "camera_123.png", using the current milliseconds for uniqueness. Returns
        // null when external storage is unavailable.
        return File(dir, "camera_" + System.currentTimeMillis() + ".png")
    }

    private fun getPictureDir(): File? {
        // getExternalFilesDir returns null when shared storage is not mounted, and that null
        // passes through to the callers.
        val dir = AppContext.instance.getExternalFilesDir("Picture") ?: return null
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun toContentUri(file: File): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.instance,
                AppContext.instance.packageName + ".fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    private fun startCrop(file: File) {
        val intent = buildCropIntent(file) ?: return
        startActivityForResult(intent, 1002)
    }

    private fun buildCropIntent(backgroundFile: File): Intent? {
        val cropUri = toCropUri(backgroundFile) ?: return null
        // Asks a system crop activity for a square (1:1) image, written back over the input URI
        // rather than returned as data.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(cropUri, "image/*")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app needs read access to load the content URI and write access to save over
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // false makes the crop app write to EXTRA_OUTPUT instead of returning a bitmap inside the
        // result intent.
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    private fun toCropUri(backgroundFile: File): Uri? {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.instance,
                AppContext.instance.packageName + ".fileprovider", backgroundFile
            )
        } else {
            Uri.fromFile(backgroundFile)
        }
    }

    /**
     * Returns true when it has shown the dialog, and callers must then stop. Choosing "放弃" clears
     * dirty and finishes; the other button only closes the dialog.
     */
    private fun confirmDiscardChanges(): Boolean {
        if (dirty) {
            // ask whenever any field was edited after loading
            showConfirmDialog(
                "是否放弃已改信息",
                "放弃",
                { diialog: DialogInterface, i: Int ->
                    dirty = false
                    finish()
                },
                "继续修改",
                null
            )
            return true
        }
        return false
    }

    /**
     * These three overrides only supply fixed values to the base class: two string resources and a
     * null source.
     */
    override fun getSensorEventId() = getString(R.string.sensor_event_id_edit_info)

    override fun getSensorTitle(): String = getString(R.string.sensor_title_edit_info)

    override fun getSensorSource(): String? = null

}
