/*
 * One slide's image, title and route, read from the Img, Title and Route keys.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class RecommendSlideBean : BaseBean() {
    @JSONField(name = "Img")
    var slideImg = ""
    @JSONField(name = "Title")
    var slideTitle = ""
    @JSONField(name = "Route")
    var slideRoute = ""
}
