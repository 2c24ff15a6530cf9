// Stand-in for the maker's generics library (not served here): starting it only logs.
package com.sybefen.generics;

import android.content.Context;
import android.util.Log;

public class Generics {

    private final Context context;

    private Generics(Context context) {
        this.context = context;
    }

    public static Generics with(Context context) {
        return new Generics(context);
    }

    public void init() {
        Log.i("Generics", "init " + context.getPackageName());
    }
}
