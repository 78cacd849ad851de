/*
 * Collects a star rating, feedback text and an optional email, and posts them as a FeedbackPojo
 * through the FeedbackService made by RetrofitClient. Submission is gated by a two-second tap
 * debounce and by an enabled state that follows whether a rating or text exists. When the checkbox
 * is ticked, the email must also pass a format check. The network callbacks hop back to the UI
 * thread to clear the progress bar and re-enable submit. A five-star rating then runs
 * requestReview, which drives reviewManager's request and flow tasks and falls back to the
 * CustomDialog built by prepareDialog.
 */
package com.example.commoncodelibrary.fragment

import Q4.b_2
import Q4.c_2
import Q4.d_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.f_2
import com.example.commoncodelibrary.ColorResources
import com.example.commoncodelibrary.StringRes
import com.example.commoncodelibrary.activities.ActivityWebView
import com.example.commoncodelibrary.databinding.FragmentFeedbackBinding
import com.example.commoncodelibrary.dialogs.CustomDialog
import com.example.commoncodelibrary.model.FeedbackPojo
import com.example.commoncodelibrary.services.FeedbackService
import com.example.commoncodelibrary.services.RetrofitClient
import com.example.commoncodelibrary.utils.AppUtils
import com.example.commoncodelibrary.utils.ConnectivityHelper
import com.example.commoncodelibrary.utils.TextWatcherUtils
import p4.i_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import java.util.regex.Pattern

class FeedbackFragment : f_2() {
    private var appId: Int = 0
    private var appVersion = ""
    private var buildNo: Int = 0

    private var playStoreUri = ""

    private var alertBuilder: androidx.appcompat.app.c_2.a_2? = null
    private var dialog: CustomDialog? = null

    private lateinit var connectionDetector: ConnectivityHelper
    private var subscriptionDetails = ""

    lateinit var binding: FragmentFeedbackBinding
    private lateinit var reviewManager: c_2
    /**
     * Only the submit button uses this debounce state.
     */
    private var lastClickTime: Long = 0

    /**
     * A dropped tap does not move lastClickTime. For example, after an accepted tap at 10,000 ms,
     * a tap at 11,000 is dropped, and one at 12,000 passes because a gap of 2,000 is not below the
     * limit.
     */
    private fun isRecentClick(): Boolean {
        // Ignore click if it's within 2 seconds of the previous click
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * Runs only after the server answered. A top rating starts the review request, while any lower
     * value, including the -1 sent when no star is set, takes the E0() branch instead.
     */
    private fun handleReviewPrompt(shouldRequestReview: Boolean) {
        when {
            shouldRequestReview -> requestReview()
            E0() -> U1().w().l()
        }
    }

    private fun isValidEmail(input: String): Boolean {
        val pattern = Pattern.compile(
            "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(input)
        return matcher.matches()
    }

    /**
     * The progress bar is shown before the connectivity check. The request runs asynchronously
     * through enqueue, and both callbacks return early when E0() is false, before touching binding
     * or U1().
     */
    private fun submitFeedback(feedback: FeedbackPojo) {
        binding.progressBar.visibility = View.VISIBLE
        if (connectionDetector.hasInternetConnection()) {
            val apiInterface = RetrofitClient.instance.createService(FeedbackService::class.java)
            apiInterface.sendFeedback(feedback).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    if (!E0()) {
                        return
                    }
                    U1().runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        // The rating is -1 when no star was set, so only a full 5 reaches
                        // requestReview.
                        feedback.rating?.let { handleReviewPrompt(it.toFloat() >= 5f) }

                        setSubmitEnabled(true)

                        // Non-200 responses still hide the progress bar and re-enable submit, but
                        // they show no message.
                        if (response.code() == 200) {
                            Toast.makeText(N(), v0(StringRes.feedbackSubmitted), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    if (!E0()) {
                        return
                    }
                    U1().runOnUiThread {
                        binding.progressBar.visibility = View.GONE

                        setSubmitEnabled(true)

                        Toast.makeText(U1(), v0(StringRes.feedbackFailed), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            Toast.makeText(N(), v0(StringRes.noInternetConnection), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnClickListener {
            if (isRecentClick()) return@setOnClickListener
            if (E0()) {
                AppUtils.hideKeyboard(U1())

                // A rating bar left at 0 is sent as -1 rather than 0.
                fun getRating() =
                    if (binding.ratingBar.rating > 0) binding.ratingBar.rating else -1f

                // Submit is disabled here and re-enabled by the callbacks, or by submitRating when
                // the email is rejected.
                setSubmitEnabled(false)

                // A ticked checkbox requires a valid email through submitRating, while an unticked
                // one sends an empty email.
                if (binding.checkBox.isChecked) {
                    submitRating(getRating())
                } else {
                    submitFeedback(buildFeedback(getRating(), ""))
                }
            }
        }
    }

    /**
     * Colors its text range with ColorResources.linkText and underlines it. It resolves the color
     * through the outer fragment's W1() and forwards taps to the given listener, ignoring them
     * when the listener is null.
     */
    private inner class HighlightSpan(
        private val listener: View.OnClickListener?,
        private val fragment: FeedbackFragment
    ) : ClickableSpan() {
        override fun onClick(v: View) {
            listener?.onClick(v)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = androidx.core.content.a_2.c(fragment.W1(), ColorResources.linkText)
            textPaint.isUnderlineText = true
        }
    }

    /**
     * Searches the plain text and marks each occurrence with a clickable span, then installs
     * LinkMovementMethod so the span receives taps. For example, in "Read the Privacy Policy" the
     * phrase "Privacy Policy" gets a span over 9..23, the next search starts at 10 and finds
     * nothing, and the loop ends.
     */
    private fun highlightText(
        textView: TextView,
        textToHighlight: String,
        listener: View.OnClickListener?,
    ) {
        val tvt = textView.text.toString()
        var ofe = tvt.indexOf(textToHighlight, 0)
        val clickableSpan = HighlightSpan(listener, this)
        val spannableString = SpannableString(textView.text)
        var ofs = 0
        while (ofs < tvt.length && ofe != -1) {
            ofe = tvt.indexOf(textToHighlight, ofs)
            if (ofe == -1) break
            spannableString.setSpan(
                clickableSpan, ofe,
                ofe + textToHighlight.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Advancing one past the match start lets overlapping occurrences be found, and it
            // guarantees progress on every pass.
            ofs = ofe + 1
        }
    }

    /**
     * Keeps the enabled flag and the tint in step, so a disabled button also looks disabled.
     */
    private fun setSubmitEnabled(isEnabled: Boolean) {
        binding.submitButton.isEnabled = isEnabled
        binding.submitButton.backgroundTintList =
            androidx.core.content.a_2.d(W1(),
                if (isEnabled) ColorResources.buttonEnabled else ColorResources.buttonDisabled
            )
    }

    private fun setupTextWatchers() {
        TextWatcherUtils.addTextWatcher(binding.etFeedback,
            object : TextWatcherUtils.TextChangeListener {
                override fun onChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Submit becomes available once either a star or some text exists, and is
                    // disabled again when both are cleared.
                    setSubmitEnabled(binding.ratingBar.rating > 0 || binding.etFeedback.text.isNotEmpty())

                    updateCharCounter()

                    updateWordWarning()
                }
            }
        )
        TextWatcherUtils.addTextWatcher(binding.etEmailID,
            object : TextWatcherUtils.TextChangeListener {
                override fun onChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the email hides the invalid-email message shown by submitRating.
                    binding.statusView.visibility = View.GONE
                }
            }
        )
    }

    /**
     * requestReview rebuilds the dialog on each call, but only while E0() holds. Otherwise dialog
     * keeps its earlier value, possibly null, and the later dialog?.show() calls do nothing. Both
     * buttons dismiss it and call U1().w().l(). Confirm also opens playStoreUri through
     * ACTION_VIEW when AppUtils reports the store app installed.
     */
    private fun prepareDialog() {
        if (E0()) {
            dialog = CustomDialog(
                U1(), "",
                U1().getString(StringRes.rateAppMessage),
                U1().getString(StringRes.rateAppPositive),
                U1().getString(StringRes.rateAppNegative),
                object : CustomDialog.DialogClickListener {
                    override fun onCancel() {
                        dialog?.dismiss()
                        U1().w().l()
                    }

                    override fun onConfirm() {
                        dialog?.dismiss()
                        U1().w().l()
                        if (AppUtils.isPlayStoreInstalled(U1())) {
                            U1().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri)))
                        }
                    }
                })
        }
    }

    private fun setupListeners() {
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            setSubmitEnabled(rating > 0 || binding.etFeedback.text.isNotEmpty())
        }
        setupTextWatchers()
        // The privacy-policy text follows the email section, so both appear only while the
        // checkbox is ticked.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.firstLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.tvPrivacyPolicy.visibility = binding.firstLayout.visibility
        }
        setupSubmitButton()
    }

    private fun setupPolicyLink() {
        // Makes the privacy policy phrase inside tvPrivacyPolicy clickable. A tap opens
        // ActivityWebView with the policy link and title, and is ignored once E0() is false.
        highlightText(binding.tvPrivacyPolicy, "" + p0().getString(StringRes.privacyPolicy)) {
            if (!E0()) {
                return@highlightText
            }
            openWebView(v0(StringRes.privacyPolicyLink), v0(StringRes.privacyPolicy))
        }
    }

    private fun openWebView(link: String, title: String) {
        val intent = Intent(U1(), ActivityWebView::class.java)
        intent.putExtra("links", link)
        intent.putExtra("title", title)
        i2(intent)
    }

    /**
     * Passes U1() and req.l(), cast to b_2, to reviewManager.b. The dialog is shown when the
     * returned task's o() is already true. On completion it is shown again when n() or o() holds,
     * and otherwise U1().w().l() runs while E0() is true.
     */
    private fun launchReviewFlow2(req: i_2) {
        if (!E0()) {
            return
        }
        val task = reviewManager.b(U1(), req.l() as b_2)
        task.o().apply {
            if (this) {
                dialog?.show()
            }
            task.c { flow2 ->
                if (flow2.n() || flow2.o()) dialog?.show() else if (E0()) U1().w().l()
            }
        }
    }

    /**
     * prepareDialog must run first, because every fallback branch below shows dialog. If
     * request.o() is already true, the dialog is shown at once. The c listener continues to
     * launchReviewFlow2 when req.o() is true and otherwise shows the dialog.
     * ActivityNotFoundException and the e callback also end in the dialog.
     */
    private fun requestReview() {
        prepareDialog()
        val request = reviewManager.a()
        request.o().apply {
            if (this) {
                dialog?.show()
            }
            request.c { req ->
                try {
                    if (!E0()) {
                        return@c
                    }
                    req.o().apply {
                        if (this) {
                            launchReviewFlow2(req)
                        } else
                            dialog?.show()
                    }
                } catch (e: ActivityNotFoundException) {
                    Log.d("TAG", "e: " + e.message)
                    dialog?.show()
                }
            }
            request.e { dialog?.show() }
        }
    }

    companion object {
        /**
         * W0 reads these exact keys, including the lower-case "appbuildNo", "subscriptiondetails"
         * and "playstoreUri", so any rename must change both places.
         */
        fun newInstance(
            appId: Int,
            appVersion: String,
            buildNo: Int,
            subscriptionDetails: String,
            playStoreUri: String
        ) =
            FeedbackFragment().apply {
                c2(Bundle().apply {
                    putInt("appId", appId)
                    putString("appVersion", appVersion)
                    putInt("appbuildNo", buildNo)
                    putString("subscriptiondetails", subscriptionDetails)
                    putString("playstoreUri", playStoreUri)
                })
            }
    }

    /**
     * Takes the message from the text field and the app identifiers from the fields set in W0. It
     * adds the device language, the Android release, and the manufacturer and model joined by a
     * space.
     */
    private fun buildFeedback(ratingData: Float, email: String) = FeedbackPojo(
        rating = ratingData,
        message = binding.etFeedback.text.toString(),
        app = appId,
        appversion = appVersion,
        languagesetting = Locale.getDefault().language,
        subscriptiondetails = subscriptionDetails,
        androidversion = Build.VERSION.RELEASE,
        appbuildno = buildNo,
        devicename = Build.MANUFACTURER + " " + Build.MODEL,
        email = email
    )

    /**
     * An invalid email sends nothing. Instead it re-enables submit and shows statusView, which the
     * email watcher hides again on the next edit.
     */
    private fun submitRating(ratingData: Float) {
        if (isValidEmail(binding.etEmailID.text.toString())) {
            submitFeedback(buildFeedback(ratingData, binding.etEmailID.text.toString()))
        } else {
            setSubmitEnabled(true)
            binding.statusView.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a count such as "42/500" aligned to the end. At exactly 500 characters it switches to
     * the limit message, aligned to the start, in the counterLimit color.
     */
    private fun updateCharCounter() {
        binding.titleView.text = binding.etFeedback.text.length.toString() + "/500"
        binding.titleView.visibility = View.VISIBLE
        if (binding.etFeedback.text.length == 500) {
            binding.titleView.text = v0(StringRes.feedbackLimitReached)
            binding.titleView.gravity = Gravity.START
            binding.titleView.setTextColor(
                androidx.core.content.a_2.c(W1(), ColorResources.counterLimit)
            )
        } else {
            binding.titleView.gravity = Gravity.END
            binding.titleView.setTextColor(
                androidx.core.content.a_2.c(W1(), ColorResources.counterText)
            )
        }
    }

    /**
     * Only runs while the checkbox is unticked. It trims the text, collapses runs of whitespace to
     * one space, and counts the pieces. "  good   app " becomes "good app", 2 pieces, so
     * secondLayout is hidden, while "very good app" gives 3 and shows it. Empty text splits into
     * one empty piece and stays hidden.
     */
    private fun updateWordWarning() {
        if (!binding.checkBox.isChecked) {
            val s = binding.etFeedback.text.toString()
            val regexSplit = Regex("[\\s]")
            val replaceD = "\\s{2,}"
            val t = s.trim { it <= ' ' }.replace(Regex(replaceD), " ")
            val splitD = t.split(regexSplit)
            binding.secondLayout.visibility =
                if (splitD.size < 3) View.GONE else View.VISIBLE
        }
    }

    /**
     * Reads the setup values before building connectionDetector and reviewManager from W1().
     * setupPolicyLink runs before setupListeners, so the policy text already carries its span when
     * the checkbox starts toggling its visibility.
     */
    override fun W0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFeedbackBinding.inflate(e0(), container, false)

        appId = V1().getInt("appId")
        appVersion = V1().getString("appVersion").toString()
        buildNo = V1().getInt("appbuildNo")
        subscriptionDetails = V1().getString("subscriptiondetails").toString()
        playStoreUri = V1().getString("playstoreUri").toString()
        connectionDetector = ConnectivityHelper(W1())
        alertBuilder = androidx.appcompat.app.c_2.a_2(W1())
        reviewManager = d_2.a(W1())

        setupPolicyLink()
        setupListeners()

        return binding.root
    }

    /**
     * After super.i1(), hides the keyboard, but only while E0() still holds, so U1() is only
     * reached then.
     */
    override fun i1() {
        super.i1()
        if (E0()) {
            AppUtils.hideKeyboard(U1())
        }
    }
}
