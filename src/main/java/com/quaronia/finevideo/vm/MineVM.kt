package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.AppContext
import unnamed.UserSessionManager

/**
 * 用户个人中心界面viewModel
 *
 */
class MineVM : ViewModel() {

    /**
     * Evaluated once at construction. Call checkLogin again to refresh.
     */
    var loggedIn = checkLogin()

    /**
     * True only when there is a current user who signed in with an account, VIP or not.
     */
    fun checkLogin(): Boolean {
        val user = AppContext.getInstance().currentUser ?: return false
        return !UserSessionManager.isDefaultRegisterUser(user)
    }

    var index = 0
}
