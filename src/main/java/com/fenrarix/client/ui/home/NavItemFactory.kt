/*
 * Turns a base-info record into the eight tiles of a home-screen navigation grid, with one builder
 * for IndBaseInfo and one for DepBaseInfo. Each builder makes eight HomeNavItemBean objects in a
 * fixed order with positions 1 to 8. For each tile it sets a label, the matching count as num, and
 * an active or plain icon. The icon and canJump are both chosen by whether that one count is above
 * zero. The JvmName annotation makes Java callers reach these functions as static methods of
 * NavItemFactory.
 */
@file:JvmName("NavItemFactory")

package com.fenrarix.client.ui.home

import com.fenrarix.client.R
import com.fenrarix.client.bean.DepBaseInfo
import com.fenrarix.client.bean.HomeNavItemBean
import com.fenrarix.client.bean.IndBaseInfo

/**
 * Reads eight count fields of baseInfo, one per tile, and returns them as tiles in a fixed order.
 * Nothing is left out when a count is zero, so the result always has eight entries.
 */
fun buildIndNavItems(baseInfo: IndBaseInfo) : ArrayList<HomeNavItemBean> {
    // A new list is made on each call, so callers can change it without affecting later calls.
    val navitemList = ArrayList<HomeNavItemBean>()

    // Each block sets the fields inside apply and then adds the item with add(this), so the item
    // goes into the list fully set up. The order of the blocks sets the list order, which matches
    // position.
    HomeNavItemBean().apply {
        position = 1
        text = "主管部门"
        // Only a count strictly above zero turns the tile on. For example, govDutyCount 3 gives
        // the _on icon and canJump true, while 0 or any negative value gives the plain icon and
        // canJump false.
        if (baseInfo.govDutyCount > 0) {
            imageRes = R.drawable.tool_icon_bm_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_bm
            canJump = false
        }
        // num takes the raw count without clamping, so a zero or negative count is shown as it is
        // while the tile stays off.
        num = baseInfo.govDutyCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 2
        text = "发展历程"
        if (baseInfo.devHistoryCount > 0) {
            imageRes = R.drawable.tool_icon_fz_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_fz
            canJump = false
        }
        num = baseInfo.devHistoryCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 3
        text = "政策态势"
        if (baseInfo.policyTrendCount > 0) {
            imageRes = R.drawable.tool_icon_ts_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_ts
            canJump = false
        }
        num = baseInfo.policyTrendCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 4
        text = "行业动态"
        if (baseInfo.indNewsCount > 0) {
            imageRes = R.drawable.tool_icon_dt_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_dt
            canJump = false
        }
        num = baseInfo.indNewsCount
        navitemList.add(this)
    }


    // The later tiles follow the same rule, each with its own count field and its own pair of
    // icons, with positions rising by one.
    HomeNavItemBean().apply {
        position = 5
        text = "风险预警"
        if (baseInfo.riskCount > 0) {
            imageRes = R.drawable.tool_icon_fx_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_fx
            canJump = false
        }
        num = baseInfo.riskCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 6
        text = "热点企业"
        if (baseInfo.hotCompanyCount > 0) {
            imageRes = R.drawable.tool_icon_hot_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_hot
            canJump = false
        }
        num = baseInfo.hotCompanyCount
        navitemList.add(this)
    }


    HomeNavItemBean().apply {
        position = 7
        text = "政策分布"
        if (baseInfo.disCount > 0) {
            imageRes = R.drawable.tool_icon_fb_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_fb
            canJump = false
        }
        num = baseInfo.disCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 8
        text = "政策脉络"
        if (baseInfo.veinCount > 0) {
            imageRes = R.drawable.tool_icon_ml_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_ml
            canJump = false
        }
        num = baseInfo.veinCount
        navitemList.add(this)
    }

    // The list is returned with index i holding the tile whose position is i + 1.
    return navitemList
}

/**
 * Follows the same eight-tile scheme as buildIndNavItems but reads DepBaseInfo, with its own
 * labels and its own icon pairs.
 */
fun buildDepNavItems(baseInfo: DepBaseInfo): ArrayList<HomeNavItemBean> {
    val navitemList = ArrayList<HomeNavItemBean>()

    HomeNavItemBean().apply {
        position = 1
        text = "职能职责"
        // As before, mainDutyCount 0 gives the plain icon and a tile that can't be opened, while
        // any positive count turns it on.
        if (baseInfo.mainDutyCount > 0) {
            imageRes = R.drawable.tool_icon_znzz_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_znzz
            canJump = false
        }
        num = baseInfo.mainDutyCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 2
        text = "现任领导"
        if (baseInfo.officialCount > 0) {
            imageRes = R.drawable.tool_icon_xrld_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_xrld
            canJump = false
        }
        num = baseInfo.officialCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 3
        text = "组织架构"
        if (baseInfo.organizationCount > 0) {
            imageRes = R.drawable.tool_icon_zzjg_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_zzjg
            canJump = false
        }
        num = baseInfo.organizationCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 4
        text = "重点工作"
        if (baseInfo.mainWorkCount > 0) {
            imageRes = R.drawable.tool_icon_zdgz_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_zdgz
            canJump = false
        }
        num = baseInfo.mainWorkCount
        navitemList.add(this)
    }


    HomeNavItemBean().apply {
        position = 5
        text = "近年热词"
        if (baseInfo.hotWorkCount > 0) {
            imageRes = R.drawable.tool_icon_jnrc_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_jnrc
            canJump = false
        }
        num = baseInfo.hotWorkCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 6
        text = "政策走势"
        // DepBaseInfo also has a policyTrendCount field, but this tile uses the zczs icons, not
        // the ts icons from the other builder.
        if (baseInfo.policyTrendCount > 0) {
            imageRes = R.drawable.tool_icon_zczs_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_zczs
            canJump = false
        }
        num = baseInfo.policyTrendCount
        navitemList.add(this)
    }

    HomeNavItemBean().apply {
        position = 7
        text = "行业影响"
        if (baseInfo.indEffectCount > 0) {
            imageRes = R.drawable.tool_icon_hyyx_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_hyyx
            canJump = false
        }
        num = baseInfo.indEffectCount
        navitemList.add(this)
    }


    HomeNavItemBean().apply {
        position = 8
        text = "企业影响"
        if (baseInfo.companyEffectCount > 0) {
            imageRes = R.drawable.tool_icon_qyyx_on
            canJump = true
        } else {
            imageRes = R.drawable.tool_icon_qyyx
            canJump = false
        }
        num = baseInfo.companyEffectCount
        navitemList.add(this)
    }

    // Eight tiles are always returned, whatever the counts. Tiles with a count of zero or less are
    // marked only through canJump and the plain icon.
    return navitemList
}
