// Stand-in for the maker's safeguard library (not served here): starting it only logs.
package com.sybefen.safeguard;

import android.app.Application;
import android.util.Log;

public class Safeguard {

    private static final Safeguard instance = new Safeguard();

    public static Safeguard getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("Safeguard", "init " + application.getPackageName());
    }
}
