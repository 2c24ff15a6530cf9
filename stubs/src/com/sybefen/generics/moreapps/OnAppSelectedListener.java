// Stand-in for the maker's generics library (not served here): told which app was picked.
package com.sybefen.generics.moreapps;

import com.sybefen.generics.model.AppInfoModel;

public interface OnAppSelectedListener {
    void onAppSelected(AppInfoModel model);
}
