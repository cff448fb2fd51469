/*
 * Settings screen whose two actions, version check and logout, go through AccountPresenter.
 * Results come back through the AccountView callbacks, which show a toast, an update dialog, or
 * close the screen.
 */
package com.fenrarix.client.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.fenrarix.client.R
import com.fenrarix.client.bean.VersionBean
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.presenter.AccountContract
import com.fenrarix.client.util.onClick
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置：检查更新、退出登录
 */
class SettingActivity : BaseActivity<AccountContract.AccountPresenter, AccountContract.AccountView>(), AccountContract.AccountView {

    override fun createPresenter() = AccountContract.AccountPresenter(this)

    override fun getLayoutId() = R.layout.activity_setting

    override fun initPage() {
        // The label includes the installed versionName read from the package manager.
        tv_check_version.text = "检查更新（当前版本${packageManager.getPackageInfo(packageName, 0).versionName}）"
        tv_check_version.onClick { mPresenter.checkVersion() }
        tv_logout.onClick { mPresenter.logout() }
    }

    override fun onLogoutSuccess() {
        // The stored token is cleared only after the server reports logout success; the screen
        // then closes.
        UserSession.instance.token = ""
        toast("已退出登录")
        finish()
    }

    override fun onLogoutFail(message: String) {
        toast(message)
    }

    override fun onCheckVersionSuccess(version: VersionBean) {
        // Compares the server versionCode with the installed one. Example: server 12, installed 12
        // shows the up-to-date toast and no dialog.
        if (version.versionCode <= packageManager.getPackageInfo(packageName, 0).versionCode) {
            toast("当前已是最新版本")
            return
        }
        // The positive button opens downloadUrl with ACTION_VIEW; the negative button only closes
        // the dialog.
        AlertDialog.Builder(this).setTitle("发现新版本 " + version.version).setMessage(version.msg)
            .setPositiveButton("立即更新") { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl))) }
            .setNegativeButton("以后再说", null).show()
    }

    override fun onCheckVersionFail(message: String) {
        toast(message)
    }
}
