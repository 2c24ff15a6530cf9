// Stand-in for material-intro-screen (not served here): one slide, its colour, image and texts.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library's slide can also hold the user back through canMoveFurther and
 * cantMoveFurtherErrorMessage, but this stub has neither, so only missing needed permissions keep
 * the intro on a slide.
 */
public class SlideFragment extends Fragment {

    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    static final String NEEDED_PERMISSIONS = "needed_permissions";
    static final String POSSIBLE_PERMISSIONS = "possible_permissions";

    int buttonsColor() {
        return getArguments().getInt(BUTTONS_COLOR);
    }

    /** The needed permissions first, then the possible ones. */
    String[] permissions() {
        String[] needed = neededPermissions();
        String[] possible = getArguments().getStringArray(POSSIBLE_PERMISSIONS);
        if (possible == null) {
            return needed;
        }
        String[] all = new String[needed.length + possible.length];
        System.arraycopy(needed, 0, all, 0, needed.length);
        System.arraycopy(possible, 0, all, needed.length, possible.length);
        return all;
    }

    String[] neededPermissions() {
        String[] needed = getArguments().getStringArray(NEEDED_PERMISSIONS);
        return needed == null ? new String[0] : needed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), args.getInt(BACKGROUND_COLOR)));
        if (args.containsKey(IMAGE)) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt(IMAGE));
            layout.addView(image);
        }
        layout.addView(text(args.getString(TITLE), 24));
        layout.addView(text(args.getString(DESCRIPTION), 16));
        return layout;
    }

    private TextView text(String value, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
