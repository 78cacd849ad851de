package com.example.commoncodelibrary;

/**
 * The library's images (house ads, app icons, premium marks), under the names its screens use.
 */
public final class AppIds {
    // One placeholder image per app: its house ad banner (a bitmap, as AdImageView decodes it) and its
    // icon in the more apps list
    public static final int AFM = R.drawable.library_app_afm;
    public static final int afm = R.drawable.library_app_afm;
    public static final int CALL_FOR_HELP = R.drawable.library_app_sos;
    public static final int callForHelp = R.drawable.library_app_sos;
    public static final int IP_CAMERA_MONITOR = R.drawable.library_app_ip_camera_monitor;
    public static final int ipCameraMonitor = R.drawable.library_app_ip_camera_monitor;
    public static final int IP_PHONE_CAMERA = R.drawable.library_app_ip_phone_camera;
    public static final int ipPhoneCamera = R.drawable.library_app_ip_phone_camera;
    public static final int MEDICAL_REMINDER = R.drawable.library_app_medical_reminder;
    public static final int medicalReminder = R.drawable.library_app_medical_reminder;
    public static final int MOBILE_TO_PC_FILE_TRANSFER = R.drawable.library_app_pc_to_mobile;
    public static final int pcToMobile = R.drawable.library_app_pc_to_mobile;
    public static final int MSRP = R.drawable.library_app_msr;
    public static final int msr = R.drawable.library_app_msr;
    public static final int SCREEN_CAST = R.drawable.library_app_screencast;
    public static final int screencast = R.drawable.library_app_screencast;
    public static final int SENIOR_SAFETY_PHONE = R.drawable.library_app_senior_safety_phone;
    public static final int seniorSafetyPhone = R.drawable.library_app_senior_safety_phone;
    public static final int SMP = R.drawable.library_app_smp;
    public static final int smp = R.drawable.library_app_smp;
    public static final int VISION_ENHANCER = R.drawable.library_app_vision_enhancer;
    public static final int visionEnhancer = R.drawable.library_app_vision_enhancer;
    public static final int PREMIUM = R.drawable.library_app_premium;
    public static final int noVideo = R.drawable.library_app_no_video;
    public static final int noVideoB = R.drawable.library_app_no_video_b;
    public static final int noVideoC = R.drawable.library_app_no_video_c;
    public static final int noVideoD = R.drawable.library_app_no_video_d;
    public static final int premiumIcon = R.drawable.library_premium_icon;
    public static final int selectedBackground = R.drawable.library_selected_background;

    private AppIds() {
    }
}
