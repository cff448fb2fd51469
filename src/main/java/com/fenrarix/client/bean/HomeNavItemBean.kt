/*
 * Holds one home navigation entry; its fields carry no JSON name mapping.
 */
package com.fenrarix.client.bean

class HomeNavItemBean: BaseBean() {
    var imageRes = 0
    var text = ""
    var route = ""
    var num = 0
    /** 是否可以跳转 */
    var canJump = false
    var position = 0
}
