package com.myapplication

import android.content.pm.PackageManager
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import app.core.AppSettings
import com.android.internal.telephony.ISms
import com.android.internal.telephony.ISmsImplBase
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSmsManager

/** Set-up shared by the app's tests: an emergency contact, permissions, the phone's network and SMS. */
object AppTestSupport {
    const val NUMBER = "5550100"
    private val app get() = RuntimeEnvironment.getApplication()

    fun addContact() {
        AppSettings.sharedPrefs.putString(
            "sos_list", """{"sosPojos":[{"name":"Ann","number":"$NUMBER","id":"1","subContactId":""}]}"""
        )
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** The phone texts through its SIM, registered on a carrier's network. */
    fun carrierNetwork() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISmsImplBase() {
            override fun getPreferredSmsSubscription() = 1
            override fun isImsSmsSupportedForSubscriber(subId: Int) = false
        })
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setNetworkOperator("310260")
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
    }

    fun lastSms(): ShadowSmsManager.TextMultipartParams? =
        shadowOf(app.getSystemService(SmsManager::class.java)).lastSentMultipartTextMessageParams

    /** Runs the main looper until [done] holds: sends start on background threads and come back to it. */
    fun waitUntil(done: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
        fail("not reached in time")
    }
}
