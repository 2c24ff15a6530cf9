// Stand-in for the maker's generics library (not served here): one of the maker's apps.
package com.sybefen.generics.model;

public class AppInfoModel {

    private final String name;
    private final String packageName;

    public AppInfoModel(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
