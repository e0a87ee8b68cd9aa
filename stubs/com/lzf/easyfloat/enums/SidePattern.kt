// Stand-in for EasyFloat's SidePattern: where a float settles after it is dragged.
package com.lzf.easyfloat.enums

enum class SidePattern {
    /** Snaps to the nearer of the left and right edges on release. */
    RESULT_HORIZONTAL
}
