package com.example.commoncodelibrary.activities;

import static com.example.commoncodelibrary.LibraryTestSupport.idleUntil;
import static com.example.commoncodelibrary.LibraryTestSupport.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
            .putExtra("VIDEO_ID", "https://www.vendor.example/tutorials/mr/mr_en.mp4");

    @Test
    public void withoutNetworkTheScreenSaysSoAndCloses() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        assertEquals("No internet connection", activity.binding.textView.getText().toString());
        assertEquals(View.GONE, activity.binding.playerView.getVisibility());
        activity.binding.imageView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoThatCannotBeLoadedShowsThePlaybackError() throws Exception {
        online();
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class, intent).setup();
        TutorialActivity activity = controller.get();
        assertEquals("https://www.vendor.example/tutorials/mr/mr_en.mp4", activity.getVideoId());
        // The video host cannot be reached from here, so the player reports an error.
        idleUntil(() -> activity.binding.textView.getVisibility() == View.VISIBLE);
        assertEquals("The video could not be played", activity.binding.textView.getText().toString());
        assertEquals(View.GONE, activity.binding.playerView.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
