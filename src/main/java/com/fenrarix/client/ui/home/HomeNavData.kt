/*
 * Builds the fixed list of home shortcuts: three entries, positioned 1 to 3, each pairing a
 * drawable with a route string and empty text.
 */
package com.fenrarix.client.ui.home

import com.fenrarix.client.R
import com.fenrarix.client.bean.HomeNavItemBean

object HomeNavData {

    fun homeNavItems(): ArrayList<HomeNavItemBean> {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        val items = ArrayList<HomeNavItemBean>()
        val articleItem = HomeNavItemBean()
        articleItem.position = 1
        articleItem.text = ""
        articleItem.imageRes = R.drawable.home_type_jx
        articleItem.route = "blzk://page/article_list"
        items.add(articleItem)

        val reportItem = HomeNavItemBean()
        reportItem.position = 2
        reportItem.text = ""
        reportItem.imageRes = R.drawable.home_type_zb
        reportItem.route = "blzk://page/policy_paper"
        items.add(reportItem)

        val expertItem = HomeNavItemBean()
        expertItem.position = 3
        expertItem.text = ""
        expertItem.imageRes = R.drawable.home_type_zj
        expertItem.route = "blzk://page/expert_list"
        items.add(expertItem)

        return items
    }
}
