// Stand-in for the maker's generics library (not served here): opens this app's store page.
package com.sybefen.generics.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
