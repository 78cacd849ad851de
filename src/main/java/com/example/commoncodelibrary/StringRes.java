package com.example.commoncodelibrary;

/**
 * The library's strings, under the names its screens and dialogs use.
 */
public final class StringRes {
    public static final int afmDescription = R.string.library_afmDescription;
    public static final int afmImage = R.string.library_afmImage;
    public static final int afmPackage = R.string.library_afmPackage;
    public static final int billing_unavailable_hint = R.string.library_billing_unavailable_hint;
    public static final int billing_unavailable_message = R.string.library_billing_unavailable_message;
    public static final int callForHelpDescription = R.string.library_callForHelpDescription;
    public static final int callForHelpImage = R.string.library_callForHelpImage;
    public static final int cancel = R.string.library_cancel;
    public static final int feedbackFailed = R.string.library_feedbackFailed;
    public static final int feedbackLimitReached = R.string.library_feedbackLimitReached;
    public static final int feedbackSubmitted = R.string.library_feedbackSubmitted;
    public static final int ftpManagerLiteLink = R.string.library_ftpManagerLiteLink;
    public static final int greenSectionTitle = R.string.library_greenSectionTitle;
    public static final int ipCameraMonitorDescription = R.string.library_ipCameraMonitorDescription;
    public static final int ipCameraMonitorImage = R.string.library_ipCameraMonitorImage;
    public static final int ipCameraMonitorVideo = R.string.library_ipCameraMonitorVideo;
    public static final int ipPhoneCameraDescription = R.string.library_ipPhoneCameraDescription;
    public static final int ipPhoneCameraImage = R.string.library_ipPhoneCameraImage;
    public static final int launch_store = R.string.library_launch_store;
    public static final int launch_store_message = R.string.library_launch_store_message;
    public static final int medicalReminderDescription = R.string.library_medicalReminderDescription;
    public static final int medicalReminderImage = R.string.library_medicalReminderImage;
    public static final int medicalReminderVideo = R.string.library_medicalReminderVideo;
    public static final int msrDescription = R.string.library_msrDescription;
    public static final int msrImage = R.string.library_msrImage;
    public static final int msrPackage = R.string.library_msrPackage;
    public static final int noInternetConnection = R.string.library_noInternetConnection;
    public static final int noVideoBDescription = R.string.library_noVideoBDescription;
    public static final int noVideoBImage = R.string.library_noVideoBImage;
    public static final int noVideoBPackage = R.string.library_noVideoBPackage;
    public static final int noVideoCDescription = R.string.library_noVideoCDescription;
    public static final int noVideoCImage = R.string.library_noVideoCImage;
    public static final int noVideoCPackage = R.string.library_noVideoCPackage;
    public static final int noVideoDDescription = R.string.library_noVideoDDescription;
    public static final int noVideoDescription = R.string.library_noVideoDescription;
    public static final int noVideoDImage = R.string.library_noVideoDImage;
    public static final int noVideoDPackage = R.string.library_noVideoDPackage;
    public static final int noVideoImage = R.string.library_noVideoImage;
    public static final int noVideoPackage = R.string.library_noVideoPackage;
    public static final int ok = R.string.library_ok;
    public static final int open_app_details = R.string.library_open_app_details;
    public static final int open_settings = R.string.library_open_settings;
    public static final int open_store = R.string.library_open_store;
    public static final int open_store_message = R.string.library_open_store_message;
    public static final int orangeSectionTitle = R.string.library_orangeSectionTitle;
    public static final int pctm = R.string.library_pctm;
    public static final int pcToMobileDescription = R.string.library_pcToMobileDescription;
    public static final int pcToMobileImage = R.string.library_pcToMobileImage;
    public static final int play_store_unavailable_message = R.string.library_play_store_unavailable_message;
    public static final int play_store_unavailable_title = R.string.library_play_store_unavailable_title;
    public static final int playbackError = R.string.library_playbackError;
    public static final int primaryPriceFormat = R.string.library_primaryPriceFormat;
    public static final int privacyPolicy = R.string.library_privacyPolicy;
    public static final int privacyPolicyLink = R.string.library_privacyPolicyLink;
    public static final int purchase_cancelled_message = R.string.library_purchase_cancelled_message;
    public static final int rateAppMessage = R.string.library_rateAppMessage;
    public static final int rateAppNegative = R.string.library_rateAppNegative;
    public static final int rateAppPositive = R.string.library_rateAppPositive;
    public static final int retry = R.string.library_retry;
    public static final int retry_dialog_message = R.string.library_retry_dialog_message;
    public static final int retry_dialog_title = R.string.library_retry_dialog_title;
    public static final int screencastDescription = R.string.library_screencastDescription;
    public static final int screencastImage = R.string.library_screencastImage;
    public static final int screencastVideo = R.string.library_screencastVideo;
    public static final int secondaryPriceFormat = R.string.library_secondaryPriceFormat;
    public static final int seniorSafetyPhoneDescription = R.string.library_seniorSafetyPhoneDescription;
    public static final int seniorSafetyPhoneImage = R.string.library_seniorSafetyPhoneImage;
    public static final int seniorSafetyPhoneVideo = R.string.library_seniorSafetyPhoneVideo;
    public static final int smpDescription = R.string.library_smpDescription;
    public static final int smpImage = R.string.library_smpImage;
    public static final int smpPackage = R.string.library_smpPackage;
    public static final int topLabel = R.string.library_topLabel;
    public static final int topTitle = R.string.library_topTitle;
    public static final int visionEnhancerDescription = R.string.library_visionEnhancerDescription;
    public static final int visionEnhancerImage = R.string.library_visionEnhancerImage;
    public static final int websiteLink = R.string.library_websiteLink;
    public static final int websiteTitle = R.string.library_websiteTitle;

    private StringRes() {
    }
}
