/*
 * Part of the phone stand-in (see Phone.java): the phone's microphone and camera behind MediaRecorder.
 * Robolectric's recorder writes no file; this one writes what the devices took in (here, silence:
 * one zero byte a millisecond of recording) to the output file when the recording stops.
 */
package phone;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class RecorderShadow extends ShadowMediaRecorder {
    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        int length = (int) Math.max(1, SystemClock.uptimeMillis() - startedAt);
        if (getOutputPath() != null) {
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[length]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
