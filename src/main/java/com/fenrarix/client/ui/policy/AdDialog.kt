/*
 * Ad dialog whose ViewPager shows one ImageView per Ad, built in code by AdPagerAdapter. Tapping a
 * page closes the dialog and opens that ad's route, and the close button only dismisses. setAds
 * should be called before the dialog is shown, since the adapter reads the list but is never
 * notified of a change.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.fenrarix.client.R
import com.fenrarix.client.router.Router
import com.fenrarix.client.bean.Ad

/**
 * 广告弹窗：左右滑动展示广告图片，点右上角关闭
 */
class AdDialog : DialogFragment() {

    /**
     * Empty by default, which gives a pager with no pages.
     */
    private var ads: List<Ad> = listOf()

    /**
     * Replaces the list; a pager that already exists is not told about the change.
     */
    fun setAds(ads: List<Ad>) {
        this.ads = ads
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_ad, container, false)
        view.findViewById<ViewPager>(R.id.vp_ad).adapter = AdPagerAdapter()
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        return view
    }

    private inner class AdPagerAdapter : PagerAdapter() {
        override fun getCount() = ads.size

        /**
         * The page object is the ImageView itself, so an identity check matches it.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Position comes from the pager and lies within 0 until getCount.
            val ad = ads[position]
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setBackgroundColor(0xFFE8EEF6.toInt())
            image.contentDescription = ad.title
            image.loadImage(ad.img)
            image.setOnClickListener {
                // The dialog closes before routing, and the route starts from the host activity.
                dismiss()
                Router.route(ad.route).start(activity)
            }
            container.addView(image)
            return image
        }

        /**
         * Removes the same ImageView that instantiateItem returned for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object Factory {
        /**
         * Returns a new dialog with no ads; the caller supplies them through setAds.
         */
        fun create() = AdDialog()
    }
}
