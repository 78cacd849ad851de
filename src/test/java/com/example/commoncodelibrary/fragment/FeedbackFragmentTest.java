package com.example.commoncodelibrary.fragment;

import static com.example.commoncodelibrary.LibraryTestSupport.host;
import static com.example.commoncodelibrary.LibraryTestSupport.idleUntil;
import static com.example.commoncodelibrary.LibraryTestSupport.latestDialogText;
import static com.example.commoncodelibrary.LibraryTestSupport.online;
import static com.example.commoncodelibrary.LibraryTestSupport.passClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.commoncodelibrary.R;
import com.example.commoncodelibrary.databinding.FragmentFeedbackBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import feedbackserver.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    private FeedbackServer server;
    private FeedbackFragment fragment;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FeedbackServer(FeedbackServer.PORT);
        server.start();
        fragment = FeedbackFragment.Companion.newInstance(56, "5.3", 405, "Not Subscribed", "market://details?id=x");
        activity = host(fragment);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(float stars, String text) {
        fragment.binding.ratingBar.setRating(stars);
        fragment.binding.messageField.setText(text);
        passClickGuard();
        fragment.binding.submitButton.performClick();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        online();
        send(4, "The alarm works well");
        idleUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.received().get(0);
        assertTrue(sent, sent.contains("\"rating\":4.0") && sent.contains("\"comment\":\"The alarm works well\"")
                && sent.contains("\"appId\":56") && sent.contains("\"subStatus\":\"Not Subscribed\"")
                && sent.contains("\"emailAddress\":\"\""));
        assertEquals(View.GONE, fragment.binding.progressBar.getVisibility());
        // Below five stars the screen goes back.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveStarsAskForARatingWhenNoReviewFlowCanStart() throws Exception {
        online();
        send(5, "");
        idleUntil(() -> latestDialogText(R.id.text_dialog_message) != null);
        assertEquals("Glad you like the app! Would you rate it on the Play Store?", latestDialogText(R.id.text_dialog_message));
        assertEquals(1, server.received().size());
    }

    @Test
    public void formChecksTheInputBeforeSending() throws Exception {
        FragmentFeedbackBinding form = fragment.binding;
        assertFalse(form.submitButton.isEnabled());
        form.checkBox.setChecked(true);
        assertEquals(View.VISIBLE, form.firstLayout.getVisibility());
        assertEquals(View.VISIBLE, form.footerView.getVisibility());
        form.emailField.setText("me@mail");
        send(3, "Good app");
        assertEquals(View.VISIBLE, form.statusView.getVisibility());
        assertTrue(form.submitButton.isEnabled());
        form.emailField.setText("me@mail.example");
        assertEquals(View.GONE, form.statusView.getVisibility());
        send(3, "Good app");
        assertEquals(View.GONE, form.statusView.getVisibility());

        form.checkBox.setChecked(false);
        form.messageField.setText("Good app");
        assertEquals("8/500", form.titleView.getText().toString());
        assertEquals(View.GONE, form.secondLayout.getVisibility());
        form.messageField.setText("A very good app");
        assertEquals(View.VISIBLE, form.secondLayout.getVisibility());
        form.messageField.setText(new String(new char[500]).replace('\0', 'a'));
        assertEquals("You have reached the limit of 500 characters", form.titleView.getText().toString());

        // Offline nothing is sent, and the form can be used again.
        passClickGuard();
        form.submitButton.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.progressBar.getVisibility());
        assertTrue(form.submitButton.isEnabled());
        assertTrue(server.received().isEmpty());
    }
}
