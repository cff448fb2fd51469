package com.fenrarix.client.bean

/**
 * 基础配置信息的实体
 */
class Config : BaseBean() {
    /**
     * No JSONField annotations are used here, so the property names must match the JSON keys
     * exactly, including their capitalisation.
     */
    var SearchYears: List<Years> = listOf()// 年份
    var SearchGovs: List<Govs> = listOf()// 部委
    var NoSearchRresult = "" // 搜索无结果
    var SearchTip = "" // 搜索提示信息
    var SearchHotText = "" // 搜索热门关键字
    var NoAttGovInd = "" // 无关注部委

    class Govs {
        var Gov = ""
        var GovId = 0
    }

    class Years {
        var Year = ""
    }

}
