/*
 * Department entry with an IsAtt flag marking whether it is followed.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 关注部委实体
 */
class AttentionDepartmentBean : DepartmentBean() {

    @JSONField(name = "IsAtt")
    var isAtt = false
}
