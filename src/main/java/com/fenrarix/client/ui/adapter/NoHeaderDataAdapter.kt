/*
 * BaseDataAdapter variant that also turns the footer off at construction.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context

class NoHeaderDataAdapter(context: Context) : BaseDataAdapter(context) {

    init {
        showFooter = false
    }

}
