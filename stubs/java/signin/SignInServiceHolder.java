/*
 * Stand-in for the phone's Google sign-in service, part two: the manifest service whose meta-data
 * "androidx.credentials.CREDENTIAL_PROVIDER_KEY" names AccountCredentialProvider, as Play services'
 * holder service names its provider. It is never bound.
 */
package signin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class SignInServiceHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
