/*
 * Route action that reads shareUrl, title, desc and type from the route bundle and removes single
 * quotes wrapped around the three texts. It then passes them, with a bundled image and the
 * triggering activity, to com.tencent.b.a.a. Nothing happens unless all three texts are non-empty.
 * When type is absent it defaults to "0", and it is converted to an Int.
 */
package com.fenrarix.client.router.action

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import com.fenrarix.client.R
import com.fenrarix.client.ui.BaseActivity
import com.lzh.nonview.router.route.ActionSupport

class ShareHandler : ActionSupport() {
    override fun onRouteTrigger(context: Context?, bundle: Bundle?) {
        var shareUrl = bundle?.getString("shareUrl", "")
        var title = bundle?.getString("title", "")
        var desc = bundle?.getString("desc", "")
        var type = bundle?.getString("type", "0")

        if (!shareUrl.isNullOrEmpty() && !title.isNullOrEmpty() && !desc.isNullOrEmpty() && type != null) {
            // url去掉首尾的单引号
            if(shareUrl.startsWith("'")){
                if(shareUrl.length > 1 && shareUrl.endsWith("'")){
                    // A value wrapped in single quotes loses both, so "'abc'" becomes "abc"; a
                    // lone "'" is left as it is.
                    shareUrl = shareUrl.substring(1..(shareUrl.length - 2))
                }
            }

            // title去掉首尾的单引号
            if(title.startsWith("'")){
                // Title and desc get the same quote stripping as shareUrl.
                if(title.length > 1 && title.endsWith("'")){
                    title = title.substring(1..(title.length - 2))
                }
            }

            // desc去掉首尾的单引号
            if(desc.startsWith("'")){
                if(desc.length > 1 && desc.endsWith("'")){
                    desc = desc.substring(1..(desc.length - 2))
                }
            }

            // The image is decoded from the image_share_wx drawable each time the action fires.
            val bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.image_share_wx)

            com.tencent.b.a.a(context as BaseActivity<*, *>, shareUrl!!, title!!, desc!!, bitmap, type.toInt())
        }
    }
}
