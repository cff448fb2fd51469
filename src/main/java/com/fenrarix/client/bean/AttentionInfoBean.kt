/*
 * Lists followable departments and industries, each entry carrying its own IsAtt flag, together
 * with the minimum counts read from GovLimit and IndLimit.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import java.util.ArrayList

/**
 * 关注部委/产业实体
 */
class AttentionInfoBean : BaseBean() {

    @JSONField(name = "GovLimit")
    var govLimit = 0 // 至少要关注的部委数量

    @JSONField(name = "IndLimit")
    var indLimit = 0 // 至少要关注的产业数量

    @JSONField(name = "Gov")
    var gov: List<AttentionDepartmentBean> = ArrayList() // 部委

    @JSONField(name = "Ind")
    var ind: List<AttentionIndustryBean> = ArrayList() // 产业
}
