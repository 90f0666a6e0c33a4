/*
 * The dialog's context and the activity it closes are passed separately. Its layout must hold
 * views with the ids exit_yes and exit_no, and both buttons close the dialog first.
 */
package components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalvelia.eid.maker.design.eidphoto.R;

/** Asks before leaving: Yes finishes the activity, No closes the dialog. */
public class ExitConfirmDialog extends Dialog {
    public final Activity activity;

    public ExitConfirmDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eid_pics_exit_dialog);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before finish() so the dialog's window is gone before the activity it
                // sits on.
                dismiss();
                activity.finish();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
