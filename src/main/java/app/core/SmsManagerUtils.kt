package app.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager

import app.data.SosRepository

import com.myapplication.R
import com.myapplication.activity.AreYouOkReminderActivity
import com.myapplication.activity.RecordAudioActivity
import com.myapplication.activity.RecordVideoActivity
import com.myapplication.pojo.SOSPojo
import com.myapplication.pojo.SOSTop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SmsManagerUtils {

    /**
     * Sends [message] to [number] in parts, shows a notification unless [isFromChat],
     * vibrates and, when the SIM is ready, broadcasts the delivered action.
     */
    private suspend fun sendSmsInternal(
        context: Context,
        number: String,
        message: String,
        name: String,
        pos: Int,
        isFromChat: Boolean
    ) {
        WorkManager.getInstance(context).cancelAllWorkByTag("SmsManagerUtils_$number")

        // Dashes, parentheses and spaces are stripped, so "(555) 123-4567" becomes "5551234567".
        val number = number.trim().replace("[-() ]".toRegex(), "")
        val messageBody = message.trim()
        val messageSent: String = withContext(AppSettings.dispatcher) {
            context.getString(R.string.you_texted_to, name)
        }
        val smsManager: SmsManager = withContext(AppSettings.backgroundDispatcher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.getSystemService(SmsManager::class.java) else SmsManager.getDefault()
        }

        // divideMessage splits text longer than one SMS into parts that are sent as one multipart
        // message.
        val parts: ArrayList<String>? = withContext(AppSettings.backgroundDispatcher) {
            smsManager.divideMessage(messageBody)
        }

        try {
            if (parts != null) {
                withContext(AppSettings.backgroundDispatcher) {
                    smsManager.sendMultipartTextMessage(
                        number, null, parts, null, null
                    )
                }
                if (isFromChat == false) {
                    withContext(AppSettings.dispatcher) {
                        GlobalMethods.showSosNotification(context, messageSent, pos)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("SmsManagerUtils", "sendEmergencySMS: error msg : sent " + Unit)
            return
        }
        withContext(AppSettings.dispatcher) {
            vibrateDevice(context)
        }

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperator = tm.networkOperator

        // Continue only when the SIM state is 5 (ready) and an operator code is present; otherwise
        // the delivered broadcast is skipped although the send above was already attempted.
        if (networkOperator == null || networkOperator.length == 0 || tm.simState != TelephonyManager.SIM_STATE_READY || tm.simState == TelephonyManager.SIM_STATE_ABSENT) {
            Log.d("SmsManagerUtils", "sendEmergencySMS: SIM card is not ready or not present")
            return
        }

        withContext(AppSettings.backgroundDispatcher) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.receiver.SMS_DELIVERED_ACTION"))
        }
    }

    /**
     * Sends an SMS to the emergency contacts (only the first one for non-premium users).
     *
     * @param context    The context used for SMS sending, notifications, and vibration.
     * @param message    The message content to be sent to the contacts.
     * @param isFromChat When `true`, the message is always sent in the background and no notification is shown.
     */
    fun sendToAllContacts(context: Context, message: String, isFromChat: Boolean = false) {
        // Without SEND_SMS permission nothing is sent and no contact names are recorded.
        if (!PermissionHelper.arePermissionsGranted(context, Manifest.permission.SEND_SMS)) return
        val mDaoSos: SOSTop = SosRepository.getSosTop()
        var listSos: List<SOSPojo>? = mDaoSos.sosPojos

        if (listSos == null) {
            return
        }
        if (!GlobalMethods.isPremiumUser()) {
            // Non-premium users reach only the first contact; an empty stored list sends nothing.
            listSos = listSos.take(1)
        }
        for (i in listSos.indices) {

            val contactNo = GlobalMethods.resolveContactNumber(
                context, listSos[i].id, listSos[i].subContactId, listSos[i].number
            )

            val contactName = listSos[i].name

            // Contacts with no resolvable number, or a blank message, are skipped, and their names
            // are not added to contactNames.
            if (!contactNo.isNullOrBlank() && message.isNotBlank()) {
                appendContactName(mDaoSos, contactName, i)
                if (!GlobalMethods.hasCarrierNetwork(context)) {
                    // Without a carrier network, the recording screens and chat still use the
                    // internal sender; other callers hand off to GlobalMethods.enqueueRetry.
                    if ((context is RecordAudioActivity) || (context is RecordVideoActivity) || isFromChat) {
                        // Each contact gets its own coroutine, so sends run concurrently and their
                        // order is not guaranteed.
                        CoroutineScope(AppSettings.backgroundDispatcher).launch {
                            sendSmsInternal(
                                context, contactNo, message, contactName, i, isFromChat
                            )
                        }
                    } else {
                        GlobalMethods.enqueueRetry("SmsManagerUtils", context, message, contactNo, i)
                    }
                } else {
                    CoroutineScope(AppSettings.backgroundDispatcher).launch {
                        sendSmsInternal(
                            context, contactNo, message, contactName, i, isFromChat
                        )
                    }
                }
            }
        }
    }

    private fun appendContactName(mDaoSos: SOSTop?, name: String, i: Int) {
        // Requires a non-null contact list; a null sosPojos throws here.
        val listSos: List<SOSPojo> = (mDaoSos ?: SosRepository.getSosTop()).sosPojos!!
        // A single contact replaces contactNames and reminder text outright; with several contacts
        // they are appended, so entries from earlier calls are kept.
        if (listSos.size == 1) {
            AppSettings.contactNames = name
            AreYouOkReminderActivity.text = "\n$name\n"
        } else {
            // Only the first contact starts on a new line, so for "Ann" and "Bob" contactNames
            // becomes "1.Ann, 2.Bob" and the reminder text gains "\n1. Ann\n2. Bob\n".
            val newLine = if (i == 0) "\n" else ""
            AppSettings.contactNames += if (i == 0) "1.$name" else ", ${i + 1}.$name"
            AreYouOkReminderActivity.text += "$newLine${i + 1}. $name\n"
        }
    }

    fun vibrateDevice(context: Context) {
        // API 31 and higher take the vibrator from VibratorManager; older versions fetch Vibrator
        // directly.
        val vibrator: Vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 (API 31) or higher
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator // Get default system vibrator
            } else {
                ContextCompat.getSystemService(context, Vibrator::class.java) as Vibrator
            }
        vibrator.vibrate(
            VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)
        )

    }
}
