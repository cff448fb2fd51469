/*
 * Article data filled either by fastjson from capitalised JSON keys or from a stored ArticleOrm
 * row, with id, title, summary and release date inherited from BaseDataBean.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.fenrarix.client.sqlite.ArticleOrm

open class ArticleBean : BaseDataBean {
    constructor()

    /**
     * Copies only the stored fields, so id, newsId, reprintSource, summary and tags keep their
     * empty defaults.
     */
    constructor(bean: ArticleOrm) {
        title = bean.title // 数据标题
        image = bean.image // 背景图
        author = bean.author // 作者
        image = bean.image // 图片
        isNeedPay = bean.isNeedPay // 是否需要支付
        isOrg = bean.isOrg // 是否机构
        route = bean.route // 跳转内容id
        releaseDate = bean.releaseDate // 发布时间
    }

    @JSONField(name = "Img")
    var image = "" // 背景图

    @JSONField(name = "Auther")
    var author = "" // 作者

    @JSONField(name = "NewsId")
    var newsId = "" // 内容id

    @JSONField(name = "ReprintSource")
    var reprintSource = "" // 转载来源

    @JSONField(name = "Route")
    var route = "" // 跳转内容id

    @JSONField(name = "Tags")
    var tags: List<RelDataBean> = listOf() // 标签

    @JSONField(name = "IsNeedPay")
    var isNeedPay = false // 是否需要支付

    @JSONField(name = "IsOrg")
    var isOrg = false // 是否机构
}
