/*
 * Ends the app by calling finishAll on ActivityStack, then exiting the process with status 0.
 */
package com.fenrarix.client.util

/**
 * 退出应用
 */
object AppExitHelper {

    fun exitApp() {
        ActivityStack.getInstance().finishAll()
        System.exit(0)
    }

}
