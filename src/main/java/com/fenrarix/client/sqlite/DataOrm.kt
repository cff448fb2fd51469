package com.fenrarix.client.sqlite

/**
 * 缓存的数据行（DataBean）
 */
class DataOrm {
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
    var highlightKeys: Collection<String> = listOf()
}
