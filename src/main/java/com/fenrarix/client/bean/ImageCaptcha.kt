/*
 * Holds an image captcha's name and image string, both mapped from JSON keys.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class ImageCaptcha: BaseBean() {
    @JSONField(name = "Name")
    var name: String = ""
    @JSONField(name = "Img")
    var img: String = ""
}
