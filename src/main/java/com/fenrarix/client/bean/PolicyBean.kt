/*
 * Open base for policy data that adds flags, text, a share link, a route, tags and an author to
 * BaseDataBean. Fastjson fills each field from its capitalised key, and PolicyDetailBean extends
 * it.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

open class PolicyBean : BaseDataBean() {

	/**
	 * The JSON key, not the property name, drives parsing here.
	 */
	@JSONField(name = "IsBlxz") var haveBlxz = false
	@JSONField(name = "IsAskAd") var isAskAd = false
	@JSONField(name = "IsNews") var isNews = false
	@JSONField(name = "IsUnscramble") var isUnscramble = false
	@JSONField(name = "Blxz") var blxz = ""
	@JSONField(name = "ShareUrl") var shareUrl = ""
	@JSONField(name = "Route") var route = ""
	/**
	 * The Tags key fills relData, which stays empty when the key is absent.
	 */
	@JSONField(name = "Tags") var relData = emptyList<RelDataBean>()
	@JSONField(name = "Auther") var author = ""
}
