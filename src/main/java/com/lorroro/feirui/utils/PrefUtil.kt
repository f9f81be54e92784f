/*
 * Holds one process-wide SharedPreferences in a singleton and offers null-tolerant reads and
 * synchronous writes over it. One of the init overloads must run before use. Until then, and after
 * release, every write returns false and every read returns its default or null without touching
 * storage. Numbers, booleans and Strings map to the matching typed preference, while other
 * objects, sets and lists are stored as Gson JSON strings and decoded by the get, getSet and
 * getList readers. Writes use commit, so each returns whether the change reached storage.
 */
package com.lorroro.feirui.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：SharedPreferences数据读取工具
 */
object PrefUtil {
    /**
     * Shared by every method; null means no store is bound.
     */
    private var pref: SharedPreferences? = null
    /**
     * Only the first init after start or after release takes effect; later calls return false and
     * keep the existing instance.
     */
    fun init(context: Context, sp: SharedPreferences): Boolean {
        if (pref != null) {
            return false
        }
        pref = sp
        return true
    }

    /**
     * Opens the named preferences file in private mode.
     */
    fun init(context: Context, name: String): Boolean {
        if (pref != null) {
            return false
        }
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return true
    }

    /**
     * Drops the reference so a following init can bind a different store; returns false if nothing
     * was bound.
     */
    fun release(): Boolean {
        if (pref == null) {
            return false
        }
        pref = null
        return true
    }

    fun remove(key: String?): Boolean {
        if (key.isNullOrEmpty()) {
            return false
        }
        if (pref == null) {
            return false
        }
        val editor = pref!!.edit()
        editor.remove(key)
        return editor.commit()
    }

    /**
     * Dispatches on the runtime type: Short is widened and stored as an int, and Double is
     * narrowed and stored as a Float, e.g. 0.1 reads back through getFloat as 0.1f. Anything
     * unmatched is written as its Gson JSON string, and a null value is passed to putString as
     * null, which SharedPreferences treats as removing the key.
     */
    @Synchronized
    fun <T> put(key: String?, value: T): Boolean {
        if (pref == null) {
            return false
        }
        if (key == null || key.isEmpty()) {
            return false
        }
        val editor = pref!!.edit()
        if (value == null) {
            editor.putString(key, null)
        } else if (value is Int || value is Short) {
            editor.putInt(key, (value as Number).toInt())
        } else if (value is Long) {
            editor.putLong(key, value as Long)
        } else if (value is Float || value is Double) {
            editor.putFloat(key, (value as Number).toFloat())
        } else if (value is Boolean) {
            editor.putBoolean(key, (value as Boolean))
        } else if (value is String) {
            editor.putString(key, value)
        } else {
            try {
                // A serialization failure returns false before anything is committed.
                editor.putString(key, Gson().toJson(value))
            } catch (e: Exception) {
                return false
            }
        }
        return editor.commit()
    }

    /**
     * Same as put but discards the success flag.
     */
    fun <T> putUnit(key: String?, value: T) {
        put(key, value)
    }

    /**
     * Returns the default for an empty key or an unbound store; SharedPreferences throws
     * ClassCastException when the key holds another type, and the catch then returns false.
     */
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        if (pref == null) {
            return defaultValue
        }
        return try {
            pref!!.getBoolean(key, defaultValue)
        } catch (e: Exception) {
            false
        }
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        if (pref == null) {
            return defaultValue
        }
        return try {
            pref!!.getInt(key, defaultValue)
        } catch (e: Exception) {
            0
        }
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        if (pref == null) {
            return defaultValue
        }
        return try {
            pref!!.getLong(key, defaultValue)
        } catch (e: Exception) {
            0L
        }
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        if (pref == null) {
            return defaultValue
        }
        return try {
            pref!!.getFloat(key, defaultValue)
        } catch (e: Exception) {
            0f
        }
    }

    fun getString(key: String?, defaultValue: String?): String? {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        if (pref == null) {
            return defaultValue
        }
        return try {
            pref!!.getString(key, defaultValue)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Decodes the JSON string written by put into a full generic type, e.g. TypeToken<Map<String,
     * Int>>; a missing key leaves data null, and Gson returns null for null input.
     */
    fun <T> get(key: String?, typeToken: TypeToken<T>): T? {
        if (key.isNullOrEmpty()) {
            return null
        }
        if (pref == null) {
            return null
        }
        val data = pref!!.getString(key, null)
        return try {
            Gson().fromJson(data, typeToken.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Class-based variant for non-generic types, also callable with index syntax as PrefUtil[key,
     * clazz].
     */
    operator fun <T> get(key: String?, clazz: Class<T>?): T? {
        if (key.isNullOrEmpty()) {
            return null
        }
        if (pref == null) {
            return null
        }
        val data = pref!!.getString(key, null)
        return try {
            Gson().fromJson(data, clazz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An empty or null set removes the key rather than storing "[]", so getSet then returns null
     * instead of an empty set.
     */
    fun <T> putSet(key: String?, data: Set<T>?): Boolean {
        if (key.isNullOrEmpty()) {
            return false
        }
        if (pref == null) {
            return false
        }
        val editor = pref!!.edit()
        if (data == null || data.isEmpty()) {
            editor.putString(key, null)
        } else {
            editor.putString(key, Gson().toJson(data))
        }
        return editor.commit()
    }

    /**
     * Same storage rule as putSet: an empty or null list removes the key.
     */
    fun <T> putList(key: String?, data: MutableList<out T>?): Boolean {
        if (key.isNullOrEmpty()) {
            return false
        }
        if (pref == null) {
            return false
        }
        val editor = pref!!.edit()
        if (data == null || data.isEmpty()) {
            editor.putString(key, null)
        } else {
            editor.putString(key, Gson().toJson(data))
        }
        return editor.commit()
    }

    fun <T> getSet(key: String?): Set<T>? {
        if (key.isNullOrEmpty()) {
            return null
        }
        if (pref == null) {
            return null
        }
        // Reads the JSON through getString, so a missing key returns null before Gson is called.
        val data = getString(key, null) ?: return null
        return try {
            Gson().fromJson(data, object : TypeToken<Set<T?>?>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun getList(key: String?): List<*>? {
        if (key.isNullOrEmpty()) {
            return null
        }
        if (pref == null) {
            return null
        }
        // The element type is a wildcard, so Gson decodes each element as its default value for
        // untyped JSON.
        val data = getString(key, null) ?: return null
        return try {
            Gson().fromJson(data, object : TypeToken<List<*>?>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Removes every key in the bound store, not only the keys written through this object.
     */
    fun clear(): Boolean {
        if (pref == null) {
            return false
        }
        val editor = pref!!.edit()
        editor.clear()
        return editor.commit()
    }
}
