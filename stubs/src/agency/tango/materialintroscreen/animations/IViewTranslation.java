// Stand-in for material-intro-screen (not served here): moves a view for a place in a transition.
package agency.tango.materialintroscreen.animations;

import android.view.View;

public interface IViewTranslation {
    void translate(View view, float position);
}
