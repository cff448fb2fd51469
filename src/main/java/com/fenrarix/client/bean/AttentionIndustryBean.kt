/*
 * Industry entry with an IsAtt flag marking whether it is followed.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class AttentionIndustryBean : IndustryBean() {
    @JSONField(name = "IsAtt")
    var isAtt = false
}
