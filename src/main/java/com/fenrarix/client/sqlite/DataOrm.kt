/*
 * Serializable copy of a DataBean. The no-arg constructor keeps the defaults below, and the
 * DataBean constructor overwrites them all with the bean's values.
 */
package com.fenrarix.client.sqlite

import com.fenrarix.client.bean.DataBean
import java.io.Serializable

/**
 * 列表数据的缓存行
 */
class DataOrm() : Serializable {
    var readCount = ""
    var praiseCount = ""
    var isBlxz = false
    var isNews = false
    var isUnscramble = false
    var isAskAd = false
    var blxz = ""
    var shareUrl = ""
    var route = ""
    var id = ""
    var releaseDate = ""
    var title = ""
    var summary = ""
    var image = ""
    var author = ""
    var isNeedPay = false
    var isOrg = false
    var style = 0
    var isTop = false
    var emotion = ""
    /**
     * Both constructors store an ArrayList here. The declared Collection type is not Serializable
     * itself, but ArrayList is.
     */
    var highlightKeys: Collection<String> = ArrayList()

    constructor(bean: DataBean) : this() {
        readCount = bean.readCount
        praiseCount = bean.praiseCount
        // The bean's haveBlxz is stored under the name isBlxz.
        isBlxz = bean.haveBlxz
        isNews = bean.isNews
        isUnscramble = bean.isUnscramble
        isAskAd = bean.isAskAd
        blxz = bean.blxz
        shareUrl = bean.shareUrl
        route = bean.route
        id = bean.id
        releaseDate = bean.releaseDate
        title = bean.title
        summary = bean.summary
        image = bean.image
        author = bean.author
        isNeedPay = bean.isNeedPay
        isOrg = bean.isOrg
        style = bean.style
        isTop = bean.isTop
        emotion = bean.emotion
        // Copies into a new list, so later changes to the bean's highlightKeys leave this row
        // unchanged.
        highlightKeys = ArrayList(bean.highlightKeys)
    }
}
