package com.example.commoncodelibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.QueuedWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    @Test
    public void valueIsReadBackAndStoredEncrypted() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SecurePreferences prefs = new SecurePreferences(context, "SecureTestPrefs", "SecureTestKey");

        prefs.putString("emergency_text_message", "Please help me");
        prefs.putBoolean("is_premium", true);

        assertEquals("Please help me", prefs.getString("emergency_text_message", null));
        assertTrue(prefs.getBoolean("is_premium", false));

        QueuedWork.waitToFinish();
        File file = new File(context.getDataDir(), "shared_prefs/SecureTestPrefs.xml");
        assertTrue(file.exists());
        String onDisk = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(onDisk.contains("Please help me"));
        assertFalse(onDisk.contains("emergency_text_message"));
    }
}
