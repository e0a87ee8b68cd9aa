/*
 * Handles data messages from the OPPO push channel: the base class processes each message first,
 * then its content is written to the log.
 */
package com.quaronia.finevideo.service

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import unnamed.LogUtils

/**
 * @desc OPPO 渠道 - 接收透传消息
 */
class OPPOPushMessageService : DataMessageCallbackService() {

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        LogUtils.info("-- Oppo  ${message?.content}")
    }

}
