/*
 * Attaches the base context and installs MultiDex inside a try, so any exception there is only logged,
 * then creates the secure preferences store that screens read through AppSettings.sharedPrefs.
 */
package com.myapplication

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.example.commoncodelibrary.utils.SecurePreferences
import io.sentry.android.core.performance.AppStartMetrics
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import app.core.AppSettings

class MyApplication : MultiDexApplication(), Configuration.Provider {
    override fun attachBaseContext(base: Context) {
        try {
            super.attachBaseContext(base)
            MultiDex.install(this)
        } catch (e: Exception) {
            Log.d("TAG", "Exception: ${e.localizedMessage}")
        }
    }

    override fun onCreate() {
        // Sentry's start-up timing brackets super.onCreate and the preferences setup, so both
        // count toward the recorded create time.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // global initialization
        AppSettings.sharedPrefs = SecurePreferences(applicationContext, "CallForHelpSecuredPref", "CallForHelp")
        // Screens that show network-dependent data listen for "network_state_changed", sent each
        // time the default network comes or goes.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = sendNetworkStateChanged()
            override fun onLost(network: Network) = sendNetworkStateChanged()
        })
        AppStartMetrics.onApplicationPostCreate(this)
    }

    private fun sendNetworkStateChanged() {
        sendBroadcast(Intent("network_state_changed").setPackage(packageName))
    }

    // No library manifest is merged, so WorkManager has no start-up provider: it starts on first
    // use with this configuration.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
