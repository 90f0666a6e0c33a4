/*
 * A bare View built from layout attributes; it adds no drawing or touch handling of its own.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An overlay of the editor that no tool uses yet. */
public class Eid_Pics_CustomPaintView extends View {
    public Eid_Pics_CustomPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
