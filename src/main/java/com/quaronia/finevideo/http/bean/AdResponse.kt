/*
 * Response type with no properties; Keep stops code shrinking from removing it.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
class AdResponse
