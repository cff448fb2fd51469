/*
 * Runs the app against ApiServer on a fixed 360x640 dp xhdpi screen with native graphics and waits
 * on one combined condition. It then advances the main looper a further 500 ms, draws the window's
 * decor view into a bitmap and writes the bitmap as PNG.
 */
package com.fenrarix.client

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 启动示例（不在默认测试中运行）：启动接口替身，在Robolectric中启动应用，等它答完配置、版本和广告请求，
 * 并等首页轮播图显示出第一张图片，把首页画面保存为 target/screens/start.png
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = ApiServer.start()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Takes the banner's first child as its ViewPager; the cast throws if that child is
        // something else.
        val pager = activity.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager
        idleUntil {
            // All conditions must hold together: the four requests served, the last being the
            // first slide image; the "ads" fragment added; the title filled; and every pager page
            // showing a Glide drawable. idleUntil throws "timed out" after 10 seconds.
            server.served.containsAll(listOf("GET Other/Config", "GET Other/Version", "GET Ad/Home/List", "GET slide/1.png")) &&
                activity.supportFragmentManager.findFragmentByTag("ads") != null &&
                activity.findViewById<TextView>(R.id.title).text.isNotEmpty() &&
                (0 until pager.childCount).map { pager.getChildAt(it) as ImageView }.all { it.drawable is GlideDrawable }
        }
        // 让图片的淡入动画走完再画
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        println("API stand-in at ${server.baseUrl()} answered ${server.served}")
        val root = activity.window.decorView
        // Sized to the laid-out decor view; 360 dp at xhdpi's density of 2 makes it 720 px wide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/start.png")
        // Creates target/screens when it is missing; the quality of 100 does not matter for
        // lossless PNG.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${file.absolutePath}")
    }
}
