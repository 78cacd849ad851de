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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.commoncodelibrary.R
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
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import java.util.regex.Pattern

class FeedbackFragment : Fragment() {
    private var appId: Int = 0
    private var appVersion = ""
    private var buildNo: Int = 0

    private var playStoreUri = ""

    private var alertBuilder: androidx.appcompat.app.AlertDialog.Builder? = null
    private var dialog: CustomDialog? = null

    private lateinit var connectionDetector: ConnectivityHelper
    private var subscriptionDetails = ""

    lateinit var binding: FragmentFeedbackBinding
    private lateinit var reviewManager: ReviewManager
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
     * value, including the -1 sent when no star is set, takes the isAdded branch instead.
     */
    private fun handleReviewPrompt(shouldRequestReview: Boolean) {
        when {
            shouldRequestReview -> requestReview()
            isAdded -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun isValidEmail(input: String): Boolean {
        val pattern = Pattern.compile(
            "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(input)
        return matcher.matches()
    }

    /**
     * The progress bar is shown before the connectivity check. The request runs asynchronously
     * through enqueue, and both callbacks return early when isAdded is false, before touching
     * binding or requireActivity().
     */
    private fun submitFeedback(feedback: FeedbackPojo) {
        binding.progressBar.visibility = View.VISIBLE
        if (connectionDetector.hasInternetConnection()) {
            val apiInterface = RetrofitClient.instance.createService(FeedbackService::class.java)
            apiInterface.sendFeedback(feedback).enqueue(object : Callback<FeedbackPojo> {
                override fun onResponse(call: Call<FeedbackPojo>, response: Response<FeedbackPojo>) {
                    if (!isAdded) {
                        return
                    }
                    requireActivity().runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        // The rating is -1 when no star was set, so only a full 5 reaches
                        // requestReview.
                        feedback.rating?.let { handleReviewPrompt(it.toFloat() >= 5f) }

                        setSubmitEnabled(true)

                        // Non-200 responses still hide the progress bar and re-enable submit, but
                        // they show no message.
                        if (response.code() == 200) {
                            Toast.makeText(context, getString(StringRes.feedbackSubmitted), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<FeedbackPojo>, t: Throwable) {
                    if (!isAdded) {
                        return
                    }
                    requireActivity().runOnUiThread {
                        binding.progressBar.visibility = View.GONE

                        setSubmitEnabled(true)

                        Toast.makeText(requireActivity(), getString(StringRes.feedbackFailed), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            Toast.makeText(context, getString(StringRes.noInternetConnection), Toast.LENGTH_SHORT).show()
            binding.progressBar.visibility = View.GONE
            setSubmitEnabled(true)
        }
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnClickListener {
            if (isRecentClick()) return@setOnClickListener
            if (isAdded) {
                AppUtils.hideKeyboard(requireActivity())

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
     * Colors its text range with R.color.library_linkText and underlines it. It resolves the color
     * through the outer fragment's requireContext() and forwards taps to the given listener,
     * ignoring them when the listener is null.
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
            textPaint.color = ContextCompat.getColor(fragment.requireContext(), R.color.library_linkText)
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
        val text = textView.text.toString()
        var matchStart = text.indexOf(textToHighlight, 0)
        val clickableSpan = HighlightSpan(listener, this)
        val spannableString = SpannableString(textView.text)
        var searchFrom = 0
        while (searchFrom < text.length && matchStart != -1) {
            matchStart = text.indexOf(textToHighlight, searchFrom)
            if (matchStart == -1) break
            spannableString.setSpan(
                clickableSpan, matchStart,
                matchStart + textToHighlight.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Advancing one past the match start lets overlapping occurrences be found, and it
            // guarantees progress on every pass.
            searchFrom = matchStart + 1
        }
    }

    /**
     * Keeps the enabled flag and the tint in step, so a disabled button also looks disabled.
     */
    private fun setSubmitEnabled(isEnabled: Boolean) {
        binding.submitButton.isEnabled = isEnabled
        binding.submitButton.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(),
                if (isEnabled) R.color.library_buttonEnabled else R.color.library_buttonDisabled
            )
    }

    private fun setupTextWatchers() {
        TextWatcherUtils.instance.addTextWatcher(binding.messageField,
            object : TextWatcherUtils.TextChangeListener() {
                override fun onChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Submit becomes available once either a star or some text exists, and is
                    // disabled again when both are cleared.
                    setSubmitEnabled(binding.ratingBar.rating > 0 || binding.messageField.text.isNotEmpty())

                    updateCharCounter()

                    updateWordWarning()
                }
            }
        )
        TextWatcherUtils.instance.addTextWatcher(binding.emailField,
            object : TextWatcherUtils.TextChangeListener() {
                override fun onChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the email hides the invalid-email message shown by submitRating.
                    binding.statusView.visibility = View.GONE
                }
            }
        )
    }

    /**
     * requestReview rebuilds the dialog on each call, but only while isAdded holds. Otherwise dialog
     * keeps its earlier value, possibly null, and the later dialog?.show() calls do nothing. Both
     * buttons dismiss it and press back through requireActivity().onBackPressedDispatcher. Confirm
     * also opens playStoreUri through ACTION_VIEW when AppUtils reports the store app installed.
     */
    private fun prepareDialog() {
        if (isAdded) {
            dialog = CustomDialog(
                requireActivity(), "",
                requireActivity().getString(StringRes.rateAppMessage),
                requireActivity().getString(StringRes.rateAppPositive),
                requireActivity().getString(StringRes.rateAppNegative),
                object : CustomDialog.DialogClickListener {
                    override fun onCancel() {
                        dialog?.dismiss()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    override fun onConfirm() {
                        dialog?.dismiss()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        if (AppUtils.isPlayStoreInstalled(requireActivity())) {
                            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri)))
                        }
                    }
                })
        }
    }

    private fun setupListeners() {
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            setSubmitEnabled(rating > 0 || binding.messageField.text.isNotEmpty())
        }
        setupTextWatchers()
        // The privacy-policy text follows the email section, so both appear only while the
        // checkbox is ticked.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.firstLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.footerView.visibility = binding.firstLayout.visibility
        }
        setupSubmitButton()
    }

    private fun setupPolicyLink() {
        // Makes the privacy policy phrase inside tvPrivacyPolicy clickable. A tap opens
        // ActivityWebView with the policy link and title, and is ignored once isAdded is false.
        highlightText(binding.footerView, "" + resources.getString(StringRes.privacyPolicy)) {
            if (!isAdded) {
                return@highlightText
            }
            openWebView(getString(StringRes.privacyPolicyLink), getString(StringRes.privacyPolicy))
        }
    }

    private fun openWebView(link: String, title: String) {
        val intent = Intent(requireActivity(), ActivityWebView::class.java)
        intent.putExtra("links", link)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Passes requireActivity() and req.result to reviewManager.launchReviewFlow. The dialog is shown
     * when the returned task's isSuccessful is already true. On completion it is shown again when
     * isComplete or isSuccessful holds, and otherwise back is pressed while isAdded is true.
     */
    private fun launchReviewFlow(req: Task<ReviewInfo>) {
        if (!isAdded) {
            return
        }
        val task = reviewManager.launchReviewFlow(requireActivity(), req.result)
        task.isSuccessful.apply {
            if (this) {
                dialog?.show()
            }
            task.addOnCompleteListener { flowTask ->
                if (flowTask.isComplete || flowTask.isSuccessful) dialog?.show() else if (isAdded) requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * prepareDialog must run first, because every fallback branch below shows dialog. If
     * request.isSuccessful is already true, the dialog is shown at once. The completion listener
     * continues to launchReviewFlow when req.isSuccessful is true and otherwise shows the dialog.
     * ActivityNotFoundException and the failure listener also end in the dialog.
     */
    private fun requestReview() {
        prepareDialog()
        val request = reviewManager.requestReviewFlow()
        request.isSuccessful.apply {
            if (this) {
                dialog?.show()
            }
            request.addOnCompleteListener { req ->
                try {
                    if (!isAdded) {
                        return@addOnCompleteListener
                    }
                    req.isSuccessful.apply {
                        if (this) {
                            launchReviewFlow(req)
                        } else
                            dialog?.show()
                    }
                } catch (e: ActivityNotFoundException) {
                    Log.d("TAG", "e: " + e.message)
                    dialog?.show()
                }
            }
            request.addOnFailureListener { dialog?.show() }
        }
    }

    companion object {
        /**
         * onCreateView reads these exact keys, including the lower-case "appbuildNo",
         * "subscriptiondetails" and "playstoreUri", so any rename must change both places.
         */
        fun newInstance(
            appId: Int,
            appVersion: String,
            buildNo: Int,
            subscriptionDetails: String,
            playStoreUri: String
        ) =
            FeedbackFragment().apply {
                setArguments(Bundle().apply {
                    putInt("appId", appId)
                    putString("appVersion", appVersion)
                    putInt("appbuildNo", buildNo)
                    putString("subscriptiondetails", subscriptionDetails)
                    putString("playstoreUri", playStoreUri)
                })
            }
    }

    /**
     * Takes the message from the text field and the app identifiers from the fields set in
     * onCreateView. It adds the device language, the Android release, and the manufacturer and
     * model joined by a space.
     */
    private fun buildFeedback(ratingData: Float, email: String) = FeedbackPojo(
        rating = ratingData,
        comment = binding.messageField.text.toString(),
        appId = appId,
        appVer = appVersion,
        appLang = Locale.getDefault().language,
        subStatus = subscriptionDetails,
        osVer = Build.VERSION.RELEASE,
        buildNo = buildNo,
        userAgent = Build.MANUFACTURER + " " + Build.MODEL,
        emailAddress = email
    )

    /**
     * An invalid email sends nothing. Instead it re-enables submit and shows statusView, which the
     * email watcher hides again on the next edit.
     */
    private fun submitRating(ratingData: Float) {
        if (isValidEmail(binding.emailField.text.toString())) {
            submitFeedback(buildFeedback(ratingData, binding.emailField.text.toString()))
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
        binding.titleView.text = binding.messageField.text.length.toString() + "/500"
        binding.titleView.visibility = View.VISIBLE
        if (binding.messageField.text.length == 500) {
            binding.titleView.text = getString(StringRes.feedbackLimitReached)
            binding.titleView.gravity = Gravity.START
            binding.titleView.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.library_counterLimit)
            )
        } else {
            binding.titleView.gravity = Gravity.END
            binding.titleView.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.library_counterText)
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
            val s = binding.messageField.text.toString()
            val regexSplit = Regex("[\\s]")
            val whitespaceRun = "\\s{2,}"
            val t = s.trim { it <= ' ' }.replace(Regex(whitespaceRun), " ")
            val words = t.split(regexSplit)
            binding.secondLayout.visibility =
                if (words.size < 3) View.GONE else View.VISIBLE
        }
    }

    /**
     * Reads the setup values before building connectionDetector and reviewManager from
     * requireContext().
     * setupPolicyLink runs before setupListeners, so the policy text already carries its span when
     * the checkbox starts toggling its visibility.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFeedbackBinding.inflate(layoutInflater, container, false)

        appId = requireArguments().getInt("appId")
        appVersion = requireArguments().getString("appVersion").toString()
        buildNo = requireArguments().getInt("appbuildNo")
        subscriptionDetails = requireArguments().getString("subscriptiondetails").toString()
        playStoreUri = requireArguments().getString("playstoreUri").toString()
        connectionDetector = ConnectivityHelper(requireContext())
        alertBuilder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        reviewManager = ReviewManagerFactory.create(requireContext())

        setupPolicyLink()
        setupListeners()

        return binding.root
    }

    /**
     * After super.onPause(), hides the keyboard, but only while isAdded still holds, so
     * requireActivity() is only reached then.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded) {
            AppUtils.hideKeyboard(requireActivity())
        }
    }
}
