/*
 * Collects, in a single Kotlin object, the string keys, route paths, URI and query prefixes,
 * product key strings and numeric codes that other parts of the program share, so each value is
 * spelled in one place. Most members are const val, which the compiler copies into every caller as
 * a literal, while the plain val members are read through a getter on the one AppConstants
 * instance. Nested objects put action, lock, source-mode and effect values under their own names.
 * No method is defined and nothing here changes after start-up, except that the three IntArray
 * ratio pairs are single shared arrays whose elements any reader can write.
 */
package unnamed

/**
 * A Kotlin object has exactly one instance, created by the JVM class initializer the first time
 * any non-const member is touched; const members are inlined at their use sites and don't trigger
 * that initialization.
 */
object AppConstants {

    @JvmField
    val instance: AppConstants = this

    /**
     * This is a plain val, not const, so it can't appear as an annotation argument or a Java
     * switch case label, and Java reaches it only through a getter on the instance.
     */
    val userTokenKey: String = "UserToken"

    val currentUserIdKey: String = "current_user_id"

    /**是第一次进详情页*/
    val firstVideoDetailKey: String = "KEY_IS_FRIST_VIDEO_DEATIL"

    /**
     * For a key like this, only the string value reaches whatever map, bundle or store it is used
     * with: the Kotlin name can be renamed freely, but a changed value no longer matches entries
     * written under the old one. Since const values are inlined, a changed value reaches other
     * modules only after they are recompiled.
     */
    const val videoDraftKey: String = "videoDraft"

    /**開始時間*/
    const val startTimeKey = "startTime"

    const val addSceneKey: String = "addScene"

    const val downloadFileMd5Key: String = "downloadFileMd5"

    const val videoDescKey: String = "videoDesc"

    const val imageEditGuide1ShownKey : String = "imageEditGuide1Shown"

    const val imageEditGuide2ShownKey : String = "imageEditGuide2Shown"

    /**支付寶支付取消*/
    const val alipayReqVipPayCancelKey = "ALIPAY_REQ_VIP_PAY_CANCEL"

    const val currentIntegralKey = "currentIntegral"

    const val uploadPurposeKey = "uploadPurpose"

    const val downloadFilePathKey: String = "downloadFilePath"

    /**微信支付取消*/
    const val wxipayReqVipPayCancelKey = "WXIPAY_REQ_VIP_PAY_CANCEL"

    /**最後上傳*/
    const val lastUploadKey = "key_last_upload"

    /**上傳状況*/
    const val uploadStatusKey = "uploadStatus"

    /**
     * Holds a different string from templateIdKey ("current_template_id" versus "templateId"), so
     * the two address separate entries and can't be used in place of each other.
     */
    const val currentTemplateIdKey = "current_template_id"

    const val videoMaterialKey = "videoMaterial"

    const val isMuteKey = "isMute"

    const val coverUrlKey = "coverUrl"

    /**圖片選擇最大值*/
    const val imageSelectMaxKey: String = "key_image_select_max"

    /**圖片選擇列表*/
    const val imageSelectKey: String = "key_image_select"

    const val textFontListKey: String = "textFontList"

    const val coverUrlShortKey: String = "coverUrlShort"

    const val coverGifUrlKey: String = "coverGifUrl"

    const val vipFromKey : String = "vipFrom"

    const val materialPathKey: String = "materialPath"

    const val musicPathKey: String = "musicPath"

    const val playAutoKey = "ket_play_auto"

    const val classifyParentIdKey: String = "classifyParentId"

    const val classifyIdKey: String = "classifyId"

    const val classifyTitleKey: String = "KEY_CLASSIFY_TITLE"

    const val toH5Key = "toH5"

    const val templateSourceKey= "templateSource"

    const val templateIdKey= "templateId"

    const val fromSelectMaterialKey: String = "fromSelectMaterial"

    const val changeFaceNewShownKey = "changeFaceNewShown"

    const val documentTypeKey = "Document"

    const val aiTypeKey = "key_ai_type"

    /**
     * Width and height as the pair {3, 4}; 3 / 4 = 0.75, the same value as RATIO_3_4. The array is
     * allocated once when the object initializes and the same instance is returned to every
     * reader, so a write to an element by one caller is seen by all later callers.
     */
    val ratioPairThree = intArrayOf(3,4)

    /**
     * The pair {1, 1}; 1 / 1 = 1.0, matching RATIO_1_1, and shared as one array the same way as
     * ratioPairThree.
     */
    val ratioPairOne = intArrayOf(1,1)

    /**
     * The pair {9, 16}; 9 / 16 = 0.5625, matching RATIO_9_16, and shared as one array like the
     * other two pairs.
     */
    val ratioPairTwo = intArrayOf(9,16)

    const val isTestModeKey = "isTestMode"

    const val useOldClassifyKey = "key_ues_old_classify"

    const val videoFromDraftKey = "key_video_from_draft"

    const val levelKey = "key_level"

    const val albumMvThemeShowGuideKey: String = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"

    /**製作完成引導*/
    const val showCompleteGuideKey = "KEY_IS_SHOW_COMPLETE_GUIDE"

    const val messageIdKey = "messageId"

    const val newStickerKey: String = "KEY_NEW_STICKER"

    const val adInfoKey = "key_adInfo"

    /**我的-設置-小紅點*/
    const val mineSettingRedDotKey = "mineSettingRedDot"

    /**我的-更多-小紅點*/
    const val mineMoreRedDotKey = "mineMoreRedDot"

    const val settingNotifyRedDotKey = "settingNotifyRedDot"

    const val isActivityShumeiKey = "key_is_activity_shumei"

    /**
     * Each ...ParamPrefix ends with "=" so a value can be appended directly: idParamPrefix + "42"
     * gives "id=42". No constant here supplies the "&" needed between two such pairs, so any
     * caller joining several adds it itself.
     */
    const val idParamPrefix = "id="

    const val channelCodeParamPrefix = "channel_code="

    const val inviterChannelParamPrefix = "inviterChannel="

    const val templateNameParamPrefix = "templateName="

    const val waterMarkPointKey = "waterMarkPoint"

    const val oldUserKey = "oldUser"

    const val fromNotificationKey = "fromNotification"

    const val aiEffectTrackInfoKey = "key_ai_effect_track_info"

    const val isFirstTrackAppStartKey = "key_is_first_track_app_start"

    const val videoEffectTrackInfoKey = "key_video_effect_track_info"

    const val freeVipDialogLastShownTimeKey = "freeVipDialogLastShownTime"

    const val stickerTabBeansKey = "KEY_STICKER_TABBEANS"

    const val filterTabBeansKey = "KEY_FILTER_TABBEANS"

    const val imagePathKey = "imagePath"

    const val imageWidthKey = "imageWidth"

    const val imageHeightKey = "imageHeight"

    const val fromHotStartKey = "fromHotStart"

    const val useFrontCameraKey = "useFrontCamera"

    const val maskStartXKey = "maskStartX"

    const val maskStartYKey = "maskStartY"

    const val maskWidthKey = "maskWidth"

    const val maskHeightKey = "maskHeight"

    const val bgWidthKey = "bgWidth"

    const val bgHeightKey = "bgHeight"

    const val magicEffectTabIndexKey = "KEY_MAGIC_EFFECT_TAB_INDEX"

    const val magicEffectGuideKey = "KEY_MAGIC_EFFECT_GUIDE"

    const val magicEffectTabDatasKey = "KEY_MAGIC_EFFECT_TAB_DATAS"

    const val magicEffectListGuideKey = "KEY_MAGIC_EFFECT_LIST_GUIDE"

    const val addTemplateFirstGuideKey = "KEY_ADD_TEMPLATE_FIRST_GUIDE"

    /**
     * Unlike creationSelectedTabKey further down, this one is a plain val, so it is read through a
     * getter and can't serve as a compile-time constant.
     */
    val mainSelectedTabKey: String = "mainSelectedTab"

    const val toMiniProgramKey: String = "KEY_TO_MINI_PROGRAM"

    const val sharePathKey: String = "sharePath"

    /**
     * A relative path with no leading slash, which sets it apart from the route strings such as
     * commWebActivityRoute that begin with "/".
     */
    val shareDetailPagePath: String = "pages/detail/share"

    val miniProgramId = "gh_000000000000"

    val redPackagePagePath = "pages/redpack/index"

    const val sharePhoneIdKey = "key_share_phone_id"

    /**
     * Matching is case-sensitive, so the exact spelling "sharePhoneid=" must be used when
     * splitting a query; it is also a different string from sharePhoneIdKey, which has no "=".
     */
    const val sharePhoneIdParamPrefix = "sharePhoneid="

    const val shareTemplateIdParamPrefix = "shareTemplateId="

    /**
     * Ends with "?", so a query can be appended as is: adding shareSceneParamPrefix and "2" gives
     * a URI ending in "?shareScene=2".
     */
    const val shareParamsSchemePrefix = "finevideo://shareParams?"

    const val shareSceneParamPrefix = "shareScene="

    const val commonPromotionSchemePrefix = "finevideo://CommonPromotion?"

    /**
     * Unlike the other two scheme prefixes, this one already contains its first parameter name and
     * "=", so the value is appended directly with nothing in between.
     */
    const val jmhdtSchemePrefix = "finevideo://jmhdt?utm_source="

    const val mediaTypeKey = "mediaType"

    const val inviteSceneParamPrefix = "inviteScene="

    const val redPackageModeKey = "redPackageMode"

    const val videoTypeKey = "videoType"

    const val videoPathKey = "videoPath"

    const val selectedDurationKey = "selectedDuration"

    /**
     * Another plain val in a list of mostly const keys; from Java it is reached through the getter
     * on instance, not as a static field.
     */
    val startActivityFromCaptureKey = "START_ACTIVITY_FROM_CAPTURE"

    /**用户信息保存*/
    const val currentUserKey = "KEY_CURRENT_USER"

    /**當前請求用戶信息*/
    const val currentRequestUserKey = "KEY_CURRENT_REQUEST_USER"

    /**當前產品详情*/
    const val currentProductDetailKey = "KEY_CURRENT_PRODUCT_DETAIL"

    /**
     * A reverse-domain string; as a const it is copied into each caller, so every module using it
     * agrees on its value only once all of them are compiled against the same text.
     */
    const val downloadMaterialAction = "com.quaronia.finevideo.download_material"

    const val uploadVideoAction = "com.quaronia.finevideo.upload_video"

    /**
     * Together with the width below it gives 720 / 1280 = 0.5625, exactly RATIO_9_16.
     */
    const val CHANGE_FACE_VIDEO_HEIGHT = 1280

    const val CHANGE_FACE_VIDEO_WIDTH = 720

    /**
     * These three hold only a bare file name with no directory part, so any caller has to join
     * them to a folder before opening the file.
     */
    const val CONFIG_JSON_FIlE_NAME = "config.json"

    const val EXTRA_JSON_FIlE_NAME = "extra.json"

    const val UI_JSON_FIlE_NAME = "ui.json"

    const val newUserGuideViewModeKey = "newUserGuideViewMode"

    const val isUpdateUserKey = "isUpdateUser"

    /**引導路徑*/
    const val newUserGuideResultFilePathKey = "newUserGuideResultFilePath"

    const val uiFilePathKey = "uiFilePath"

    /**
     * This and the six aliyun... constants that follow are only the names under which
     * configuration values are kept; none of them holds a configuration value itself.
     */
    const val cloudStorageConfigKey = "CLOUD_STORAGE_CONFIG_KEY"

    const val aliyunPrefixKey = "aliyunPrefix"

    const val aliyunDomainKey = "aliyunDomain"

    const val aliyunBucketNameKey = "aliyunBucketName"

    const val aliyunEndPointKey = "aliyunEndPoint"

    const val aliyunAccessKeyIdKey = "aliyunAccessKeyId"

    const val aliyunAccessKeySecretKey = "aliyunAccessKeySecret"

    const val androidIdKey = "androidId"

    const val videoIdKey = "videoId"

    const val templateNameKey = "templateName"

    const val videoListKey: String = "videoList"

    const val pageTitleKey = "pageTitle"

    const val canH5BackKey = "canH5Back"

    const val sdkSignInFromKey = "sdkSignInFrom"

    const val sdkWheelTemplateIdKey = "sdkWheelTemplateId"

    const val simpleTitleKey = "simpleTitle"

    const val showPlayTipKey: String = "ket_is_show_play_tip"

    const val h5IsAdKey = "h5IsAd"

    const val h5IsAdDownloadKey = "h5IsAdDownload"

    const val fromSplashAgeChangeIdeaKey = "key_from_splash_age_change_idea"

    const val completedDetailKey = "completedDetail"

    const val h5NavigationStatusKey = "h5NavigationStatus "

    /**
     * The route strings are const, which lets them be used as annotation arguments as well as in
     * ordinary code; the first path segment is "com" for this route and the bind-phone route but
     * "web" for the main route.
     */
    const val commWebActivityRoute: String = "/com/CommWebActivity"

    const val appEntranceVideoTimeKey: String = "APP_ENTRANCE_VIDEO_TIME"

    const val startActivityRoute: String = "/com/StartActivity"

    const val mainActivityRoute: String = "/web/MainActivity"

    const val bindPhoneActivityRoute = "/com/BindPhoneActivity"

    const val registerTypeKey = "KEY_REGISTER_TYPE"

    const val loginTypeKey = "KEY_LOGIN_TYPE"

    const val loginPhoneKey = "KEY_LOGIN_PHONE"

    const val loginCodeKey = "KEY_LOGIN_CODE"

    const val lastLoginTypeKey = "KEY_LAST_LONGIN_TYPE"

    const val firstIntoKey = "KEY_FIRST_INTO"

    const val firstShowPushKey = "KEY_FIRST_SHOW_PUSH"

    const val pushMsgKey = "pushMsg"

    const val pushPassKey = "KEY_PUSH_PASS"

    const val pushUploadResponseKey = "KEY_PUSH_UPLOAD_RESPONSE"

    const val pushResponseKey = "KEY_PUSH_RESPONSE"

    const val clickPushSenceKey: String = "clickPushSence"

    const val splashAdTimeOutTimeKey = "splashAdTimeOutTime"

    const val imageMattingGuideShownKey = "imageMattingGuideShown"

    const val mainShootGuideShownKey = "mainShootGuideShown"

    const val mainRedPackageDialogShownKey = "mainRedPackageDialogShown"

    const val videoEditVideoMaterialKey = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"

    const val videoClipInfoKey = "KEY_VIDEO_CLIP_INFO"

    const val videoCompletedFromKey = "videoCompletedFrom"

    const val videoEditVideoLeftVolumeKey = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"

    const val captureYCoordinateKey = "captureYCoordinate"

    const val keyFirstOpenCompleteTimeKey = "keyFirstOpenCompleteTime"

    const val lastWelfareTaskClickTimeKey = "lastWelfareTaskClickTime"

    const val vipDetailResponseKey: String = "vipDetailResponse"

    const val showDetailVipDialogKey: String = "showDetailVipDialog"

    const val videoUploadObjectKey: String = "key_video_upload_object"

    const val MATERIAL_CARRY_SHOWN = "materialCarryShown"

    /**我的頁面選中tab*/
    const val creationSelectedTabKey = "creationSelectedTab"

    const val isNatureUserKey: String = "isNatureUser"

    const val customActivityChannelKey: String = "customActivityChannel"

    const val useDefaultBgKey: String = "useDefaultBg"

    const val mineIntegralTipShownKey = "mineIntegralTipShown"

    const val mineIntegralTipShownTimeKey = "mineIntegralTipShownTime"

    /**
     * From here the product key strings are values to pass along, not names of stored entries;
     * each of them is a distinct string, so one never matches another.
     */
    const val buyIntegralProductKey = "FIVEVIDEO_INTEGRAL"

    /**
     * Start and end times are kept under two separate keys; this object fixes only the key names
     * and says nothing about the unit of the stored values.
     */
    const val freeVipCountDownStartTimeKey = "freeVipCountDownStartTime"

    const val freeVipCountDownEndTimeKey = "freeVipCountDownEndTime"

    const val vipProductKey = "FIVEVIDEO_VIP"

    const val vipMineProductKey = "FIVEVIDEO_VIP_MINE"

    const val vipDetailProductKey = "FIVEVIDEO_VIP_DETAIL"

    const val vipH5ProductKey = "FIVEVIDEO_VIP_H5"

    const val vipBuyIntegralProductKey = "FIVEVIDEO_VIP_BUY_INTEGRAL"

    const val vipWorkListProductKey = "FIVEVIDEO_VIP_WORK_LIST"

    const val vipPromotionProductKey = "FIVEVIDEO_VIP_PROMOTION"

    const val alipayVipProductKey = "FIVEVIDEO_ALIPAY_VIP"

    const val alipayTemplateProductKey = "FIVEVIDEO_ALIPAY_TEMPLATE"

    const val wechatUpgradeVipProductKey = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"

    const val alipayUpgradeVipProductKey = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"

    const val fontRequestDateKey = "fontRequestDate"

    const val vipLastLeftoverCountKey = "vipLastLeftoverCount"

    const val selectedClipTemplateKey = "selectedClipTemplate"

    const val selectedMusicMvTemplateKey = "selectedMusicMVTemplate"

    const val selectedStickingPointFlashTemplateKey = "selectedStickingingPointFlashTemplate"

    const val videoDetailModelKey = "videoDetailModel"

    const val firstOpenAppTimeKey = "firstOpenAppTime"

    /**冷启动*/
    const val videoShowFirstLaunchAppKey = "key_video_show_first_launch_app"

    const val lastCheckInKey: String = "lastCheckIn"

    const val lastOpenAppTimeKey: String = "lastOpenAppTime"

    const val assessmentTimeKey: String = "KEY_ASSESSMENT_TIME"

    const val oppoNewUserGuideTipShownKey = "key_has_showed_oppo_new_user_guide_tip"

    const val lastNewUserDiscountDialogTimeKey = "key_last_time_new_user_discount_dialog"

    const val oldUserPurchaseAbValueKey = "oldUserPurchaseAbValue"

    const val oldUserPurchaseCommodityIdKey = "oldUserPurchaseCommodityId"

    const val oldUserPurchaseUnitPriceKey = "oldUserPurchaseUnitPrice"

    const val oldUserPurchaseMakeNumKey = "oldUserPurchaseMakeNum"

    const val wallpaperPreviewBuyVipKey = "key_wallpaper_preview_buy_vip"

    const val wxAppId = "wx0000000000000000"

    const val bindUserIdAliasKey = "KEY_BIND_USER_ID_ALIAS"

    const val bindAndroidIdAliasKey = "KEY_BIND_ANDROID_ID_ALIAS"

    const val lastBoxActivityEndTimeKey = "lastBoxActivityEndTime"

    const val oaidKey = "oaid"

    /**
     * The name and the value are the same text here, and the value differs from showOneKeyLoginKey
     * ("showOneKeyLogin"), so the two constants never refer to the same entry.
     */
    const val CAMERA_SHOW_ONE_KEY_LOGIN = "CAMERA_SHOW_ONE_KEY_LOGIN"

    /**
     * Likewise a different string from showBindAccountCancelKey, so reading one key never returns
     * a value stored under the other.
     */
    const val CAMERA_SHOW_BIND_ACCOUNT_CANCEL = "CAMERA_SHOW_BIND_ACCOUNT_CANCEL"

    const val CAMERA_MARKET_CHANNEL_LIMIT = "CAMERA_MARKET_CHANNEL_LIMIT"

    /**
     * A different string from showAgreementCheckBoxKey ("showAgreementCheckBox"), so the two
     * entries are kept apart.
     */
    const val CAMERA_SHOW_AGREEMENT_CHECKBOX = "CAMERA_SHOW_AGREEMENT_CHECKBOX"

    /**弹框样式*/
    const val KEY_VIDEO_EDIT_DIALOG_TYPE = "KEY_VIDEO_EDIT_DIALOG_TYPE"

    const val sdkLicenseCreateTimeKey = "sdk_license_createtime"

    const val lastDiscoveryAdShownTimeKey = "lastDiscoveryAdShownTime"

    const val lastDiscoveryHoverShownTimeKey = "lastDiscoveryHoverShownTime"

    const val lastEmojiAdShownTimeKey = "lastEmojiAdShownTime"

    const val lastHomeAdShownTimeKey = "lastHomeAdShownTime"

    const val canRequestAdInfoKey = "canRequestAdInfo"

    const val adResponseKey = "adResponse"

    /**闪图素材页面类型*/
    const val FLASH_MATERIAL_PAGE_TYPE = "KEY_FLASH_MATERIAL_PAGE_TYPE"
    /**闪图素材页面类型中的点位数量*/
    const val FLASH_MATERIAL_POINT_SIZE = "KEY_FLASH_MATERIAL_POINT_SIZE"
    /**闪图素材页面类型中的点位对应的素材id*/
    const val FLASH_MATERIAL_POINT_MATERIAL_ID = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"

    const val discoveryHoverShownTimesKey = "discoveryHoverShownTimes"

    const val KEY_VIDEO_RECORD_INFO = "KEY_VIDEO_RECORD_INFO"

    const val KEY_IS_WX_OR_BIND_WX_LOGING = "KEY_IS_WX_OR_BIND_WX_LOGING"

    const val refreshDetailKey = "refreshDetail"

    const val canSelectVideoKey = "canSelectVideo"

    const val downloadUrlKey = "downloadUrl"

    const val downloadProgressKey = "downloadProgress"

    const val downloadNotifyTypeKey = "downloadNotifyType"

    const val showMyWalletKey = "showMyWallet"

    const val canReplaceVideoKey = "canReplaceVideo"

    const val templateCountKey = "templateCount"

    const val replaceSecondsKey = "replaceSeconds"

    const val createCacheKey = "create_cache"

    const val adShowTimesKey = "adShowTimes"

    const val fromMyCreationKey = "fromMyCreation"

    const val mineNewNotifyKey = "mineNewNotify"

    const val newNotifyStateKey = "newNotifyState"

    const val localFileKey = "localFile"

    const val firstInitSaUserProfileKey = "key_first_init_sa_user_profile"

    const val assessmentKey = "KEY_ASSESSMENT"

    const val makeCompletedWhenSetWallpaperKey = "key_make_completed_when_set_wallpaper"

    const val showVideoDetailSlideGuideKey = "showVideoDetailSlideGuide"

    const val isFaceClassifyKey = "isFaceClassify"

    const val showRankSettingKey = "showRankSetting"

    const val hasPrejudgeActivityChannelKey = "hasPrejudgeActivityChannel"

    const val firstIntoCaptureKey = "KEY_FIRST_INTO_CAPTURE"

    const val firstShowGuideKey = "KEY_FIRST_SHOW_GUIDE"

    const val sortTypeKey = "sortType"

    const val sharePicUrlKey = "sharePicUrl"

    const val uploadAddressKey = "uploadAddress"

    const val uploadAuthKey = "uploadAuth"

    const val trackSourceKey = "key_track_source"

    const val orderSourceKey = "key_order_source"

    const val customJoinVipTextKey = "customJoinVipText"

    const val customFreeMakeTextKey = "customFreeMakeText"

    const val customAdTipsTextKey = "customAdTipsText"

    const val isBindPhoneKey = "isBindPhone"

    const val stickingPointFlashReuseKey = "KEY_STICKING_POINT_FLASH_REUSE"

    const val originalIdKey = "originalId"

    const val isBindForVipSuccessKey = "isBindForVipSuccess"

    const val useBeautyKey = "useBeauty"

    const val photoNumKey = "photoNum"

    const val isVipTemplateDialogShownKey = "isVipTemplateDialogShown"

    const val needCheckVipAgreementKey = "needCheckVipAgreement"

    const val showProgressIndicatorKey = "showProgressIndicator"

    const val useCountdownKey = "useCountdown"

    const val textNumKey = "textNum"

    const val showAgreementCheckBoxKey = "showAgreementCheckBox"

    const val h5UrlKey = "h5Url"

    const val templateIndexKey = "templateIndex"

    const val showAutoPlayTipsKey = "showAutoPlayTips"

    const val showBindAccountCancelKey = "showBindAccountCancel"

    const val h5TitleKey = "h5Title"

    const val recordDurationKey = "recordDuration"

    const val lastUpdateVipFullPageOutOfTrialMarkKey = "key_last_update_vip_full_page_out_of_trial_mark"

    const val albumMvClipShowGuideKey = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"

    const val itemIndexKey = "itemIndex"

    const val hideMusicFilterTabKey = "hideMusicFilterTab"

    const val categoryNameKey = "categoryName"

    const val isUseFlashKey = "isUseFlash"

    const val vipFullPageOutOfTrialMarkKey = "key_vip_full_page_out_of_trial_mark"

    const val tabIndexKey = "tabIndex"

    const val creationTypeKey = "creationType"

    const val needToCheckVersionInVipPageKey = "needToCheckVersionInVipPage"

    const val isFirstLoginKey = "is_first_login"

    const val totalCountKey = "totalCount"

    const val categoryTypeKey = "categoryType"

    const val fragmentTabTypeKey = "KEY_FRAGMENT_TAB_TYPE"

    const val videoAudiosKey = "videoAudios"

    const val checkInSourceKey = "checkInSource"

    const val uploadSourceFromKey = "KEY_UPLOAD_SOURCE_FROM"

    const val startAdInfoKey = "startAdInfo"

    const val newUserGuideShownKey = "newUserGuideShown"

    const val templateTypeKey = "templateType"

    const val commonH5NeedResultKey = "common_h5_need_result"

    const val isFirstCheckInKey = "isFirstCheckIn"

    const val todayIsMarkKey = "key_today_is_mark"

    const val firstWelcomeKey = "firstWelcome"

    const val emojiBgKey = "emojiBg"

    const val fromFreeVipKey = "fromFreeVip"

    const val todayIsShareKey = "key_today_is_share"

    const val loginSceneKey = "loginScene"

    const val upgradeVipCloseTipsShownKey = "upgradeVipCloseTipsShown"

    const val upgradeVipSuccessKey = "upgradeVipSuccess"

    const val enableAdShowTipKey = "key_enable_ad_show_tip"

    const val fullScreenEditInfoKey = "fullScreenEditInfo"

    const val buyIntegralSourceKey = "buyIntegralSource"

    const val fullScreenEditReturnInfoKey = "fullScreenEditReturnInfo"

    const val buyVipSourceKey = "buyVipSource"

    const val adSceneKey = "key_ad_scene"

    const val hasClickRedBagKey = "KEY_HAS_CLICK_RED_BAG"

    /**
     * The digits would fit in a Long, whose maximum is 9,223,372,036,854,775,807, but not in an
     * Int; because they are kept as a String, comparing them with a numeric id needs a conversion
     * first. The two preset ids differ only in their last digit, 5 versus 6.
     */
    const val primaryPresetId = "1111200962158047235"

    const val secondaryPresetId = "1111200962158047236"

    const val questionNameKey = "key_question_name"

    const val isLoginCloseKey = "isLoginClose"

    const val dbIdKey = "dbId"

    const val showOneKeyLoginKey = "showOneKeyLogin"

    const val imageMattingTabListKey = "imageMattingTabList"

    const val showNavKey = "showNav"

    const val isVipKey = "isVip"

    const val localVipSubscribePlanKey = "localVipSubscribePlan"

    const val videoNameKey = "videoName"

    const val installPermissionShownKey = "install_permission_shown"

    const val originalChannelCodeKey = "originalChannelCode"

    const val settingExport720PKey = "settingExport720P"

    const val cancelUpgradeVipTipKey = "key_cancel_upgrade_vip_tip"

    const val guestInfoKey = "KEY_GUEST_INFO"

    const val videoDetailResponseKey = "videoDetailResponse"

    const val filePathKey = "filePath"

    /**
     * The message codes are plain val, not const, so Java sees them only through getters and can't
     * use them as switch case labels; in Kotlin a when branch still accepts them, since branch
     * conditions may be any expression.
     */
    val messageCode5000 = 5000

    val messageCode5001 = 5001

    val messageCode5002 = 5002

    val messageCode5003 = 5003

    val messageCode5004 = 5004

    val messageCode5005 = 5005

    val messageCode5006 = 5006

    /**
     * 960 = 60 × 16 and 544 = 34 × 16; their ratio 544 / 960 ≈ 0.567 is close to RATIO_9_16 but
     * not equal to it, so an exact comparison with 0.5625 fails for this pair.
     */
    const val VIDEO_SIZE_960 = 960

    const val VIDEO_SIZE_544 = 544

    const val DURATION_300 = 300

    /**
     * 0.75, 0.5625 and 1.0 are all exact binary fractions, so a Float computed as 3f / 4f, 9f /
     * 16f or 720f / 1280f compares equal to these constants with ==.
     */
    const val RATIO_3_4 = 0.75f

    const val RATIO_9_16 = 0.5625f

    const val RATIO_1_1 = 1.0f

    /**
     * Typed as Long, so a product such as 3000 * ONE_MILLION = 3,000,000,000 is worked out in Long
     * arithmetic; as an Int it would pass 2,147,483,647 and wrap around.
     */
    const val ONE_MILLION = 1000000L

    /**
     * A Double, so dividing by it keeps the fraction: 25 / SCALE_10 = 2.5, while 25 / 10 in Int
     * arithmetic gives 2.
     */
    const val SCALE_10 = 10.0

    const val LIMIT_200 = 200

    const val SIDE_1 = 1

    const val SIDE_2 = 2

    const val ORDER_1 = 1

    const val ORDER_2 = 2

    const val INDEX_0 = 0
    const val INDEX_1 = 1
    const val INDEX_2 = 2
    const val INDEX_3 = 3
    const val INDEX_4 = 4
    const val INDEX_5 = 5

    const val CHANNEL_1 = 1
    const val CHANNEL_2 = 2
    const val CHANNEL_3 = 3

    /**
     * The only negative value in the object; its neighbours STATUS_0 and STATUS_1 make three
     * status values.
     */
    const val STATUS_NEGATIVE_1 = -1
    const val STATUS_0 = 0
    const val STATUS_1 = 1

    const val STEP_0 = 0
    const val STEP_1 = 1
    const val STEP_2 = 2
    const val STEP_3 = 3

    const val SOURCE_1 = 1
    const val SOURCE_2 = 2
    const val SOURCE_3 = 3
    const val SOURCE_4 = 4
    const val SOURCE_5 = 5
    const val SOURCE_6 = 6
    const val SOURCE_7 = 7

    const val SCENE_1 = 1
    const val SCENE_2 = 2
    const val SCENE_3 = 3
    const val SCENE_4 = 4

    const val STATE_1 = 1
    const val STATE_2 = 2
    const val STATE_3 = 3
    const val STATE_4 = 4
    const val STATE_5 = 5
    const val STATE_6 = 6

    const val OPTION_4 = 4
    const val OPTION_5 = 5

    /**
     * The TYPE_ series skips 10, 17, 25 and 46, so a value such as 10 has no named constant here
     * and matches none of these.
     */
    const val TYPE_1 = 1
    const val TYPE_2 = 2
    const val TYPE_3 = 3
    const val TYPE_4 = 4
    const val TYPE_5 = 5
    const val TYPE_6 = 6
    const val TYPE_7 = 7
    const val TYPE_8 = 8
    const val TYPE_9 = 9
    const val TYPE_11 = 11
    const val TYPE_12 = 12
    const val TYPE_13 = 13
    const val TYPE_14 = 14
    const val TYPE_15 = 15
    const val TYPE_16 = 16
    const val TYPE_18 = 18
    const val TYPE_19 = 19
    const val TYPE_20 = 20
    const val TYPE_21 = 21
    const val TYPE_22 = 22
    const val TYPE_23 = 23
    const val TYPE_24 = 24
    const val TYPE_26 = 26
    const val TYPE_27 = 27
    const val TYPE_28 = 28
    const val TYPE_29 = 29
    const val TYPE_30 = 30
    const val TYPE_31 = 31
    const val TYPE_32 = 32
    const val TYPE_33 = 33
    const val TYPE_34 = 34
    const val TYPE_35 = 35
    const val TYPE_36 = 36
    const val TYPE_37 = 37
    const val TYPE_38 = 38
    const val TYPE_39 = 39
    const val TYPE_40 = 40
    const val TYPE_41 = 41
    const val TYPE_42 = 42
    const val TYPE_43 = 43
    const val TYPE_44 = 44
    const val TYPE_45 = 45
    const val TYPE_47 = 47
    const val TYPE_48 = 48

    /**
     * Thirty-eight consecutive values, 1000 through 1037, each under its own name.
     */
    const val REQUEST_CODE_1000 = 1000
    const val REQUEST_CODE_1001 = 1001
    const val REQUEST_CODE_1002 = 1002
    const val REQUEST_CODE_1003 = 1003
    const val REQUEST_CODE_1004 = 1004
    const val REQUEST_CODE_1005 = 1005
    const val REQUEST_CODE_1006 = 1006
    const val REQUEST_CODE_1007 = 1007
    const val REQUEST_CODE_1008 = 1008
    const val REQUEST_CODE_1009 = 1009
    const val REQUEST_CODE_1010 = 1010
    const val REQUEST_CODE_1011 = 1011
    const val REQUEST_CODE_1012 = 1012
    const val REQUEST_CODE_1013 = 1013
    const val REQUEST_CODE_1014 = 1014
    const val REQUEST_CODE_1015 = 1015
    const val REQUEST_CODE_1016 = 1016
    const val REQUEST_CODE_1017 = 1017
    const val REQUEST_CODE_1018 = 1018
    const val REQUEST_CODE_1019 = 1019
    const val REQUEST_CODE_1020 = 1020
    const val REQUEST_CODE_1021 = 1021
    const val REQUEST_CODE_1022 = 1022
    const val REQUEST_CODE_1023 = 1023
    const val REQUEST_CODE_1024 = 1024
    const val REQUEST_CODE_1025 = 1025
    const val REQUEST_CODE_1026 = 1026
    const val REQUEST_CODE_1027 = 1027
    const val REQUEST_CODE_1028 = 1028
    const val REQUEST_CODE_1029 = 1029
    const val REQUEST_CODE_1030 = 1030
    const val REQUEST_CODE_1031 = 1031
    const val REQUEST_CODE_1032 = 1032
    const val REQUEST_CODE_1033 = 1033
    const val REQUEST_CODE_1034 = 1034
    const val REQUEST_CODE_1035 = 1035
    const val REQUEST_CODE_1036 = 1036
    const val REQUEST_CODE_1037 = 1037

    /**
     * Equal to REQUEST_CODE_1024, so an Int holding 1024 can't show by its value alone which of
     * the two was meant; only the context of the comparison separates them.
     */
    const val RESULT_CODE_1024 = 1024

    /**
     * These four share their values with REQUEST_CODE_1000 through REQUEST_CODE_1003, so the same
     * rule holds: the number alone doesn't tell the two sets apart.
     */
    const val RESPONSE_CODE_1000 = 1000
    const val RESPONSE_CODE_1001 = 1001
    const val RESPONSE_CODE_1002 = 1002
    const val RESPONSE_CODE_1003 = 1003

    /**
     * Nine values, 2000 through 2008, none of which overlaps the 1000-range codes above.
     */
    const val RESULT_CODE_2000 = 2000
    const val RESULT_CODE_2001 = 2001
    const val RESULT_CODE_2002 = 2002
    const val RESULT_CODE_2003 = 2003
    const val RESULT_CODE_2004 = 2004
    const val RESULT_CODE_2005 = 2005
    const val RESULT_CODE_2006 = 2006
    const val RESULT_CODE_2007 = 2007
    const val RESULT_CODE_2008 = 2008

    /**
     * The COUNT_, LEVEL_, RETRY_ and similar groups reuse the same integers, so COUNT_2 == LEVEL_2
     * == TAB_2 is true; the name is the only thing that separates them, and any of them passes
     * where another is expected.
     */
    const val COUNT_0 = 0
    const val LEVEL_0 = 0
    const val RETRY_0 = 0

    const val COUNT_1 = 1
    const val LEVEL_1 = 1
    const val RETRY_1 = 1
    const val PRIORITY_1 = 1
    const val WEIGHT_1 = 1
    const val PAGE_1 = 1
    const val TAB_1 = 1
    const val GRADE_1 = 1
    const val PHASE_1 = 1
    const val SLOT_1 = 1

    const val COUNT_2 = 2
    const val LEVEL_2 = 2
    const val RETRY_2 = 2
    const val PRIORITY_2 = 2
    const val WEIGHT_2 = 2
    const val PAGE_2 = 2
    const val TAB_2 = 2

    const val COUNT_3 = 3
    const val LEVEL_3 = 3
    const val RETRY_3 = 3
    const val PRIORITY_3 = 3
    const val WEIGHT_3 = 3

    const val COUNT_4 = 4
    const val LEVEL_4 = 4
    const val RETRY_4 = 4
    const val PRIORITY_4 = 4

    const val COUNT_5 = 5
    const val LEVEL_5 = 5
    const val RETRY_5 = 5

    const val COUNT_6 = 6
    const val LEVEL_6 = 6

    const val COUNT_7 = 7
    const val LEVEL_7 = 7

    const val COUNT_8 = 8
    const val LEVEL_8 = 8

    const val COUNT_9 = 9
    const val LEVEL_9 = 9

    const val COUNT_10 = 10
    const val LEVEL_10 = 10

    const val COUNT_11 = 11
    const val LEVEL_11 = 11

    /**
     * From here only the COUNT_ group goes on, by ones up to 18 and then straight to 25, so no
     * constant covers 19 through 24.
     */
    const val COUNT_12 = 12

    const val COUNT_13 = 13

    const val COUNT_14 = 14

    const val COUNT_15 = 15

    const val COUNT_16 = 16

    const val COUNT_17 = 17

    const val COUNT_18 = 18

    const val COUNT_25 = 25

    /**
     * Only 1 and 3 are named here; a source mode of 2 has no constant in this group.
     */
    object SourceModes {
        const val sourceMode1 = 1
        const val sourceMode3 = 3
    }

    /**
     * The numbers in the names don't follow the values: actionType1 is 101 and actionType5 is 1.
     * The fifteen Int values are 1 through 14 plus 101, each used once, so a when over them can
     * have no two branches with the same value.
     */
    object ActionTypes {
        const val actionType1 = 101
        const val actionType2 = 3
        const val actionType3 = 2
        const val actionType4 = 6
        const val actionType5 = 1
        const val actionType6 = 4
        const val actionType7 = 14
        const val actionType8 = 12
        const val actionType9 = 5
        const val actionType10 = 9
        const val actionType11 = 11
        const val actionType12 = 8
        /**
         * The one String in this group; it is a key to store or pass an action type under, not an
         * action type itself.
         */
        const val actionTypeKey = "key_action_type"
        const val actionType13 = 13
        const val actionType14 = 7
        const val actionType15 = 10
    }

    /**
     * lockTypeValue1 to lockTypeValue4 hold 2, 1, 0 and 4; no member holds 3, and the order of the
     * names runs against the order of the first three values.
     */
    object LockTypes {
        const val lockTypeValue1 = 2
        const val lockTypeValue2 = 1
        const val lockTypeValue3 = 0
        const val lockTypeValue4 = 4
        const val lockTypeKey = "lockType"
    }
    /**
     * Nested only for grouping, so callers write AppConstants.SwapGenderKeys.swapGenderKey; from
     * Java the const becomes a static final field on the nested class.
     */
    object SwapGenderKeys {
        /**换性别*/
        const val swapGenderKey = "key_swap_gender"
    }

    /**
     * Six effect keys, each a distinct "key_" string, under their own nested name so they sit
     * apart from the top-level aiTypeKey.
     */
    object AiEffectKeys {
        const val allAgeGenerationKey = "key_all_age_generation"
        const val imageAnimationKey = "key_image_animation"
        const val convertPhotoKey = "key_convert_photo"
        /**美颜*/
        const val facePrettyKey = "key_face_pretty"
        /**发型*/
        const val hairStyleKey = "key_hair_style"
        /**日式动漫*/
        const val jpCartoonKey = "key_jpcartoon"
    }

    /**商店审核隐藏*/
     const val IS_STORE_CHECK_HIDE = "isStoreCheckHide"

     /**
      * Like IS_STORE_CHECK_HIDE just above it, this sits outside the nested objects, so it is
      * reached as AppConstants.KEY_IS_TRY_VIP_DIALOG.
      */
     const val KEY_IS_TRY_VIP_DIALOG = "key_is_try_vip_dialog"
}
