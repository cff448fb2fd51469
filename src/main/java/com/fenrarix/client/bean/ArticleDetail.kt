/*
 * Detail view of an article: every ArticleBean field plus follow and purchase state, price, tip
 * and link fields, all read by fastjson from capitalised keys.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 文章详情
 */
class ArticleDetail : ArticleBean() {

    @JSONField(name = "IsAttention")
    var isAttention = false // 是否关注

    @JSONField(name = "IsBuy")
    var isBuy = false // 是否购买

    /**
     * The price is held as text, not as a number.
     */
    @JSONField(name = "SellPrice")
    var sellPrice = "" // 售卖价格

    @JSONField(name = "ShareUrl")
    var shareUrl = "" // 分享链接

    @JSONField(name = "ContentUrl")
    var contentUrl = "" // 内容链接

    @JSONField(name = "PayBtnTip")
    var payBtnTip = "" // 支付按钮提示

    @JSONField(name = "ExpertsImg")
    var expertsImg = ""

    @JSONField(name = "ExpertsRoute")
    var expertRoute = ""
}
