// Part of a small replacement for the badger library (berlin.volders:badger is not served):
// puts a badge drawable over a menu item's icon, or returns the one already there.
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

public class Badger {

    public interface Factory<T extends Drawable> {

        T createBadge();
    }

    // Marks the badge layer; layer ids need not be resource ids.
    private static final int BADGE_LAYER_ID = 0x0bad9e;

    private Badger() {
    }

    /**
     * The icon is replaced by a two-layer drawable: the original icon with the badge on top. A
     * later call finds that badge and returns it, whatever factory it is given; the factory is
     * only used, and then must not be null, when the icon has no badge yet.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Drawable> T sett(MenuItem menuItem, Factory<? extends T> factory) {
        Drawable icon = menuItem.getIcon();
        if (icon instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) icon;
            if (layers.getNumberOfLayers() == 2 && layers.getId(1) == BADGE_LAYER_ID) {
                return (T) layers.getDrawable(1);
            }
        }
        T badge = factory.createBadge();
        LayerDrawable layers = new LayerDrawable(new Drawable[]{icon, badge});
        layers.setId(1, BADGE_LAYER_ID);
        menuItem.setIcon(layers);
        return badge;
    }
}
