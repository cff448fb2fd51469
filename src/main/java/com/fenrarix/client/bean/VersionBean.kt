/*
 * Holds version-check data parsed from PascalCase keys; absent keys leave isMustUp false,
 * versionCode 1 and the strings empty.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class VersionBean : BaseBean() {

    @JSONField(name = "IsMustUp")
    var isMustUp : Boolean = false

    @JSONField(name = "Version")
    var version : String = ""

    @JSONField(name = "VersionCode")
    var versionCode : Int = 1

    @JSONField(name = "DownLoadUrl")
    var downloadUrl : String = ""

    @JSONField(name = "Msg")
    var msg : String = ""
}
