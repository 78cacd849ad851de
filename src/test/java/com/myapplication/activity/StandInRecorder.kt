package com.myapplication.activity

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * Robolectric's MediaRecorder with the phone's microphone and camera behind it: stop() writes
 * what the devices were given to the output file, as the real recorder would have recorded it.
 */
@Implements(MediaRecorder::class)
class StandInRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(recorded)
    }

    companion object {
        var recorded = ByteArray(0)
    }
}
