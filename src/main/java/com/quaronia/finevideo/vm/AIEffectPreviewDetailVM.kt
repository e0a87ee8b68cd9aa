/*
 * Keeps the selected AI effect item and the classify list for a preview detail screen, and derives
 * display and tracking values from that selection. The template and classify ids come from parsing
 * the selected item's redirectJson with Gson. The action name comes from the item's actionType.
 * reportTrack builds an AIEffectTrackInfo, stores it in trackInfo and passes a
 * VideoEffectTrackInfo built from it to EventTracker. The members at the end expose the same
 * values under the names the screens use.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.bean.AIEffectHairStyleExtraInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EventTracker
import unnamed.hasContent

class AIEffectPreviewDetailVM : ViewModel() {

    //模板包列表，每一个item代表（实际风格和对应的模板包
    var classifyInfo: AIEffectClassifyInfo? = null

    //选择的HairStyle风格
    var selectedItem: AIEffectClassifyInfoItem? = null

    //付费解锁的类型
    var lockType: Int = 0

    val ActionName: String
        get() {
            return AIEffectCommonViewModel.getActionName(selectedItem?.actionType ?: -1)
        }

    val templateId: String
        get() {
            selectedItem?:return ""
            return try {
                // A missing selection, or any exception while parsing or reading the field, gives
                // an empty string and never null.
                Gson().fromJson(selectedItem?.redirectJson, AIEffectHairStyleExtraInfo::class.java).templateId ?: ""
            } catch (ex: Exception) {
                ""
            }
        }

    val classifyId: String
        get() {
            selectedItem?:return ""
            return try {
                Gson().fromJson(selectedItem?.redirectJson, AIEffectHairStyleExtraInfo::class.java).classifyId ?: ""
            } catch (ex: Exception) {
                ""
            }
        }

    val hasClassifyData: Boolean
        get() {
            return selectedItem?.classifyUrl.hasContent() && !classifyInfo.isNullOrEmpty()
        }

    var items = arrayListOf<AIEffectClassifyInfoItem>()

    fun reportTrack() {
        val material = selectedItem?.name ?: ""
        // The lock type here comes from the selected item, not from the lockType field.
        val lockType= selectedItem?.lockType ?: 0
        // With action name "X" and material "Y" the template type becomes "X-Y"; with no material
        // it is just "X".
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
    val tag: String = "AIEffectPreviewDetailVM"
    var trackInfo = AIEffectTrackInfo(
        lockType = -1,
        templateType = "undefined",
        materialShow = "undefined"
    )


    // The names the detail activity and fragment use
    var classifyItems: ArrayList<AIEffectClassifyInfoItem>
        get() = items
        set(value) {
            items = value
        }
    /**
     * JvmName is needed because this property and ActionName would otherwise both compile to a
     * getter named getActionName.
     */
    @get:JvmName("actionNameValue")
    val actionName: String get() = ActionName
    val templateId2: String get() = templateId
    val classifyId2: String get() = classifyId
    fun hasClassifyData(): Boolean = hasClassifyData
}
