package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import com.android.internal.telephony.ISms
import com.android.internal.telephony.ISmsImplBase
import com.google.gson.Gson
import com.myapplication.pojo.SOSPojo
import com.myapplication.pojo.SOSTop
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

val app: Context get() = RuntimeEnvironment.getApplication()

/** Emergency contacts as the contact setup saves them. */
fun saveContacts(vararg numbers: String) {
    val top = SOSTop()
    top.sosPojos = numbers.mapIndexed { i, n -> SOSPojo("Contact $i", n, "$i", "$i") }
    AppSettings.sharedPrefs.putString("sos_list", Gson().toJson(top))
}

/** A phone that texts, its SIM registered on a carrier network ("" for none). */
fun carrier(operator: String) {
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
    // the phone's SMS service, which SmsManager.divideMessage asks for the SIM to use
    ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISmsImplBase() {
        override fun getPreferredSmsSubscription() = 1
        override fun isImsSmsSupportedForSubscriber(subId: Int) = false
    })
    val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
    telephony.setNetworkOperator(operator)
    telephony.setSimState(TelephonyManager.SIM_STATE_READY)
}

fun lastSms() = shadowOf(app.getSystemService(SmsManager::class.java)).lastSentMultipartTextMessageParams

/** Runs the main looper until [done] holds, for work that hops over background dispatchers. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
