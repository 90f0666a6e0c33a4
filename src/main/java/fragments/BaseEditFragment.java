/*
 * Gives the editor's pages one life cycle. onAttach takes the editor, onCreateView inflates
 * layout() and has addControls() fill its controls, onShow() resets the page each visit, and
 * sliders call preview(). An ApplyTask runs apply() in the background, commits the result, then
 * backToMain() restores the editor. Colour tools only call choose(), while slider tools override
 * preview() and sometimes apply(). The editor fields that backToMain writes are shared with the
 * editor and every other page.
 */
package fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvelia.eid.maker.design.eidphoto.R;
import com.xinlan.imageeditlibrary.editimage.Eid_Pics_EditImageActivityEidPics;

/**
 * What the editor's pages share: the editor, the page's controls, the colour matrix chosen for a
 * preview, the task that applies the tool, and the way back to the menu.
 */
public abstract class BaseEditFragment extends Fragment {
    public Eid_Pics_EditImageActivityEidPics activity;
    public LinearLayout controls;
    public ApplyTask task;
    /** The colour change previewed on the image; null while none is chosen. */
    public ColorMatrix chosen;

    /** Applies this tool to a bitmap off the main thread, then commits the result and returns to the menu. */
    public class ApplyTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private final Eid_Pics_EditImageActivityEidPics editor;

        public ApplyTask() {
            // The editor is read when the task is built, so build it after onAttach; before that,
            // activity is null.
            this(activity);
        }

        public ApplyTask(Eid_Pics_EditImageActivityEidPics editor) {
            this.editor = editor;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // Only the first bitmap given to execute() is used, and apply() runs here on a worker
            // thread.
            return apply(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread once apply() has returned, so the views can be changed here.
            editor.updateBitmap(result, true);
            backToMain();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with ClassCastException unless the page is hosted by the editor activity.
        activity = (Eid_Pics_EditImageActivityEidPics) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layout(), container, false);
        // Found before addControls(), because every add helper appends to it; each layout used
        // must hold a view with this id.
        controls = root.findViewById(R.id.controls);
        addControls();
        return root;
    }

    protected int layout() {
        return R.layout.eid_pics_fragment_buttons;
    }

    protected abstract void addControls();

    /** Run by the menu once this page shows. */
    public void onShow() {
        // Forgets the colour from the last visit, so apply() returns the bitmap unchanged until
        // choose() is called again.
        chosen = null;
    }

    /** Run when a slider moves. */
    protected void preview() {
    }

    /** The tool's result for a bitmap: here the chosen colour change, or the bitmap itself when none is chosen. */
    protected Bitmap apply(Bitmap source) {
        return chosen == null ? source : filter(source, chosen);
    }

    public void choose(ColorMatrix matrix) {
        chosen = matrix;
        // Only the shown image changes; currentBitmap is left as it is.
        activity.imageView.setImageBitmap(apply(activity.currentBitmap));
    }

    public static Bitmap filter(Bitmap source, ColorMatrix matrix) {
        // Always a new ARGB_8888 bitmap of the same size, and source is only read, so a preview
        // never alters the bitmap it starts from.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    public void addLabel(String word) {
        TextView label = new TextView(getContext());
        label.setText(word);
        label.setPadding(16, 0, 16, 0);
        controls.addView(label);
    }

    public void addButton(String word, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setOnClickListener(listener);
        controls.addView(button);
    }

    public SeekBar addSeekBar(String word, int max, int progress) {
        addLabel(word);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        // Progress is set before the listener is attached, so building the controls never calls
        // preview().
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Also fires for changes made by code, which is how the subclasses' onShow()
                // resets can trigger previews.
                preview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controls.addView(seekBar);
        return seekBar;
    }

    /** Leaves the tool: the menu page and the save bar show, overlays hide, and the image shows the current bitmap again. */
    public void backToMain() {
        // Mode 0 goes with page 0 of the pager and child 0 of the flipper; false skips the scroll
        // animation.
        activity.mode = 0;
        activity.bottomGallery.setCurrentItem(0, false);
        activity.bannerFlipper.setDisplayedChild(0);
        activity.stickerPanel.setVisibility(View.GONE);
        activity.cropPanel.setVisibility(View.GONE);
        activity.rotatePanel.setVisibility(View.GONE);
        activity.imageView.setImageBitmap(activity.currentBitmap);
    }
}
