/*
 * Builds analytics property objects for app events and sends each one through SensorsDataAPI under
 * one of five event names: core, start, material, payment and ad. Each public method fills a fresh
 * JSONObject with a nice_activity_status string and event-specific keys, then hands it to one of
 * the private send* wrappers. Template details come either from a VideoEffectTrackInfo argument or
 * from the shared currentTrackInfo field, which callers set beforehand through the setters near
 * the end. Except for trackCustomEvent and trackPopupWithSource, the reporting methods catch any
 * Exception and log it, so a failing put or track does not reach the caller. The long tail of
 * one-line methods only forwards to these reporters under other names and parameter lists.
 */
package unnamed

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.utils.NotificationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * 负责所有神策事件的组装与上报。
 */
object EventTracker {
    /**
     * Shared mutable state read at call time by trackWallpaperSet and trackActivityStatus; if it
     * is still null when they run, those events carry fallback values or no template keys, so it
     * must be set before the event fires.
     */
    @JvmField var currentTrackInfo: VideoEffectTrackInfo? = null

    /** 锁类型转为上报文案 */
    private fun getLockTypeString(lockType: Int): String {
        // Maps the numeric lock type to its reported label; codes not listed, such as 3, fall to
        // the else branch and are reported as "LockType = 3", so the key always gets a non-empty
        // value.
        return when (lockType) {
            0 -> "免费模板"
            1 -> "纯广告解锁"
            2 -> "会员+广告解锁"
            4 -> "纯会员解锁"
            else -> "LockType = $lockType"
        }
    }

    /**
     * The send* wrappers only choose the event name; the same JSONObject is passed to track
     * without a copy, so a caller must not reuse and mutate it afterwards.
     */
    private fun sendCoreEvent(props: JSONObject) {
        SensorsDataAPI.sharedInstance().track("nice_core_event", props)
    }

    private fun sendStartEvent(props: JSONObject) {
        SensorsDataAPI.sharedInstance().track("nice_start_event", props)
    }

    private fun sendMaterialEvent(props: JSONObject) {
        SensorsDataAPI.sharedInstance().track("nice_material_event", props)
    }

    private fun sendPaymentEvent(props: JSONObject) {
        SensorsDataAPI.sharedInstance().track("nice_payment_event", props)
    }

    private fun sendAdEvent(props: JSONObject) {
        SensorsDataAPI.sharedInstance().track("nice_mustang_show_event", props)
    }

    /** 核心事件：页面曝光 */
    fun trackPageExposure(pageName: String) {
        // The try/catch wraps both building and sending, so a JSONException from put or any SDK
        // exception is logged and the event is dropped.
        try {
            val object1 = JSONObject()
            // Every event shares the name nice_core_event, so nice_activity_status is the field
            // that tells page exposures apart from clicks and popups.
            object1.put("nice_activity_status", "页面曝光")
            object1.put("nice_page_name", pageName)
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 核心事件：页面元素点击 */
    fun trackElementClick(target: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "页面元素点击")
            object1.put("nice_appclick_cy", target)
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 核心事件：自定义状态 */
    fun trackCoreStatus(activityStatus: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 基础权限指引结果 */
    fun trackPermissionGuide(permissionTxt: String, toastMsg: String) {
        try {
            val object1 = JSONObject()
            // The status text is built by prefixing permissionTxt, e.g. "存储" gives "存储权限开启指引结果生成".
            object1.put("nice_activity_status", "${permissionTxt}权限开启指引结果生成")
            object1.put("nice_toast_name",toastMsg )
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 设置壁纸成功 */
    fun trackWallpaperSet(popupTitle: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "壁纸设置成功")
            // Each field falls back when currentTrackInfo is null: the three strings become "" and
            // the lock type becomes 2, which getLockTypeString reports as "会员+广告解锁".
            val template_type = currentTrackInfo?.templateType ?: ""
            val app_template_id = currentTrackInfo?.templateId ?: ""
            val material_template_name = currentTrackInfo?.template ?: ""
            val lock_type = currentTrackInfo?.lockType ?: 2
            object1.put("nice_app_template_type", template_type)
            object1.put("nice_app_template_id", app_template_id)
            object1.put("nice_material_template_name", material_template_name)
            object1.put("nice_template_lock_type", getLockTypeString(lock_type))
            object1.put("nice_popup_title", popupTitle)
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 活动轮播曝光 */
    fun trackBannerExposure(target: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "活动轮播曝光")
            object1.put("nice_material_show", target)
            sendMaterialEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 弹窗点击，仅带弹窗来源 */
    fun trackDialogClick(title: String, button: String, dialog_type: String?) {
        // Passes null for type, so the four-argument overload leaves out nice_pay_type and reports
        // only the popup source.
        trackDialogClick(title, button, null, dialog_type)
    }

    /** 弹窗点击，可附带支付方式与弹窗来源 */
    fun trackDialogClick(title: String, button: String, type: String?, dialog_type: String?) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "弹窗点击")
            object1.put("nice_popup_title", title)
            object1.put("nice_popup_button", button)
            // Only an exact match on this title adds nice_popup_title_model; the A/B flag picks
            // "全屏订阅_2" when enabled and "全屏订阅_1" otherwise.
            if (title == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_popup_title_model", "全屏订阅_2")
                } else {
                    object1.put("nice_popup_title_model", "全屏订阅_1")
                }
            }
            // The let blocks skip null arguments, so the source and pay type keys appear only when
            // given.
            dialog_type?.let { object1.put("nice_popup_source", it) }
            type?.let { object1.put("nice_pay_type", it) }
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 弹窗展示 */
    fun trackPopupShow(title: String, source: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "弹窗展示")
            object1.put("nice_popup_title", title)
            object1.put("nice_popup_source", source)
            // Same title check as the click report, so show and click events for the full-screen
            // VIP popup carry matching model labels.
            if (title == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_popup_title_model", "全屏订阅_2")
                } else {
                    object1.put("nice_popup_title_model", "全屏订阅_1")
                }
            }
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 弹窗展示，附带模板信息 */
    fun trackPopupShow(title: String, source: String, info: VideoEffectTrackInfo?) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "弹窗展示")
            object1.put("nice_popup_title", title)
            object1.put("nice_popup_source", source)
            if (title == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_popup_title_model", "全屏订阅_2")
                } else {
                    object1.put("nice_popup_title_model", "全屏订阅_1")
                }
            }

            // Splits template on "-": "a-b" gives type "a" and name "b"; "abc" or "a-b-c" (not
            // exactly two parts) keeps the whole string in both.
            info?.let {
              var tmpl:String? = it.template
              var tmplType:String? = it.template
              val tmpList = it.template?.split("-") ?: emptyList()
              if (tmpList.size == 2) {
                  tmpl = tmpList[0]
                  tmplType = tmpList[1]
              }
              if (TextUtils2.isNotEmpty(tmplType)) {
                  object1.put("nice_material_template_name", tmplType)
              }
              if (TextUtils2.isNotEmpty(tmpl)) {
                  object1.put("nice_material_template_type", tmpl)
              }
                // Put without a guard; if templateType is null, JSONObject.put removes the key
                // instead of storing a null.
                object1.put("nice_app_template_type", it.templateType)
                if (TextUtils2.isNotEmpty(it.templateId)) {
                    object1.put("nice_app_template_id", it.templateId)
                }
                // Runs after the split-based put, so for "a-b" the final
                // nice_material_template_name is the full "a-b" while nice_material_template_type
                // stays "a".
                if (TextUtils2.isNotEmpty(it.template)) {
                    object1.put("nice_material_template_name", it.template)
                }
                // Unlike trackWallpaperSet, there is no fallback here; the lock type comes
                // straight from info.
                object1.put("nice_template_lock_type", getLockTypeString(it.lockType))
                if (TextUtils2.isNotEmpty(it.materialShow)) {
                    object1.put("nice_material_show", it.materialShow)
                }
            }

            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 弹窗点击，可附带支付方式 */
    fun trackPopupClick(
        title: String,
        button: String,
        type: String?,
        dialog_type: String?,
        info: VideoEffectTrackInfo?
    ) {
        // Adds the same template fields as the three-argument trackPopupShow to a popup-click core
        // event.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "弹窗点击")
            object1.put("nice_popup_title", title)
            object1.put("nice_popup_button", button)
            // The pay type is reported as given here, without the auto-renewal mapping that the
            // order methods apply.
            type?.let { object1.put("nice_pay_type", it) }
            if (title == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_popup_title_model", "全屏订阅_2")
                } else {
                    object1.put("nice_popup_title_model", "全屏订阅_1")
                }
            }
            dialog_type?.let { object1.put("nice_popup_source", it) }
            // Same split-then-overwrite order as in trackPopupShow, giving the same final name and
            // type values.
            info?.let {
                var tmpl:String? = it.template
                var tmplType:String? = it.template
                val tmpList = it.template?.split("-") ?: emptyList()
                if (tmpList.size == 2) {
                    tmpl = tmpList[0]
                    tmplType = tmpList[1]
                }
                if (TextUtils2.isNotEmpty(tmplType)) {
                    object1.put("nice_material_template_name", tmplType)
                }
                if (TextUtils2.isNotEmpty(tmpl)) {
                    object1.put("nice_material_template_type", tmpl)
                }
                object1.put("nice_app_template_type", it.templateType)
                if (TextUtils2.isNotEmpty(it.templateId)) {
                    object1.put("nice_app_template_id", it.templateId)
                }
                // The full template string replaces the split name put a few lines above.
                if (TextUtils2.isNotEmpty(it.template)) {
                    object1.put("nice_material_template_name", it.template)
                }
                object1.put("nice_template_lock_type", getLockTypeString(it.lockType))
                if (TextUtils2.isNotEmpty(it.materialShow)) {
                    object1.put("nice_material_show", it.materialShow)
                }
            }
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 弹窗点击，附带是否使用优惠券与支付方式 */
    fun trackPopupClick(
        title: String,
        button: String,
        isUseCoupon: Boolean,
        type: String?,
        dialog_type: String?,
        info: VideoEffectTrackInfo?
    ) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "弹窗点击")
            object1.put("nice_popup_title", title)
            object1.put("nice_popup_button", button)
            // The coupon flag is a Boolean and is always put, so this overload always reports
            // nice_is_user_coupon, true or false.
            object1.put("nice_is_user_coupon", isUseCoupon)
            type?.let { object1.put("nice_pay_type", it) }
            if (title == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_popup_title_model", "全屏订阅_2")
                } else {
                    object1.put("nice_popup_title_model", "全屏订阅_1")
                }
            }
            dialog_type?.let { object1.put("nice_popup_source", it) }
            // Template handling is identical to the five-argument trackPopupClick, so both
            // overloads report the same template fields for the same info.
            info?.let {
                var tmpl:String? = it.template
                var tmplType:String? = it.template
                val tmpList = it.template?.split("-") ?: emptyList()
                if (tmpList.size == 2) {
                    tmpl = tmpList[0]
                    tmplType = tmpList[1]
                }
                if (TextUtils2.isNotEmpty(tmplType)) {
                    object1.put("nice_material_template_name", tmplType)
                }
                if (TextUtils2.isNotEmpty(tmpl)) {
                    object1.put("nice_material_template_type", tmpl)
                }
                object1.put("nice_app_template_type", it.templateType)
                if (TextUtils2.isNotEmpty(it.templateId)) {
                    object1.put("nice_app_template_id", it.templateId)
                }
                if (TextUtils2.isNotEmpty(it.template)) {
                    object1.put("nice_material_template_name", it.template)
                }
                object1.put("nice_template_lock_type", getLockTypeString(it.lockType))
                if (TextUtils2.isNotEmpty(it.materialShow)) {
                    object1.put("nice_material_show", it.materialShow)
                }
            }
            sendCoreEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 进入首页 */
    fun trackHomeEnter() {
        // Start-group events go to nice_start_event and carry no template fields.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "进入首页")
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 是否安装微信 */
    fun trackWechatInstall(installWechat: Boolean) {
        try {
            val object1 = JSONObject()
            // This event and the Alipay one carry no nice_activity_status, only the install flag.
            object1.put("nice_is_install_wechat", installWechat)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 是否安装支付宝 */
    fun trackAlipayInstall(installAlipay: Boolean) {
        try {
            val object1 = JSONObject()
            object1.put("nice_is_install_Alipay", installAlipay)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 有无开启通知权限 */
    fun trackNotificationPermission() {
        try {
            // The notification state is queried at call time, so the reported status follows the
            // current system setting rather than a cached one.
            val enable: Boolean = NotificationUtils.areNotificationsEnabled(AppContext.context)
            val status = if (enable) {
                "有开启通知权限"
            } else {
                "无开启通知权限"
            }
            val object1 = JSONObject()
            object1.put("nice_activity_status", status)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 截止隐私政策弹窗展示 */
    fun trackPrivacyPopupExpose() {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "截止隐私政策弹窗展示")
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 隐私政策弹窗点击 */
    fun trackPrivacyPopupClick(isConfirm: Boolean) {
        try {
            val object1 = JSONObject()
            val action = if (isConfirm) {
                "确认"
            } else {
                "否定"
            }
            // The action suffix is appended directly, e.g. isConfirm true gives "截止隐私政策弹窗点击确认".
            val status: CharSequence = "截止隐私政策弹窗点击$action"
            object1.put("nice_activity_status", status)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 登录页弹窗展示 */
    fun trackLoginPopupShow(title: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "登录页弹窗展示")
            object1.put("nice_popup_title", title)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 登录页弹窗点击 */
    fun trackLoginPopupClick(title: String, button: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "登录页弹窗点击")
            object1.put("nice_popup_title", title)
            object1.put("nice_popup_button", button)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 账号登录成功 */
    fun trackLoginSuccess(loginType: Int, hasPhone: Boolean) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "账号登录成功")
            // Only codes 2 to 5 set nice_sign_type; any other value, e.g. 1, sends the event
            // without that key.
            when (loginType) {
                5 -> object1.put("nice_sign_type", "一键登录")
                4 -> object1.put("nice_sign_type", "QQ")
                3 -> object1.put("nice_sign_type", "微信")
                2 -> object1.put("nice_sign_type", "手机号")
            }
            // The hasPhone argument is what fills nice_is_first_sign.
            object1.put("nice_is_first_sign", hasPhone)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 账号登录失败 */
    fun trackLoginFailure(loginType: Int, failReason: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "账号登录失败")
            // Same code-to-label mapping as trackLoginSuccess, so success and failure events for
            // one login type report the same label.
            when (loginType) {
                5 -> object1.put("nice_sign_type", "一键登录")
                4 -> object1.put("nice_sign_type", "QQ")
                3 -> object1.put("nice_sign_type", "微信")
                2 -> object1.put("nice_sign_type", "手机号")
            }
            object1.put("nice_fail_reason", failReason)
            sendStartEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 发起购买订单 */
    fun trackOrderStart(orderSource: String) {
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", "发起购买订单")
            object1.put("nice_order_source", orderSource)
            sendPaymentEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 支付事件（含价格、来源、模板、锁类型等） */
    fun trackOrderDetail(
        activityStatus: String,
        orderPrice: Double?,
        orderType: String?,
        orderSourceType: String,
        orderSource: String? = null,
        templateType: String?,
        template: String?,
        templateId: String?,
        lockType: Int?,
        paidType: String?,
        materialShow: String? = null,
        failReason: String? = null,
        payType: String?,
    ) {
        // Generic payment reporter: the caller supplies the status text, and each nullable
        // argument adds its key only when non-null.
        try {
            val tmp: String?
            val tmpType: String?
            val tmpList = template?.split("-")
            // "a-b" splits into type "a" and name "b"; a null template leaves both null, and any
            // other part count copies the template into both.
            if (tmpList != null && tmpList.size == 2) {
                tmp = tmpList[0]
                tmpType = tmpList[1]
            } else {
                tmp = template
                tmpType = tmp
            }
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            // JSONObject.put rejects NaN or infinite doubles with a JSONException, which the catch
            // below logs, so no payment event is sent for such a price.
            orderPrice?.let { object1.put("nice_order_price", it) }
            orderType?.let { object1.put("nice_order_type", it) }
            templateType?.let { object1.put("nice_app_template_type", it) }
            object1.put("nice_order_source_type", orderSourceType)
            // The same A/B model choice as the popup events, keyed here on orderSourceType and
            // written to nice_order_source_model.
            if (orderSourceType == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_order_source_model", "全屏订阅_2")
                } else {
                    object1.put("nice_order_source_model", "全屏订阅_1")
                }
            }
            tmpType?.let { object1.put("nice_material_template_name", it) }
            tmp?.let { object1.put("nice_material_template_type", it) }
            // orderSource alone is checked with TextUtils2.isNotEmpty, while the other optional
            // values use a null check.
            if (TextUtils2.isNotEmpty(orderSource)) {
                object1.put("nice_order_source", orderSource)
            }
            // Put after the split name, so a non-null template leaves the full string in
            // nice_material_template_name.
            template?.let { object1.put("nice_material_template_name", it) }
            templateId?.let { object1.put("nice_app_template_id", it) }
            lockType?.let { object1.put("nice_template_lock_type", getLockTypeString(it)) }
            paidType?.let { object1.put("nice_paid_type", it) }
            materialShow?.let { object1.put("nice_material_show", it) }
            failReason?.let { object1.put("nice_fail_reason", it) }

            // Only the exact string "TYPE_AUTO_RENEWAL" maps to "自动续费套餐"; null or any other value,
            // e.g. "TYPE_ONCE", gives "非自动续费套餐", so nice_pay_type is always present.
            val currentPayType = when(payType){
                "TYPE_AUTO_RENEWAL" -> {
                    "自动续费套餐"
                }
                else -> {
                    "非自动续费套餐"
                }
            }
            object1.put("nice_pay_type", currentPayType)

            sendPaymentEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 发起购买订单（含价格、订单类型与支付方式） */
    fun trackOrderPrice(
        orderPrice: Double,
        orderType: String,
        orderSourceType: String,
        orderSource: String? = null,
        templateType: String?,
        template: String?,
        templateId: String?,
        lockType: Int?,
        paidType: String,
        materialShow: String?,
        payType: String?,
    ) {
        // Reports the same status as trackOrderStart, but with price, order type and paid type
        // required and always put.
        try {
            val tmp: String?
            val tmpType: String?
            val tmpList = template?.split("-")
            if (tmpList != null && tmpList.size == 2) {
                tmp = tmpList[0]
                tmpType = tmpList[1]
            } else {
                tmp = template
                tmpType = tmp
            }
            val object1 = JSONObject()
            object1.put("nice_activity_status", "发起购买订单")
            object1.put("nice_order_price", orderPrice)
            object1.put("nice_order_type", orderType)
            // templateType may be null; put then leaves nice_app_template_type out rather than
            // failing.
            object1.put("nice_app_template_type", templateType)
            object1.put("nice_order_source_type", orderSourceType)
            if (orderSourceType == "VIP订购弹窗-全屏") {
                if (ABTestHelper.isEnabled("ABTest-vipPageNewStyle")) {
                    object1.put("nice_order_source_model", "全屏订阅_2")
                } else {
                    object1.put("nice_order_source_model", "全屏订阅_1")
                }
            }
            tmpType?.let { object1.put("nice_material_template_name", it) }
            tmp?.let { object1.put("nice_material_template_type", it) }
            if (TextUtils2.isNotEmpty(orderSource)) {
                object1.put("nice_order_source", orderSource)
            }
            // Here the full-template overwrite is guarded by TextUtils2.isNotEmpty instead of a
            // null check.
            if (TextUtils2.isNotEmpty(template)) {
                object1.put("nice_material_template_name", template)
            }
            if (TextUtils2.isNotEmpty(templateId)) {
                object1.put("nice_app_template_id", templateId)
            }
            lockType?.let { object1.put("nice_template_lock_type", getLockTypeString(it)) }
            object1.put("nice_paid_type", paidType)
            materialShow?.let { object1.put("nice_material_show", it) }
            // Same auto-renewal mapping as trackOrderDetail.
            val currentPayType = when(payType){
                "TYPE_AUTO_RENEWAL" -> {
                    "自动续费套餐"
                }
                else -> {
                    "非自动续费套餐"
                }
            }
            object1.put("nice_pay_type", currentPayType)
            sendPaymentEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 支付订单结果 */
    fun trackOrderPayment(orderSource: String, isSuccess: Boolean, failReason: String? = null) {
        // The status is chosen by isSuccess, so one method covers both outcomes.
        try {
            val object1 = JSONObject()
            val status: CharSequence = if (isSuccess) {
                "订单购买成功"
            } else {
                "订单购买失败"
            }
            object1.put("nice_activity_status", status)
            object1.put("nice_order_source", orderSource)
            // failReason is added whenever it is non-null, whatever isSuccess is.
            failReason?.let { object1.put("nice_fail_reason", it) }
            sendPaymentEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 模板锁定状态处理结果（通用）*/
    fun trackTemplateStatus(
        activityStatus: String,
        templateType: String,
        failReason: String? = null,
        lockType: Int,
        materialShow: String
    ) {
        // Material event with template type, lock label and material show always set; only
        // failReason is optional.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            object1.put("nice_app_template_type", templateType)
            object1.put("nice_template_lock_type", getLockTypeString(lockType))
            object1.put("nice_material_show", materialShow)
            failReason?.let { object1.put("nice_fail_reason", it) }
            sendMaterialEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 模板锁定状态处理（按 VideoEffectTrackInfo），extraInfo 不参与上报 */
    fun trackTemplateEvent(
        activityStatus: String,
        info: VideoEffectTrackInfo?,
        failReason: String? = null,
        extraInfo: String? = null
    ) {
        try {
            // When info is null the split list is empty, so tmp and tmpType stay null; "a-b" gives
            // "a" and "b".
            var tmp: String? = info?.template
            var tmpType: String? = info?.template
            val tmpList = info?.template?.split("-") ?: emptyList()
            if (tmpList.size == 2) {
                tmp = tmpList[0]
                tmpType = tmpList[1]
            }
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            // With null info only the status and fail reason are sent; unlike the popup reporters,
            // the name stays the split second part with no full-template overwrite.
            info?.let {
                object1.put("nice_template_lock_type", getLockTypeString(it.lockType))
                object1.put("nice_material_template_type", tmp)
                object1.put("nice_material_template_name", tmpType)
                object1.put("nice_app_template_id", it.templateId)
                object1.put("nice_app_template_type", it.templateType)
            }
            failReason?.let { object1.put("nice_fail_reason", it) }
            sendMaterialEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 新人流程素材合成成功 */
    fun trackMaterialSynthesisSuccess() {
        // Fixed status with no parameters, sent as a material event.
        try {
            val status = "新人流程素材合成成功"
            val object1 = JSONObject()
            object1.put("nice_activity_status", status)
            sendMaterialEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 新人流程素材合成失败 */
    fun trackMaterialSynthesisFailed(failReason: String) {
        try {
            val status = "新人流程素材合成失败"
            val object1 = JSONObject()
            object1.put("nice_activity_status", status)
            object1.put("nice_fail_reason", failReason)
            sendMaterialEvent(object1)
        } catch (e: Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 分享结果（按 VideoEffectTrackInfo） */
    fun trackShare(activityStatus: String, trackInfo: VideoEffectTrackInfo, shareIndex: String) {
        // Needs a non-null info and puts the template unsplit, plus the shareIndex the caller
        // gives.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            object1.put("nice_app_template_type", trackInfo.templateType)
            object1.put("nice_material_template_name", trackInfo.template)
            object1.put("nice_app_template_id", trackInfo.templateId)
            object1.put("nice_template_lock_type", getLockTypeString(trackInfo.lockType))
            object1.put("nice_material_show", trackInfo.materialShow)
            object1.put("nice_share_index", shareIndex)
            sendMaterialEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 启动事件：自定义状态 */
    fun trackStartStatus(activityStatus: String) {
        // Same as trackCoreStatus, but sent under the start event name.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            sendStartEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 素材事件：附带当前模板信息 */
    fun trackActivityStatus(activityStatus: String, isFirstLogin: Boolean = false) {
        // nice_is_first_getlimit is always put, false by default, while the template keys depend
        // on currentTrackInfo being set.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", activityStatus)
            object1.put("nice_is_first_getlimit", isFirstLogin)
            currentTrackInfo?.let {
                object1.put("nice_app_template_type", it.templateType)
                if (TextUtils2.isNotEmpty(it.templateId)) {
                    object1.put("nice_app_template_id", it.templateId)
                }
                if (TextUtils2.isNotEmpty(it.template)) {
                    object1.put("nice_material_template_name", it.template)
                }
                object1.put("nice_template_lock_type", getLockTypeString(it.lockType))
                if (TextUtils2.isNotEmpty(it.materialShow)) {
                    object1.put("nice_material_show", it.materialShow)
                }
            }
            sendMaterialEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 广告事件 */
    fun trackAdEvent(
        adStatus: String?,
        templateType: String?,
        templateName: String?,
        adPositionId: String?,
        failReason: String?
    ) {
        // Every argument is put without a check; any null one, including adStatus, is simply left
        // out of the ad event.
        try {
            val object1 = JSONObject()
            object1.put("nice_activity_status", adStatus)
            object1.put("nice_app_template_type", templateType)
            object1.put("nice_material_template_name", templateName)
            object1.put("nice_adpos_id", adPositionId)
            object1.put("nice_fail_reason", failReason)
            sendAdEvent(object1)
        } catch (e: java.lang.Exception) {
            LogUtils.e("SAUtils exception: e = " + e.message)
        }
    }

    /** 上报自定义事件 */
    fun trackCustomEvent(eventName: String, properties: JSONObject) {
        // No try/catch here, so any exception from the SDK reaches the caller, and the properties
        // are sent as given, without a nice_activity_status.
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    /**
     * Neither wrapped in try nor given a nice_activity_status; a JSONException from put
     * propagates, and a null viewId leaves out the button key.
     */
    @Throws(JSONException::class)
    fun trackPopupWithSource(popupTitle: String, viewId: String?, source: String){
        val json = JSONObject()
        json.put("nice_popup_title", popupTitle)
        if (viewId != null) {
            json.put("nice_popup_button", viewId)
        }
        json.put("nice_order_source", source)
        sendCoreEvent(json)
    }

    /**
     * Exposes the object itself as a field named instance, so Java code can reach it as
     * EventTracker.instance.
     */
    @JvmField
    val instance: EventTracker = this

    fun getCurrentTrackInfo(): VideoEffectTrackInfo? = currentTrackInfo

    fun setCurrentTrackInfo(info: VideoEffectTrackInfo?) {
        currentTrackInfo = info
    }

    /**
     * Another name for setCurrentTrackInfo, assigning the same shared field.
     */
    fun updateTrackInfo(info: VideoEffectTrackInfo?) = setCurrentTrackInfo(info)

    fun currentTrackInfo(): VideoEffectTrackInfo? = currentTrackInfo

    /**
     * Returns the shared track info, the same value as getCurrentTrackInfo.
     */
    fun currentSource(): VideoEffectTrackInfo? = currentTrackInfo

    // ==================== 以下按名称转到上面的上报 ====================

    fun trackClick(target: String) = trackElementClick(target)

    fun trackTabClick(target: String) = trackElementClick(target)

    fun trackPageView(pageName: String) = trackPageExposure(pageName)

    /**
     * Both this and trackWidgetClick send the caller's text as a start event with no other fields.
     */
    fun trackAttributionResult(activityStatus: String) = trackStartStatus(activityStatus)

    fun trackWidgetClick(activityStatus: String) = trackStartStatus(activityStatus)

    /**
     * Sends the confirm variant of the privacy popup click.
     */
    fun trackPrivacyAgree() = trackPrivacyPopupClick(true)

    /** 两种不同意按钮都报不同意 */
    fun trackPrivacyDisagree(isFirst: Boolean) = trackPrivacyPopupClick(false)

    /**
     * extraInfo is passed on, but trackTemplateEvent does not put it into the event.
     */
    fun trackEvent(activityStatus: String, info: VideoEffectTrackInfo?, extraInfo: String? = null) =
        trackTemplateEvent(activityStatus, info, null, extraInfo)

    /**
     * A two-argument call resolves to the overload at the end of the alias list that needs no
     * defaults, which forwards null failReason and extraInfo.
     */
    fun trackClickEvent(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackClickWithTrackInfo(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPageBack(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPageBackClick(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPageExpose(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPopupShowWithInfo(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPopupEvent(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPopupClickSimple(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    /**
     * These aliases reach the material template event with a fail reason, so the status text and
     * info fields match trackTemplateEvent.
     */
    fun trackPopupFailure(activityStatus: String, info: VideoEffectTrackInfo?, failReason: String?) =
        trackTemplateEvent(activityStatus, info, failReason)

    /**
     * The two trackPopupClickSimple overloads differ by argument types; this four-String form
     * sends a core popup click, not a template event.
     */
    fun trackPopupClickSimple(title: String, button: String, type: String?, source: String?) =
        trackDialogClick(title, button, type, source)

    /**
     * source becomes the popup source, and type is null, so no pay type is sent.
     */
    fun trackPopupClickWithSource(title: String, button: String, source: String?) = trackDialogClick(title, button, source)

    fun trackPopupClickWithCoupon(
        title: String, button: String, isUseCoupon: Boolean, type: String?, source: String?, info: VideoEffectTrackInfo?
    ) = trackPopupClick(title, button, isUseCoupon, type, source, info)

    /** 玩法特效点击（模板类型、锁定类型、素材展示） */
    fun trackPopupClick(activityStatus: String, templateType: String, lockType: Int, materialShow: String) =
        trackTemplateStatus(activityStatus, templateType, null, lockType, materialShow)

    /**
     * A call with an Int third argument picks this overload over the one with failReason, and
     * extra is reported as nice_material_show.
     */
    fun trackTemplateStatus(activityStatus: String, templateType: String, lockType: Int, extra: String) =
        trackTemplateStatus(activityStatus, templateType, null, lockType, extra)

    /**
     * These aliases reach trackPopupShow; with info given, the template fields are added.
     */
    fun trackPopupShowWithSource(title: String, source: String) = trackPopupShow(title, source)

    fun trackPopupShowWithSource(title: String, source: String, info: VideoEffectTrackInfo?) = trackPopupShow(title, source, info)

    fun trackPopupEvent(title: String, source: String, info: VideoEffectTrackInfo?) = trackPopupShow(title, source, info)

    fun trackVipPopup(title: String, source: String, info: VideoEffectTrackInfo?) = trackPopupShow(title, source, info)

    /**
     * Same as trackAdEvent but with a non-null status and position id at the call site.
     */
    fun trackSplashAd(
        adStatus: String, templateType: String?, templateName: String?, adPositionId: String, failReason: String?
    ) = trackAdEvent(adStatus, templateType, templateName, adPositionId, failReason)

    /**
     * Preferred over the four-parameter trackTemplateEvent for two-argument calls because no
     * defaults are needed; behaviour is the same.
     */
    fun trackTemplateEvent(eventPoint: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(eventPoint, info, null, null)

    /**
     * Because null cannot be a String, a call like trackPopupShow("x", null) lands here and sends
     * a material template event, not a popup show.
     */
    fun trackPopupShow(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackPopupShow(activityStatus: String, info: VideoEffectTrackInfo?, failReason: String?) =
        trackTemplateEvent(activityStatus, info, failReason)

    fun trackActivityStatus(activityStatus: String, info: VideoEffectTrackInfo?, failReason: String?) =
        trackTemplateEvent(activityStatus, info, failReason)

    /**
     * trackClick overloads are told apart by arity: one String goes to element click, two to
     * template event, three to dialog click, five to popup click.
     */
    fun trackClick(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    fun trackClick(title: String, button: String, source: String?) = trackDialogClick(title, button, source)

    fun trackClick(title: String, button: String, type: String?, source: String?, info: VideoEffectTrackInfo?) =
        trackPopupClick(title, button, type, source, info)

    fun trackCustomEvent(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    /**
     * Despite the name, this four-argument form sends a core popup-click event through
     * trackDialogClick.
     */
    fun trackElementClick(title: String, button: String, type: String?, source: String?) = trackDialogClick(title, button, type, source)

    /**
     * This three-argument form sends a popup-show core event with template fields, not a page
     * exposure.
     */
    fun trackPageExposure(title: String, source: String, info: VideoEffectTrackInfo?) = trackPopupShow(title, source, info)

    fun trackPopupClickSimple(activityStatus: String, info: VideoEffectTrackInfo?, failReason: String?) =
        trackTemplateEvent(activityStatus, info, failReason)

    fun trackPopupEvent(activityStatus: String, info: VideoEffectTrackInfo?, failReason: String?) =
        trackTemplateEvent(activityStatus, info, failReason)

    /**
     * A two-argument call always picks this form, which sends a template event without
     * nice_share_index, unlike the three-argument trackShare.
     */
    fun trackShare(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)

    /**
     * Reported as a material template event, like the other two-argument aliases taking info.
     */
    fun trackMaterialExposure(activityStatus: String, info: VideoEffectTrackInfo?) = trackTemplateEvent(activityStatus, info)
}
