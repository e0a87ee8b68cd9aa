/*
 * Shows a top-of-screen banner that explains why permissions are needed while a permission request
 * runs, and drives that request from its companion. requestWithGuide returns at once when nothing
 * is missing. Otherwise it starts the checker request and, 200 ms later, opens the banner unless
 * the checker has already asked for an explanation. The one-slot isNeverAsk array is shared by the
 * explain-reason handler and the delayed task: the handler sets it, and the task reads it to
 * decide whether the banner still appears. Outcomes reach the caller through
 * PermissionResultCallback.
 */
package com.quaronia.substitute.common.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.substitute.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.DelayUtils
import unnamed.PermissionCallback
import unnamed.PermissionChecker
import unnamed.PermissionScope

class PermissionGuideActivity : Activity() {
    /**
     * An event reported as outside the window closes the guide before normal dispatch; a null
     * event is treated as handled and never dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return true
        }
        if (ev.action == MotionEvent.ACTION_OUTSIDE) {
            Log.e("PermissionGuideActivity", "dispatchTouchEvent")
            finish()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("PermissionGuideActivity", "onCreate")
        // The flags let touches fall through to the windows behind, and the attributes pin the
        // window to the top at full width, only as tall as its content.
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val wLayout = window.attributes
        wLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        wLayout.height = WindowManager.LayoutParams.WRAP_CONTENT
        wLayout.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = wLayout
        setContentView(R.layout.activity_substitute_permission_guide)
        // The message is replaced only when the extra is present; otherwise the layout's own text
        // stays.
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE)) {
            val textView = findViewById<TextView>(R.id.text)
            textView.text = intent.getStringExtra(EXTRA_MESSAGE)
        }
        if (intent != null && intent.hasExtra(EXTRA_TITLE)) {
            val title = intent.getStringExtra(EXTRA_TITLE)
            // An empty title, which request() passes, keeps the layout's default title.
            if (!TextUtils.isEmpty(title)) {
                val textView = findViewById<TextView>(R.id.title)
                textView.text = title
            }
        }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    /**
     * Receives the overall outcome together with the granted and denied permissions.
     */
    interface PermissionResultCallback {
        fun onResult(isAllGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
    }

    companion object {
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Called from the delayed task; once the explain-reason handler has set the flag, no
         * banner is started.
         */
        private fun startGuideIfStillDenied(
            isNeverAsk: BooleanArray,
            context: FragmentActivity,
            permissionUsageInstructions: String,
            title: String
        ) {
            //尚未进入拒绝说明流程时，展示权限用途说明
            if (!isNeverAsk[0]) {
                val intent = Intent(context, PermissionGuideActivity::class.java)
                intent.putExtra(EXTRA_MESSAGE, permissionUsageInstructions)
                intent.putExtra(EXTRA_TITLE, title)
                context.startActivity(intent)
            }
        }

        /**
         * Only the first explain-reason call per request acts, because it flips the shared flag. A
         * purpose callback then takes over the explanation; without one, the checker's reason
         * dialog shows the usage text with open and cancel buttons.
         */
        private fun onPermissionDenied(
            isNeverAsk: BooleanArray,
            purposeCallback: PermissionCallback?,
            permissionUsageInstructions: String,
            scope: PermissionScope,
            deniedList: List<String>
        ) {
            //如果权限被拒绝则弹出弹窗，引导开启系统权限
            if (!isNeverAsk[0]) {
                isNeverAsk[0] = true
                if (purposeCallback != null) {
                    purposeCallback.explainReason(scope, deniedList)
                } else {
                    scope.showReasonDialog(deniedList, permissionUsageInstructions, "去开启", "取消")
                }
            }
        }

        fun requestWithGuide(
            context: FragmentActivity,
            title: String,
            permissionUsageInstructions: String,
            callback: PermissionResultCallback?,
            permissionPurposeCallback: PermissionCallback?,
            permissions: List<String>
        ) {
            // A finishing or destroyed host gets no request and no callback.
            if (context.isFinishing || context.isDestroyed) {
                return
            }

            // An empty list counts as all granted, so the callback fires at once with empty
            // granted and denied lists.
            val grantedAllPermission = permissions.all {
                PermissionChecker.isGranted(context, it)
            }
            //本次请求的权限已经全部授权，直接回调
            if (grantedAllPermission) {
                // The granted list passed on is the requested list itself.
                callback?.onResult(true, permissions, ArrayList())
                return
            }
            // A one-element array, so both the explain handler and the delayed task read and write
            // the same flag.
            val isNeverAsk = booleanArrayOf(false)
            PermissionChecker.from(context).permissions(permissions)
                .onExplainReason { scope, deniedList ->
                    onPermissionDenied(
                        isNeverAsk,
                        permissionPurposeCallback,
                        permissionUsageInstructions,
                        scope,
                        deniedList
                    )
                }
                .request { isAllGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    dispatchResult(
                        callback,
                        isAllGranted,
                        grantedList,
                        deniedList
                    )
                }
            // Because this runs 200 ms after the request starts, an explain-reason call that
            // arrives within that window suppresses the banner.
            DelayUtils.runDelayed(
                {
                    startGuideIfStillDenied(
                        isNeverAsk,
                        context,
                        permissionUsageInstructions,
                        title
                    )
                },
                200
            )
        }

        private fun dispatchResult(
            callback: PermissionResultCallback?,
            isAllGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            callback?.onResult(isAllGranted, grantedList, deniedList)
        }

        /**
         * Shortcut with an empty title, which keeps the banner's default title, and no purpose
         * callback, so the reason dialog is used.
         */
        fun request(
            context: FragmentActivity,
            permissionUsageInstructions: String,
            callback: PermissionResultCallback?,
            permissions: List<String>
        ) {
            requestWithGuide(context, "", permissionUsageInstructions, callback, null, permissions)
        }
    }
}
