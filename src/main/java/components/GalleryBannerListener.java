/*
 * Behaves exactly like BannerListener; the constructor only limits the screen to the gallery
 * activity.
 */
package components;

import com.dalvelia.eid.maker.design.eidphoto.Eid_Pics_GalleryActivity;

/** Banner events of Eid_Pics_GalleryActivity. */
public class GalleryBannerListener extends BannerListener {
    public GalleryBannerListener(Eid_Pics_GalleryActivity screen) {
        super(screen);
    }
}
