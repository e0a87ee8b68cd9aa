/*
 * Named list type of CameraClassifyResponse entries, kept from shrinking.
 */
package com.quaronia.finevideo.module.shoot.bean

import androidx.annotation.Keep

@Keep
class CameraClassifyList : ArrayList<CameraClassifyResponse>()
