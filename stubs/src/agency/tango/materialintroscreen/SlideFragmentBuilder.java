// Stand-in for material-intro-screen (not served here): builds one slide.
package agency.tango.materialintroscreen;

import android.os.Bundle;

public class SlideFragmentBuilder {

    private final Bundle args = new Bundle();

    public SlideFragmentBuilder backgroundColor(int colorId) {
        args.putInt(SlideFragment.BACKGROUND_COLOR, colorId);
        return this;
    }

    public SlideFragmentBuilder buttonsColor(int colorId) {
        args.putInt(SlideFragment.BUTTONS_COLOR, colorId);
        return this;
    }

    public SlideFragmentBuilder image(int drawableId) {
        args.putInt(SlideFragment.IMAGE, drawableId);
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        args.putString(SlideFragment.TITLE, title);
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        args.putString(SlideFragment.DESCRIPTION, description);
        return this;
    }

    public SlideFragmentBuilder neededPermissions(String[] permissions) {
        args.putStringArray(SlideFragment.NEEDED_PERMISSIONS, permissions);
        return this;
    }

    public SlideFragmentBuilder possiblePermissions(String[] permissions) {
        args.putStringArray(SlideFragment.POSSIBLE_PERMISSIONS, permissions);
        return this;
    }

    public SlideFragment build() {
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
