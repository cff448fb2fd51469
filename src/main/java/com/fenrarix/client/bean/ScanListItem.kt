/*
 * Every field but dataId starts with fixed non-empty text, which stays until a caller overwrites
 * it.
 */
package com.fenrarix.client.bean

class ScanListItem : BaseBean() {
    var dataId = ""
    var title = "交通运输部办公厅、工业和信息化部办公厅、公安部办公厅等关于网络预约出租汽车经营者申请线上服务"
    var tag = listOf("解读","新闻")
    var viewed_no = "120.5万"
    var department = "交通部"
    var publish_date = "2018-08-02"
    var praise_no = "362"
}
