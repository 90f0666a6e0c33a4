/*
 * Behaves exactly like BannerListener; only the screen type it accepts is narrowed.
 */
package components;

import com.dalvelia.eid.maker.design.eidphoto.Eid_Pics_ShowScreen;

/** Banner events of Eid_Pics_ShowScreen. */
public class ScreenBannerListener extends BannerListener {
    public ScreenBannerListener(Eid_Pics_ShowScreen screen) {
        super(screen);
    }
}
