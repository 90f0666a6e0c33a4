/*
 * Sees every touch before the list does and feeds it to a GestureDetector whose only positive
 * answer is the lift that ends a single tap. On that event it reports the cell under the finger
 * and claims the event; on every other event it returns false, so the list scrolls as usual. The
 * listener given at construction is called on the main thread, where touch events arrive.
 */
package com.dalvelia.eid.maker.design.eidphoto;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a grid cell with that cell and its adapter position. Scrolls and other touches
 * pass on to the list.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final OnItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The only callback returning true, so gestureDetector.onTouchEvent reports true
                // just on the up of a tap, never on the down or during a scroll.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION when the cell is being removed or the
            // adapter changed since the last layout.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Returning true makes the list claim the event, so the cell's own views do not also
            // get the up as a click.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
