package com.fenrarix.client

import android.graphics.Bitmap
import android.graphics.Canvas
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * 启动示例（不在默认测试中运行）：启动接口替身，在Robolectric中启动应用，等它答完配置、版本和广告请求，
 * 把首页画面保存为 target/screens/start.png
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = ApiServer.start()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { server.served.containsAll(listOf("GET Other/Config", "GET Other/Version", "GET Ad/Home/List")) && activity.supportFragmentManager.findFragmentByTag("ads") != null }
        println("API stand-in at ${server.baseUrl()} answered ${server.served}")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/start.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${file.absolutePath}")
    }
}
