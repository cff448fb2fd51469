/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package com.fenrarix.client.util

import android.widget.Toast
import com.fenrarix.client.BLApplication

object ToastUtil {
    fun show(message: String) {
        Toast.makeText(BLApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
