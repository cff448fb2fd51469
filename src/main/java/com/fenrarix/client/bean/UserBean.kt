/*
 * Holds a user profile that fastjson fills from PascalCase keys; text fields default to empty and
 * numeric ones to 0 when absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class UserBean : BaseBean() {

    @JSONField(name = "HeadImgUrl")
    var headImgUrl = ""

    @JSONField(name = "Nick")
    var nick = ""

    @JSONField(name = "Name")
    var name = ""

    /**
     * The property is named sign but is read from the PersonalSign key; profile likewise maps
     * PersonalProfile.
     */
    @JSONField(name = "PersonalSign")
    var sign = ""

    @JSONField(name = "PersonalProfile")
    var profile = ""

    @JSONField(name = "Sex")
    var sex = 0

    @JSONField(name = "CountryId")
    var countryId = 0

    @JSONField(name = "ProvinceId")
    var provinceId = 0

    @JSONField(name = "CityId")
    var cityId = 0
}
