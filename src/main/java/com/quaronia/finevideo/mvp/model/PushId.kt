/*
 * Holds one push identifier, which may be null.
 */
package com.quaronia.finevideo.mvp.model

data class PushId(val id: String?)
