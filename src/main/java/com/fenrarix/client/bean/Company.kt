/*
 * Company name and tax number, bound by fastjson to capitalised JSON keys.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/// 公司结构
class Company {
    @JSONField(name = "Company")
    var company = "" /// 公司名称

    @JSONField(name = "TaxNumber")
    var taxNumber = "" /// 税号
}
