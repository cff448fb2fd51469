/*
 * Holds province, city and county ids as strings, which can be copied from a Person or blanked,
 * and turns them into an area name through CityDataManager.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.bean.Person
import com.fenrarix.client.util.CityDataManager

data class Address(var provinceId: String, var cityId: String, var countyId: String) {

    fun clear() {
        provinceId = ""
        cityId = ""
        countyId = ""
    }

    fun setFromPerson(person: Person) {
        provinceId = person.provinceId
        cityId = person.cityId
        countyId = person.countyId
    }

    /**
     * Each id goes through parseIntOrNegative, so a blank or non-numeric id reaches getAreaName as
     * -1; the result is null when getInstance returns null.
     */
    fun formatAddress() = CityDataManager.getInstance()?.getAreaName(provinceId.parseIntOrNegative(), cityId.parseIntOrNegative(), countyId.parseIntOrNegative())

}
