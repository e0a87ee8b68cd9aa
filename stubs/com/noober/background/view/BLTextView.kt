// Stand-in for BackgroundLibrary's BLTextView: a plain AppCompatTextView (the layouts set no bl_* attributes).
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
