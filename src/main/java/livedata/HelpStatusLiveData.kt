package livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Whether the help SMS went out: false from startListening on, true once SmsManagerUtils
 * broadcasts "com.receiver.SMS_DELIVERED_ACTION" after a send.
 */
class HelpStatusLiveData private constructor(context: Context) : LiveData<Boolean>() {
    private val broadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
    private var listening = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            postValue(true)
        }
    }

    /** Call on the main thread. */
    fun startListening() {
        value = false
        if (!listening) {
            broadcastManager.registerReceiver(receiver, IntentFilter(SMS_DELIVERED_ACTION))
            listening = true
        }
    }

    fun stopListening() {
        if (listening) {
            broadcastManager.unregisterReceiver(receiver)
            listening = false
        }
    }

    companion object {
        const val SMS_DELIVERED_ACTION = "com.receiver.SMS_DELIVERED_ACTION"

        @Volatile
        private var instance: HelpStatusLiveData? = null

        fun getInstance(context: Context): HelpStatusLiveData =
            instance ?: synchronized(this) {
                instance ?: HelpStatusLiveData(context).also { instance = it }
            }
    }
}
