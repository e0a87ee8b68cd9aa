// Stand-in for BackgroundLibrary's BLConstraintLayout: a plain ConstraintLayout (the layouts set no bl_* attributes).
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class BLConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs)
