// Stand-in for material-intro-screen (not served here): shows the slides one at a time with a
// back and a next control; a slide with needed permissions is left only once they are granted,
// and after the last slide onFinish runs and the activity finishes.
package agency.tango.materialintroscreen;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import agency.tango.materialintroscreen.animations.ViewTranslationWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialIntroActivity extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST = 15621;

    private final List<SlideFragment> slides = new ArrayList<>();
    private final int slideContainerId = View.generateViewId();
    private int position = -1;
    private boolean alphaExitTransition;
    private Button backButton;
    private Button nextButton;
    private ViewTranslationWrapper backButtonTranslationWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides change only through the two buttons here, whereas the library shows them in a
        // view pager that also moves on swipes and has a page indicator.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(slideContainerId);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(this);
        // Back and Next are text buttons in this stub, and the tests find them by these labels;
        // the library's MaterialIntroActivity uses image buttons.
        backButton.setText("Back");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > 0) {
                    show(position - 1);
                }
            }
        });
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        buttons.addView(backButton);
        buttons.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        buttons.addView(nextButton);
        root.addView(buttons);
        setContentView(root);
        backButtonTranslationWrapper = new ViewTranslationWrapper(backButton);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (position < 0 && !slides.isEmpty()) {
            show(0);
        }
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    public void enableLastSlideAlphaExitTransition(boolean enable) {
        alphaExitTransition = enable;
    }

    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslationWrapper;
    }

    /** Called once the user has gone past the last slide. */
    public void onFinish() {
    }

    private void show(int newPosition) {
        position = newPosition;
        SlideFragment slide = slides.get(position);
        getSupportFragmentManager().beginTransaction()
                .replace(slideContainerId, slide)
                .commitNow();
        int buttonsColor = ContextCompat.getColor(this, slide.buttonsColor());
        backButton.setBackgroundColor(buttonsColor);
        nextButton.setBackgroundColor(buttonsColor);
        backButtonTranslationWrapper.enterTranslate(position > 0 ? 1f : 0f);
    }

    private void next() {
        String[] missing = missingPermissions(slides.get(position).neededPermissions());
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(this, slides.get(position).permissions(), PERMISSIONS_REQUEST);
        } else if (position < slides.size() - 1) {
            show(position + 1);
        } else {
            onFinish();
            finish();
            if (alphaExitTransition) {
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        }
    }

    private String[] missingPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST
                && missingPermissions(slides.get(position).neededPermissions()).length == 0) {
            next();
        }
    }
}
