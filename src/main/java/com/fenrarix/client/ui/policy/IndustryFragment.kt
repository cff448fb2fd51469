/*
 * Shows a skeleton view of the policy material for one industry, whose id is read from the
 * arguments. loadData fetches it through Api, shows the skeletons when there are some, and shows
 * the empty state for an empty list or a failure.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Skeleton

class IndustryFragment : SkeletonFragment() {


    override fun loadData() {
        Api.getIndustryPolicyVein(indId, object : ResultSubscriber() {
            // A null result leaves the view as it is, showing neither skeletons nor the empty
            // state.
            override fun onSuccess(data: Any?) { val skeletons = data as List<Skeleton>?
                skeletons?.let {
                    if (it.isEmpty()) {
                        showEmpty()
                    } else {
                        showSkeletons(it)
                    }
                }
            }

            override fun onFailure(e: Throwable) {
                showEmpty()
            }
        })
    }


    companion object {
        fun create(indId: Int): IndustryFragment {
            val fragment = IndustryFragment()
            val bundle = Bundle()
            bundle.putInt("ind_id", indId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Put as an Int by create(), or as a String by the route's extras.
     */
    val indId: Int by lazy {
        // A missing key makes get return null, whose toString is "null", so toInt throws
        // NumberFormatException on first use.
        arguments.get("ind_id").toString().toInt()
    }
}
