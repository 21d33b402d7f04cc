/*
 * RecyclerView adapter over a growing list of drawable resource ids. addImage appends an id and
 * reports only that insertion, onCreateViewHolder builds each ImageView in code at a fixed width,
 * and onBindViewHolder sets the drawable for its position. All items share one click listener, so
 * it can tell them apart only through the View it is handed.
 */
package defpackage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of drawable images; every item hands its clicks to the listener given.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final List<Integer> images = new ArrayList<>();
    public final View.OnClickListener clickListener;

    public ImageAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addImage(int drawable) {
        images.add(drawable);
        // The new id sits at the last index: after the first add the size is 1, so position 0 is
        // reported.
        notifyItemInserted(images.size() - 1);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // 96 dp in pixels, truncated by the cast: at density 2.0 this is 192 px, at 1.5 it is 144
        // px.
        int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        // A twelfth of the width on each side: 192 / 12 = 16 px at density 2.0, so each item spans
        // 224 px including margins.
        int margin = size / 12;
        params.setMargins(margin, 0, margin, 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(clickListener);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        holder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
