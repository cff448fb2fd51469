/*
 * Holds a province, city and district tree parsed from the bundled asset area.json. initialize
 * builds the singleton, whose constructor starts a background thread that reads the asset and
 * parses it with fastjson into cities. Until that thread finishes, getCities returns an empty
 * list, getAreaName returns an empty string and getSubCities returns null. getInstance returns
 * null until initialize has been called.
 */
package com.fenrarix.client.util

import android.content.Context
import com.alibaba.fastjson.JSON
import com.fenrarix.client.BLApplication
import com.fenrarix.client.bean.CityBean
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 城市数据帮助类
 * */
class CityDataManager private constructor(private val context: Context){

    /**
     * Set on a background thread once the whole list is parsed; reads before that see an empty list.
     */
    @Volatile
    private var cities: List<CityBean> = emptyList()

    init {
        CityLoadThread().start()
    }

    companion object {
        private val fileName = "area.json"
        /**
         * Replaced on each initialize call, and each replacement starts another asset load.
         */
        private var instance: CityDataManager? = null

        fun getInstance():CityDataManager? = instance

        fun initialize(){
            instance = CityDataManager(BLApplication.getAppContext()!!)
        }

    }


    fun getCities(): List<CityBean> = cities


    internal inner class CityLoadThread : Thread() {
        override fun run() {
            super.run()
            val json :String? = readAreaJson()
            // The volatile write makes the finished list visible to other threads as a whole.
            cities = JSON.parseArray(json, CityBean::class.java)
        }
    }

    /**
     * On an IOException the error is printed and whatever was appended so far, usually nothing, is
     * returned.
     */
    private fun readAreaJson(): String {
        val builder = StringBuilder()
        var inputStream: InputStream? = null
        try {
            inputStream = context.resources.assets.open(fileName)
            val reader = InputStreamReader(inputStream, Charsets.UTF_8)
            builder.append(reader.buffered(8192).readText())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return builder.toString()
    }

    /**
     * Builds "province city district" from three ids, or "province district" when the province is
     * flagged isSpe, in which case cityId is ignored and the district is searched directly among
     * the province's sub-list. Any id that is not found yields the empty string; for example, a
     * matching province and city with an unknown districtId returns "".
     */
    fun getAreaName(provinceId:Int,cityId:Int,districtId:Int):String{
        var text = ""
        for (province in cities) {
            if (province.areaId != provinceId) {
                continue
            }
            val subCities = province.allSubCity
            if (province.isSpe){//直辖市列表
                if (subCities != null) {
                    val district = subCities.firstOrNull { it.areaId == districtId } ?: return text
                    text = "${province.name} ${district.name}"
                }
            } else if (subCities != null) {
                val city = subCities.firstOrNull { it.areaId == cityId } ?: return text
                val subDistricts = city.allSubCity
                if (subDistricts != null) {
                    val district = subDistricts.firstOrNull { it.areaId == districtId } ?: return text
                    text = "${province.name} ${city.name} ${district.name}"
                }
            }
            // Only the first province with the requested id is examined.
            break
        }
        return text
    }

    fun getSubCities(provinceId:Int): List<CityBean>? {
        // toList returns a copy of the sub-list, so callers cannot change the stored tree through
        // it.
        return cities.firstOrNull { it.areaId == provinceId }?.allSubCity?.toList()
    }
}
