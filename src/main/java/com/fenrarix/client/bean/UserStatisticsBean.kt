/*
 * Holds three user totals that fastjson reads as strings, each empty when its key is absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class UserStatisticsBean : BaseBean() {

    @JSONField(name = "ReadCount")
    var readCount: String = ""    //累计阅读量

    @JSONField(name = "PraiseCount")
    var praiseCount: String = ""//累计赞

    @JSONField(name = "CollectCount")
    var collectCount: String = ""//累计收藏量
}
