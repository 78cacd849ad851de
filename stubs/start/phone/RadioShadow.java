/*
 * Part of the phone stand-in (see Phone.java): the phone's SMS radio. Robolectric's SmsManager shadow
 * keeps only the last message; this one also logs every message for the start's report and answers
 * each one as a carrier would, firing its "sent" and "delivered" intents with success.
 */
package phone;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(SmsManager.class)
public class RadioShadow extends ShadowSmsManager {
    /** Sent from the app's threads and workers alike, so every message is kept. */
    static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());

    @Override
    @Implementation
    protected void sendTextMessage(String destination, String scAddress, String text,
                                   PendingIntent sentIntent, PendingIntent deliveryIntent) {
        super.sendTextMessage(destination, scAddress, text, sentIntent, deliveryIntent);
        answer(destination, text, sentIntent, deliveryIntent);
    }

    @Override
    @Implementation
    protected void sendTextMessage(String destination, String scAddress, String text,
                                   PendingIntent sentIntent, PendingIntent deliveryIntent, long messageId) {
        super.sendTextMessage(destination, scAddress, text, sentIntent, deliveryIntent, messageId);
        answer(destination, text, sentIntent, deliveryIntent);
    }

    @Override
    @Implementation
    protected void sendMultipartTextMessage(String destination, String scAddress, ArrayList<String> parts,
                                            ArrayList<PendingIntent> sentIntents,
                                            ArrayList<PendingIntent> deliveryIntents) {
        super.sendMultipartTextMessage(destination, scAddress, parts, sentIntents, deliveryIntents);
        answer(destination, String.join("", parts), first(sentIntents), first(deliveryIntents));
    }

    @Override
    @Implementation
    protected void sendMultipartTextMessage(String destination, String scAddress, List<String> parts,
                                            List<PendingIntent> sentIntents,
                                            List<PendingIntent> deliveryIntents, long messageId) {
        super.sendMultipartTextMessage(destination, scAddress, parts, sentIntents, deliveryIntents, messageId);
        answer(destination, String.join("", parts), first(sentIntents), first(deliveryIntents));
    }

    private static PendingIntent first(List<PendingIntent> intents) {
        return intents == null || intents.isEmpty() ? null : intents.get(0);
    }

    private static void answer(String destination, String text, PendingIntent sent, PendingIntent delivered) {
        SENT.add(destination + ": " + text);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (sent != null) {
                    sent.send(Activity.RESULT_OK);
                }
                if (delivered != null) {
                    delivered.send(Activity.RESULT_OK);
                }
            } catch (PendingIntent.CanceledException ignored) {
                // the app no longer listens
            }
        });
    }
}
