/*
 * Holds text, route and a count kept as a string, with no JSON key mapping.
 */
package com.fenrarix.client.bean

class NoDataAlertBean {

    var text = ""

    var route = ""

    var count = ""
}
