package com.fenrarix.client.router.action

import android.content.Context
import android.os.Bundle
import com.fenrarix.client.ui.BaseActivity

class FinishHandler : com.lzh.nonview.router.h.b_2() {
    /**
     * The context must be a BaseActivity or the cast throws.
     */
    override fun a(context: Context?, bundle: Bundle?) {
        (context as BaseActivity<*, *>).finish()
    }
}
