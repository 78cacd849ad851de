package com.example.commoncodelibrary.fragment;

import static com.example.commoncodelibrary.LibraryTestSupport.host;
import static com.example.commoncodelibrary.LibraryTestSupport.passClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.AppIds;
import com.example.commoncodelibrary.R;
import com.example.commoncodelibrary.activities.ActivityWebView;
import com.example.commoncodelibrary.activities.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void appInfoLinksOpenTheWebsiteAndThePolicyPage() {
        AppInfoFragment fragment = AppInfoFragment.Companion.newInstance("SOS Safety", "Version 5.3", AppIds.PREMIUM);
        AppCompatActivity activity = host(fragment);
        View root = fragment.requireView();
        assertEquals("Version 5.3", ((TextView) root.findViewById(R.id.tvDescription)).getText().toString());

        passClickGuard();
        root.findViewById(R.id.btn1).performClick();
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://www.maker.example/", website.getDataString());

        passClickGuard();
        root.findViewById(R.id.btn2).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), policy.getComponent().getClassName());
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, policy).setup().get();
        assertEquals("Privacy Policy", page.binding.textView.getText().toString());
        assertEquals("https://www.maker.example/privacy-policy", shadowOf(page.binding.webView).getLastLoadedUrl());
        page.binding.imageView.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void moreAppsRowsOpenStorePagesWebPagesAndTutorials() {
        MoreAppsFragment fragment = MoreAppsFragment.Companion.newInstance("com.call_for_help");
        AppCompatActivity activity = host(fragment);
        RecyclerView list = (RecyclerView) fragment.requireView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Apps on the Play Store", ((TextView) first.findViewById(R.id.appRating)).getText().toString());

        first.findViewById(R.id.content_layout).performClick();
        assertEquals("market://details?id=com.medical_reminder", shadowOf(activity).getNextStartedActivity().getDataString());
        first.findViewById(R.id.btn_secondary).performClick();
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("https://www.vendor.example/tutorials/mr/mr_en.mp4", tutorial.getStringExtra("VIDEO_ID"));

        View smp = list.getChildAt(3);
        assertEquals("Desktop products", ((TextView) smp.findViewById(R.id.appRating)).getText().toString());
        smp.findViewById(R.id.content_layout).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.maker.example/smp", page.getStringExtra("links"));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btn_secondary).getVisibility());
    }

    @Test
    public void shareOpensAChooserWithTheMessage() {
        ShareFragment fragment = ShareFragment.Companion.newInstance("SOS Safety", "Tell your friends", AppIds.PREMIUM,
                "subject", "Stay safe with this app");
        AppCompatActivity activity = host(fragment);
        passClickGuard();
        fragment.requireView().findViewById(R.id.tvOnYourFriendsAsYouLike).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Stay safe with this app", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
