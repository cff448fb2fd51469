/*
 * Keeps a list of listeners and calls each one, in the order they were added, when network
 * availability changes.
 */
package com.fenrarix.client.util

/**
 * 网络状态分发
 */
object NetworkStateDispatcher {
    private val listeners = mutableListOf<NetworkStateListener>()

    fun addListener(callBack: NetworkStateListener) {
        // Adding a listener that is already present does nothing, so each is notified only once.
        if (listeners.contains(callBack)) return
        listeners.add(callBack)
    }

    fun removeListener(callBack: NetworkStateListener) {
        if (listeners.contains(callBack)) listeners.remove(callBack)
    }

    fun notifyStateChanged(isNetworkAvailable: Boolean) {
        listeners.forEach {
            it.onStateChanged(isNetworkAvailable)
        }
    }

    interface NetworkStateListener {
        fun onStateChanged(isNetworkAvailable: Boolean)
    }
}
