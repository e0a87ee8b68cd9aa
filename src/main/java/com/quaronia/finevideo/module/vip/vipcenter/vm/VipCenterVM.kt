package com.quaronia.finevideo.module.vip.vipcenter.vm

import androidx.lifecycle.ViewModel

/**
 * VipCenterActivity reads the user from AppContext; its view model holds nothing.
 */
class VipCenterVM : ViewModel()
