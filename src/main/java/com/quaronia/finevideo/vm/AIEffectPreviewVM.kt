/*
 * Reads the preview screen's launch Intent into a classify list, a target classify URL, a lock
 * type and an action type, then builds tracking data from them. readIntent must run first, because
 * hasClassifyData, ActionName and reportTrack all read what it stores. reportTrack takes the
 * material name from the list item whose classifyUrl matches specifyClassifyUrl. It stores the
 * result in trackInfo and passes it to EventTracker. The plain functions at the end return the
 * same state in call form.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EventTracker
import unnamed.hasContent

class AIEffectPreviewVM : ViewModel() {


    companion object {
        const val classifyInfoKey = "key_classify_info"
        const val specifyClassifyUrlKey = "key_specify_classify_url"
    }

    // ✅ 用于筛选中心风格包
    var specifyClassifyUrl: String? = null

    //模板包列表，每一个item代表（实际风格和对应的模板包
    var classifyInfo: AIEffectClassifyInfo? = null

    //付费解锁的类型
    var lockType: Int = 0

    // 操作类型，用于 UI 展示和上报
    var actionType: Int = 0

    val ActionName: String
        get() {
            return AIEffectCommonViewModel.getActionName(actionType)
        }

    fun readIntent(intent: Intent) {
        lockType = intent.getIntExtra("lockType", 0)
        val receiveClassifyInfo =
            intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(classifyInfoKey)
        // When these extras are absent, the earlier classifyInfo and specifyClassifyUrl are kept
        // rather than cleared.
        if (receiveClassifyInfo != null) {
            classifyInfo = AIEffectClassifyInfo().apply {
                addAll(receiveClassifyInfo)
            }
        }
        val receiveSpecifyClassifyUrl = intent.getStringExtra(specifyClassifyUrlKey)
        if (receiveSpecifyClassifyUrl != null) {
            specifyClassifyUrl = receiveSpecifyClassifyUrl
        }
        // A non-empty list supplies the action type from its first item, so the key_action_type
        // extra is read only when no list arrived.
        val actionTypeValue = if ((classifyInfo?.isNotEmpty() == true)) {
            classifyInfo?.first()?.actionType ?: 0
        } else {
            intent.getIntExtra("key_action_type", 0)
        }
        actionType = actionTypeValue
    }

    val hasClassifyData: Boolean
        get() {
            return specifyClassifyUrl != null && classifyInfo?.isNotEmpty() == true
        }

    fun reportTrack() {
        // No match, or a null list, gives an empty material, so the template type is the bare
        // action name.
        val material = classifyInfo?.firstOrNull { it.classifyUrl == specifyClassifyUrl }?.name ?: ""
        val actionName = if (material.hasContent()) "$ActionName-$material" else ActionName
        trackInfo = AIEffectTrackInfo(
            lockType = lockType,
            templateType = actionName,
            materialShow = ""
        )
        EventTracker.setCurrentTrackInfo(
            VideoEffectTrackInfo(
                trackInfo.lockType,
                trackInfo.templateType,
                "",
                "",
                trackInfo.materialShow
            )
        )
    }

    val Task = "AIEffectPreviewVM"
    /**
     * These placeholder values stay until reportTrack replaces them.
     */
    var trackInfo = AIEffectTrackInfo(
        lockType = -1,
        templateType = "undefined",
        materialShow = "undefined"
    )

    // The call forms AIEffectPreviewActivity uses
    fun tag(): String = Task
    fun actionName(): String = ActionName
    fun trackInfo(): AIEffectTrackInfo = trackInfo
    fun hasClassifyData(): Boolean = hasClassifyData
    fun lockType(): Int = lockType
    fun actionType(): Int = actionType
    fun classifyInfo(): AIEffectClassifyInfo? = classifyInfo
    fun specifyClassifyUrl(): String? = specifyClassifyUrl
}
