package com.fenrarix.client.route

import com.fenrarix.client.router.Router

/**
 * Same as Router.build: the receiver must be the full URL.
 */
fun String.router() = Router.build(this)
