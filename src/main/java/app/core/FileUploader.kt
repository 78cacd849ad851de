/*
 * Uploads a recorded photo or video file as a multipart request with a map of sender and location
 * metadata. If the upload succeeds, it deletes the local file, texts the returned URL to the SOS
 * contacts, may post a notification, and drops the file's record from a persisted failure list; if
 * it fails, it adds that record to the list. One FailedFile record is shared across calls: the
 * first upload builds it from shared preferences, and later uploads refresh its location, path and
 * time. Requests are built in background coroutines, and responses are handled one at a time under
 * a mutex.
 */
package app.core

import api.RetrofitClient
import api.UploadApi
import api.UploadListener
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.StrictMode
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.pojo.FailedFile
import com.myapplication.pojo.FailedFileTop
import com.myapplication.pojo.SOSTop
import com.myapplication.pojo.UploadResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID

/**
 * A non-null failedFile passed in is reused by upload, which only refreshes its location, path and
 * time; with null, the first upload builds a new record from preferences and keeps it in this
 * field for later calls.
 */
class FileUploader(
    private val context: Context,
    private var failedFile: FailedFile?
) {

    /**
     * Held weakly so the uploader does not keep the listener alive; once it is collected, every
     * callback below is skipped through the safe call on get().
     */
    private var listenerRef: WeakReference<UploadListener?>? = null
    private val gson: Gson = Gson()
    /**
     * Comma-joined contact numbers built by initFailedFile and stored into the new FailedFile
     * record.
     */
    private var sosIds: String? = null

    // at most three uploads run at the same time
    private val uploadLimiter = Semaphore(3)

    // upload responses are handled one at a time
    private val uploadMutex = Mutex()

    /**
     * Each call replaces the previous reference; passing null wraps null, so later success and
     * failure callbacks go nowhere.
     */
    fun setListener(uploadListener: UploadListener?) {
        listenerRef = WeakReference(uploadListener)
    }

    /**
     * The record must be created or refreshed before the map is filled, because every header value
     * below reads failedFile with the non-null assertion.
     */
    fun upload(statusCode: Int, recordedFile: File) {

        val uploadData = HashMap<String, String>()

        Log.d("UploadFile", "Current Thread: " + Thread.currentThread().name)

        Log.d("UploadFile", "\nstart upload")

        // Only the first upload without a supplied record reads preferences for name, email and
        // contacts; later calls keep those fields and the original statusCode, and only update
        // location, path and time.
        if (failedFile == null) {
            initFailedFile(statusCode, recordedFile)
        } else {
            updateFailedFile(recordedFile)
        }

        uploadData.put(
            "x-androidid",
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        )
        uploadData.put("x-latitude", failedFile!!.latitude)
        uploadData.put("x-longitude", failedFile!!.longitude)
        // Address and sender name go through encodeUrl, so for example "12 Main St, Town" is sent
        // as "12+Main+St%2C+Town"; latitude, email and locale are sent as stored.
        uploadData.put("x-address", encodeUrl(failedFile!!.address))
        uploadData.put("x-email", failedFile!!.emailId)
        uploadData.put("x-sendername", encodeUrl(failedFile!!.username))
        uploadData.put("x-locale", failedFile!!.local)
        // String.hashCode can be negative, so this value may carry a leading minus sign.
        uploadData.put("x-emailhashcode", failedFile!!.emailId.hashCode().toString())
        // "HH" is the 24-hour clock, so the morning and evening of the same day stay apart.
        val dateFormat: Format = SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.US)
        uploadData.put("x-recordedtime", dateFormat.format(failedFile!!.recordedTime))
        uploadData.put("x-receiveremail", failedFile!!.receiverEmail)

        uploadFile(uploadData, recordedFile, statusCode)
    }

    /**
     * Replaces the location fields with the latest stored location and stamps the current time.
     * The user, email, contact and status fields of the existing record are kept unchanged.
     */
    private fun updateFailedFile(file: File?) {
        val location: Triple<String?, String?, String?> = getLocation()

        if (failedFile != null) {
            failedFile!!.setLatitude(location.first)
            failedFile!!.setLongitude(location.second)
            failedFile!!.setAddress(location.third)
            // A null file throws here, because of the non-null assertion on the argument.
            failedFile!!.setFilePath(file!!.absolutePath)
            failedFile!!.setRecordedTime(Calendar.getInstance().timeInMillis)
        }
        Log.d(
            "UploadFile",
            "new time: " + failedFile!!.recordedTime + " && calendar time " + Calendar.getInstance().timeInMillis
        )
    }

    /**
     * Builds a fresh FailedFile from stored preferences, the current location, a random UUID, the
     * device language and the current time.
     */
    private fun initFailedFile(statusCode: Int, recordedFile: File?) {
        val calendar = Calendar.getInstance()

        var sharedPref = AppSettings.sharedPrefs
        var json = sharedPref.getString("sos_list", null)
        // A missing "sos_list" key gives null JSON here, which parses to null: no contacts.
        val sosPojo = Gson().fromJson(json, SOSTop::class.java)
        val sosList = sosPojo?.sosPojos
        if (sosList != null) {
            // Each SOS entry becomes its looked-up contact number, and an entry without a number
            // becomes an empty string, so three contacts with the middle one missing give "a,,c".
            val contact: String = sosList.joinToString(",") { sos ->
                GlobalMethods.getContactNumber(
                    context, sos.id
                ) ?: ""
            }
            sosIds = contact
        } else {
            sosIds = ""
        }

        val maybeLoc = getLocation()

        sharedPref = AppSettings.sharedPrefs
        // With no signed-in email stored, the record carries the literal "none", and
        // x-emailhashcode is the hash of that word.
        val emailId = sharedPref.getString("signed_in_email_id", "none")!!
        val uuid: UUID = UUID.randomUUID()
        val randomUUIDString: String = uuid.toString()
        sharedPref = AppSettings.sharedPrefs
        val userName = sharedPref.getString("signed_in_display_name", "")!!

        sharedPref = AppSettings.sharedPrefs
        val alertEmails = sharedPref.getString("userEnteredAlertEmailAddress", "")
        // The arguments are positional, so their order has to match the FailedFile constructor:
        // name, latitude, longitude, address, email, alert emails, contacts, path, time, id,
        // status and locale.
        failedFile = FailedFile(
            userName,
            maybeLoc.first,
            maybeLoc.second,
            maybeLoc.third,
            emailId,
            alertEmails!!,
            sosIds!!,
            recordedFile!!.absolutePath,
            calendar.timeInMillis,
            randomUUIDString,
            statusCode,
            Locale.getDefault().language
        )
    }

    /**
     * Returns latitude, longitude and address as a Triple. When no address is stored, or the
     * address contains both marker strings, all three slots hold the abbr_min resource string
     * instead.
     */
    private fun getLocation(): Triple<String?, String?, String?> {
        var latlng: Triple<String?, String?, String?>

        val sharedPref = AppSettings.sharedPrefs
        var address: String = getLastAddress()
        // if last known address is indeed obtained properly then proceed
        if (address != context.resources.getString(R.string.empty_string)) {
            // an address containing both marker strings is treated as unknown
            if (address.contains(context.getString(R.string.use_it_for_small_collection_of_locations)) && address.contains(
                    context.getString(
                        R.string.intended
                    )
                )
            ) {
                // unknown case
                latlng = Triple(
                    context.getString(R.string.abbr_min),
                    context.getString(R.string.abbr_min),
                    context.getString(R.string.abbr_min)
                )
            } else {
                // When an address is stored, the two coordinate keys are expected to exist as
                // well; if either is absent, the non-null assertion throws.
                val lat: String? = sharedPref.getString("last_location_latitude", null)!!
                val lng: String? = sharedPref.getString("last_location_longitude", null)!!
                latlng = Triple(lat, lng, address)
            }
        } else {
            // unknown case
            latlng = Triple(
                context.getString(R.string.abbr_min),
                context.getString(R.string.abbr_min),
                context.getString(R.string.abbr_min)
            )
        }
        return latlng
    }

    /**
     * The default is the empty_string resource itself, which lets getLocation tell an unset
     * address apart by comparing against that same resource.
     */
    private fun getLastAddress(): String {
        val sharedPref = AppSettings.sharedPrefs
        return sharedPref.getString("last_address", context.resources.getString(R.string.empty_string))!!
    }

    /**
     * If encoding throws, the stack trace is printed and the unencoded input is returned, so the
     * caller always gets a string.
     */
    private fun encodeUrl(url: String): String {
        var encodedUrl: String = url

        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8")
        } catch (ue: UnsupportedEncodingException) {
            ue.printStackTrace()
        }
        return encodedUrl
    }

    /**
     * Builds the request on the background dispatcher and hands it to Retrofit's asynchronous
     * queue; the outcome arrives later in the callback object below.
     */
    private fun uploadFile(
        uploadData: HashMap<String, String>,
        recordedFile: File?,
        statusCode: Int
    ) {
        // A new scope is made for each upload and is not tied to any lifecycle, so nothing here
        // cancels it.
        CoroutineScope(AppSettings.backgroundDispatcher).launch {
            // A fourth concurrent upload suspends here until one of the three permits is free.
            uploadLimiter.acquire()
            try {
                val retrofit: Retrofit? = RetrofitClient.getRetrofit(context)
                val uploadApis = retrofit!!.create(UploadApi::class.java)
                val requestFile: RequestBody =
                    recordedFile!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // The file travels in the form field "c4f" under its own file name, with the
                // metadata map passed alongside it to UploadApi.upload.
                val body = MultipartBody.Part.createFormData(
                    "c4f",
                    recordedFile.name, requestFile
                )
                // If upload returns null, nothing is enqueued, so neither the listener nor the
                // failure store hears about this file.
                val call: Call<UploadResponse>? =
                    uploadApis.upload(uploadData, body)
                call?.enqueue(
                    object : Callback<UploadResponse?> {
                        override fun onResponse(
                            call: Call<UploadResponse?>,
                            response: Response<UploadResponse?>
                        ) {
                            Log.d(
                                "UploadFile",
                                "onResponse Current Thread: " + Thread.currentThread().name
                            )
                            // Both HTTP success and HTTP error replies come here;
                            // processUploadResponse decides success from the body, not from the
                            // status code.
                            processUploadResponse(response, recordedFile!!, statusCode)
                        }

                        override fun onFailure(
                            call: Call<UploadResponse?>,
                            t: Throwable
                        ) {
                            Log.d(
                                "UploadFile",
                                "onFailure Current Thread: " + Thread.currentThread().name
                            )
                            // Runs for transport-level failures such as no connection; the
                            // listener is called on the callback's own thread, without the
                            // dispatcher switch used in processUploadResponse.
                            listenerRef?.get()?.onUploadFailure()

                            // Stores whatever record the shared field holds when the callback
                            // runs, which a later upload call may already have refreshed.
                            storeFailedFile(failedFile!!)
                        }
                    }
                )
            }
            finally {
                // The permit is freed as soon as enqueue returns or building the request throws,
                // before the response callbacks run.
                uploadLimiter.release()
            }
        }
    }

    private fun processUploadResponse(response: Response<UploadResponse?>, recordedFile: File, statusCode: Int){
        Log.d("UploadFile", "inside onUploadResponse Current Thread: " + Thread.currentThread().name)

        CoroutineScope(AppSettings.backgroundDispatcher).launch {
            // Holding the lock across the whole branch keeps two responses from interleaving their
            // read-modify-write of failed_files_json in shared preferences.
            uploadMutex.lock()
            try {
                val uploadResponse: UploadResponse? = response.body()
                // Success is decided by the status field in the response body, not by the HTTP
                // code. A 2xx reply with an empty body, or with a body status other than 200,
                // counts as a failure and the file is kept and queued for a retry.
                if (uploadResponse == null || uploadResponse.status != 200) {
                    Log.d(
                        "UploadFile",
                        "onFailure: --- uploadIssue " + response.errorBody()?.string()
                    )

                    // Listener callbacks are switched onto AppSettings.dispatcher here, while the
                    // preference write that follows stays on the background thread.
                    withContext(AppSettings.dispatcher) {
                        this@FileUploader.listenerRef?.get()?.onUploadFailure()
                    }
                    storeFailedFile(failedFile!!)
                } else {
                    val uploadedDest: String? = uploadResponse.url
                    Log.d("UploadFile", "onResponse: $uploadedDest")

                    // if response is good then delete the recorded file from local storage.
                    if (recordedFile.delete()) {
                        Log.d("UploadFile", "onUploadResponse: file deleted")
                    }

                    Log.d("UploadFile", "sending sms")
                    // The SMS, the notification, the failure-list removal and the success callback
                    // all run in this order on AppSettings.dispatcher.
                    withContext(AppSettings.dispatcher) {
                        val policy: StrictMode.ThreadPolicy =
                            StrictMode.ThreadPolicy.Builder().permitAll().build()
                        // permitAll is set on the dispatcher's thread so that the SMS sending and
                        // preference work below do not trip StrictMode; the policy stays in effect
                        // on that thread afterwards.
                        StrictMode.setThreadPolicy(policy)
                        sendSmsMessage(uploadedDest, this@FileUploader.context)

                        // The notification is posted only when maxItems is exactly 1; statusCode 1
                        // selects the photo text, and any other value selects the video text.
                        if (AppSettings.maxItems == 1) {
                            var messageText: String
                            var isVideo = false
                            if (statusCode == 1) {
                                messageText = this@FileUploader.context.getString(
                                    R.string.photo_sent_to,
                                    GlobalMethods.getSosNamesText()
                                )
                            } else {
                                messageText = this@FileUploader.context.getString(
                                    R.string.video_sent_to,
                                    GlobalMethods.getSosNamesText()
                                )
                                isVideo = true
                            }
                            postNotification(this@FileUploader.context, messageText, isVideo)
                        }

                        // Removes the shared record rather than one tied to this response, so it
                        // matches whichever upload last set the field.
                        removeFromFailedFiles(failedFile)

                        this@FileUploader.listenerRef?.get()
                            ?.onUploadSuccess()
                    }
                }
            } finally {
                uploadMutex.unlock()
            }

        }
    }

    /**
     * The message is the sent_from_c4f_android text, then a newline, the upload URL and another
     * newline; it then passes through buildMessageWithLocation before going to every contact.
     */
    private fun sendSmsMessage(
        destination: String?,
        context: Context
    ) {
        var message: String = context.getString(R.string.sent_from_c4f_android)
        message += "\n$destination\n"

        message = GlobalMethods.buildMessageWithLocation(context, message)

        SmsManagerUtils.sendToAllContacts(context, message, true)
    }

    /**
     * The channel is recreated on each call; on Android, creating a channel with an existing id
     * only updates that channel. Photo and video use ids 7 and 6, so each replaces only the
     * previous notification of its own kind.
     */
    private fun postNotification(
        context: Context,
        messageText: String?,
        isVideo: Boolean
    ) {
        val builder: NotificationCompat.Builder
        val CHANNEL_ID: String = "4"
        createMediaNotificationChannel(context)
        val notificationId: Int = if (isVideo) 6 else 7
        val notificationTitle: String = "SOS Notification"
        builder = NotificationCompat.Builder(
            context,
            CHANNEL_ID
        ).setContentText(messageText)
            .setSmallIcon(R.drawable.ic_quick_help_messages)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentTitle(notificationTitle)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageText))
        val notification = builder.build()
        val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(context)
        // Without the notification permission, the method returns silently, after the channel has
        // already been created.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(notificationId, notification)
    }

    /**
     * NotificationChannel exists only from API level 26, so this call assumes a device at that
     * level or newer.
     */
    private fun createMediaNotificationChannel(context: Context) {
        val CHANNEL_ID: String = "4"
        val name: CharSequence = "SOS Media notification"
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
        val channel: NotificationChannel = NotificationChannel(
            CHANNEL_ID,
            name,
            importance
        )
        channel.lightColor = Color.BLUE
        channel.enableLights(true)
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Reads the stored list, adds the record only if no stored entry has the same filePath, and
     * writes it back. Storing a record whose path is already present changes nothing, even when
     * its other fields differ.
     */
    private fun storeFailedFile(failedFile: FailedFile) {
        val FAILED_FILES_KEY = "failed_files_json"
        // Fetch the stored failed files JSON from SharedPreferences
        val sharedPref = AppSettings.sharedPrefs

        // With nothing stored yet, the default JSON parses to an empty list, so the first failure
        // starts the list.
        var json = sharedPref.getString(FAILED_FILES_KEY, "{\"failedFiles\":[]}")
        Log.d("UploadFile", "Failed Files JSON: $json")

        // Parse the existing JSON object into a FailedFileTop object
        val failedFileTop: FailedFileTop = gson.fromJson(json, FailedFileTop::class.java)
        Log.d("UploadFile", "FailedFileTop object: $failedFileTop")


        // Get the set of file paths of existing failed files
        val failedFiles = failedFileTop.failedFiles
        // If the parsed list is null, an empty set is used, so the contains check always has a set
        // to test.
        val failedFilePaths = failedFiles?.map { obj: FailedFile -> obj.filePath }?.toHashSet()
            ?: HashSet()
        Log.d("UploadFile", "Failed file paths: $failedFilePaths")


        // Check if the new failed file's file path is unique and not present in the set
        if (!failedFilePaths.contains(failedFile.filePath)) {
            // Add the new failed file to the list
            failedFileTop.failedFiles!!.add(failedFile)
            Log.d("UploadFile", "Added failed file: $failedFile")
            Log.d("UploadFile", "Newly added file path: " + failedFile.filePath)
            // Convert the updated FailedFileTop object to JSON
            json = gson.toJson(failedFileTop)
            Log.d("UploadFile", "Updated Failed Files JSON: $json")

            // Store the updated JSON string back into SharedPreferences
            sharedPref.putString(FAILED_FILES_KEY, json)
            // This count parses preferences again, so it shows the list as just written.
            Log.d("UploadFile", "file size AGAIN: " + failedFilesCount)
        } else Log.d(
            "UploadFile",
            "File already exists in the failed files list with SIZE $failedFilesCount"
        )
    }

    /**
     * Parses the stored JSON each time it is read and returns 0 when the list field is null.
     */
    private val failedFilesCount: Int
        get() {
            val FAILED_FILES_KEY: String? = "failed_files_json"
            // Fetch the stored failed files JSON from SharedPreferences
            val sharedPref = AppSettings.sharedPrefs
            var json: String? = sharedPref.getString(FAILED_FILES_KEY, "{\"failedFiles\":[]}")
            // Parse the existing JSON object into a FailedFileTop object
            val failedFileTop: FailedFileTop = gson.fromJson(json, FailedFileTop::class.java)

            // Return the size of the failedFiles List
            val failedFiles = failedFileTop.failedFiles
            return failedFiles?.size ?: 0
        }

    /**
     * Any exception thrown before putString, including from a null argument, is printed and leaves
     * the stored list as it was.
     */
    private fun removeFromFailedFiles(failedFile: FailedFile?) {
        val FAILED_FILES_KEY = "failed_files_json"

        try {
            // Fetch the stored failed files JSON from SharedPreferences
            val sharedPref = AppSettings.sharedPrefs
            val json = sharedPref.getString(FAILED_FILES_KEY, "{\"failedFiles\":[]}")
            // Parse the existing JSON object into a FailedFileTop object
            val failedFileTop: FailedFileTop = gson.fromJson(json, FailedFileTop::class.java)

            // The list comes back from FailedFileTop.remove and is assigned back before
            // serializing, so the saved JSON reflects the removal.
            failedFileTop.failedFiles = failedFileTop.remove(failedFile!!)

            // Convert the updated FailedFileTop object back to JSON
            val updatedJson: String = gson.toJson(failedFileTop)

            // Store the updated JSON string back into SharedPreferences
            sharedPref.putString(FAILED_FILES_KEY, updatedJson)

            val failedFiles = failedFileTop.failedFiles
            Log.d("UploadFile", "removeFromFailedFile SIZE: " + failedFiles?.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
