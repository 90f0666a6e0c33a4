/*
 * Binds each path of the list to a cell whose height is a third of the list's width. The list is
 * kept by reference, so the caller's changes show after the adapter is notified.
 */
package components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvelia.eid.maker.design.eidphoto.R;

import java.util.ArrayList;

/** One square cell a path, in a grid of three columns, each image loaded with Glide. */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Cell> {
    public static final int COLUMNS = 3;
    public final Context context;
    public final ArrayList<String> paths;

    public PhotoGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public static class Cell extends RecyclerView.ViewHolder {
        public Cell(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public Cell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, because onBindViewHolder casts it.
        View view = LayoutInflater.from(context).inflate(R.layout.eid_pics_grid_cell, parent, false);
        // This equals the column width only when the layout manager uses COLUMNS columns: a
        // 1080-wide list gives 360-pixel cells, and a list not yet measured gives 0.
        view.getLayoutParams().height = parent.getWidth() / COLUMNS;
        return new Cell(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Cell cell, int position) {
        // Glide loads off the main thread and replaces any earlier request on a recycled cell.
        Glide.with(context).load(paths.get(position)).into((ImageView) cell.itemView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
