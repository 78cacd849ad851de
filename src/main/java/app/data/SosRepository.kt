package app.data

import app.core.AppSettings
import com.google.gson.Gson
import com.myapplication.pojo.SOSTop

/**
 * The emergency contacts saved under the "sos_list" setting. The parsed list is kept while the
 * setting holds the same text; refresh() drops it, so the next getSosTop parses the setting
 * again. With nothing saved the SOSTop holds a null list.
 */
object SosRepository {
    private var json: String? = null
    private var sosTop: SOSTop? = null

    @Synchronized
    fun getSosTop(): SOSTop {
        val stored = AppSettings.sharedPrefs.getString("sos_list", null)
        val top = sosTop
        if (top != null && stored == json) return top
        json = stored
        return (Gson().fromJson(stored, SOSTop::class.java) ?: SOSTop()).also { sosTop = it }
    }

    @Synchronized
    fun refresh() {
        sosTop = null
    }
}
