/*
 * Holds a push message's type, title, text and route, without JSON annotations.
 */
package com.fenrarix.client.bean

class PushMessage {
    var type: String = ""
	var title: String = ""
	var message: String = ""
	var route: String = ""
}
