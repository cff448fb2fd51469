package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 基础配置信息的实体
 */
class Config : BaseBean() {
    /**
     * Properties without a JSONField annotation must match the JSON keys exactly, including their
     * capitalisation.
     */
    var SearchYears: List<Years> = listOf()// 年份
    var SearchGovs: List<Govs> = listOf()// 部委
    var NoSearchRresult = "" // 搜索无结果
    @JSONField(name = "SearchTip") var searchTip = "" // 搜索提示信息
    @JSONField(name = "SearchHotText") var searchHotText = "" // 搜索热门关键字
    var NoAttGovInd = "" // 无关注部委

    class Govs {
        @JSONField(name = "Gov") var gov = ""
        var GovId = 0
    }

    class Years {
        @JSONField(name = "Year") var year = ""
    }

}
