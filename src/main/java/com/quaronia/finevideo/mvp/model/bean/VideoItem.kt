package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.File
import unnamed.ABTestHelper

/**
 * A template in a list; the JSON itemType is the list's view type (e.g. 1 and 3 face templates,
 * 45 an ad slot).
 */
@Keep
data class VideoItem(
    val id: String = "",
    val name: String? = null,
    val coverUrl: String? = null,
    val coverGifUrl: String? = null,
    val videoUrl: String? = null,
    val uiJsonUrl: String? = null,
    val configJsonUrl: String? = null,
    val lockType: Int = 0,
    val ratio: Float = 0f,
    val templateLockType: Int = 0,
    val redirectUrl: String? = null,
    val templateType: Int = 0,
    val videoType: Int = 0,
    val ringAdId: String? = null,
    val materialUrl: String? = null,
    val extraJsonUrl: String? = null,
    @SerializedName("itemType") val templateItemType: Int = 0,
    val isAdItemType: Boolean = false,
    val latest: Boolean = false,
    val tag: String? = null,
    val tagColor: String? = null,
    val tempUseNumStr: String? = null,
    val visitCount: Long = 0,
    val visitCountStr: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = templateItemType

    /**
     * Whether the material was downloaded before: its cached folder holds files.
     */
    fun haveCache(): Boolean =
        materialUrl?.let { File(ABTestHelper.getCachePath(it)).listFiles()?.isNotEmpty() } == true
}
