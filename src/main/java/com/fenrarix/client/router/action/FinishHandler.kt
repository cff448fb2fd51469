/*
 * Route action that finishes the activity the route was triggered from, which must be a
 * BaseActivity.
 */
package com.fenrarix.client.router.action

import android.content.Context
import android.os.Bundle
import com.fenrarix.client.ui.BaseActivity
import com.lzh.nonview.router.route.ActionSupport

class FinishHandler : ActionSupport() {
    override fun onRouteTrigger(context: Context?, bundle: Bundle?) {
        (context as BaseActivity<*, *>).finish()
    }
}
