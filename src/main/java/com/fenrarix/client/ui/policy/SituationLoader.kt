/*
 * When posted, hands stored statistics and their range to the fragment's showStatistics, so cached
 * data is displayed as if freshly loaded.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.PolicySituationStatisticsBean
import com.fenrarix.client.ui.adapter.DayRange

class SituationLoader(private val bean: PolicySituationStatisticsBean,
                      private val fragment: PolicySituationFragment,
                      private val type: DayRange) : Runnable {
    override fun run() {
        fragment.showStatistics(type, bean)
    }
}
