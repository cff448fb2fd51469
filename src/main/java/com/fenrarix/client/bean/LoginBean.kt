/*
 * Holds the token returned on login and the IsPerfectInfo flag, empty and false by default.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class LoginBean : BaseBean() {
    @JSONField(name = "Token")
    var token = ""
    @JSONField(name = "IsPerfectInfo")
    var isPerfectInfo = false
}
