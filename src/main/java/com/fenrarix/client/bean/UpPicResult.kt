/*
 * Holds the head image URL from the HeadImgUrl key, which stays empty when the key is absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class UpPicResult : BaseBean() {

    @JSONField(name = "HeadImgUrl")
    var headImgUrl = ""
}
