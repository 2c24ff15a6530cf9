/*
 * Shows a list of countries from a remote controller, each of which expands to show its tutorials,
 * which are fetched the first time the group is opened. onCreate starts loading ads and runs
 * LoadCountriesTask. That task fills countries and three matching per-country lists (expanded
 * flag, loaded flag, tutorial list) by index, then builds the expandable list on the UI thread. A
 * tap on a group may show an interstitial. Otherwise it collapses or expands the group, or runs
 * LoadTutorialsTask, which fills that country's slot. Both tasks share progressDialog and report
 * failures with an error view or a toast.
 */
package com.talvovan.internet.gratis;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import okhttp3.FormBody;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sybefen.ads.AdController;
import com.sybefen.generics.rate.RateHelper;
import com.trucointernetgratis.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Stays null until LoadCountriesTask runs while online. Each position equals that country's
     * sortIndex and its index in the three lists below.
     */
    ArrayList<Country> countries;
    /**
     * Entries are appended here, in loadedStates and in tutorialsByCountry at the same moment, one
     * per country, so a group position indexes all of them alike.
     */
    ArrayList<Boolean> expandedStates = new ArrayList<>();
    ArrayList<Boolean> loadedStates = new ArrayList<>();
    ArrayList<ArrayList<Tutorial>> tutorialsByCountry = new ArrayList<>();
    /**
     * Each task's onPreExecute assigns a new dialog here, and its post-execute step dismisses
     * whatever dialog this field holds at that time.
     */
    MaterialDialog progressDialog;
    private ExpandableListView listView;
    private AdController adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The banner's pause, resume and destroy calls follow this activity's lifecycle below; the
        // interstitial is offered on group taps.
        adManager = new AdController.Builder(this)
                .setBanner(R.id.ads, R.string.NATIVE_SMALL_UNIT_ID)
                .setInterstitialUnitId(R.string.INTERSTITIAL_UNIT_ID)
                .build();
        adManager.loadAds();

        // The list is built only when this task finishes, so listView stays null until then.
        new LoadCountriesTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.destroyBanner();
    }

    /**
     * Posts to the UI thread, so background code can call it; it swaps the list for the error
     * view.
     */
    public void showError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.error).setVisibility(View.VISIBLE);
                findViewById(R.id.lvExp1).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called after tutorials load so the list picks up the changed lists.
     */
    private void refreshList() {
        listView.deferNotifyDataSetChanged();
    }

    private void setupList() {
        listView = findViewById(R.id.lvExp1);
        listView.setFocusable(false);
        // countries is non-null here, because onCountriesLoaded checks it before calling this
        // method.
        CountryListAdapter adapter = new CountryListAdapter(this, MainActivity.this, countries, tutorialsByCountry, tutorialsByCountry, adManager);

        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView arg0, View arg1,
                                        final int groupPosition, long arg3) {
                // When an interstitial is shown, the tap only shows the ad and leaves the group
                // unchanged; the user has to tap again.
                if (!adManager.showInterstitialIfReady(1.0)) {
                    // Example: the first tap on group 2 starts a fetch. After an "OK" reply the
                    // group is open and loaded, so the next tap collapses it and the one after
                    // reopens it without any network call.
                    if (expandedStates.get(groupPosition)) {
                        listView.collapseGroup(groupPosition);
                        expandedStates.set(groupPosition, false);
                    } else if (loadedStates.get(groupPosition)) {
                        listView.expandGroup(groupPosition, true);
                        expandedStates.set(groupPosition, true);
                    } else {
                        new LoadTutorialsTask().execute(countries.get(groupPosition));
                    }
                }

                // Returning true tells ExpandableListView the click is handled, so its default
                // toggle does not run and expandedStates stays in step with the view.
                return true;
            }
        });
    }

    /**
     * Toast text comes from a resource; runOnUiThread lets the worker threads of both tasks call
     * this method.
     */
    public void showConnectionError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, getString(R.string.conettion), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_splash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // More-apps and favourites each open their own activity, rate hands off to RateHelper, and
        // other ids go to the superclass.
        if (id == R.id.more_app) {
            Intent i = new Intent(this, MoreAppsActivity.class);
            startActivity(i);
            return true;
        } else if (id == R.id.rate) {
            RateHelper.rateApp(this);
            return true;
        }else if(id==R.id.fav){
            startActivity(new Intent(this,Favorities.class));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back always asks first. The dialog is not cancelable, so only the yes or no button
        // closes it.
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(MainActivity.this);
        dialogo1.setMessage(getString(R.string.salir));
        dialogo1.setCancelable(false).setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                // After finish, the task is also moved to the back.
                MainActivity.this.finish();
                MainActivity.this.moveTaskToBack(true);
            }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                dialogo1.cancel();
            }
        });
        AlertDialog alert = dialogo1.create();
        alert.setTitle(getString(R.string.app_name));
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.pauseBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeBanner();
    }

    private class LoadCountriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate progress dialog that stays up until onCountriesLoaded dismisses it.
            progressDialog = new MaterialDialog.Builder(MainActivity.this).title(R.string.progress_dialog).progress(true, 0).show();
        }

        @Override
        protected Void doInBackground(Void... nada) {
            return loadCountries(nada);
        }

        /**
         * Runs on the worker thread, so every view change here goes through runOnUiThread.
         */
        protected Void loadCountries(Void... params) {
            if (NetworkHelper.hasInternetAccess(MainActivity.this)) {
                try {

                    // Restores the list view first; showError reverses this if the fetch or the
                    // parsing fails.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.error).setVisibility(View.GONE);
                            findViewById(R.id.lvExp1).setVisibility(View.VISIBLE);
                        }
                    });

                    // Assigned before the fetch, so onCountriesLoaded still builds the list when
                    // parsing fails part way, with any countries added up to that point.
                    countries = new ArrayList<>();

                    JSONObject json = null;

                    // A failed fetch is only logged and json stays null. The next line then
                    // throws, and the outer catch shows the error view.
                    try {
                        json = ApiClient.fetchJson("http://api.example/InternetGratis/Controller", new FormBody.Builder()
                                .add("Action", "listadoPaises")
                                .build(), MainActivity.this);
                    } catch (Exception e) {
                        Log.e("FragmentHome", "Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                    JSONArray jsonArray = json.getJSONArray("sample_app");
                    // Each entry sets sortIndex to its position and appends one slot to every
                    // per-country list. For example, the third country gets sortIndex 2 and slot 2
                    // everywhere.
                    for (int cont = 0; cont < jsonArray.length(); cont++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(cont);
                        Country country = new Country(jsonObject.get("idpais").toString(), jsonObject.get("nombrepais").toString(), jsonObject.get("imagen").toString());
                        country.sortIndex = cont;
                        countries.add(country);
                        expandedStates.add(false);
                        tutorialsByCountry.add(new ArrayList<Tutorial>());
                        loadedStates.add(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }

            } else {
                showConnectionError();
                showError();
            }

            return null;
        }

        public void onPostExecute(Void nada) {
            onCountriesLoaded(nada);
        }

        /**
         * Runs on the UI thread.
         */
        public void onCountriesLoaded(Void nada) {
            super.onPostExecute(nada);

            // countries is null only when the device was offline, so in that case only the error
            // view and the toast remain.
            if (countries != null) {
                setupList();
            }
            progressDialog.dismiss();
        }

    }

    private class LoadTutorialsTask extends AsyncTask<Country, Void, Country> {
        /**
         * Set in loadTutorials to the index of the list it appends. Tutorials themselves go into
         * the slot at the country's sortIndex.
         */
        int countryIndex;
        /**
         * Counts socket timeouts for this task instance, starting at zero, and caps the retries.
         */
        int timeouts;
        /**
         * Becomes true only when an "OK" reply arrives; finishLoading copies it into loadedStates.
         */
        boolean loaded;

        @Override
        public void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(MainActivity.this).title(R.string.progress_dialog).content(R.string.please_wait).progress(true, 0).show();
        }

        @Override
        protected Country doInBackground(Country... countryArray) {
            return loadTutorialsIfOnline(countryArray);
        }

        /**
         * A null return tells finishLoading that the device was offline, so the group is left
         * unchanged.
         */
        protected Country loadTutorialsIfOnline(Country... countryArray) {
            if (NetworkHelper.hasInternetAccess(MainActivity.this)) {
                Country country = countryArray[0];
                loadTutorials(country);
                return country;
            } else {
                showConnectionError();
                return null;
            }
        }
        public void loadTutorials(Country country){
            try {
                tutorialsByCountry.add(new ArrayList<Tutorial>());
                countryIndex = tutorialsByCountry.size() - 1;

                // Runs a Jsoup GET with the country id before the form post; a
                // SocketTimeoutException here leads to the retry below.
                org.jsoup.Jsoup.connect(
                        "http://api.example/InternetGratis/api.jsp?paisid=" + country.getId()).ignoreContentType(
                        true).get();
                JSONObject json = null;
                try {
                    // Envia los parametros post
                    json = ApiClient.fetchJson("http://api.example/InternetGratis/Controller", new FormBody.Builder()
                            .add("Action", "listadoTutorialsXPais")
                            .add("idPais", country.getId())
                            .build(), MainActivity.this);

                } catch (Exception e) {
                    Log.e("ActivityListaTutoxPais", "Error: " + e.getMessage());
                    e.printStackTrace();
                }
                // Tutorials are added only when the reply's status is "OK". Otherwise the group
                // stays empty and is not marked loaded.
                if (json.get("status").toString().equals("OK")) {
                    loaded = true;
                    JSONArray jsonArray = json.getJSONArray("sample_app");
                    for (int cont = 0; cont < jsonArray.length(); cont++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(cont);
                        // The description is passed through NetworkHelper.cleanText before the
                        // Tutorial is built; the other fields are passed as strings.
                        Tutorial tuto = new Tutorial(country.getId(), jsonObject.get("idtuto").toString(), jsonObject.get("nombre").toString(), jsonObject.get("imagen").toString(), NetworkHelper.cleanText(jsonObject.get("descripcion").toString()));
                        // Appends to the slot at the country's sortIndex, which is the same index
                        // the group has in the list.
                        tutorialsByCountry.get(country.sortIndex).add(tuto);
                    }
                }

            } catch (SocketTimeoutException e) {
                // A socket timeout repeats the whole load for the same country, at most twice.
                if (timeouts++ < 2) loadTutorials(country);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        public void onPostExecute(Country country) {
            finishLoading(country);
        }
        /**
         * Runs on the UI thread after doInBackground returns.
         */
        public void finishLoading(Country country) {
            super.onPostExecute(country);

            refreshList();

            // Any online attempt opens the group. Only an "OK" reply marks it loaded; after a
            // failed fetch the group may open empty and a later tap fetches it again.
            if (country != null) {
                listView.expandGroup(country.sortIndex, true);
                expandedStates.set(country.sortIndex, true);
                loadedStates.set(country.sortIndex, loaded);
            }

            // Dismissed in every case, including the offline one.
            progressDialog.dismiss();
        }
    }
}
