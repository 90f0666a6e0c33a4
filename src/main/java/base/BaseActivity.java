/*
 * Subclasses call init() before setContentView because AppCompat refuses window feature requests
 * once content is set. The flag is passed as both value and mask, so only FLAG_FULLSCREEN changes.
 */
package base;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/** Screens that draw their own bars: init(), called before setContentView, removes the title and the status bar. */
public class BaseActivity extends AppCompatActivity {
    public void init() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
