package com.quaronia.substitute.common

/**
 * The material grid: the same adapter the finevideo picker uses.
 */
typealias SelectMaterialAdapter = com.quaronia.finevideo.ui.adapter.SelectMaterialAdapter
