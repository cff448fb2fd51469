/*
 * Adds a selected flag to CityBean.
 */
package com.fenrarix.client.bean

class SelectCityBean : CityBean {
    var selected = false

    constructor()

    /**
     * Copies the listed CityBean fields into a new instance and starts it unselected; unlisted
     * fields keep their no-argument defaults.
     */
    constructor(cityBean: CityBean) : this() {
        areaId = cityBean.areaId
        parentId = cityBean.parentId
        areaType = cityBean.areaType
        isSpe = cityBean.isSpe
        initial = cityBean.initial
        name = cityBean.name
        allSubCity = cityBean.allSubCity
        selected = false
    }
}
