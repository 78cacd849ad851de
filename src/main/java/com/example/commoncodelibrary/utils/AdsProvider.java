/*
 * Builds fixed promotion lists for other apps. The Android list has eight entries, and
 * buildAndroidAdList picks from it by position, then always adds a "Premium" entry at the end. The
 * Windows list is three fixed entries. Both lists are hard-coded, so they only change when the
 * code does.
 */
package com.example.commoncodelibrary.utils;

import com.example.commoncodelibrary.AppIds;
import com.example.commoncodelibrary.model.AndroidAds;
import com.example.commoncodelibrary.model.WindowsAds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

final public class AdsProvider {
    public static final AdsProvider instance;

    private AdsProvider() {
    }

    /**
     * Creates a new list on every call; index order matters because buildAndroidAdList selects
     * entries by position, 0 to 7.
     */
    private final List getAndroidAds() {
        return CollectionsKt.listOf(new AndroidAds[]{
                new AndroidAds(1, "Medical Reminder", "market://details?id=com.medical_reminder", "https://play.google.com/store/apps/details?id=com.medical_reminder", AppIds.MEDICAL_REMINDER),
                new AndroidAds(2, "Senior Safety Phone", "market://details?id=com.senior_safety_phone", "https://play.google.com/store/apps/details?id=com.senior_safety_phone", AppIds.SENIOR_SAFETY_PHONE),
                new AndroidAds(3, "Vision Enhancer", "market://details?id=com.vision_enhancer", "https://play.google.com/store/apps/details?id=com.vision_enhancer", AppIds.VISION_ENHANCER),
                new AndroidAds(1, "Call For Help", "market://details?id=com.call_for_help", "https://play.google.com/store/apps/details?id=com.call_for_help", AppIds.CALL_FOR_HELP),
                new AndroidAds(1, "IP Camera Monitor", "market://details?id=com.ip_camera_monitor", "https://play.google.com/store/apps/details?id=com.ip_camera_monitor", AppIds.IP_CAMERA_MONITOR),
                new AndroidAds(5, "Mobile To PC File Transfer", "market://details?id=examplesoft.com.pctomobiletransfer", "https://play.google.com/store/apps/details?id=examplesoft.com.pctomobiletransfer", AppIds.MOBILE_TO_PC_FILE_TRANSFER),
                new AndroidAds(7, "Screen Cast", "market://details?id=com.screencast", "https://play.google.com/store/apps/details?id=com.screencast", AppIds.SCREEN_CAST),
                new AndroidAds(2, "IP Phone Camera", "market://details?id=com.ipphonecamera", "https://play.google.com/store/apps/details?id=com.ipphonecamera", AppIds.IP_PHONE_CAMERA),
        });
    }

    /**
     * Maps each index to its ad and keeps the indices' order and any duplicates, then appends
     * Premium with the given type as its first argument. Example: indices [0, 5] give Medical
     * Reminder, Mobile To PC File Transfer, Premium. An empty list gives only Premium.
     */
    public final List<AndroidAds> buildAndroidAdList(int type, List adIndices) {
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(adIndices, 10));
        Iterator iterator = adIndices.iterator();

        while(iterator.hasNext()) {
            // Each element must be a Number or a ClassCastException is thrown; an index outside 0
            // to 7 makes the get below throw IndexOutOfBoundsException.
            int index = ((Number)iterator.next()).intValue();
            // getAndroidAds runs once per index, so each pass builds a new eight-entry list.
            AndroidAds ad = (AndroidAds)instance.getAndroidAds().get(index);
            destination.add(ad);
        }

        // Copied into a mutable list so the Premium entry can be added.
        List<AndroidAds> androidAdsList = CollectionsKt.toMutableList(destination);
        // The Premium entry has empty strings for both link fields.
        androidAdsList.add(new AndroidAds(type, "Premium", "", "", AppIds.PREMIUM));
        return androidAdsList;
    }

    public final List<WindowsAds> getWindowsAds() {
        return CollectionsKt.listOf(new WindowsAds[]{new WindowsAds(1, "SMP", "this", AppIds.SMP), new WindowsAds(2, "AFM", "this", AppIds.AFM), new WindowsAds(3, "MSRP", "this", AppIds.MSRP)});
    }

    static {
        instance = new AdsProvider();
    }
}
