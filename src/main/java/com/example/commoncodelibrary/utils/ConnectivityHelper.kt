package com.example.commoncodelibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Helper class for detecting Internet connection.
 * It checks the active network using ConnectivityManager.
 */
class ConnectivityHelper(private val context: Context) {

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /** Check if the device connected to internet.
     * @return True if connected to the Internet, otherwise False.
     */
    fun hasInternetConnection() = getActiveCapabilities()?.hasValidatedInternet() ?: false

    /**
     * Get the capabilities of the active network, or null if there is none.
     */
    private fun getActiveCapabilities(): NetworkCapabilities? {
        // With no active network the capabilities are null, and hasInternetConnection returns
        // false.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }

    /**
     * Check if the given network capabilities indicate a valid internet connection.
     * This checks if the network has both internet access and is validated for real internet connectivity.
     */
    private fun NetworkCapabilities.hasValidatedInternet() =
        hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
