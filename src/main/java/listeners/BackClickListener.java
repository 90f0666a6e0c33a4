/*
 * Routes a click on a view to the given editor's onBackPressed, so the on-screen back button and
 * the system Back go through one handler.
 */
package listeners;

import android.view.View;

import com.xinlan.imageeditlibrary.editimage.Eid_Pics_EditImageActivityEidPics;

/** The editor's back button acts as the system Back. */
public class BackClickListener implements View.OnClickListener {
    public final Eid_Pics_EditImageActivityEidPics editor;

    public BackClickListener(Eid_Pics_EditImageActivityEidPics editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.onBackPressed();
    }
}
