/*
 * Runs Google sign-in through Credential Manager and stores the returned Google ID token profile
 * in AppSettings.sharedPrefs. signIn builds a request for Google ID tokens and calls getCredential
 * inside the owner's lifecycleScope. It then passes the response to handleCredential, which checks
 * the credential type and hands matching ones to onGoogleIdToken for parsing and caching. Any
 * failure along this path ends in the same sign-in-failed toast, and the caller's callback runs
 * only after the profile has been cached.
 */
package app.core

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.commoncodelibrary.utils.DispatcherProvider
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.myapplication.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleSignInUtils {

    /**
     * Only a CustomCredential whose type is the Google ID token type goes on to parsing. Any other
     * credential class or custom type gets the failure toast, and the callback is not called.
     */
    private fun handleCredential(
        activity: Activity,
        result: GetCredentialResponse,
        callback: () -> Unit
    ) {
        when (val credential = result.credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    onGoogleIdToken(
                        activity = activity,
                        credential = credential,
                        onSuccess = callback
                    )
                } else {
                    showSignInFailed(activity)
                }
            }

            else -> showSignInFailed(activity)
        }
    }

    private fun onGoogleIdToken(
        activity: Activity,
        credential: CustomCredential,
        onSuccess: () -> Unit
    ) {
        try {
            // Parsing happens before anything is written, so a GoogleIdTokenParsingException
            // leaves the cached profile as it was and skips onSuccess.
            val token = GoogleIdTokenCredential.createFrom(credential.data)
            cacheSignedInUser(token)
            Toast.makeText(activity, activity.getString(R.string.signed_in), Toast.LENGTH_SHORT)
                .show()
            // This runs last, so the callback can read the prefs that cacheSignedInUser has just
            // written.
            onSuccess()
        } catch (ex: GoogleIdTokenParsingException) {
            Log.d("GoogleSignInUtils", "GoogleIdTokenParsingException: ${ex.localizedMessage}")
            showSignInFailed(activity)
        }
    }

    /**
     * The token's id is written under both signed_in_email_id and signed_in_id. The photo URI goes
     * through a string template, so a null profilePictureUri is stored as the text "null".
     */
    private fun cacheSignedInUser(token: GoogleIdTokenCredential) {
        val prefs = AppSettings.sharedPrefs
        prefs.putBoolean("is_signed_in", true)
        prefs.putString("signed_in_email_id", token.id)
        prefs.putString(
            "signed_in_display_name",
            token.displayName
        )
        prefs.putString("signed_in_family_name", token.familyName)
        prefs.putString("signed_in_given_name", token.givenName)
        prefs.putString("signed_in_id_token", token.idToken)
        prefs.putString("signed_in_id", token.id)
        prefs.putString(
            "signed_in_photo_url",
            "${token.profilePictureUri}"
        )
    }

    private fun showSignInFailed(activity: Activity) {
        Toast.makeText(activity, activity.getString(R.string.sign_in_failed), Toast.LENGTH_SHORT)
            .show()
    }

    fun signIn(
        activity: Activity,
        serverClientId: String,
        lifecycleOwner: LifecycleOwner,
        onSuccess: () -> Unit
    ) {
        // With setFilterByAuthorizedAccounts(false), the picker offers every Google account on the
        // device, not only accounts that already authorized this app.
        val option =
            GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false)
                .setServerClientId(serverClientId).build()
        val credentialRequest =
            GetCredentialRequest.Builder().addCredentialOption(option).build()
        val credentialManager = CredentialManager.create(activity)
        // The coroutine belongs to lifecycleOwner. If the owner is destroyed while the picker is
        // open, the job is cancelled and neither the callback nor a toast follows.
        lifecycleOwner.lifecycleScope.launch(DispatcherProvider.primaryDispatcher) {
            try {
                val result = credentialManager.getCredential(activity, credentialRequest)
                // Credential handling and its toasts run on serialDispatcher, not on the
                // dispatcher used for the request itself.
                withContext(DispatcherProvider.serialDispatcher) {
                    handleCredential(
                        activity = activity, result = result, callback = onSuccess
                    )
                }
            } catch (e: GetCredentialException) {
                Log.d("GoogleSignInUtils", "GetCredentialException: ${e.localizedMessage}")
                withContext(DispatcherProvider.serialDispatcher) { showSignInFailed(activity) }
            }
        }
    }
}
