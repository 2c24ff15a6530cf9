// Stand-in for the maker's generics library (not served here): fetches the maker's apps from its
// server off the main thread and lists them in a pull-to-refresh list inside getContainerId().
package com.sybefen.generics.moreapps;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.sybefen.generics.model.AppInfoModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MoreAppsBaseActivity extends AppCompatActivity {

    static final String APPS_URL = "http://api.example/sybefen/apps.json";

    private MoreAppsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    protected abstract MoreAppsAdapter createAdapter();

    protected abstract int getContainerId();

    protected MoreAppsAdapter getAdapter() {
        return adapter;
    }

    protected void setColorScheme(int[] colorIds) {
        refreshLayout.setColorSchemeResources(colorIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshLayout = new SwipeRefreshLayout(this);
        refreshLayout.addView(list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadAppsTask().execute();
            }
        });
        ((ViewGroup) findViewById(getContainerId())).addView(refreshLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.setRefreshing(true);
        new LoadAppsTask().execute();
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfoModel>> {
        @Override
        protected List<AppInfoModel> doInBackground(Void... nothing) {
            List<AppInfoModel> apps = new ArrayList<>();
            try (InputStream in = new URL(APPS_URL).openStream()) {
                JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject app = array.getJSONObject(i);
                    apps.add(new AppInfoModel(app.getString("name"), app.getString("package")));
                }
            } catch (Exception e) {
                Log.e("MoreApps", "Could not load the apps", e);
            }
            return apps;
        }

        @Override
        protected void onPostExecute(List<AppInfoModel> apps) {
            adapter.setApps(apps);
            refreshLayout.setRefreshing(false);
        }
    }
}
