/*
 * Edits the user's profile. initPage wires the controls, then loadUserInfo fills them through
 * onGetInfoSuccess. A region picked in CitySelectDialog is kept as three ids, and save reads every
 * field and sends them in one updateUserInfo call. An avatar picked from the system chooser is
 * copied to a cache file and uploaded on its own, apart from the save. fromLogin only changes the
 * title.
 */
package com.fenrarix.client.ui.activity

import android.app.Activity
import android.content.Intent
import com.fenrarix.client.R
import com.fenrarix.client.bean.CityBean
import com.fenrarix.client.bean.UserBean
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.dialog.CitySelectDialog
import com.fenrarix.client.ui.presenter.UserProfileContract
import com.fenrarix.client.util.CityDataManager
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.util.onClick
import kotlinx.android.synthetic.main.activity_user_profile.*
import java.io.File

/**
 * 完善/编辑个人资料：昵称、姓名、性别、地区、签名、简介和头像；from_login为true时由登录进入
 */
class UserProfileActivity : BaseActivity<UserProfileContract.UserProfilePresenter, UserProfileContract.UserProfileView>(),
    UserProfileContract.UserProfileView {

    /**
     * Set through FieldMeta under the label from_login; when true the title reads as completing
     * the profile.
     */
    @FieldMeta(label = "from_login")
    var fromLogin = false

    /**
     * Region ids sent on save; zero until filled from the server or from the dialog. The region
     * text is for display only.
     */
    private var provinceId = 0
    private var cityId = 0
    private var districtId = 0

    override fun createPresenter() = UserProfileContract.UserProfilePresenter(this)

    override fun getLayoutId() = R.layout.activity_user_profile

    override fun initPage() {
        if (fromLogin) tv_title.text = "完善资料"
        iv_avatar.onClick {
            // Any image type may be picked; the result comes back in onActivityResult under
            // REQUEST_AVATAR.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR)
        }
        tv_region.onClick {
            // CityDataManager must have an instance here; the !! throws otherwise.
            val dialog = CitySelectDialog(this, CityDataManager.getInstance()!!.getCities())
            dialog.listener = object : CitySelectDialog.OnCitySelectedListener {
                override fun onCitySelected(cityBean: CityBean, text: String, province: Int, city: Int, district: Int) {
                    provinceId = province
                    cityId = city
                    districtId = district
                    // The dialog's text is trimmed before display; the ids, not this text, are
                    // what save sends.
                    tv_region.text = text.trim()
                }
            }
            dialog.show(supportFragmentManager, "city")
        }
        tv_save.onClick {
            // Male maps to 1 and female to 2, the codes onGetInfoSuccess reads; no selection sends
            // 0.
            val sex = when (rg_sex.checkedRadioButtonId) {
                R.id.rb_male -> 1
                R.id.rb_female -> 2
                else -> 0
            }
            mPresenter.updateUserInfo(et_nick.readText(), et_name.readText(), sex, provinceId, cityId, districtId,
                et_sign.readText(), et_profile.readText())
        }
        // Called after all listeners are set.
        mPresenter.loadUserInfo()
    }

    /**
     * 选中的图片复制为文件后上传
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns unless the request code matches REQUEST_AVATAR, the result is OK and a uri came
        // back.
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || uri == null) return
        // A fixed name in cacheDir, so each pick overwrites the previous copy; use closes both
        // streams after the copy.
        val file = File(cacheDir, "avatar.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        // The preview is shown from the picked uri, not from the copied file.
        iv_avatar.setImageURI(uri)
        mPresenter.uploadAvatar(file)
    }

    override fun onGetInfoFail(msg: String) {
        toast(msg)
    }

    override fun onGetInfoSuccess(bean: UserBean) {
        et_nick.setText(bean.nick)
        et_name.setText(bean.name)
        // A sex value other than 1 or 2 leaves the radio group as it was.
        when (bean.sex) {
            1 -> rg_sex.check(R.id.rb_male)
            2 -> rg_sex.check(R.id.rb_female)
        }
        provinceId = bean.provinceId
        cityId = bean.cityId
        // The server's countryId is kept as the district id.
        districtId = bean.countryId
        // The name comes from the three ids; with no CityDataManager instance the text is set to
        // null.
        tv_region.text = CityDataManager.getInstance()?.getAreaName(provinceId, cityId, districtId)
        et_sign.setText(bean.sign)
        et_profile.setText(bean.profile)
    }

    override fun onUpdateUserInfoSuccess() {
        toast("保存成功")
        finish()
    }

    override fun onUpdateUserInfoFail(msg: String) {
        toast(msg)
    }

    companion object {
        private const val REQUEST_AVATAR = 1
    }
}
