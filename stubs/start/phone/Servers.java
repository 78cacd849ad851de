/*
 * Part of the phone stand-in (see Phone.java): starts the stand-in servers of stubs/ on this machine
 * (stubs/hosts points the vendor's server names here) and sets the phone's Google account for the
 * sign-in stand-in (stubs/java/signin).
 */
package phone;

import feedbackserver.FeedbackServer;
import signin.AccountCredentialProvider;
import uploadserver.UploadServer;

final class Servers {
    private Servers() {
    }

    static void start() throws java.io.IOException {
        new FeedbackServer(FeedbackServer.PORT).start();
        System.out.println("phone: feedback server on services.appvendor.example:" + FeedbackServer.PORT);
        UploadServer.start(UploadServer.DEFAULT_PORT);
        System.out.println("phone: upload server on " + UploadServer.HOST + ":" + UploadServer.DEFAULT_PORT);
    }

    /** "name,email": the account the phone is signed in to. */
    static void account(String nameAndEmail) {
        String[] parts = nameAndEmail.split(",", 2);
        System.setProperty(AccountCredentialProvider.NAME_PROPERTY, parts[0].trim());
        System.setProperty(AccountCredentialProvider.EMAIL_PROPERTY, parts.length > 1 ? parts[1].trim() : "");
    }
}
