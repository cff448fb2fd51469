package com.fenrarix.client

/** Runs block and fails on an exception that reached the main thread's uncaught handler meanwhile (a crash on a device). */
fun noCrash(block: () -> Unit) {
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    var crash: Throwable? = null
    thread.setUncaughtExceptionHandler { _, e -> crash = e }
    try {
        block()
    } finally {
        // The previous handler is restored even if block throws. In that case the block's
        // exception propagates and any recorded crash is not reported.
        thread.uncaughtExceptionHandler = handler
    }
    crash?.let { throw AssertionError("crashed", it) }
}
