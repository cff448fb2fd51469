/*
 * Holds a company id and name, either parsed from JSON or built directly with the two-argument
 * constructor.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class HotCompany : BaseBean {
    @JSONField(name = "CompanyId")
    var companyId: Int = 0
    @JSONField(name = "CompanyName")
    var companyName: String = ""
    /**
     * The no-argument constructor lets the object be created before its fields are set one by one.
     */
    constructor() : super()
    constructor(companyId: Int, companyName: String) : super() {
        this.companyId = companyId
        this.companyName = companyName
    }
}
