/*
 * Wraps one MMKV instance in a process-wide object that stores primitives, strings, byte arrays,
 * Parcelables and string sets. Writes go through put overloads that return MMKV's success flag,
 * and reads go through typed getters that supply a fallback for missing keys. All calls share the
 * mmkv field, which is filled from MMKV.defaultMMKV() when the object is first used, so MMKV must
 * be initialized before then.
 */
package cn.elravel.base_module.utils

import android.os.Parcelable

import com.tencent.mmkv.MMKV

import java.util.Collections

object SpUtils {

    /**
     * Because this is a var, any assignment here redirects every later call. If it becomes null
     * the getters return null, and removeKey and clearAll do nothing.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV()

    /**
     * Dispatches on the runtime type of value: a boxed 5 takes the Int branch and 5L the Long
     * branch. null, or an unlisted type such as Short or a List, returns false without writing. If
     * mmkv is null, the !! throws NullPointerException instead of returning false.
     */
    fun put(key: String, value: Any?): Boolean {
        return when {
            value is String -> {
                mmkv?.encode(key, value)!!
            }
            value is Float -> {
                mmkv?.encode(key, value)!!
            }
            value is Boolean -> {
                mmkv?.encode(key, value)!!
            }
            value is Int -> {
                mmkv?.encode(key, value)!!
            }
            value is Long -> {
                mmkv?.encode(key, value)!!
            }
            value is Double -> {
                mmkv?.encode(key, value)!!
            }
            value is ByteArray -> {
                mmkv?.encode(key, value)!!
            }
            else -> {
                false
            }
        }
    }

    /**
     * A null Parcelable returns false and writes nothing.
     */
    fun <T : Parcelable?> put(key: String, t: T): Boolean {
        return if (t == null) {
            false
        } else mmkv?.encode(key, t)!!
    }

    /**
     * A null set returns false; otherwise the whole set is stored under key, replacing any earlier
     * value.
     */
    fun put(key: String, sets: MutableSet<String>?): Boolean {
        return if (sets == null) {
            false
        } else mmkv?.encode(key, sets)!!
    }

    /**
     * 获取Int值
     *
     * @param key key
     * @return 0
     */
    fun getInt(key: String): Int? {
        // A missing key and a stored 0 both return 0; null comes back only when mmkv is null.
        return mmkv?.decodeInt(key, 0)
    }

    /**
     * 获取Double值
     *
     * @param key key
     * @return 0
     */
    fun getDouble(key: String): Double? {
        return mmkv?.decodeDouble(key, 0.0)
    }

    /**
     * 获取Long值
     *
     * @param key key
     * @return 0
     */
    fun getLong(key: String): Long? {
        return mmkv?.decodeLong(key, 0)
    }

    /**
     * 获取Boolean值
     *
     * @param key key
     * @return false
     */
    fun getBoolean(key: String): Boolean? {
        return mmkv?.decodeBool(key, false)
    }

    /**
     * 获取Float值
     *
     * @param key key
     * @return 0
     */
    fun getFloat(key: String): Float? {
        return mmkv?.decodeFloat(key, 0f)
    }

    /**
     * 获取ByteArray值
     *
     * @param key key
     * @return null
     */
    fun getByteArray(key: String): ByteArray? {
        // Unlike the numeric getters, no fallback is given, so a missing key yields null.
        return mmkv?.decodeBytes(key)
    }

    /**
     * 获取string值
     *
     * @param key key
     * @return ""
     */
    fun getString(key: String): String? {
        return mmkv?.decodeString(key, "")
    }

    /**
     * 获取Parcelable值
     *
     * @param key key
     * @return null
     */
    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        // reified T lets the call pass T's class to MMKV, so callers write
        // getParcelable<MyData>(key). Because this function is public and inline, the mmkv it
        // reads must also be public.
        return mmkv?.decodeParcelable(key, T::class.java)
    }

    /**
     * 获取Set<String>值
     *
     * @param key key
     * @return 空集合
     */
    fun getStringSet(key: String): Set<String>? {
        return mmkv?.decodeStringSet(key, Collections.emptySet())
    }

    /**
     * 通过key删除对应的value
     *
     * @param key key
     */
    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /**
     * 清空全部数据
     */
    fun clearAll() {
        // Removes every key in this MMKV instance, not only those written through SpUtils.
        mmkv?.clearAll()
    }
}
