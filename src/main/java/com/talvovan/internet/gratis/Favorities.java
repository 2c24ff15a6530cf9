/*
 * Screen listing saved tutorials from FavoritesDatabase in a single-column grid RecyclerView.
 * While alive it is registered as NetworkHelper.currentActivity, set in onCreate and cleared in
 * onDestroy.
 */
package com.talvovan.internet.gratis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.trucointernetgratis.R;

import java.util.ArrayList;

public class Favorities extends AppCompatActivity {
    RecyclerView recyclerView;
    FavoritesDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorities);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.favo));
        setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Stores this activity in a static field of NetworkHelper until it is destroyed.
        NetworkHelper.currentActivity = this;
        recyclerView = findViewById(R.id.rvFav);
        db = new FavoritesDatabase(this);
        loadFavorites();
    }

    /**
     * Rebuilds the adapter from a fresh database read on each call. Any error is only printed, and
     * the list keeps its previous adapter, or none on the first load.
     */
    public void loadFavorites(){
        try{
            ArrayList<Tutorial> favorites = db.getFavorites();
            TutorialAdapter adapter = new TutorialAdapter(favorites);
            recyclerView.setAdapter(adapter);
            // A GridLayoutManager with span count 1 lays the items out as one vertical column.
            recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive this activity.
        NetworkHelper.currentActivity = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
