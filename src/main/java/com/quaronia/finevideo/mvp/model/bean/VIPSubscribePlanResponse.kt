/*
 * The VIP plan list reply, parsed from a JSON array of plan items.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
class VIPSubscribePlanResponse : ArrayList<VIPSubscribePlanItem>()
