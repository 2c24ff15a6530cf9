/*
 * Screen that shows one tutorial passed in the intent. Its description is wrapped in a white-text
 * HTML page and loaded into a WebView, and a banner ad is managed across the activity lifecycle.
 * The menu shares a text link, toggles the tutorial in FavoritesDatabase, or starts a screenshot
 * flow. That flow runs in order: a storage permission request, the permission callback, a delayed
 * captureWebView that writes a PNG through saveBitmap into imageFile, then shareImage, which reads
 * imageFile. A counter in NetworkHelper prefs advances on every visit and sets pAd when it is
 * even.
 */
package com.talvovan.internet.gratis;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sybefen.ads.AdController;
import com.trucointernetgratis.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Random;

public class Details extends AppCompatActivity {
    WebView webView;
    RelativeLayout contentLayout;
    Tutorial tutorial;
    String tex = "";
    private String category;
    /**
     * Set only by captureWebView and read by shareImage; it is null until the first capture.
     */
    File imageFile;
    ProgressDialog progressDialog;
    /**
     * True when this visit's counter was even; cleared in the first onResume.
     */
    boolean pAd = false;
    NetworkHelper helper;
    FavoritesDatabase db;
    private AdController adManager;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Both tuto and tutorial come from the same "tuto" extra; if that extra is missing,
        // getTitle throws here.
        Tutorial tuto = getIntent().getParcelableExtra("tuto");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(tuto.getTitle());
        setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        webView = findViewById(R.id.lyLinearDetails);
        contentLayout = findViewById(R.id.content_details);

        tex="<html><head><style type=\"text/css\">body{color: #FFFFFF;}</style></head><body>";


        tutorial = getIntent().getParcelableExtra("tuto");
        category = getIntent().getStringExtra("category");
        // The share text tests category.isEmpty(), so a missing extra is turned into an empty
        // string.
        if (category== null){
            category = "";
        }
        db = new FavoritesDatabase(this);
        helper = new NetworkHelper();
        helper.initPrefs(this);
        // Counter is stored back incremented; an even value flags this visit
        int n = helper.getPubli();
        // E.g. a stored 4 sets pAd and saves 5; the next visit reads 5, leaves pAd false and saves
        // 6.
        if (n%2 == 0){
            pAd = true;
            n++;
            helper.setPubli(n);
        }else{
            n++;
            helper.setPubli(n);
        }



        webView.setBackgroundColor(ContextCompat.getColor(Details.this, R.color.colorPrimary));
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);


        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The tutorial's description is inserted as raw HTML inside the body.
        tex += tutorial.getDescription();
        tex+="</body></html>";

            // No base URL is given, so relative links or images in the description have no base to
            // resolve against.
            webView.loadDataWithBaseURL(null, tex, "text/html", "utf-8", null);

            // onResume, onPause and onDestroy all use adManager, so it must be built here in
            // onCreate.
            adManager = new AdController.Builder(this)
                    .setBanner(R.id.ads, R.string.NATIVE_SMALL_UNIT_ID)
                    .build();
            adManager.loadAds();
        }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeBanner();
        if (pAd){

            pAd = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        adManager.pauseBanner();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        adManager.destroyBanner();
    }

        /**
         * This is called from the main-thread Handler, so runOnUiThread runs the block at once and
         * imageFile is set before shareImage reads it.
         */
        public void captureWebView() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The bitmap matches the WebView's current size, so only the area on
                        // screen is captured.
                        Bitmap b = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(b);
                        webView.draw(c);
                        imageFile = saveBitmap(b);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public File saveBitmap(Bitmap bitmap) {
            // Clears the temp folder and saves the bitmap there under a random name
            Calendar c = Calendar.getInstance();
            File fileDirectory = Environment.getExternalStorageDirectory();
            File dfile = new File(fileDirectory.getAbsolutePath() + "/temp_internet/");
            dfile.mkdirs();
            if (dfile.listFiles() != null) {
                // Every earlier file is deleted, so only the newest capture stays in the folder.
                for (File f : dfile.listFiles()) {
                    f.delete();
                }
            }
            Random rnd = new Random();
            // The name joins three random ints as text; e.g. 12, 345 and 6789 give 123456789.png.
            File file = new File(fileDirectory.getAbsolutePath() + "/temp_internet/" + rnd.nextInt(154510) + rnd.nextInt(6854) + rnd.nextInt(588885) + ".png");
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is a lossless format, the compression factor (100) is ignored
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return file;
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details, menu);
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id== android.R.id.home){
            onBackPressed();
            return true;
        }else if (id == R.id.share){
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            String text = "";
            // Without a category, the share text holds only share_txx and the store URL.
            if (!category.isEmpty())   {
                text = getString(R.string.share_t) + category + " "+getString(R.string.share_tx)
                        + tutorial.getTitle()+ "; ";
            }
            text += getString(R.string.share_txx) + NetworkHelper.playStoreUrl;
            i.putExtra(Intent.EXTRA_TEXT,text);
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, getString(R.string.share)));
            return  true;
        }else  if (id == R.id.fav){
            if (db.isFavorite(tutorial)){
                db.removeFavorite(tutorial);
                Toast.makeText(this, getString(R.string.delfavo),Toast.LENGTH_SHORT).show();
            }else{
                db.addFavorite(tutorial);
                Toast.makeText(this, getString(R.string.addfavo),Toast.LENGTH_SHORT).show();
            }
            return true;
        }else if (id == R.id.capture){
            // Request code 2 ties this to the matching case in onRequestPermissionsResult, which
            // starts the capture.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void captureAndShare(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Handler handler= new Handler();
        // The capture runs 2000 ms later on the main thread while a non-cancellable dialog is
        // shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                captureWebView();
                progressDialog.dismiss();
                shareImage();
            }
        },2000);
    }



    public void shareImage() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Needs imageFile from captureWebView; calling this before any capture throws on the null
        // field.
        Uri uri = Uri.parse("file://" + imageFile.getPath());
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri
        );
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        captureAndShare();
                    } else {
                        // A denial requests the same permission again with the same code, so this
                        // callback runs again for the new answer.
                        ActivityCompat.requestPermissions(Details.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                }
                return;
            }
        }
    }
}
