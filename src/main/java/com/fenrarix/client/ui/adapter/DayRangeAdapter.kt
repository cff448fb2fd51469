/*
 * Holds only a nested callback interface; the object has no state.
 */
package com.fenrarix.client.ui.adapter

/**
 * 列表的7天/30天切换：回调在路由点击之外收到所选的天数范围
 */
object DayRangeAdapter {

    interface DayRangeCallback : BaseEffectAdapter.EffectCallback {
        fun onDateRangeChanged(type: DayRange)
    }
}
