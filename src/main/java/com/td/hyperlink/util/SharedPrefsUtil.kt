/*
 * Stores and reads typed values in one private SharedPreferences file named by Constants.SP_NAME,
 * with getValue and putValue overloads chosen by the type of the default or value. Each setter
 * opens its own editor, writes one key and commits synchronously. clear instead goes through the
 * nested compat object, which calls apply by reflection and falls back to commit. Getters return
 * the supplied default whenever the key is absent.
 */
package com.td.hyperlink.util

import android.content.Context
import android.content.SharedPreferences
import com.td.hyperlink.constant.Constants
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object SharedPrefsUtil {
    /**
     * Removes every key in the file, including keys written outside this object, and not only
     * those set through these setters.
     */
    fun clear(context: Context) {
        val edit = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit()
        edit.clear()
        SharedPreferencesCompat.apply(edit)
    }

    /**
     * If the key holds a value of another type, the platform getter throws ClassCastException
     * rather than returning defValue.
     */
    fun getValue(context: Context, key: String?, defValue: Int): Int =
        getSharedPreferences(context, Constants.SP_NAME).getInt(key, defValue)

    fun putValue(context: Context, key: String?, value: Int) {
        val editor = getEditor(context)
        editor.putInt(key, value)
        // commit blocks until the write finishes, and its Boolean success result is discarded.
        editor.commit()
    }

    fun getValue(context: Context, key: String?, defValue: Boolean): Boolean =
        getSharedPreferences(context, Constants.SP_NAME).getBoolean(key, defValue)

    fun putValue(context: Context, key: String?, value: Boolean) {
        val editor = getEditor(context)
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * With a null defValue, an absent key yields null.
     */
    fun getValue(context: Context, key: String?, defValue: String?): String? =
        getSharedPreferences(context, Constants.SP_NAME).getString(key, defValue)

    fun getValue(context: Context, key: String?, defValue: Float): Float =
        getSharedPreferences(context, Constants.SP_NAME).getFloat(key, defValue)

    fun putValue(context: Context, key: String?, value: String?) {
        val editor = getEditor(context)
        editor.putString(key, value)
        editor.commit()
    }

    fun getValue(context: Context, key: String?, defValue: Long): Long =
        getSharedPreferences(context, Constants.SP_NAME).getLong(key, defValue)

    fun putValue(context: Context, key: String?, value: Float) {
        val editor = getEditor(context)
        editor.putFloat(key, value)
        editor.commit()
    }

    fun putValue(context: Context, key: String?, value: Long) {
        val editor = getEditor(context)
        editor.putLong(key, value)
        editor.commit()
    }

    /**
     * A new editor is made on every call, so several putValue calls are never batched into one
     * write.
     */
    private fun getEditor(context: Context): SharedPreferences.Editor =
        getSharedPreferences(context, Constants.SP_NAME).edit()

    private fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    // Uses Editor.apply() through reflection when present, otherwise falls back to commit()
    object SharedPreferencesCompat {
        // Looked up once, when the object is first used; null makes every apply call commit
        // instead.
        private val sApplyMethod: Method? = findApplyMethod()
        private fun findApplyMethod(): Method? {
            try {
                val cls: Class<SharedPreferences.Editor> = SharedPreferences.Editor::class.java
                return cls.getMethod("apply")
            } catch (e: NoSuchMethodException) {
            }
            return null
        }

        // If one of the three reflection exceptions below is thrown, control falls through to
        // commit, so the edit is written either way.
        fun apply(editor: SharedPreferences.Editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
            } catch (e2: IllegalAccessException) {
            } catch (e3: InvocationTargetException) {
            }
            editor.commit()
        }
    }
}
