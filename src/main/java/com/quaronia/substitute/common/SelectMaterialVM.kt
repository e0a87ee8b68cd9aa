package com.quaronia.substitute.common

/**
 * The picker's view model: the same one the finevideo picker uses.
 */
typealias SelectMaterialVM = com.quaronia.finevideo.vm.SelectMaterialVM
