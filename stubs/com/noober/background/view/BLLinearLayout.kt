// Stand-in for BackgroundLibrary's BLLinearLayout: a plain LinearLayout (the layouts set no bl_* attributes).
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BLLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
