package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * The effect templates of one AI effect classify.
 */
@Keep
class AIEffectClassifyInfo : ArrayList<AIEffectClassifyInfoItem>()
