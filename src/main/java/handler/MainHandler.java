package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to the Looper it is given (the main one for the app's callers).
 */
public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
