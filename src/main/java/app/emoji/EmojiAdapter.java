/*
 * Shows a grid of emoji thumbnails for the Editor_Emoji screen. Each cell loads its image through
 * Glide and shows a download icon unless the matching file already exists in
 * DripApplication.emojiDir. Each bind attaches a fresh EmojiClickListener for that position, which
 * records selectedIndex and passes the EmojiStore path to the editor. The adapter's own paths list
 * drives the item count and thumbnails, while download state comes from EmojiStore.instance, so
 * the lists must line up by position.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.EmojiStore;

import com.mibenex.emoji.Editor_Emoji;
import com.bumptech.glide.Glide;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.io.File;
import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter {
    public ArrayList<String> paths;
    public Editor_Emoji editor;
    public int selectedIndex;

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mViewHolder, int position) {
        EmojiViewHolder holder = (EmojiViewHolder) mViewHolder;
        Glide.with(editor).load(paths.get(position)).placeholder(R.drawable.preview_portrait).into(holder.thumbnail);

        // position must be valid in paths, in EmojiStore.instance.emojiPaths and in emojiFlags, or
        // get throws IndexOutOfBoundsException.
        String path = EmojiStore.instance.emojiPaths.get(position).toString();

        // Only the last path segment is used, so "x/y/cat.png" is looked for as emojiDir/cat.png.
        String folderName = DripApplication.emojiDir.getAbsolutePath().toString() + File.separator + DripApplication.fileName(path);

        // The click target's tag is false once the file is present; otherwise it takes the store's
        // flag for this position.
        if ((new File(folderName)).exists()) {
            holder.clickTarget.setTag(false);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            if (EmojiStore.instance.emojiFlags.get(position))
                holder.clickTarget.setTag(true);
            else
                holder.clickTarget.setTag(false);
        }
        holder.clickTarget.setOnClickListener(new EmojiClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup mViewGroup, int i) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(editor);
        return new EmojiViewHolder(mLayoutInflater.inflate(R.layout.items_emoji, mViewGroup, false));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public EmojiAdapter(Editor_Emoji editor, ArrayList<String> mPaths) {
        this.paths = mPaths;
        this.editor = editor;

        // Creates emojiDir up front and ignores any failure; the click listener tries again when a
        // cell is tapped.
        try {
            String pathEmojiFiles = DripApplication.emojiDir.getAbsolutePath().toString();
            File folderImages = new File(pathEmojiFiles);
            if (!folderImages.exists()) {
                folderImages.mkdirs();
            }

        } catch (Exception e) {
        }
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, downloadIcon;
        public View clickTarget;

        public EmojiViewHolder(View view) {
            super(view);
            clickTarget = view.findViewById(R.id.view_list_item_video_click);
            thumbnail = view.findViewById(R.id.img_grid_item);
            downloadIcon = view.findViewById(R.id.img_dowenoad);
        }
    }
}
