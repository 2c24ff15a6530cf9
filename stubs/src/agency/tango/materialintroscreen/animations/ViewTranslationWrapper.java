// Stand-in for material-intro-screen (not served here): applies the enter translation to a view.
package agency.tango.materialintroscreen.animations;

import android.view.View;

public class ViewTranslationWrapper {

    private final View view;
    private IViewTranslation enterTranslation;

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
        return this;
    }

    /** 0 before the view has entered, 1 once it has. */
    public void enterTranslate(float position) {
        if (enterTranslation != null) {
            enterTranslation.translate(view, position);
        }
    }
}
