/*
 * Builds the two feature lists for subscription screens from string and drawable resources read
 * through the given Context, so titles and texts follow that Context's resources. getSubscriptions
 * pairs each of eight numbered features with its icon, title and text plus a boolean.
 * getPremiumFeatures pairs eight titles with two literal labels. Both read core_feature_N_title
 * for features 1, 3, 5, 6, 7 and 8, but getPremiumFeatures takes the titles of features 2 and 4
 * from core_premium_feature_N_title resources. Each call builds fresh objects, and the static mode
 * field is separate state that neither builder reads.
 */
package app.core;

import android.content.Context;

import com.example.commoncodelibrary.model.PremiumFeatureIntroPojo;
import com.example.commoncodelibrary.model.SubscriptionPojo;
import com.myapplication.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every member is static. INSTANCE is the only object, and the private constructor prevents any
 * other.
 */
public final class SubscriptionFeatures {

    public static final SubscriptionFeatures INSTANCE = new SubscriptionFeatures();
    /**
     * Starts at 0 and changes only through setMode or a direct write to this public field.
     */
    public static int mode = 0;

    private SubscriptionFeatures() {
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int value) {
        mode = value;
    }

    /**
     * Returns eight entries in this fixed order. The final flag is false for the first four and
     * true for the last four. A new list is built on each call, so callers may change it without
     * affecting others.
     */
    public static ArrayList<SubscriptionPojo> getSubscriptions(Context context) {
        // A null context throws here, before any resource is read.
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.core_feature_1_title);
        // Throws if getString returned null. Every string read below is checked the same way.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = context.getString(R.string.core_feature_1_text);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The arguments go in the order icon, title, text, flag. Each entry takes its icon, title
        // and text from resources with the same feature number.
        SubscriptionPojo subscriptionPojo = new SubscriptionPojo(R.drawable.core_feature_1_icon, string, string2, false);

        String string5 = context.getString(R.string.core_feature_2_title);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        String string6 = context.getString(R.string.core_feature_2_text);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        SubscriptionPojo subscriptionPojo3 = new SubscriptionPojo(R.drawable.core_feature_2_icon, string5, string6, false);

        String string7 = context.getString(R.string.core_feature_3_title);
        Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
        String string8 = context.getString(R.string.core_feature_3_text);
        Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
        SubscriptionPojo subscriptionPojo4 = new SubscriptionPojo(R.drawable.core_feature_3_icon, string7, string8, false);

        String string9 = context.getString(R.string.core_feature_4_title);
        Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
        String string10 = context.getString(R.string.core_feature_4_text);
        Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
        SubscriptionPojo subscriptionPojo5 = new SubscriptionPojo(R.drawable.core_feature_4_icon, string9, string10, false);

        String string11 = context.getString(R.string.core_feature_5_title);
        Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
        String string12 = context.getString(R.string.core_feature_5_text);
        Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
        SubscriptionPojo subscriptionPojo6 = new SubscriptionPojo(R.drawable.core_feature_5_icon, string11, string12, true);

        String string13 = context.getString(R.string.core_feature_6_title);
        Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
        String string14 = context.getString(R.string.core_feature_6_text);
        Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
        SubscriptionPojo subscriptionPojo7 = new SubscriptionPojo(R.drawable.core_feature_6_icon, string13, string14, true);

        String string15 = context.getString(R.string.core_feature_7_title);
        Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
        String string16 = context.getString(R.string.core_feature_7_text);
        Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");
        SubscriptionPojo subscriptionPojo8 = new SubscriptionPojo(R.drawable.core_feature_7_icon, string15, string16, true);

        String string17 = context.getString(R.string.core_feature_8_title);
        Intrinsics.checkNotNullExpressionValue(string17, "getString(...)");
        String string18 = context.getString(R.string.core_feature_8_text);
        Intrinsics.checkNotNullExpressionValue(string18, "getString(...)");
        // The eighth entry is built inline, and the list order follows the feature numbers 1 to 8.
        return CollectionsKt.arrayListOf(subscriptionPojo, subscriptionPojo3, subscriptionPojo4, subscriptionPojo5, subscriptionPojo6, subscriptionPojo7, subscriptionPojo8, new SubscriptionPojo(R.drawable.core_feature_8_icon, string17, string18, true));
    }

    /**
     * Returns eight entries, each a title with two labels: "free" then "premium" for features 1 to
     * 4, and "premium" twice for features 5 to 8. The labels are string literals, not resources,
     * so they are the same in every locale. A new list is built on each call.
     */
    public static ArrayList<PremiumFeatureIntroPojo> getPremiumFeatures(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.core_feature_1_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Feature 1 uses the same title resource as in getSubscriptions.
        PremiumFeatureIntroPojo premiumFeatureIntroPojo = new PremiumFeatureIntroPojo(string, "free", "premium");

        // Feature 2 reads core_premium_feature_2_title rather than core_feature_2_title, so its
        // title here can differ from the one in getSubscriptions. Feature 4 below does the same.
        String string2 = context.getString(R.string.core_premium_feature_2_title);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo2 = new PremiumFeatureIntroPojo(string2, "free", "premium");

        String string3 = context.getString(R.string.core_feature_3_title);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo3 = new PremiumFeatureIntroPojo(string3, "free", "premium");

        String string4 = context.getString(R.string.core_premium_feature_4_title);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo4 = new PremiumFeatureIntroPojo(string4, "free", "premium");

        String string5 = context.getString(R.string.core_feature_5_title);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo5 = new PremiumFeatureIntroPojo(string5, "premium", "premium");

        String string6 = context.getString(R.string.core_feature_6_title);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo6 = new PremiumFeatureIntroPojo(string6, "premium", "premium");

        String string7 = context.getString(R.string.core_feature_7_title);
        Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo7 = new PremiumFeatureIntroPojo(string7, "premium", "premium");

        String string8 = context.getString(R.string.core_feature_8_title);
        Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
        // Unlike getSubscriptions, no entry here reads a text string or an icon.
        return CollectionsKt.arrayListOf(premiumFeatureIntroPojo, premiumFeatureIntroPojo2, premiumFeatureIntroPojo3, premiumFeatureIntroPojo4, premiumFeatureIntroPojo5, premiumFeatureIntroPojo6, premiumFeatureIntroPojo7, new PremiumFeatureIntroPojo(string8, "premium", "premium"));
    }

}
