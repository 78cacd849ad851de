/*
 * Stand-in for the phone's Google sign-in service: the credential provider that answers
 * androidx.credentials' CredentialManager (on a phone, Play services' provider, found the same
 * way: named by the meta-data "androidx.credentials.CREDENTIAL_PROVIDER_KEY" of a service in the
 * app's manifest, see SignInServiceHolder). The phone's Google account is a setting of the run:
 * the system properties phone.account.email and phone.account.name. A request holding a
 * GetGoogleIdOption is answered with that account as a GoogleIdTokenCredential, whose ID token is
 * an unsigned JWT made here (issuer, audience = the option's server client id, subject, e-mail,
 * names); with no account set, or no such option, the answer is NoCredentialException.
 */
package signin;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executor;

public final class AccountCredentialProvider implements CredentialProvider {
    public static final String EMAIL_PROPERTY = "phone.account.email";
    public static final String NAME_PROPERTY = "phone.account.name";

    public AccountCredentialProvider(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        GetGoogleIdOption option = null;
        for (CredentialOption candidate : request.getCredentialOptions()) {
            if (candidate instanceof GetGoogleIdOption) {
                option = (GetGoogleIdOption) candidate;
            }
        }
        String email = System.getProperty(EMAIL_PROPERTY, "").trim();
        if (option == null || email.isEmpty()) {
            executor.execute(() -> callback.onError(
                    new NoCredentialException("No Google account on this phone")));
            return;
        }
        String name = System.getProperty(NAME_PROPERTY, "").trim();
        int lastSpace = name.lastIndexOf(' ');
        String givenName = name.isEmpty() ? null : lastSpace < 0 ? name : name.substring(0, lastSpace);
        String familyName = lastSpace < 0 ? null : name.substring(lastSpace + 1);
        GoogleIdTokenCredential credential;
        try {
            String idToken = idToken(option.getServerClientId(), email, name, givenName, familyName);
            credential = new GoogleIdTokenCredential(email, idToken, name.isEmpty() ? null : name,
                    familyName, givenName, null, null);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    /** An unsigned JWT ("alg": "none") carrying the account's claims. */
    private static String idToken(String audience, String email, String name, String givenName,
            String familyName) throws JSONException, NoSuchAlgorithmException {
        long now = System.currentTimeMillis() / 1000;
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        JSONObject claims = new JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("aud", audience)
                .put("sub", new BigInteger(1, digest).toString().substring(0, 21))
                .put("email", email)
                .put("email_verified", true)
                .put("iat", now)
                .put("exp", now + 3600);
        if (!name.isEmpty()) {
            claims.put("name", name).put("given_name", givenName).putOpt("family_name", familyName);
        }
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(
                new CreateCredentialUnsupportedException("This sign-in service saves no credentials")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // Nothing is kept between requests, so there is no state to clear.
        executor.execute(() -> callback.onResult(null));
    }
}
