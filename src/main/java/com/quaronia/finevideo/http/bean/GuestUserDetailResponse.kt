/*
 * Serializable response class with no properties, so it carries no data.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class GuestUserDetailResponse : Serializable
