package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class ConcernBean {

    @JSONField(name = "Id")
    var id: String = ""// 数据id

    @JSONField(name = "Name")
    var name: String = ""// 名字

    /**
     * The code list is given in the trailing comment; 0 is the default when the key is absent.
     */
    @JSONField(name = "DataType")
    var dataType: Int = 0 // 1：部委 2：行业 3：国家级名企库  4: 专利 5：新三板 6：涉诉次数 7：存续企业 8：产品信息

    /**
     * Uses a separate code list from dataType; 0 is the default when the key is absent.
     */
    @JSONField(name = "AttType")
    var attType: Int = 0 // 1：部委 2：行业  3：企业 4：名人 5：机构 6：专家

    @JSONField(name = "FirstDataTitle")
    var firstDataTitle: String = "" // 最新

    @JSONField(name = "FirstDataId")
    var firstDataId: String = ""

    @JSONField(name = "FirstDataDate")
    var firstDataDate: String = ""

    @JSONField(name = "DataRoute")
    var dataRoute: String = ""
}
