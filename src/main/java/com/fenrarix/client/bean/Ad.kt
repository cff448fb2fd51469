/*
 * Holds one ad entry parsed by fastjson, with each property bound to a capitalised JSON key
 * through its JSONField name.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Ad : BaseBean() {

    @JSONField(name = "AdId")
    var adId: String = ""

    @JSONField(name = "AdType")
    var adType: String = ""

    @JSONField(name = "Title")
    var title: String = ""

    @JSONField(name = "Img")
    var img: String = ""

    @JSONField(name = "Route")
    var route: String = ""
}
