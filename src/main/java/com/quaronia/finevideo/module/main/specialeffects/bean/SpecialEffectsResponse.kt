/*
 * Holds a response made of activity entries and classify entries; @Keep stops code shrinkers from
 * removing or renaming its members.
 */
package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.bean.HomeListInfo

@Keep
data class SpecialEffectsResponse(
    val activityList: List<ActivityInfo>,
    val classifyList: List<HomeListInfo.ClassifyListBean>
)
