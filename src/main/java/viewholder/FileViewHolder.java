/*
 * Binds a file row's name and its selection, shown through the activated state, and separately
 * toggles its details line, fading it in when asked. Clicks and long presses report the row's
 * current adapter position and this holder, as a ClickCallback, to the action listener.
 * animateSelection lets that listener flip the selection with a short fade up from half opacity.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FileItemBinding;
import model.FileItem;
import recycler.ClickCallback;
import recycler.FileActionListener;

/** A row of a file list: the file's name and, when more info is on, its details line. */
public class FileViewHolder extends RecyclerView.ViewHolder implements ClickCallback {
    private final FileItemBinding binding;

    public FileViewHolder(FileItemBinding binding, FileActionListener actionListener) {
        super(binding.getRoot());
        this.binding = binding;
        // The position is read at click time, so it follows moves made after binding.
        itemView.setOnClickListener(view -> actionListener.onItemClick(getBindingAdapterPosition(), this));
        itemView.setOnLongClickListener(view -> actionListener.onItemLongPress(getBindingAdapterPosition(), this));
    }

    public void bind(FileItem item, boolean selected) {
        binding.label.setText(item.getName());
        itemView.setActivated(selected);
    }

    public void bindDetails(FileItem item, boolean showMoreInfo, boolean animate) {
        binding.details.setVisibility(showMoreInfo ? View.VISIBLE : View.GONE);
        // The details fade in only when they are shown and animation is asked for; in every other
        // case alpha is left as it is.
        if (showMoreInfo && animate) {
            binding.details.setAlpha(0f);
            binding.details.animate().alpha(1f);
        }
    }

    @Override
    public void animateSelection(boolean selected, long durationMs) {
        itemView.setActivated(selected);
        itemView.setAlpha(0.5f);
        itemView.animate().alpha(1f).setDuration(durationMs);
    }
}
