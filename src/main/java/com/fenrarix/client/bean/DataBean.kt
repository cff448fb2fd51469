package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.fenrarix.client.sqlite.DataOrm

class DataBean : PolicyBean() {
    /**
     * Plain Int from the payload; nothing here maps it to the DataType enum.
     */
    @JSONField(name = "DataType")
    var dataType: Int = 0
    @JSONField(name = "ReadCount")
    var readCount = ""
    @JSONField(name = "PraiseCount")
    var praiseCount = ""
    @JSONField(name = "Img")
    var image: String = ""
    @JSONField(name = "Emotion")
    var emotion: String = ""
    @JSONField(name = "HighlightKeys")
    var highlightKeys: MutableList<String> = mutableListOf()
    @JSONField(name = "IsNeedPay")
    var isNeedPay: Boolean = false
    @JSONField(name = "IsOrg")
    var isOrg: Boolean = false
    @JSONField(name = "Style")
    var style: Int = 0
    @JSONField(name = "IsTop")
    var isTop: Boolean = false

    // One constructor only: fastjson cannot build a Kotlin bean that declares several.
    companion object {
    /**
     * Copies a stored row back into a bean so cached items render like fetched ones.
     */
    operator fun invoke(dataOrm: DataOrm) = DataBean().apply {
        readCount = dataOrm.readCount
        praiseCount = dataOrm.praiseCount
        haveBlxz = dataOrm.isBlxz
        isNews = dataOrm.isNews
        isUnscramble = dataOrm.isUnscramble
        isAskAd = dataOrm.isAskAd
        blxz = dataOrm.blxz
        shareUrl = dataOrm.shareUrl
        route = dataOrm.route
        id = dataOrm.id
        releaseDate = dataOrm.releaseDate
        title = dataOrm.title
        summary = dataOrm.summary
        image = dataOrm.image
        author = dataOrm.author
        isNeedPay = dataOrm.isNeedPay
        isOrg = dataOrm.isOrg
        style = dataOrm.style
        isTop = dataOrm.isTop
        emotion = dataOrm.emotion
        // Appends rather than replaces, so the list holds only the row's keys because it starts
        // empty here.
        highlightKeys.addAll(dataOrm.highlightKeys)
    }
    }
}
