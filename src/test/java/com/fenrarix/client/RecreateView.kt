package com.fenrarix.client

import android.support.v4.app.Fragment

/** Destroys the fragment's view and creates it again, as a pager does on paging away and back; whileGone runs in between. */
fun Fragment.recreateView(whileGone: () -> Unit = {}) {
    // The fragment must be attached. commitNow runs synchronously, so whileGone runs while the
    // view is destroyed.
    val manager = fragmentManager!!
    manager.beginTransaction().detach(this).commitNow()
    whileGone()
    manager.beginTransaction().attach(this).commitNow()
}
