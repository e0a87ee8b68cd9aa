// Stand-in for AndroidAutoSize's CancelAdapt: marks an activity that opts out of screen adaptation.
package me.jessyan.autosize.internal

interface CancelAdapt
