/*
 * Sends analytics events to the Sensors Data SDK and registers the properties the SDK attaches to
 * them. initSensorsSuperProperties writes once-only user profile fields and registers super
 * properties such as channel, device id and platform, which the SDK adds to events tracked after
 * registration. registerActivityChannel can later replace the activity channel. Each public track
 * method builds a fresh JSONObject from its arguments, coalescing or skipping null, empty and
 * negative values by its own rules, then hands it to the private trackEvent, which fills the title
 * key with the app name if the caller left it unset and calls the SDK's track. Flags read through
 * ABTestHelper gate the once-only steps, and the const strings that close the object hold fixed
 * label text.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.NotificationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object SensorsEventTracker {
    /**
     * Tag that the init and listener-registration methods pass to Logger2, so their log lines can
     * be filtered together.
     */
    private const val logTag = "SAUtilLog"

    /**
     *  初始化通用属性
     */
    fun initSensorsSuperProperties(application: Application) {
        // Any exception is caught here, including JSONException and failures from AgreementUrls,
        // DeviceInfo or the SDK. The app keeps running, but every step after the failing call is
        // skipped, so a failure in initUserProfile also means no super properties get registered.
        try {
            // 渠道信息
            val channel = AgreementUrls.getChannel(application)
            // The device id is read once and used for both the profile and the super properties,
            // so the two always carry the same phone_id value.
            val phoneId = DeviceInfo.Instance.deviceId
            //初始化用户属性
            initUserProfile(channel, phoneId)

            val superProperties = JSONObject()
            // b_channel and prd_id get the same fixed literal, the same value initUserProfile
            // writes to the profile. Changing it here without changing it there makes the profile
            // and the event properties disagree.
            superProperties.put("b_channel", "1410803")
            superProperties.put("prd_id", "1410803")
            // The channel read above goes under two keys, s_channel and s_channel_code, each with
            // the same value.
            superProperties.put("s_channel", channel)
            superProperties.put("s_channel_code", channel)
            superProperties.put("phone_id", phoneId)
            superProperties.put("platformType", "Android")
            // activity_channel is first set from AgreementUrls here. registerActivityChannel later
            // registers the same key with the value its caller passes.
            superProperties.put("activity_channel", AgreementUrls.getActivityChannel())
            //注册公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
            // Logged only after registration returns; if any put or the SDK call throws, the error
            // branch below logs instead.
            Logger2.info(logTag, "registerSuperProperties")
        } catch (e: Exception) {
            Logger2.error(logTag, "registerSuperProperties error. error = $e")
        }
    }

    /**
     * 初始化用户属性（只设置一次）
     */
    private fun initUserProfile(channel: String, deviceId: String) {
        // With nothing stored, the default true takes this branch on first run. The flag is
        // cleared only after profileSetOnce returns, so if a put or the SDK call throws, the flag
        // stays true and the next call tries again.
        if (ABTestHelper.getBoolean("key_first_init_sa_user_profile", true)) {
            // Uses the same keys and values as the super properties, minus platformType and
            // activity_channel, so profile and events can be matched on channel and phone_id.
            val profile = JSONObject()
            profile.put("b_channel", "1410803")
            profile.put("s_channel", channel)
            profile.put("s_channel_code", channel)
            profile.put("phone_id", deviceId)
            profile.put("prd_id", "1410803")
            // profileSetOnce writes each field only where the user's profile has no value yet, so
            // together with the flag the first channel and device id are kept.
            SensorsDataAPI.sharedInstance().profileSetOnce(profile)
            // Cleared here so later calls to initSensorsSuperProperties skip the profile and only
            // re-register the super properties.
            ABTestHelper.putBoolean("key_first_init_sa_user_profile", false)
            Logger2.info(logTag, "setUserProfileOnce")
        }
    }

    // 通用的埋点事件上报方法
    private fun trackEvent(eventName: String, eventProperties: JSONObject) {
        // This put runs after the caller has filled the object, so every event sent through here
        // carries a value under the title key. The app name is used only when the caller put no
        // value under that key. A JSONException from put, or from anything track throws, goes back to the
        // caller's own catch block.
        if (!eventProperties.has(AnalyticsKeys.titleKey)) eventProperties.put(AnalyticsKeys.titleKey, AppUtils.getAppName())
        SensorsDataAPI.sharedInstance().track(eventName, eventProperties)
    }


    /**
     * 初始化渠道信息
     */
    fun registerActivityChannel(activityChannel: String) {
        // Only JSONException is caught here, unlike initSensorsSuperProperties, so an exception of
        // another type from the SDK goes up to the caller.
        try {
            val superProperties = JSONObject()
            // Only this one key is passed, so this call gives activity_channel a new value and
            // does not resend the other super properties.
            superProperties.put("activity_channel", activityChannel)
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * app启动第一次埋点
     */
    fun registerFirstAppStartListener() {
        // The flag is only read here and nothing in this object sets it to false, so while it
        // stays true each call adds another FirstAppStartListener to the SDK.
        val isFirstStart =
            ABTestHelper.getBoolean("key_is_first_track_app_start", true)
        if (!isFirstStart) {
            return
        }
        // A new listener instance is made on each call that gets past the flag check; it is handed
        // to the SDK and not kept in any field here.
        val firstAppStartListener = FirstAppStartListener()
        SensorsDataAPI.sharedInstance().addEventListener(firstAppStartListener)
        Logger2.info(logTag, "addEventListener of first \$AppStart")
    }

    /**
     * tab 点击事件
     */
    fun trackTabClick(tabName: String, groupName: String, index: Int) {
        // Like the other track methods, builds a new JSONObject per call and catches only
        // JSONException, printing its stack trace. An exception of another type from trackEvent or
        // the SDK propagates to the caller.
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.tabNameKey, tabName)
            properties.put(AnalyticsKeys.groupNameKey, groupName)
            properties.put(AnalyticsKeys.tabIndexKey, index)
            // The event name is a literal here, while trackTabExposure takes its name from
            // AnalyticsEvents, so renaming one does not rename the other.
            trackEvent("AppTabClick", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same three properties as trackTabClick under the exposure event. No title is put,
     * so trackEvent always fills the title key with the app name.
     */
    fun trackTabExposure(tabName: String, groupName: String, index: Int) {
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.tabNameKey, tabName)
            properties.put(AnalyticsKeys.groupNameKey, groupName)
            properties.put(AnalyticsKeys.tabIndexKey, index)
            trackEvent(AnalyticsEvents.tabExposureEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reports a view on the mine screen. uid, detail and name may be null, and each is handled
     * differently below.
     */
    fun trackMineView(uid: String?, type: Int, label: String?, detail: String?, name: String?) {
        try {
            val properties = JSONObject()
            // org.json removes a key when put with null, so a null uid leaves no user id property,
            // while a null label below becomes "" and is always present.
            properties.put(AnalyticsKeys.userIdKey, uid)
            properties.put(AnalyticsKeys.mineTypeKey, type)
            properties.put(AnalyticsKeys.ckModuleKey, label ?: "")
            // TextUtils.isEmpty is true for both null and "", so detail is left out in either
            // case; a value of " " still goes in.
            if (!TextUtils.isEmpty(detail)) {
                properties.put(AnalyticsKeys.mineDetailKey, detail)
            }
            if (!TextUtils.isEmpty(name)) {
                properties.put(AnalyticsKeys.nameKey, name)
            }
            trackEvent(AnalyticsEvents.mineViewEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * multipleLinks is a Boolean?, so put takes the Object overload: passing null removes the key,
     * while the default false is sent as false.
     */
    fun trackBannerClick(pageTitle: String?, bannerName: String?, bannerType: Int, bannerIndex: Int, bannerAddress: String?, bannerSource: Int, bannerId: String?, secondTitle: String? = null, multipleLinks: Boolean? = false) {
        // This is coalesced to "" so the title put below never removes the key. trackEvent then
        // leaves the value in place.
        val videoTitle = pageTitle ?: ""
        try {
            val properties = JSONObject()
            // bannerName, bannerAddress and bannerId are coalesced to "", so their keys are on
            // every event; bannerType, bannerIndex and bannerSource are always sent.
            properties.put(AnalyticsKeys.bannerNameKey, bannerName ?: "")
            properties.put(AnalyticsKeys.bannerTypeKey, bannerType)
            properties.put(AnalyticsKeys.bannerIndexKey, bannerIndex)
            properties.put(AnalyticsKeys.bannerAddressKey, bannerAddress ?: "")
            properties.put(AnalyticsKeys.bannerSourceKey, bannerSource)
            properties.put(AnalyticsKeys.bannerIdKey, bannerId ?: "")
            // secondTitle is added only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(secondTitle)) {
                properties.put(AnalyticsKeys.secondTitleKey, secondTitle)
            }
            properties.put(AnalyticsKeys.titleKey, videoTitle)
            // A null multipleLinks drops the key; true and false are both sent.
            properties.put(AnalyticsKeys.multipleLinksKey, multipleLinks)
            trackEvent(AnalyticsEvents.bannerClickEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The parameters come as index then type, the reverse of trackBannerClick, and the address
     * goes under bannerUrlKey rather than bannerAddressKey. The title is put first and is never
     * null, so trackEvent never swaps in the app name.
     */
    fun trackHomeBanner(pageTitle: String?, bannerName: String?, bannerIndex: Int, bannerType: Int, bannerUrl: String?, bannerSource: Int, bannerId: String?, secondTitle: String? = null, multipleLinks: Boolean? = false) {
        val videoTitle = pageTitle ?: ""
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.titleKey, videoTitle)
            properties.put(AnalyticsKeys.bannerNameKey, bannerName ?: "")
            properties.put(AnalyticsKeys.bannerIndexKey, bannerIndex)
            properties.put(AnalyticsKeys.bannerTypeKey, bannerType)
            properties.put(AnalyticsKeys.bannerUrlKey, bannerUrl ?: "")
            properties.put(AnalyticsKeys.bannerSourceKey, bannerSource)
            // secondTitle goes in only when non-empty, as in trackBannerClick.
            if (!TextUtils.isEmpty(secondTitle)) {
                properties.put(AnalyticsKeys.secondTitleKey, secondTitle)
            }
            properties.put(AnalyticsKeys.bannerIdKey, bannerId ?: "")
            properties.put(AnalyticsKeys.multipleLinksKey, multipleLinks)
            trackEvent(AnalyticsEvents.homeBannerEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Feed event for the short video list; every argument is sent except extra, which has a
     * sentinel default.
     */
    fun trackShortVideoFeedEvent(type: Int, name: String?, position: Int, lockType: Int, sourcePage: Int, extra: Int = -1) {
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.typeKey, type)
            // A null name becomes "", so the name key is on every feed event.
            properties.put(AnalyticsKeys.nameKey, name ?: "")
            properties.put(AnalyticsKeys.positionKey, position)
            properties.put(AnalyticsKeys.lockTypeKey, lockType)
            properties.put(AnalyticsKeys.sourcePageKey, sourcePage)
            // extra defaults to -1 and goes in only when it is 0 or more: extra 0 is sent, and -1
            // or -5 leave the key out.
            if (extra >= 0) properties.put(AnalyticsKeys.extraKey, extra)
            trackEvent(AnalyticsEvents.shortVideoFeedEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 登录事件
     */
    fun trackLoginResult(loginType: Int, result: Int, detail: String? = null) {
        // The flag is read before the try and is not written here, so every login event reports
        // its current value; with nothing stored it reports true.
        val isFirstLogin = ABTestHelper.getBoolean("is_first_login", true)
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.loginTypeKey, loginType)
            properties.put(AnalyticsKeys.loginResultKey, result)
            properties.put(AnalyticsKeys.isFirstLoginKey, isFirstLogin)
            // detail is added only when result equals 14 and detail is non-empty. For example,
            // result 14 with detail null sends no detail, and result 3 with detail "x" sends none
            // either.
            if (result == 14 && !TextUtils.isEmpty(detail)) properties.put(AnalyticsKeys.loginDetailKey, detail)
            trackEvent(AnalyticsEvents.loginEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Event for a finished make, with type, category and click position always present.
     */
    fun trackMakeComplete(type: Int, category: String?, position: Int, pageTitle: String? = null) {
        try {
            val categoryName = category ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.typeKey, type)
            properties.put(AnalyticsKeys.categoryKey, categoryName)
            properties.put(AnalyticsKeys.clickPositionKey, position)
            // Any non-null pageTitle goes in as given, "" included, and trackEvent then leaves it;
            // only a null pageTitle ends up as the app name. Most other methods here test with
            // TextUtils.isEmpty instead.
            if (pageTitle != null) properties.put(AnalyticsKeys.titleKey, pageTitle)
            trackEvent(AnalyticsEvents.makeCompleteEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both arguments are optional here; with both null or empty the event carries only the title,
     * filled with the app name by trackEvent.
     */
    fun trackRegisterLogin(id: String?, name: String? = null) {
        try {
            val x = JSONObject()
            // A null or empty id leaves the identifier key out, unlike trackLoginPage, which puts
            // the id as given.
            if (!TextUtils.isEmpty(id)) x.put(AnalyticsKeys.identifierKey, id)
            if (!TextUtils.isEmpty(name)) x.put(AnalyticsKeys.titleKey, name)
            trackEvent(AnalyticsEvents.registerLoginEvent, x)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackUpgradeVipPage(title: String?, label: String?, pushSource: Int?) {
        val sTitle = title ?: ""
        val sContent = label ?: ""
        // Foreground state is sampled once when the method is called; it is sent below as 1 when
        // in the foreground and 2 otherwise.
        val isForeground = AppContext.instance.isInForeground
        try {
            val x = JSONObject()
            // lastPushId is read from AppContext at call time, so it reflects the last push
            // recorded before this event.
            x.put(AnalyticsKeys.lastPushIdKey, AppContext.instance.lastPushId)
            x.put(AnalyticsKeys.pushTitleKey, sTitle)
            x.put(AnalyticsKeys.pushLabelKey, sContent)
            // pushSource is an Int?, so a null removes the key rather than sending a value.
            x.put(AnalyticsKeys.pushSourceKey, pushSource)
            x.put(AnalyticsKeys.pushStateKey, if (isForeground) 1 else 2)
            trackEvent(AnalyticsEvents.upgradeVipPageEvent, x)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same five properties as trackUpgradeVipPage and differs only in the event name; a
     * key change in one method does not carry over to the other.
     */
    fun trackHistoryPushOpen(title: String?, label: String?, pushSource: Int?) {
        val sTitle = title ?: ""
        val sContent = label ?: ""
        // Sampled before the try, as in trackUpgradeVipPage.
        val isForeground = AppContext.instance.isInForeground
        try {
            val x = JSONObject()
            x.put(AnalyticsKeys.lastPushIdKey, AppContext.instance.lastPushId)
            x.put(AnalyticsKeys.pushTitleKey, sTitle)
            x.put(AnalyticsKeys.pushLabelKey, sContent)
            x.put(AnalyticsKeys.pushSourceKey, pushSource)
            x.put(AnalyticsKeys.pushStateKey, if (isForeground) 1 else 2)
            trackEvent(AnalyticsEvents.historyPushOpenEvent, x)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 分享点击
     */
    fun trackShareClick(title: String?, ck_module: String, contentId: String, templateId: String?, type: Int, name: String?, category: String?, templateSource: Int, tryType: Int = -1, isNew: Boolean = false) {
        // ck_module and contentId are non-null parameters and go in as given; template id, name
        // and category fall back to "".
        val sTemplateId = templateId ?: ""
        val sName = name ?: ""
        val sCategory = category ?: ""
        try {
            val properties = JSONObject()
            // title is added only when non-empty, so a null or "" title becomes the app name in
            // trackEvent.
            if (!TextUtils.isEmpty(title)) properties.put(AnalyticsKeys.titleKey, title)
            properties.put(AnalyticsKeys.ckModuleKey, ck_module)
            properties.put(AnalyticsKeys.contentIdKey, contentId)
            properties.put(AnalyticsKeys.templateIdKey, sTemplateId)
            properties.put(AnalyticsKeys.typeKey, type)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.templateSourceKey, templateSource)
            properties.put(AnalyticsKeys.isNewKey, isNew)
            // Computed on each call from UserSession: true only when the current user id is
            // non-null and non-empty.
            properties.put(AnalyticsKeys.hasUserIdKey, !TextUtils.isEmpty(UserSession.getUserId()))
            // Only the exact value -1 is skipped here; any other value, including -2, goes in
            // under waterMaskKey, unlike the methods that test tryType >= 0.
            if (tryType != -1) {
                properties.put(AnalyticsKeys.waterMaskKey, tryType)
            }
            trackEvent("AppShare", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * id, action, type and source are always sent, with the Boolean type under isSubscribedKey.
     */
    fun trackVideoDetailView(id: Int, action: Int, type: Boolean, source: Int, title: String? = null, chartId: String? = null) {
        val videoTitle = title ?: ""
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.videoIdKey, id)
            properties.put(AnalyticsKeys.viewModeKey, action)
            properties.put(AnalyticsKeys.isSubscribedKey, type)
            properties.put(AnalyticsKeys.viewSourceKey, source)
            // A null title became "" above, so this check leaves the name key out for both null
            // and empty titles.
            if (!TextUtils.isEmpty(videoTitle)) properties.put(AnalyticsKeys.nameKey, videoTitle)
            // chartId goes under templateIdKey, and only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(chartId)) properties.put(AnalyticsKeys.templateIdKey, chartId)
            trackEvent(AnalyticsEvents.videoDetailViewEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Event for the edit-profile page; pageTitle is a non-null parameter here, unlike most
     * methods.
     */
    fun trackProfileEdit(templateId: String?, templateType: Int, templateName: String?, categoryName: String?, templateSource: Int? = -1, pageTitle: String, templateLockType: Int, tryType: Int = -1) {
        val sTemplateId = templateId ?: ""
        try {
            val sName = templateName ?: ""
            val sCategory = categoryName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sTemplateId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            // templateSource is put with no check: the default -1 is sent as -1, and a null
            // removes the key.
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            // pageTitle is always put, "" included, so trackEvent never substitutes the app name
            // on this event.
            properties.put(AnalyticsKeys.titleKey, pageTitle)
            // tryType defaults to -1 and is sent only when 0 or more.
            if (tryType >= 0) {
                properties.put(AnalyticsKeys.tryTypeKey, tryType)
            }
            trackEvent(AnalyticsEvents.editProfilePageEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends template id, type, name and lock type on every call, with two gated extras below.
     */
    fun trackPointsLowTemplate(templateId: String?, templateType: Int, templateName: String?, templateSource: Int, templateLockType: Int, tryType: Int = -1) {
        try {
            val sTitle = templateId ?: ""
            val sId = templateName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sTitle)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sId)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            // source and tryType are each sent only when 0 or more: source -1 leaves its key out,
            // source 0 puts it in.
            if (templateSource >= 0) properties.put(AnalyticsKeys.sourceKey, templateSource)
            if (tryType >= 0) properties.put(AnalyticsKeys.tryTypeKey, tryType)
            trackEvent(AnalyticsEvents.pointsLowTemplateEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The property keys here are literals rather than AnalyticsKeys constants.
     */
    fun trackRedPacketDetail(source: Int, friendNickname: String?, amount: String?) {
        try {
            val sId = friendNickname ?: ""
            // A null amount becomes the string "0", so the amount key is always present and always
            // carries a string, never a number.
            val sName = amount ?: "0"
            val properties = JSONObject()
            properties.put("app_redpack_source", source)
            properties.put("app_friend_nickname", sId)
            properties.put("app_redpack_amount", sName)
            trackEvent(AnalyticsEvents.redPacketDetailEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Every nullable string argument is coalesced to "", so all twelve keys are present on every
     * call, whatever is null.
     */
    fun trackWorkListView(id: String?, type: Int, name: String?, isFirst: Boolean, pageName: String?, itemCount: Int, isMaker: Boolean, popupName: String?, popupCount: Int, lockType: Int, category: String?, index: Int) {
        try {
            val sId = id ?: ""
            val sName = name ?: ""
            val sCategory = category ?: ""
            val sPageName = pageName ?: ""
            val sPopupName = popupName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, type)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.isFirstKey, isFirst)
            properties.put(AnalyticsKeys.pageNameKey, sPageName)
            properties.put(AnalyticsKeys.itemCountKey, itemCount)
            properties.put(AnalyticsKeys.isMakerKey, isMaker)
            properties.put(AnalyticsKeys.popupNameKey, sPopupName)
            properties.put(AnalyticsKeys.popupCountKey, popupCount)
            properties.put(AnalyticsKeys.lockTypeKey, lockType)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.indexKey, index)
            trackEvent(AnalyticsEvents.workListEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Sends one boolean under a literal key.
     */
    fun trackNewPushToggle(isOpen: Boolean) {
        try {
            val properties = JSONObject()
            properties.put("app_is_new_push", isOpen)
            trackEvent(AnalyticsEvents.newPushToggleEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 红点曝光
     */
    fun trackRedpointExposure(index: Int, id: String?) {
        // id is left out only when null; an empty string is still sent, since the check is != null
        // rather than TextUtils.isEmpty.
        try {
            val properties = JSONObject()
            // index goes under the literal redpoint type key.
            properties.put("app_redpoint_type", index)
            if (id != null) properties.put("app_redpoint_name", id)
            trackEvent("AppRedpointExposure", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 红点点击事件
     */
    fun trackRedpointClick(index: Int, id: String?) {
        // Same properties and null rule as trackRedpointExposure, under the click event name.
        try {
            val properties = JSONObject()
            properties.put("app_redpoint_type", index)
            if (id != null) properties.put("app_redpoint_name", id)
            trackEvent("AppRedpointClick", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * popupName falls back to "", so the popup name key is always present; count and type are
     * always sent.
     */
    fun trackPopupShow(popupName: String?, popupCount: Int, type: Int) {
        try {
            val name = popupName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.popupNameKey, name)
            properties.put(AnalyticsKeys.popupCountKey, popupCount)
            properties.put(AnalyticsKeys.typeKey, type)
            trackEvent(AnalyticsEvents.popupShowEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes no arguments: both values are read when the method runs, so the event reports the
     * notification state at that moment.
     */
    fun trackNotificationState() {
        try {
            val properties = JSONObject()
            // NotificationUtils is asked with the application context from AppContext.instance
            // rather than a caller's context.
            properties.put(AnalyticsKeys.notificationEnabledKey, NotificationUtils.areNotificationsEnabled(AppContext.instance))
            properties.put(AnalyticsKeys.pushStatusKey, AppContext.instance.pushStatus)
            trackEvent(AnalyticsEvents.notificationStateEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * inviterId, inviteCode and inviteChannel are put as given, so a null removes its key; only
     * name is coalesced to "".
     */
    fun trackInviteActivate(inviterId: String?, inviteCode: String?, inviteChannel: String?, name: String?) {
        try {
            val sName = name ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.inviterIdKey, inviterId)
            properties.put(AnalyticsKeys.inviteCodeKey, inviteCode)
            properties.put(AnalyticsKeys.inviteChannelKey, inviteChannel)
            properties.put(AnalyticsKeys.nameKey, sName)
            trackEvent("AppInviteActivate", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Payment event. Most optional arguments have defaults chosen so the matching key is left out.
     */
    fun trackPay(amount: Int, source: Int = 1, templateId: String? = null, templateName: String? = null, templateType: Int? = -1, payment: Int = -1, app_vip_activity: Int = 0, app_goods_name: String? = null, app_goods_id: String? = null) {
        val id = templateId ?: ""
        val name = templateName ?: ""
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.amountKey, amount)
            properties.put(AnalyticsKeys.originKey, source)
            // id and name were coalesced to "" above, so this check leaves the key out for both
            // null and empty input.
            if (!TextUtils.isEmpty(id)) {
                properties.put(AnalyticsKeys.templateIdKey, id)
            }
            if (!TextUtils.isEmpty(name)) {
                properties.put(AnalyticsKeys.nameKey, name)
            }
            // templateType defaults to -1 and is sent only when non-null and 0 or more.
            if (templateType != null && templateType >= 0) {
                properties.put(AnalyticsKeys.typeKey, templateType)
            }
            // payment is sent only when it is exactly 0 or 1; the default -1 and any other value
            // leave the key out.
            if (payment == 0 || payment == 1) {
                properties.put(AnalyticsKeys.paymentKey, payment)
            }
            // app_vip_activity has no check, so the default 0 is always sent.
            properties.put(AnalyticsKeys.vipActivityKey, app_vip_activity)
            // The goods name and id are left out only when null; an empty string is still sent.
            if (app_goods_name != null) {
                properties.put(AnalyticsKeys.goodsNameKey, app_goods_name)
            }
            if (app_goods_id != null) {
                properties.put(AnalyticsKeys.goodsIdKey, app_goods_id)
            }
            trackEvent(AnalyticsEvents.payEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Template content event; four optional counters use -1 as an "absent" default.
     */
    fun trackTemplateContent(contentId: String?, type: Int, name: String?, lockType: Int, category: String?, index: Int, source: Int, supported: Boolean, tryType: Int = -1, countA: Int = -1, remark: String? = null, countB: Int = -1) {
        val sContentId = contentId ?: ""
        val sName = name ?: ""
        val sCategory = category ?: ""
        // remark falls back to "" and is always put, unlike the counters, which may be left out.
        val sRemark = remark ?: ""
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.typeKey, type)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.contentIdKey, sContentId)
            properties.put(AnalyticsKeys.lockTypeKey, lockType)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.indexKey, index)
            // source is sent only when 0 or more.
            if (source >= 0) properties.put(AnalyticsKeys.sourceKey, source)
            properties.put(AnalyticsKeys.isSupportedKey, supported)
            properties.put(AnalyticsKeys.remarkKey, sRemark)
            // tryType, countB and countA each default to -1 and go in only when 0 or more; for
            // example, countA 0 is sent and countA -1 is not.
            if (tryType >= 0) {
                properties.put(AnalyticsKeys.tryTypeKey, tryType)
            }
            if (countB >= 0) {
                properties.put(AnalyticsKeys.countBKey, countB)
            }
            if (countA >= 0) {
                properties.put(AnalyticsKeys.countAKey, countA)
            }
            trackEvent(AnalyticsEvents.templateContentEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shares its key set with trackPointsLowPopup but uses a different null fallback for the name.
     */
    fun trackUnlockPopupPointsLow(templateId: String?, templateName: String?, categoryName: String?, templateType: Int, templateIndex: Int, templateLockType: Int, templateSource: Int, pageTitle: String? = null) {
        try {
            val id = templateId ?: ""
            // A null template name is replaced by a fixed non-empty literal rather than "", so the
            // name key always holds text.
            val sName = templateName ?: "\u65e0"
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, id)
            properties.put(AnalyticsKeys.nameKey, sName)
            // categoryName is put as given, so a null removes the category key.
            properties.put(AnalyticsKeys.categoryKey, categoryName)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            // The page title is sent only when it is non-null and non-empty. Otherwise trackEvent
            // sets the title key to the app name.
            if (!TextUtils.isEmpty(pageTitle)) properties.put(AnalyticsKeys.titleKey, pageTitle)
            trackEvent(AnalyticsEvents.unlockPopupPointsLowEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same keys and title rule as trackUnlockPopupPointsLow, but a null name falls back to ""
     * here.
     */
    fun trackPointsLowPopup(templateId: String?, templateName: String?, categoryName: String?, templateType: Int, templateIndex: Int, templateLockType: Int, templateSource: Int, pageTitle: String? = null) {
        try {
            val id = templateId ?: ""
            val sName = templateName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, id)
            properties.put(AnalyticsKeys.nameKey, sName)
            // As in the method above, a null categoryName removes the key.
            properties.put(AnalyticsKeys.categoryKey, categoryName)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            if (!TextUtils.isEmpty(pageTitle)) properties.put(AnalyticsKeys.titleKey, pageTitle)
            trackEvent(AnalyticsEvents.pointsLowEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * No title is put here, so trackEvent always sets the title key to the app name.
     */
    fun trackRedPacketOpen(templateId: String?, templateName: String?, categoryName: String?, templateType: Int, templateIndex: Int, templateLockType: Int, templateSource: Int, isTemplateSlide: Boolean = false) {
        try {
            val sId = templateId ?: ""
            // As in trackUnlockPopupPointsLow, a null name falls back to the same fixed literal
            // rather than "".
            val sName = templateName ?: "\u65e0"
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.categoryKey, categoryName)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            // isTemplateSlide defaults to false and is always sent.
            properties.put(AnalyticsKeys.isTemplateSlideKey, isTemplateSlide)
            trackEvent(AnalyticsEvents.pointsLowEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * appVersion is put as given, so a null removes the key; appName and appTitle go in only when
     * non-empty.
     */
    fun trackVersionUpdatePopup(appVersion: String?, type: Int, appName: String? = null, appTitle: String? = null) {
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.userIdKey, appVersion)
            properties.put(AnalyticsKeys.mineTypeKey, type)
            if (!TextUtils.isEmpty(appName)) properties.put(AnalyticsKeys.mineDetailKey, appName)
            if (!TextUtils.isEmpty(appTitle)) properties.put(AnalyticsKeys.nameKey, appTitle)
            trackEvent(AnalyticsEvents.versionUpdatePopupEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 素材选择
     */
    fun trackMaterialChoose(title: String?, materialTime: Int, materialType: Int, isChoose: Boolean, videoNum: Int, picNum: Int, materialAmount: Int, uploadPath: Int, pageType: String, itemIndex: Int, isToast: Boolean, uploadStyle: Int) {
        // A null title becomes "" and goes under the title key, which trackEvent then leaves in place.
        val sTitle = title ?: ""
        // Every parameter except title is non-null, so all twelve properties are sent on each
        // call.
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.titleKey, sTitle)
            // Several keys in this method are literals rather than AnalyticsKeys constants, and
            // the SDK receives exactly these names.
            properties.put("app_material_time", materialTime)
            properties.put("app_material_type", materialType)
            properties.put("app_is_choose", isChoose)
            properties.put("app_material_amount", materialAmount)
            properties.put(AnalyticsKeys.videoNumKey, videoNum)
            properties.put(AnalyticsKeys.picNumKey, picNum)
            properties.put("app_upload_path", uploadPath)
            properties.put("app_page_type", pageType)
            properties.put(AnalyticsKeys.itemIndexKey, itemIndex)
            properties.put("app_is_toast", isToast)
            properties.put("app_upload_style", uploadStyle)
            trackEvent("AppMaterialChoose", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Export event; title, id and name fall back to "" while the flags and quality are always
     * sent.
     */
    fun trackExportWork(title: String?, templateId: String?, templateType: Int, templateName: String?, isFirstExport: Boolean, isWaterMask: Boolean, templateLockType: Int?, exportQuality: Int = 0, tryType: Int = -1) {
        try {
            val position = title ?: ""
            val sId = templateId ?: ""
            val name = templateName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            // title is always put, "" included, so this event never takes the app name from
            // trackEvent.
            properties.put(AnalyticsKeys.titleKey, position)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, name)
            properties.put(AnalyticsKeys.isFirstExportKey, isFirstExport)
            properties.put(AnalyticsKeys.waterMaskKey, isWaterMask)
            // exportQuality defaults to 0 and has no check, so it is always sent.
            properties.put(AnalyticsKeys.exportQualityKey, exportQuality)
            // templateLockType is sent only when non-null.
            if (templateLockType != null) properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            // tryType is sent only when 0 or more.
            if (tryType >= 0) {
                properties.put(AnalyticsKeys.tryTypeKey, tryType)
            }
            trackEvent(AnalyticsEvents.exportWorkEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Paid-template event; the nullable strings fall back to "".
     */
    fun trackSingleTemplatePaid(isPaid: Boolean, templateId: String?, templateType: Int, templateName: String?, templateLockType: Int, categoryName: String?, templateIndex: Int, previewCount: Int = -1, duration: Int = -1) {
        try {
            val sId = templateId ?: ""
            val sName = templateName ?: ""
            val sCategory = categoryName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.isPaidKey, isPaid)
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            // previewCount and duration are always put, so their default -1 is sent as -1, unlike
            // the >= 0 checks used for optional counts elsewhere.
            properties.put(AnalyticsKeys.previewCountKey, previewCount)
            properties.put(AnalyticsKeys.durationKey, duration)
            trackEvent(AnalyticsEvents.singleTemplatePaidEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Download result event for an export; success flag and elapsed time are always sent.
     */
    fun trackExportDownload(templateId: String?, templateType: Int, templateName: String?, templateLockType: Int, categoryName: String?, templateIndex: Int, templateSource: Int, isDownloadSuccess: Boolean, downloadTime: Long, pageTitle: String? = null) {
        try {
            val sId = templateId ?: ""
            val sName = templateName ?: ""
            val title = categoryName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.categoryKey, title)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put("app_is_download_success", isDownloadSuccess)
            // downloadTime is a Long and goes in as given.
            properties.put("app_download_time", downloadTime)
            // source is sent only when 0 or more, and pageTitle only when non-empty; otherwise
            // trackEvent puts the app name.
            if (templateSource >= 0) properties.put(AnalyticsKeys.sourceKey, templateSource)
            if (!TextUtils.isEmpty(pageTitle)) properties.put(AnalyticsKeys.titleKey, pageTitle)
            trackEvent(AnalyticsEvents.exportDownloadEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlock event; index and lock type are nullable and handled as put-as-given.
     */
    fun trackUnlockTemplate(templateId: String?, templateType: Int, categoryName: String?, templateName: String?, templateIndex: Int?, templateLockType: Int?, templateSource: Int, pageTitle: String? = null, isTemplateSlide: Boolean = false) {
        try {
            val sId = templateId ?: ""
            val title = categoryName ?: ""
            val name = templateName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.categoryKey, title)
            properties.put(AnalyticsKeys.nameKey, name)
            // templateIndex and templateLockType are Int? and put with no check, so a null removes
            // each key.
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            // isTemplateSlide defaults to false and is always sent.
            properties.put(AnalyticsKeys.isTemplateSlideKey, isTemplateSlide)
            if (!TextUtils.isEmpty(pageTitle)) properties.put(AnalyticsKeys.titleKey, pageTitle)
            trackEvent(AnalyticsEvents.unlockTemplateEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Template consumption event; most numeric arguments are nullable.
     */
    fun trackTemplateConsume(templateId: String?, templateType: Int?, templateName: String?, picNums: Int?, textNums: Int?, videoNums: Int?, alignEditCount: Int?, colorEditCount: Int?, fontEditCount: Int?, templateLockType: Int?, categoryName: String?, templateIndex: Int?, templateSource: Int?, isTemplateMulti: Boolean = false, isUseMulti: Boolean = false, isUserPreview: Boolean = false, previewTime: Int = 0, changePagerTime: Int = 0) {
        val sId = templateId ?: ""
        val sName = templateName ?: ""
        val sCategory = categoryName ?: ""
        try {
            val properties = JSONObject()
            // Every Int? below is put as given, so a null removes only that key: picNums null
            // means no pic count property, while the other counts still go in.
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.picNumKey, picNums)
            properties.put(AnalyticsKeys.textNumKey, textNums)
            properties.put(AnalyticsKeys.videoNumKey, videoNums)
            properties.put(AnalyticsKeys.alignEditKey, alignEditCount)
            properties.put(AnalyticsKeys.colorEditKey, colorEditCount)
            properties.put(AnalyticsKeys.fontEditKey, fontEditCount)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            // The boolean flags and the two time values have non-null defaults, so they are on
            // every event.
            properties.put(AnalyticsKeys.isTemplateMultiKey, isTemplateMulti)
            properties.put(AnalyticsKeys.isUseMultiKey, isUseMulti)
            properties.put(AnalyticsKeys.isPreviewKey, isUserPreview)
            properties.put(AnalyticsKeys.previewTimeKey, previewTime)
            properties.put(AnalyticsKeys.changePagerTimeKey, changePagerTime)
            trackEvent(AnalyticsEvents.templateConsumeEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same property set as trackTemplateConsume plus the make result and make time, and without
     * the two multi flags; the event name differs.
     */
    fun trackFullScreenMake(makeResult: Boolean, makeTime: Long, templateId: String?, templateType: Int?, templateName: String?, picNums: Int?, textNums: Int?, videoNums: Int?, alignEditCount: Int?, colorEditCount: Int?, fontEditCount: Int?, templateLockType: Int?, categoryName: String?, templateIndex: Int?, templateSource: Int?, isUserPreview: Boolean = false, previewTime: Int = 0, changePagerTime: Int = 0) {
        val sId = templateId ?: ""
        val sName = templateName ?: ""
        val sCategory = categoryName ?: ""
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.picNumKey, picNums)
            properties.put(AnalyticsKeys.textNumKey, textNums)
            properties.put(AnalyticsKeys.videoNumKey, videoNums)
            properties.put(AnalyticsKeys.alignEditKey, alignEditCount)
            properties.put(AnalyticsKeys.colorEditKey, colorEditCount)
            properties.put(AnalyticsKeys.fontEditKey, fontEditCount)
            // makeResult and makeTime are non-null and always sent; makeTime goes in as a Long.
            properties.put(AnalyticsKeys.makeResultKey, makeResult)
            properties.put(AnalyticsKeys.makeTimeKey, makeTime)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            properties.put(AnalyticsKeys.isPreviewKey, isUserPreview)
            properties.put(AnalyticsKeys.previewTimeKey, previewTime)
            properties.put(AnalyticsKeys.changePagerTimeKey, changePagerTime)
            trackEvent(AnalyticsEvents.fullScreenMakeEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The index goes under chartIndexKey rather than the indexKey the template methods use.
     */
    fun trackChartView(templateId: String?, templateType: Int, templateName: String?, index: Int) {
        try {
            val sId = templateId ?: ""
            val sName = templateName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.chartIndexKey, index)
            trackEvent(AnalyticsEvents.chartViewEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Popup event for the network-environment prompt.
     */
    fun trackNetworkEnvPopup(templateId: String?, templateType: Int, templateName: String?, templateSource: Int?) {
        try {
            val title = templateId ?: ""
            val name1 = templateName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, title)
            properties.put(AnalyticsKeys.nameKey, name1)
            properties.put(AnalyticsKeys.typeKey, templateType)
            // templateSource is an Int?, so a null removes the source key.
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            trackEvent(AnalyticsEvents.networkEnvPopupEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Font selection event; the keys are literals except the type key.
     */
    fun trackFontSelect(templateType: Int?, fontName: String?, fontIndex: Int, fontColor: String?, bgColor: String? = null) {
        val title = fontName ?: ""
        try {
            val color = fontColor ?: ""
            val properties = JSONObject()
            // templateType is an Int?, so a null removes the type key.
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put("app_font_name", title)
            properties.put("app_font_index", fontIndex)
            properties.put("app_font_color", color)
            // bgColor defaults to null and goes in only when non-empty.
            if (!TextUtils.isEmpty(bgColor)) {
                properties.put("app_font_bg_color", bgColor)
            }
            trackEvent(AnalyticsEvents.fontSelectEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Ad trial event; strings fall back to "" and two values are gated below.
     */
    fun trackAdTrialChance(contentId: String?, templateId: String?, templateType: Int, templateName: String?, templateLockType: Int, categoryName: String?, templateIndex: Int, templateSource: Int, supported: Boolean, tryType: Int = -1) {
        try {
            val sContentId = contentId ?: ""
            val name = templateName ?: ""
            val id = templateId ?: ""
            val category = categoryName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, id)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, name)
            properties.put(AnalyticsKeys.contentIdKey, sContentId)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.categoryKey, category)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            // source and tryType are sent only when 0 or more, the same rule trackTemplateContent
            // uses.
            if (templateSource >= 0) properties.put(AnalyticsKeys.sourceKey, templateSource)
            properties.put(AnalyticsKeys.isSupportedKey, supported)
            if (tryType >= 0) {
                properties.put(AnalyticsKeys.tryTypeKey, tryType)
            }
            trackEvent(AnalyticsEvents.adTrialChanceEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends page name, item count and type; a null pageName becomes "".
     */
    fun trackMusicTemplate(pageName: String?, itemCount: Int, type: Int) {
        try {
            val sPageName = pageName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.pageNameKey, sPageName)
            properties.put(AnalyticsKeys.itemCountKey, itemCount)
            properties.put(AnalyticsKeys.typeKey, type)
            trackEvent(AnalyticsEvents.musicTemplateEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the two option values as given; neither can be null.
     */
    fun trackOptionSelect(optionType: Int, optionValue: Int) {
        try {
            val properties = JSONObject()
            properties.put(AnalyticsKeys.optionTypeKey, optionType)
            properties.put(AnalyticsKeys.optionValueKey, optionValue)
            trackEvent(AnalyticsEvents.optionSelectEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Template preview event; several values are nullable and put as given.
     */
    fun trackTemplatePreview(templateId: String?, templateName: String?, templateLockType: Int?, categoryName: String?, templateIndex: Int?, templateSource: Int? = -1, isMute: Boolean) {
        try {
            val sId = templateId ?: ""
            val sName = templateName ?: ""
            val sCategory = categoryName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.nameKey, sName)
            // templateLockType and templateIndex are Int? and put as given, so a null removes the
            // key.
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            // templateSource has no check: the default -1 is sent as -1, and a null removes the
            // key.
            properties.put(AnalyticsKeys.sourceKey, templateSource)
            properties.put("app_is_mute", isMute)
            trackEvent(AnalyticsEvents.templatePreviewEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Template exposure event; the parameter order here has templateName before categoryName.
     */
    fun trackTemplateExposure(templateId: String?, templateName: String?, categoryName: String?, templateType: Int, templateIndex: Int, templateLockType: Int, templateSource: Int) {
        try {
            val sId = templateId ?: ""
            val sName = templateName ?: ""
            val sCategory = categoryName ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.templateIdKey, sId)
            properties.put(AnalyticsKeys.typeKey, templateType)
            properties.put(AnalyticsKeys.nameKey, sName)
            properties.put(AnalyticsKeys.lockTypeKey, templateLockType)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.indexKey, templateIndex)
            // source is sent only when 0 or more.
            if (templateSource >= 0) properties.put(AnalyticsKeys.sourceKey, templateSource)
            trackEvent(AnalyticsEvents.templateExposureEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Login page event; only the name is gated.
     */
    fun trackLoginPage(id: String?, name: String? = null) {
        try {
            val properties = JSONObject()
            // id is put as given: a null removes the key, but an empty string is sent, unlike
            // trackRegisterLogin, which leaves out empty ids too.
            properties.put(AnalyticsKeys.identifierKey, id)
            // name goes under the title key only when non-empty; otherwise trackEvent puts the app
            // name.
            if (!TextUtils.isEmpty(name)) properties.put(AnalyticsKeys.titleKey, name)
            trackEvent(AnalyticsEvents.loginPageEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 广告加载结果
     */
    fun trackAdLoadResult(adType: Int, adPosition: String, adId: String, adStatus: Int, failType: Int) {
        // Ad load result; every parameter is non-null, so all five properties are sent on each
        // call.
        try {
            val properties = JSONObject()
            properties.put("app_ad_type", adType)
            // Position goes under the literal key shared by all four ad methods.
            properties.put("app_sceneadd_id", adPosition)
            properties.put("app_ad_id", adId)
            properties.put("app_adstatus", adStatus)
            properties.put("app_fail_type", failType)
            trackEvent(AnalyticsEvents.adLoadResultEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same three ad properties as trackAdClick and trackAdImpression; only the event
     * name differs.
     */
    fun trackAdExposure(adType: Int, adPosition: String, adId: String) {
        try {
            val properties = JSONObject()
            properties.put("app_ad_type", adType)
            properties.put("app_sceneadd_id", adPosition)
            properties.put("app_ad_id", adId)
            trackEvent(AnalyticsEvents.adExposureEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same three properties as trackAdExposure, under the click event name.
     */
    fun trackAdClick(adType: Int, adPosition: String, adId: String) {
        try {
            val properties = JSONObject()
            properties.put("app_ad_type", adType)
            properties.put("app_sceneadd_id", adPosition)
            properties.put("app_ad_id", adId)
            trackEvent(AnalyticsEvents.adClickEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * app界面点击
     */
    fun trackAppClick(page: String, ck_module: String, contentId: String) {
        try {
            val properties = JSONObject()
            // page is put under the title key, and trackEvent leaves it in place.
            properties.put(AnalyticsKeys.titleKey, page)
            properties.put(AnalyticsKeys.ckModuleKey, ck_module)
            properties.put(AnalyticsKeys.contentIdKey, contentId)
            trackEvent("AppClick", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same three properties as trackAdExposure, under the impression event name.
     */
    fun trackAdImpression(adType: Int, adPosition: String, adId: String) {
        try {
            val properties = JSONObject()
            properties.put("app_ad_type", adType)
            properties.put("app_sceneadd_id", adPosition)
            properties.put("app_ad_id", adId)
            trackEvent(AnalyticsEvents.adImpressionEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Redpoint popup event; the count and title are optional.
     */
    fun trackRedpointPopup(type: Int, category: String?, position: Int, redpointCount: Int = 0, pageTitle: String? = null) {
        try {
            val sCategory = category ?: ""
            val properties = JSONObject()
            properties.put(AnalyticsKeys.typeKey, type)
            properties.put(AnalyticsKeys.categoryKey, sCategory)
            properties.put(AnalyticsKeys.clickPositionKey, position)
            // redpointCount is sent only when greater than 0, so the default 0 leaves the key out;
            // this is stricter than the >= 0 checks used elsewhere.
            if (redpointCount > 0) properties.put(AnalyticsKeys.redpointCountKey, redpointCount)
            // Any non-null pageTitle goes in, "" included; only null leads to the app name.
            if (pageTitle != null) properties.put(AnalyticsKeys.titleKey, pageTitle)
            trackEvent(AnalyticsEvents.redpointPopupEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 创作首页模板曝光 */
    fun creationHome(templateId: String?, templateType: Int, categoryName: String?, templateName: String?, templateIndex: Int, templateLockType: Int, templateSource: Int) =
        trackTemplateExposure(templateId, templateName, categoryName, templateType, templateIndex, templateLockType, templateSource)

    /** 广告 banner 点击 */
    fun templateApplyPage(pageTitle: String?, bannerName: String?, bannerType: Int, bannerIndex: Int, bannerAddress: String?, bannerSource: Int, bannerId: String?) =
        trackBannerClick(pageTitle, bannerName, bannerType, bannerIndex, bannerAddress, bannerSource, bannerId)

    /** 广告 banner 展示 */
    fun videoEdit(pageTitle: String?, bannerName: String?, bannerType: Int, bannerIndex: Int, bannerUrl: String?, bannerSource: Int, bannerId: String?) =
        trackHomeBanner(pageTitle, bannerName, bannerIndex, bannerType, bannerUrl, bannerSource, bannerId)

    /**
     * Label texts kept as const vals, so each value is inlined where it is used at compile time;
     * changing one needs the users to be rebuilt to see the new text.
     */
    const val popupGenerate = "\u5f39\u7a97-\u751f\u6210" // 弹窗-生成

    const val cancel = "\u53d6\u6d88" // 取消

    const val yes = "\u662f\u7684" // 是的

    const val bottomRightButton = "\u53f3\u4e0b\u89d2\u6309\u94ae" // 右下角按钮

    const val shareMost = "\u5206\u4eab\u6700\u591a" // 分享最多

    const val addVideo = "\u6dfb\u52a0\u89c6\u9891" // 添加视频

    const val popupContinueEdit = "\u5f39\u7a97-\u7ee7\u7eed\u7f16\u8f91" // 弹窗-继续编辑

    const val takePhoto = "\u62cd\u7167" // 拍照

    const val declineIt = "\u4e0d\u4e86" // 不了

    const val tapToClaim = "\u70b9\u51fb\u9886\u53d6" // 点击领取

    const val risingFastestChart = "\u4e0a\u5347\u6700\u5feb\u699c" // 上升最快榜

    const val copy = "\u590d\u5236" // 复制

    const val watermarkPopupPointsLow = "\u53bb\u6c34\u5370\u5f39\u6846-\u79ef\u5206\u4e0d\u8db3" // 去水印弹框-积分不足

    const val pushGuidePage = "\u63a8\u9001\u5f15\u5bfc\u9875" // 推送引导页

    const val watermarkPopupPointsEnough = "\u53bb\u6c34\u5370\u5f39\u6846-\u79ef\u5206\u5145\u8db3" // 去水印弹框-积分充足

    const val themeApplyPage = "\u4e3b\u9898\u5957\u7528\u9875" // 主题套用页

    const val videoDetailUpgradeVipPopup = "\u89c6\u9891\u8be6\u60c5\u65b0\u5347\u7ea7vip\u5f39\u6846" // 视频详情新升级vip弹框

    const val swapImage = "\u6362\u56fe" // 换图

    const val chooseFromAlbum = "\u4ece\u76f8\u518c\u4e2d\u9009\u62e9" // 从相册中选择

    const val upgradeVip = "\u5347\u7ea7vip" // 升级vip

    const val tapReplay = "\u70b9\u51fb\u91cd\u64ad" // 点击重播

    const val share = "\u5206\u4eab" // 分享

    const val delete = "\u5220\u9664" // 删除

    const val singleTemplatePaidPopup = "\u5355\u6a21\u677f\u4ed8\u8d39\u5f39\u6846" // 单模板付费弹框

    const val upgradeVipPage = "\u5347\u7ea7vip\u9875" // 升级vip页

    const val editProfilePage = "\u7f16\u8f91\u4e2a\u4eba\u4fe1\u606f\u9875" // 编辑个人信息页

    const val homePage = "\u9996\u9875" // 首页

    const val zoomIn = "\u653e\u5927" // 放大

    const val batchImport = "\u6279\u91cf\u5bfc\u5165" // 批量导入

    const val bindPhoneNumber = "\u7ed1\u5b9a\u624b\u673a\u53f7\u7801" // 绑定手机号码

    const val earnPoints = "\u53bb\u8d5a\u79ef\u5206" // 去赚积分

    const val continuePayment = "\u7ee7\u7eed\u652f\u4ed8" // 继续支付

    const val wechatFriend = "\u5fae\u4fe1\u597d\u53cb" // 微信好友

    const val transition = "\u8f6c\u573a" // 转场

    const val unlockTemplatePopupPointsLow = "\u89e3\u9501\u6a21\u677f\u5f39\u6846-\u79ef\u5206\u4e0d\u8db3" // 解锁模板弹框-积分不足

    const val shortVideoFeed = "\u77ed\u89c6\u9891\u7011\u5e03\u6d41" // 短视频瀑布流

    const val zoomOut = "\u7f29\u5c0f" // 缩小

    const val tapPhoto = "\u70b9\u51fb\u7167\u7247" // 点击照片

    const val earnMorePoints = "\u8d5a\u66f4\u591a\u79ef\u5206" // 赚更多积分

    const val oneTapLogin = "\u4e00\u952e\u767b\u5f55" // 一键登录

    const val momentsFeed = "\u670b\u53cb\u5708" // 朋友圈

    const val editTab = "\u526a\u8f91tab" // 剪辑tab

    /**
     * confirm, confirmOk and confirmDefault hold the same text, so a string comparison cannot tell
     * which constant a value came from.
     */
    const val confirm = "\u786e\u5b9a" // 确定

    const val confirmOk = "\u786e\u5b9a" // 确定

    const val checkInNotSwiped = "\u7b7e\u5230-\u672a\u4e0a\u6ed1" // 签到-未上滑

    const val topRightCheckInReward = "\u53f3\u4e0a\u89d2-\u7b7e\u5230\u6709\u5956\uff08\u975e\u7ea2\u5305\u6a21\u5f0f\uff09" // 右上角-签到有奖（非红包模式）

    const val wechatFriendShare = "\u5fae\u4fe1\u597d\u53cb" // 微信好友

    const val themeTab = "\u4e3b\u9898tab" // 主题tab

    const val confirmDefault = "\u786e\u5b9a" // 确定

    const val cameraImageCropPage = "\u76f8\u673a\u56fe\u7247\u88c1\u526a\u9875" // 相机图片裁剪页

    const val makePage = "\u5236\u4f5c\u9875" // 制作页

    const val pointsLowPopupNonVip = "\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97\uff08\u975eVIP\uff09" // 积分不足弹窗（非VIP）

    const val single = "\u5355\u5f20" // 单张

    const val exportWork = "\u5bfc\u51fa\u4f5c\u54c1" // 导出作品

    const val nextStep = "\u4e0b\u4e00\u6b65" // 下一步

    const val checkInSwipedState = "\u7b7e\u5230-\u4e0a\u6ed1\u72b6\u6001" // 签到-上滑状态

    const val topRightCashRedPacket = "\u53f3\u4e0a\u89d2-\u73b0\u91d1\u7ea2\u5305\uff08\u7ea2\u5305\u6a21\u5f0f\uff09" // 右上角-现金红包（红包模式）

    const val momentsShare = "\u670b\u53cb\u5708" // 朋友圈

    const val confirmAdjust = "\u786e\u8ba4\u8c03\u6574" // 确认调整

    const val fingerTipCodePopup = "\u6307\u5c16\u53e3\u4ee4\u5f39\u7a97" // 指尖口令弹窗

    const val wechatInvite = "\u5fae\u4fe1\u597d\u53cb" // 微信好友

    const val tapColorTab = "\u70b9\u51fb\u989c\u8272tab" // 点击颜色tab

    const val earnPointsNotSwiped = "\u9886\u79ef\u5206-\u672a\u4e0a\u6ed1" // 领积分-未上滑

    const val exchangeNow = "\u7acb\u5373\u5151\u6362" // 立即兑换

    /**
     * qq and qqAlt hold the same plain text.
     */
    const val qq = "QQ"

    const val cancelLabel = "\u53d6\u6d88" // 取消

    const val momentsInvite = "\u670b\u53cb\u5708" // 朋友圈

    const val tapFormat = "\u70b9\u51fb\u683c\u5f0f" // 点击格式

    const val earnPointsSwiped = "\u9886\u79ef\u5206-\u5df2\u4e0a\u6ed1" // 领积分-已上滑

    const val fullScreen = "\u5168\u5c4f" // 全屏

    const val douyin = "\u6296\u97f3" // 抖音

    const val edit = "\u7f16\u8f91" // 编辑

    const val tapColor = "\u70b9\u51fb\u989c\u8272" // 点击颜色

    const val cashRedPacketNotSwiped = "\u73b0\u91d1\u7ea2\u5305-\u672a\u4e0a\u6ed1" // 现金红包-未上滑

    const val closeAdFeed = "\u5173\u95ed\u5e7f\u544a-\u7011\u5e03\u6d41" // 关闭广告-瀑布流

    const val kuaishou = "\u5feb\u624b" // 快手

    const val checkInPopup = "\u7b7e\u5230\u5f39\u7a97" // 签到弹窗

    const val more = "\u66f4\u591a" // 更多

    const val chooseFont = "\u9009\u62e9\u5b57\u4f53" // 选择字体

    const val cashRedPacketSwipedState = "\u73b0\u91d1\u7ea2\u5305-\u4e0a\u6ed1\u72b6\u6001" // 现金红包-上滑状态

    const val closeAdTopBar = "\u5173\u95ed\u5e7f\u544a-\u4e0a\u65b9\u6a2a\u6761" // 关闭广告-上方横条

    const val weibo = "\u5fae\u535a" // 微博

    const val albumMv = "\u76f8\u518cmv" // 相册mv

    const val murphyAdDetailPage = "\u58a8\u83f2\u5e7f\u544a\u8be6\u60c5\u9875" // 墨菲广告详情页

    const val editPage = "\u526a\u8f91\u9875" // 剪辑页

    const val videoDetailPointsLowPopup = "\u89c6\u9891\u8be6\u60c5\u9875\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97" // 视频详情页积分不足弹窗

    const val upgradeVipPageCaps = "\u5347\u7ea7VIP\u9875" // 升级VIP页

    const val messageCenter = "\u6d88\u606f\u4e2d\u5fc3" // 消息中心

    const val tapLeftAlign = "\u70b9\u51fb\u5de6\u5bf9\u9f50" // 点击左对齐

    const val bottomRightFloatingWindow = "\u53f3\u4e0b\u89d2\u5c0f\u6d6e\u7a97" // 右下角小浮窗

    const val closeAdPreviewVideo = "\u5173\u95ed\u5e7f\u544a-\u9884\u89c8\u89c6\u9891" // 关闭广告-预览视频

    const val copyLink = "\u590d\u5236\u94fe\u63a5" // 复制链接

    const val settings = "\u8bbe\u7f6e" // 设置

    const val tapCenterAlign = "\u70b9\u51fb\u5c45\u4e2d" // 点击居中

    const val setAsRingtoneEntry = "\u300e\u8bbe\u4e3a\u5f69\u94c3\u300f\u5165\u53e3\u70b9\u51fb" // 『设为彩铃』入口点击

    const val closeAdTopBarAlt = "\u5173\u95ed\u5e7f\u544a-\u4e0a\u65b9\u6a2a\u6761" // 关闭广告-上方横条

    const val moreAlt = "\u66f4\u591a" // 更多

    const val invite = "\u9080\u8bf7" // 邀请

    const val tapRightAlign = "\u70b9\u51fb\u53f3\u5bf9\u9f50" // 点击右对齐

    const val bindPhone = "\u7ed1\u5b9a\u624b\u673a\u53f7" // 绑定手机号

    const val jumpToVipPurchase = "\u8df3\u8f6cvip\u8d2d\u4e70\u9875" // 跳转vip购买页

    const val phoneLogin = "\u624b\u673a\u53f7\u767b\u5f55" // 手机号登录

    const val shareMoments = "\u5206\u4eab\u670b\u53cb\u5708" // 分享朋友圈

    const val emojiDiyPage = "\u8868\u60c5DIY\u9875" // 表情DIY页

    const val getVerificationCode = "\u83b7\u53d6\u9a8c\u8bc1\u7801" // 获取验证码

    const val imageCompletePage = "\u56fe\u7247\u5b8c\u6210\u9875" // 图片完成页

    const val adTrialVipChancePopup = "\u83b7\u5f97\u5e7f\u544a\u8bd5\u7528VIP\u6a21\u677f\u673a\u4f1a\u5f39\u6846" // 获得广告试用VIP模板机会弹框

    const val goInvite = "\u53bb\u9080\u8bf7" // 去邀请

    const val done = "\u5b8c\u6210" // 完成

    const val alipayPay = "\u652f\u4ed8\u5b9d\u652f\u4ed8" // 支付宝支付

    const val closePopup = "\u5173\u95ed\u5f39\u7a97" // 关闭弹窗

    const val shareWechatFriend = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb" // 分享微信好友

    /**
     * This constant shares its name with the templateApplyPage function above; a call with
     * arguments runs the function, while a bare reference reads this string.
     */
    const val templateApplyPage = "\u6a21\u677f\u5957\u7528\u9875" // 模板套用页

    const val unlockTemplatePopupPointsEnough = "\u89e3\u9501\u6a21\u677f\u5f39\u6846-\u79ef\u5206\u5145\u8db3" // 解锁模板弹框-积分充足

    const val registerLogin = "\u6ce8\u518c/\u767b\u5f55" // 注册/登录

    const val versionUpdatePopup = "\u7248\u672c\u66f4\u65b0\u5f39\u6846" // 版本更新弹框

    const val upgradedVip = "\u5df2\u5347\u7ea7VIP" // 已升级VIP

    const val nextStepMakePage = "\u4e0b\u4e00\u6b65\uff08\u5236\u4f5c\u9875\uff09" // 下一步（制作页）

    const val wechatPayPopup = "\u5fae\u4fe1\u652f\u4ed8\u5f39\u6846" // 微信支付弹框

    const val save = "\u4fdd\u5b58" // 保存

    const val wechat = "\u5fae\u4fe1" // 微信

    const val shareMomentsAlt = "\u5206\u4eab\u670b\u53cb\u5708" // 分享朋友圈

    const val ratingGuidePopup = "\u8bc4\u5206\u5f15\u5bfc\u5f39\u7a97" // 评分引导弹窗

    const val redPacketSpecial = "\u7ea2\u5305\u4e13\u573a" // 红包专场

    const val learnDetails = "\u4e86\u89e3\u8be6\u60c5" // 了解详情

    const val playDeepMakePage = "\u64ad\u653e\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09" // 播放（深度制作页）

    const val paidTemplateUpgradeVip = "\u4ed8\u8d39\u6a21\u677f\uff08\u5347\u7ea7VIP\uff09" // 付费模板（升级VIP）

    const val weiboAlt = "\u5fae\u535a" // 微博

    const val shareWechatFriendAlt = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb" // 分享微信好友

    const val musicTemplatePage = "\u97f3\u4e50\u6a21\u677f\u9875" // 音乐模板页

    const val buyPoints = "\u8d2d\u4e70\u79ef\u5206" // 购买积分

    const val sixYuanPoints = "6\u5143\u79ef\u5206" // 6元积分

    const val pauseDeepMakePage = "\u6682\u505c\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09" // 暂停（深度制作页）

    const val experienceNow = "\u7acb\u5373\u4f53\u9a8c" // 立即体验

    const val cameraEntry = "\u76f8\u673a\u5165\u53e3" // 相机入口

    const val qqAlt = "QQ"

    const val shareEarnPoints = "\u5206\u4eab\u8d5a\u79ef\u5206" // 分享赚积分

    const val historyWorksPage = "\u5386\u53f2\u4f5c\u54c1\u9875" // 历史作品页

    const val videoDetailPage = "\u89c6\u9891\u8be6\u60c5\u9875" // 视频详情页

    const val twelveYuanPoints = "12\u5143\u79ef\u5206" // 12元积分

    const val dragProgressBar = "\u62d6\u52a8\u8fdb\u5ea6\u6761" // 拖动进度条

    const val beauty = "\u7f8e\u989c" // 美颜

    const val qqZone = "QQ\u7a7a\u95f4" // QQ空间

    const val tellThem = "\u544a\u8bc9\u4ed6\u4eec" // 告诉他们

    const val morePage = "\u66f4\u591a\u9875\u9762" // 更多页面

    const val exportPopup = "\u5bfc\u51fa\u5f39\u7a97" // 导出弹窗

    const val pointsLowPopupVip = "\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97\uff08VIP\uff09" // 积分不足弹窗（VIP）

    /**
     * Shares its name with the videoEdit function; a call with arguments reaches trackHomeBanner,
     * a bare reference reads this string.
     */
    const val videoEdit = "\u89c6\u9891\u526a\u8f91" // 视频剪辑

    const val imageMakePage = "\u56fe\u7247\u5236\u4f5c\u9875" // 图片制作页

    const val redPacketDetail = "\u7ea2\u5305\u660e\u7ec6" // 红包明细

    const val buyVip = "\u8d2d\u4e70VIP" // 购买VIP

    const val chooseMusic = "\u9009\u62e9\u97f3\u4e50" // 选择音乐

    const val countdown = "\u5012\u8ba1\u65f6" // 倒计时

    const val specialPurchase = "\u7279\u60e0\u8d2d\u4e70" // 特惠购买

    const val shareRedPacketVideo = "\u5206\u4eab\u7ea2\u5305\u89c6\u9891" // 分享红包视频

    const val getPointsLow = "\u83b7\u53d6\u79ef\u5206(\u79ef\u5206\u4e0d\u8db3)" // 获取积分(积分不足)

    const val chooseFilter = "\u9009\u62e9\u6ee4\u955c" // 选择滤镜

    const val flip = "\u7ffb\u8f6c" // 翻转

    const val watchAgain = "\u518d\u770b\u4e00\u4e0b" // 再看一下

    const val shareReward = "\u5206\u4eab\u6709\u5956" // 分享有奖

    const val emojiCompletePage = "\u8868\u60c5\u5b8c\u6210\u9875" // 表情完成页

    const val cashCheckIn = "\u73b0\u91d1\u7b7e\u5230" // 现金签到

    /**
     * Shares its name with the creationHome function, which forwards to trackTemplateExposure; a
     * bare reference reads this string.
     */
    const val creationHome = "\u521b\u4f5c\u9996\u9875" // 创作首页

    const val mine = "\u6211\u7684" // 我的

    const val discoverHome = "\u53d1\u73b0\u4e3b\u9875" // 发现主页

    /**
     * upgradeVipPointsLow, upgradeVipPointsLowAlt and upgradeVipPointsLowAlt2 hold the same text.
     */
    const val upgradeVipPointsLow = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)" // 升级VIP(积分不足)

    const val generateDeepMakePage = "\u751f\u6210\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09" // 生成（深度制作页）

    const val thinkAgain = "\u518d\u60f3\u4e0b" // 再想下

    const val abandon = "\u653e\u5f03" // 放弃

    const val buyVipPage = "\u8d2d\u4e70VIP\u9875\u9762" // 购买VIP页面

    const val makeVideoGetRedPacket = "\u505a\u89c6\u9891\uff0c\u9886\u7ea2\u5305\uff01" // 做视频，领红包！

    const val myWorks = "\u6211\u7684\u4f5c\u54c1" // 我的作品

    const val swapImageVideo = "\u6362\u56fe/\u89c6\u9891" // 换图/视频

    const val doAgain = "\u518d\u505a\u4e00\u6b21" // 再做一次

    const val checkInNow = "\u9a6c\u4e0a\u7b7e\u5230" // 马上签到

    const val watchOtherRedPacketVideos = "\u770b\u5176\u4ed6\u7ea2\u5305\u89c6\u9891" // 看其他红包视频

    const val cameraVideoCropPage = "\u76f8\u673a\u89c6\u9891\u88c1\u526a\u9875" // 相机视频裁剪页

    const val myWallet = "\u6211\u7684\u94b1\u5305" // 我的钱包

    const val playPause = "\u64ad\u653e/\u6682\u505c" // 播放/暂停

    const val topRight = "\u53f3\u4e0a\u89d2" // 右上角

    const val jumpPage = "\u8df3\u8f6c\u9875\u9762" // 跳转页面

    const val makeThisVideo = "\u505a\u8fd9\u4e2a\u89c6\u9891\uff01" // 做这个视频！

    const val shareWechatFriendY = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb" // 分享微信好友

    const val claimRedPacketReward = "\u6536\u4e0b\u7ea2\u5305\uff08\u6fc0\u52b1\u7ea2\u5305\uff09" // 收下红包（激励红包）

    const val play = "\u64ad\u653e" // 播放

    const val keep = "\u4fdd\u7559" // 保留

    const val browseOthers = "\u901b\u901b\u5176\u4ed6\u7684" // 逛逛其他的

    const val addMaterialPage = "\u6dfb\u52a0\u7d20\u6750\u9875" // 添加素材页

    const val emojiFaceSwapPage = "\u8868\u60c5\u6362\u8138\u9875" // 表情换脸页

    const val choosePicturePage = "\u9009\u62e9\u56fe\u7247\u9875" // 选择图片页

    const val emojiPickPage = "\u8868\u60c5\u9009\u56fe\u9875" // 表情选图页

    const val shareMomentsZ = "\u5206\u4eab\u670b\u53cb\u5708" // 分享朋友圈

    const val confirmDialog = "\u786e\u8ba4\uff08\u5f39\u7a97\uff09" // 确认（弹窗）

    const val pause = "\u6682\u505c" // 暂停

    const val discard = "\u4e22\u5f03" // 丢弃

    const val emojiMakePage = "\u8868\u60c5\u5236\u4f5c\u9875" // 表情制作页

    const val claim = "\u9886\u53d6" // 领取

    const val permissionPopup = "\u6743\u9650\u5f39\u7a97" // 权限弹窗

    const val wechatLogin = "\u5fae\u4fe1\u767b\u5f55" // 微信登录

    const val deleteItem = "\u5220\u9664" // 删除

    const val confirmUploadPopup = "\u786e\u5b9a\uff08\u4e0a\u4f20\u5f39\u7a97\uff09" // 确定（上传弹窗）

    const val openAndLook = "\u6253\u5f00\u770b\u770b" // 打开看看

    const val previewButton = "\u9884\u89c8\u6309\u94ae" // 预览按钮

    const val close = "\u5173\u95ed" // 关闭

    const val quickLogin = "\u5feb\u901f\u767b\u5f55" // 快速登录

    const val qqLogin = "QQ\u767b\u5f55" // QQ登录

    const val goMake = "\u53bb\u5236\u4f5c" // 去制作

    const val useRedeemCode = "\u4f7f\u7528\u5151\u6362\u7801" // 使用兑换码

    const val flashLight = "\u95ea\u5149\u706f" // 闪光灯

    const val selectedButton = "\u9009\u4e2d\u6309\u94ae" // 选中按钮

    const val uploadWorkWechat = "\u4e0a\u4f20\u4f5c\u54c1-\u5fae\u4fe1" // 上传作品-微信

    const val bindWechat = "\u7ed1\u5b9a\u5fae\u4fe1" // 绑定微信

    const val removeWatermark = "\u53bb\u6c34\u5370" // 去水印

    const val back = "\u8fd4\u56de" // 返回

    const val speed = "\u5feb\u6162\u901f" // 快慢速

    const val magicEffect = "\u9b54\u6cd5\u6548\u679c" // 魔法效果

    const val uploadWorkMoments = "\u4e0a\u4f20\u4f5c\u54c1-\u670b\u53cb\u5708" // 上传作品-朋友圈

    const val bindQq = "\u7ed1\u5b9aQQ" // 绑定QQ

    const val cancelSecond = "\u53d6\u6d88" // 取消

    const val goEnable = "\u53bb\u5f00\u542f" // 去开启

    const val upload = "\u4e0a\u4f20" // 上传

    const val activityRules = "\u6d3b\u52a8\u89c4\u5219" // 活动规则

    const val uploadWorkCopyLink = "\u4e0a\u4f20\u4f5c\u54c1-\u590d\u5236\u94fe\u63a5" // 上传作品-复制链接

    const val materialCollection = "\u7d20\u6750\u5f81\u96c6" // 素材征集

    const val confirmShort = "\u786e\u8ba4" // 确认

    const val goNow = "\u7acb\u5373\u524d\u5f80" // 立即前往

    const val openVipMembership = "\u5f00\u901avip\u4f1a\u5458" // 开通vip会员

    const val comeBackTomorrow = "\u660e\u5929\u518d\u6765" // 明天再来

    const val uploadWorkClose = "\u4e0a\u4f20\u4f5c\u54c1-\u5173\u95ed" // 上传作品-关闭

    const val checkIn = "\u7b7e\u5230" // 签到

    const val shareEarnPointsAlt = "\u5206\u4eab\u8d5a\u79ef\u5206" // 分享赚积分

    const val historyWorks = "\u5386\u53f2\u4f5c\u54c1" // 历史作品

    const val welfareTask = "\u798f\u5229\u4efb\u52a1" // 福利任务

    const val playNow = "\u9a6c\u4e0a\u53bb\u73a9" // 马上去玩

    const val uploadFailClose = "\u4e0a\u4f20\u5931\u8d25-\u5173\u95ed" // 上传失败-关闭

    const val viewAllCategories = "\u67e5\u770b\u5168\u90e8\u5206\u7c7b" // 查看全部分类

    const val playWork = "\u64ad\u653e\u4f5c\u54c1" // 播放作品

    const val download = "\u4e0b\u8f7d" // 下载

    const val export540p = "\u5bfc\u51fa540P" // 导出540P

    const val claimVip = "\u53bb\u9886VIP" // 去领VIP

    const val uploadFailRetry = "\u4e0a\u4f20\u5931\u8d25-\u91cd\u65b0\u4e0a\u4f20" // 上传失败-重新上传

    const val multiple = "\u591a\u5f20" // 多张

    const val fullScreenEditPage = "\u5168\u5c4f\u7f16\u8f91\u9875" // 全屏编辑页

    const val scrollToTop = "\u6ed1\u5230\u9876\u90e8" // 滑到顶部

    const val exportWorkAlt = "\u5bfc\u51fa\u4f5c\u54c1" // 导出作品

    const val noRemoveWatermark = "\u4e0d\u53bb\u6c34\u5370" // 不去水印

    const val export720p = "\u5bfc\u51fa720P" // 导出720P

    const val enableSystemNotification = "\u5f00\u542f\u7cfb\u7edf\u901a\u77e5" // 开启系统通知

    /**
     * Holds the empty string, the same value the track methods use as their null fallback for most
     * text fields.
     */
    const val empty = ""

    const val cameraEditPage = "\u76f8\u673a\u7f16\u8f91\u9875" // 相机编辑页

    const val startMaking = "\u5f00\u59cb\u5236\u4f5c" // 开始制作

    const val cancelThird = "\u53d6\u6d88" // 取消

    const val adTrialButton = "\u5e7f\u544a\u8bd5\u7528\u6309\u94ae" // 广告试用按钮

    const val shareMomentsI = "\u5206\u4eab\u670b\u53cb\u5708" // 分享朋友圈

    const val removeWatermarkAlt = "\u53bb\u6c34\u5370" // 去水印

    const val video720p = "720p\u89c6\u9891" // 720p视频

    const val newReleaseNotice = "\u4e0a\u65b0\u901a\u77e5" // 上新通知

    const val startMakingAlt = "\u5f00\u59cb\u5236\u4f5c" // 开始制作

    const val networkEnvPopup = "\u7f51\u7edc\u73af\u5883\u63d0\u793a\u5f39\u7a97" // 网络环境提示弹窗

    const val cameraShootPage = "\u76f8\u673a\u62cd\u6444\u9875" // 相机拍摄页

    const val makeButton = "\u5236\u4f5c\u6309\u94ae" // 制作按钮

    const val shareWechatFriendJ = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb" // 分享微信好友

    const val tapPinTop = "\u70b9\u51fb\u7f6e\u9876" // 点击置顶

    const val exportWorkUpgradeVip = "\u5bfc\u51fa\u4f5c\u54c1\u5347\u7ea7VIP" // 导出作品升级VIP

    const val changeHairstyle = "\u6362\u53d1\u578b" // 换发型

    const val downloadVideo = "\u4e0b\u8f7d\u89c6\u9891" // 下载视频

    const val upgradeVipPointsLowAlt = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)" // 升级VIP(积分不足)

    const val deleteAlt = "\u5220\u9664" // 删除

    const val encourage = "\u9f13\u52b1" // 鼓励

    const val cancelShare = "\u53d6\u6d88\u5206\u4eab" // 取消分享

    const val faceSwap = "\u6362\u8138" // 换脸

    const val goLogin = "\u53bb\u767b\u5f55" // 去登录

    const val beatSyncTool = "\u5361\u70b9\u795e\u5668" // 卡点神器

    const val upgradeVipPointsLowAlt2 = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)" // 升级VIP(积分不足)

    const val goMakeAlt = "\u53bb\u5236\u4f5c" // 去制作

    const val complain = "\u5410\u69fd" // 吐槽

    const val homeTab = "\u9996\u9875tab" // 首页tab

    const val cartoonFace = "\u6f2b\u753b\u8138" // 漫画脸

    const val batchImportAlt = "\u6279\u91cf\u5bfc\u5165" // 批量导入

    const val upgradeVipExclusiveMaterial = "\u5347\u7ea7VIP(\u4e13\u5c5e\u7d20\u6750)" // 升级VIP(专属素材)

    const val tapAvatar = "\u70b9\u51fb\u5934\u50cf" // 点击头像

    const val closeAlt = "\u5173\u95ed" // 关闭

    const val emojiTab = "\u8868\u60c5tab" // 表情tab

    const val smartBeautify = "\u667a\u80fd\u53d8\u7f8e" // 智能变美

    const val fingerTipCode = "\u6307\u5c16\u53e3\u4ee4" // 指尖口令

    const val abandonExclusiveMaterial = "\u653e\u5f03(\u4e13\u5c5e\u7d20\u6750)" // 放弃(专属素材)

    const val nickname = "\u6635\u79f0" // 昵称

    const val tapExpand = "\u70b9\u51fb\u5c55\u5f00" // 点击展开

    const val chartTab = "\u699c\u5355tab" // 榜单tab

    const val ageTransform = "\u5e74\u9f84\u53d8\u6362" // 年龄变换

    const val goClaim = "\u53bb\u9886\u53d6" // 去领取

    const val vipIconLit = "VIPicon\uff08\u70b9\u4eae\uff09" // VIPicon（点亮）

    const val gender = "\u6027\u522b" // 性别

    const val draft = "\u8349\u7a3f" // 草稿

    const val myTab = "\u6211\u7684tab" // 我的tab

    const val oldPhotoRestore = "\u8001\u7167\u7247\u4fee\u590d" // 老照片修复

    const val countdownAlt = "\u5012\u8ba1\u65f6" // 倒计时

    const val vipIconGrey = "VIPicon\uff08\u7f6e\u7070\uff09" // VIPicon（置灰）

    const val location = "\u6240\u5728\u5730" // 所在地

    const val browseHistory = "\u6d4f\u89c8\u5386\u53f2" // 浏览历史

    const val topRightVipEntry = "\u53f3\u4e0a\u89d2VIP\u5165\u53e3" // 右上角VIP入口

    const val livePhoto = "\u6d3b\u7167\u7247" // 活照片

    /**
     * A string, not an Int; it matches the "0" that trackRedPacketDetail falls back to for a null
     * amount.
     */
    const val zero = "0"

    const val goPayUpgradeVip = "\u53bb\u652f\u4ed8\uff08\u5347\u7ea7VIP\uff09" // 去支付（升级VIP）

    const val signature = "\u4e2a\u6027\u7b7e\u540d" // 个性签名

    const val favorite = "\u6536\u85cf" // 收藏

    const val trial = "\u8bd5\u7528" // 试用

    const val genderSwap = "\u6027\u522b\u53d8\u6362" // 性别变换

    /**
     * Also a string, not an Int.
     */
    const val one = "1"

    const val buyVipUpgrade = "\u8d2d\u4e70VIP\uff08\u5347\u7ea7VIP\uff09" // 购买VIP（升级VIP）

    const val saveAlt = "\u4fdd\u5b58" // 保存

    const val viewMore = "\u67e5\u770b\u66f4\u591a" // 查看更多

    const val abandonAlt = "\u653e\u5f03" // 放弃

    const val monthlyHottestChart = "\u6bcf\u6708\u6700\u70ed\u699c" // 每月最热榜

    const val clip = "\u526a\u8f91" // 剪辑

    const val materialSelectPage = "\u7d20\u6750\u9009\u62e9\u9875" // 素材选择页

    const val buyOneGetOne = "\u4e70\u4e00\u9001\u4e00" // 买一送一

    const val contactSupport = "\u8054\u7cfb\u5ba2\u670d" // 联系客服

    const val earnPointsShort = "\u9886\u79ef\u5206" // 领积分

    const val privacyPolicy = "\u9690\u79c1\u653f\u7b56" // 隐私政策

    const val douyinChart = "\u6296\u97f3\u699c" // 抖音榜

    const val size = "\u5c3a\u5bf8" // 尺寸

    const val goBuy = "\u53bb\u8d2d\u4e70" // 去购买

    const val makingTutorial = "\u5236\u4f5c\u6559\u7a0b" // 制作教程

    const val workNotFound = "\u627e\u4e0d\u5230\u4f5c\u54c1" // 找不到作品

    const val serviceAgreement = "\u670d\u52a1\u534f\u8bae" // 服务协议

    const val historyMakingChart = "\u5386\u53f2\u5236\u4f5c\u699c" // 历史制作榜

    const val sticker = "\u8d34\u7eb8" // 贴纸

    const val shareAlt = "\u5206\u4eab" // 分享

    const val contactUs = "\u8054\u7cfb\u6211\u4eec" // 联系我们

    const val tapFaceSwap = "\u70b9\u51fb\u6362\u8138" // 点击换脸

    const val agree = "\u540c\u610f" // 同意

    const val risingFastestChartAlt = "\u4e0a\u5347\u6700\u5feb\u699c" // 上升最快榜

    const val filter = "\u6ee4\u955c" // 滤镜

    const val wechatFriendSend = "\u5fae\u4fe1\u597d\u53cb" // 微信好友

    const val giveGoodReview = "\u7ed9\u4e2a\u597d\u8bc4" // 给个好评

    const val tapPickPicture = "\u70b9\u51fb\u9009\u56fe" // 点击选图

    const val disagree = "\u4e0d\u540c\u610f" // 不同意

    const val hotTopic = "\u70ed\u95e8\u8bdd\u9898" // 热门话题

    const val music = "\u97f3\u4e50" // 音乐

    const val allWorksPage = "\u5168\u90e8\u4f5c\u54c1\u9875" // 全部作品页

    const val momentsW = "\u670b\u53cb\u5708" // 朋友圈

    const val versionNumber = "\u7248\u672c\u53f7" // 版本号

    const val tapDone = "\u70b9\u51fb\u5b8c\u6210" // 点击完成

    const val alipayPayAlt = "\u652f\u4ed8\u5b9d\u652f\u4ed8" // 支付宝支付

    const val all = "\u5168\u90e8" // 全部

    const val speedChange = "\u53d8\u901f" // 变速

    const val editImage = "\u7f16\u8f91\u56fe\u7247" // 编辑图片

    const val logout = "\u9000\u51fa\u767b\u5f55" // 退出登录

    const val upgradeVipLower = "\u5347\u7ea7vip" // 升级vip

    const val wechatPay = "\u5fae\u4fe1\u652f\u4ed8" // 微信支付

    const val viewMoreAlt = "\u67e5\u770b\u66f4\u591a" // 查看更多

    const val rotate = "\u65cb\u8f6c" // 旋转

    const val newVideoCategoryPage = "\u65b0\u7248\u89c6\u9891\u5206\u7c7b\u9875" // 新版视频分类页

    const val editText = "\u7f16\u8f91\u6587\u5b57" // 编辑文字

    const val checkInAlt = "\u7b7e\u5230" // 签到

    const val pointsTofuBlock = "\u79ef\u5206\u8c46\u8150\u5757" // 积分豆腐块

    const val buyButtonTap = "\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb" // 购买按钮点击

    const val livePreview = "\u5b9e\u65f6\u9884\u89c8" // 实时预览

    const val reverse = "\u5012\u653e" // 倒放

    const val makeCompletePage = "\u5236\u4f5c\u5b8c\u6210\u9875" // 制作完成页

    const val deepMakePage = "\u6df1\u5ea6\u5236\u4f5c\u9875" // 深度制作页

    const val chart = "\u699c\u5355" // 榜单

    const val topRightGenerate = "\u53f3\u4e0a\u89d2\u751f\u6210" // 右上角生成

    const val confirmDialogAlt = "\u786e\u5b9a" // 确定

    const val tapCheckInModule = "\u70b9\u51fb\u7b7e\u5230\u6a21\u5757" // 点击签到模块

    const val openVipButtonTitle = "\u5f00\u901aVIP-\uff08\u6309\u94ae\u6807\u9898\uff09" // 开通VIP-（按钮标题）

    const val hottestOnNetwork = "\u5168\u7f51\u6700\u70ed" // 全网最热

    /**
     * Holds the same text as flip, so the two are interchangeable wherever only the value matters.
     */
    const val flipAlt = "\u7ffb\u8f6c" // 翻转
}
