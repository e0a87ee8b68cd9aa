/*
 * Forwards the push SDK's client id and pass-through messages to PushMessageHandler, which handles
 * both.
 */
package com.quaronia.finevideo.service

import android.content.Context
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage
import unnamed.PushMessageHandler

/**
 * @desc 个推 - 接收 clientId 与透传消息
 */
class GeTuiIntentService : GTIntentService() {

    /**
     * The client id is uploaded under TYPE_1 each time the SDK reports it.
     */
    override fun onReceiveClientId(context: Context, clientId: String) {
        PushMessageHandler.uploadGtId(PushMessageHandler.TYPE_1, clientId)
    }

    override fun onReceiveMessageData(context: Context, message: GTTransmitMessage) {
        PushMessageHandler.handleReceivedMessage(context, message.payload, message.messageId, message.taskId)
    }

}
