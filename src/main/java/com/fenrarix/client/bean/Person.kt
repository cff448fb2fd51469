/*
 * Holds a contact's name, phone and region ids from capitalised JSON keys, all empty by default;
 * address is read from the AddressId key.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Person {
    @JSONField(name = "Name")
    var name = ""
    @JSONField(name = "Phone")
    var phone = ""
    @JSONField(name = "ProvinceId")
    var provinceId = ""
    @JSONField(name = "CityId")
    var cityId = ""
    @JSONField(name = "CountyId")
    var countyId = ""
    @JSONField(name = "AddressId")
    var address = ""
}
