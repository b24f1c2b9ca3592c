/*
 * Converts between JSON strings and objects through one shared Gson instance. The parse methods
 * catch Gson's exceptions and log them at info level; the list parser then returns an empty list,
 * while the model parser throws on its null result.
 */
package com.td.hyperlink.util

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
    private const val TAG = "GsonUtil"

    private val GSON: Gson = Gson()

    // json字符串 转换为Bean
    fun <T> praseJsonToModel(json: String, clazz: Class<T>): T {
        var result: T? = null
        try {
            result = GSON.fromJson(json, clazz)
        } catch (e: Exception) {
           Log.i(TAG,"praseJsonToModel-执行异常->${e.localizedMessage}")
        }
        // If parsing failed, result is still null here and the assertion throws
        // NullPointerException; the same happens when Gson returns null, as it does for empty
        // input.
        return result!!
    }

    // 把Bean转化为json字符串
    fun objectToJson(o: Any): String {
        return GSON.toJson(o)
    }

    // 把Map转化为json字符串
    fun mapToJson(map: Map<String, *>): String {
        return GSON.toJson(map)
    }

    //集合转化为Json字符串
    fun listToJson(list: List<*>): String {
        return GSON.toJson(list)
    }


    // Json字符串转化为List
    fun <T> praseJsonToList(json: String, clazz: Class<T>): ArrayList<T> {
        // This empty list is what the caller gets when parsing throws.
        var lst: ArrayList<T> = arrayListOf()
        try {
            //为了通用性，很少有用直接new TypeToken()的做法
            val type = TypeToken.getParameterized(ArrayList::class.java, clazz).type
            // The runtime type ArrayList<clazz> is needed because T is erased; without it Gson
            // would build LinkedTreeMap elements instead of clazz instances.
            lst = GSON.fromJson<ArrayList<T>>(json,type)
        } catch (e: Exception) {
            Log.i(TAG,"praseJsonToList-执行异常->${e.localizedMessage}")
        }
        return lst
    }

}
