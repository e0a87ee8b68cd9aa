/*
 * Sets a TextView's text to a given title, as an extension.
 */
package com.quaronia.finevideo.ui.activity

import android.widget.TextView

fun TextView.setTitleText(title: String) {
    text = title
}
