// Stand-in for BackgroundLibrary's DrawableCreator: builds a GradientDrawable from the set values.
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableCreator {
    class Builder {
        private val drawable = GradientDrawable()
        private var strokeWidth = 0f
        private var strokeColor = 0

        fun setCornersRadius(radius: Number) = apply { drawable.cornerRadius = radius.toFloat() }

        fun setCornersRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) = apply {
            drawable.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        }

        fun setSolidColor(color: Int) = apply { drawable.setColor(color) }

        fun setStrokeWidth(width: Float) = apply { strokeWidth = width }

        fun setStrokeColor(color: Int) = apply { strokeColor = color }

        fun setGradientColor(startColor: Int, endColor: Int) = apply { drawable.colors = intArrayOf(startColor, endColor) }

        /** Angle in degrees, counter-clockwise from left-to-right, in steps of 45. */
        fun setGradientAngle(angle: Int) = apply {
            drawable.orientation = GradientDrawable.Orientation.values()[Math.floorMod(6 - angle / 45, 8)]
        }

        /**
         * Returns the builder's one GradientDrawable on every call, unlike the library, which
         * builds a new drawable each time, so later setter calls change it.
         */
        fun build(): Drawable = drawable.apply { if (strokeWidth > 0) setStroke(strokeWidth.toInt(), strokeColor) }
    }
}
