/*
 * Receives push SDK callbacks and acts on two of them, while the rest only log. When a client id
 * arrives, it is reported to the server as PushId and the device is tagged "android". When a
 * pass-through message arrives, its payload is parsed as JSON into a PushMessage and handed to
 * handleMessage, and then a receive event is tracked. SyncTerminalCallback only logs the outcome
 * of the report.
 */
package com.fenrarix.client.push

import android.content.Context
import com.alibaba.fastjson.JSON
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRequestBean
import com.fenrarix.client.bean.PushMessage
import com.fenrarix.client.util.EventTracker
import com.elvishew.xlog.XLog
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
class GeTuiIntentService : GTIntentService() {

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        XLog.d("onReceiveClientId:" + clientId)
        val params = BaseRequestBean()
        params.setParam("PushId", clientId)
        // The report's result reaches only SyncTerminalCallback, which logs it; nothing here
        // retries a failed sync.
        Api.syncTerminal(params, SyncTerminalCallback())
        val tag = Tag()
        tag.name = "android"
        // Tagging uses the application context, not the nullable context parameter.
        PushManager.getInstance().setTag(application, arrayOf(tag), "")
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        XLog.d("onReceiveOnlineState:" + online)
    }

    // 透传消息的处理
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        XLog.d("onReceiveMessageData:" + msg)
        if (msg != null) {
            val payload = msg.payload
            // The payload bytes are decoded with the platform default charset before fastjson maps
            // the fields onto PushMessage.
            val pushMessage = JSON.parseObject(String(payload), PushMessage::class.java)
            // With a null context the message is neither handled nor tracked; with a context the
            // receive event is tracked for every parsed message, whatever its type.
            context?.let {
                handleMessage(it, pushMessage)
                EventTracker.builder().event("push_receive_message").label("新消息").track(it)
            }
        }

    }

    // 各种事件处理回执
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        XLog.d("onReceiveCommandResult:" + cmdMessage)
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        XLog.d("onNotificationMessageArrived:" + msg)
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        XLog.d("onNotificationMessageClicked:" + msg?.messageId)
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        XLog.d("onReceiveServicePid:" + pid)
    }

    class SyncTerminalCallback : ResultSubscriber() {
        override fun onSuccess(data: Any?) {
            XLog.d("syncTerminal success")
        }


        override fun onFailure(e: Throwable) {
            XLog.d("syncTerminal failed")
        }
    }
}
