/*
 * Holds one image URL read from the ImgUrl key, which stays empty when the key is absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class StartImageBean : BaseBean() {

    @JSONField(name = "ImgUrl")
    var imgUrl = ""
}
