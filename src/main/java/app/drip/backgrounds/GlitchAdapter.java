/*
 * Feeds a RecyclerView of glitch backgrounds. For each row it loads a Glide thumbnail from paths,
 * then tests for bg.webp in the row's folder under DripApplication.glitchDir, named from the
 * matching DripCatalog entry. If bg.webp is missing, the download icon appears and the click area
 * is tagged with the row's glitchIsPro value. Otherwise the icon is gone and the tag is false.
 * Tapping a row runs GlitchClickListener, which records selectedPosition and asks the editor to
 * openBackground for the entry.
 */
package app.drip.backgrounds;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;
import com.bumptech.glide.Glide;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.rendavel.Editor_BG;

import java.io.File;
import java.util.ArrayList;

/**
 * List of glitch backgrounds. Thumbnails come from paths, and catalog data comes from
 * glitchBackgrounds and glitchIsPro by the same index.
 */
public class GlitchAdapter extends RecyclerView.Adapter {

    /**
     * Sets the row count. The reference from the caller is kept, so changes to that list need a
     * notify call to appear.
     */
    public ArrayList<String> paths;
    public Editor_BG editor;
    /**
     * Updated by GlitchClickListener on each click; unused inside this class.
     */
    public int selectedPosition;

    public GlitchAdapter(Editor_BG context, ArrayList<String> orgImages) {

        // Creates glitchDir if it is absent. Failures are caught and ignored, and the adapter is
        // built regardless.
        try {
            String path = DripApplication.glitchDir.getAbsolutePath().toString();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }

        paths = orgImages;
        editor = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View imageLayout = LayoutInflater.from(editor).inflate(R.layout.items_drip, parent, false);
        return new BackgroundViewHolder(imageLayout);
    }


    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast works because onCreateViewHolder builds only BackgroundViewHolder objects.
        final BackgroundViewHolder myViewHolder = (BackgroundViewHolder) holder;

        Glide.with(editor).load(paths.get(position)).placeholder(R.drawable.preview_portrait).into(myViewHolder.thumbnail);

        // glitchBackgrounds and glitchIsPro must be at least as long as paths, or binding a row
        // throws.
        String entry = DripCatalog.glitchBackgrounds.get(position).toString();

        // a missing bg.webp means the background has not been downloaded yet
        File f = new File((DripApplication.glitchDir.getAbsolutePath().toString() + File.separator + DripApplication.fileName(entry)).replace(".zip", "") + "/" + "bg.webp");

        // Holders are recycled, so the tag and icon are set on every path to clear the state of a
        // previous row. True only for a pro entry that has not been downloaded.
        if (!f.exists()) {
            myViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            if (DripCatalog.glitchIsPro.get(position)) {
                myViewHolder.clickArea.setTag(true);
            } else {
                myViewHolder.clickArea.setTag(false);
            }
        } else {
            myViewHolder.clickArea.setTag(false);
            myViewHolder.downloadIcon.setVisibility(View.GONE);
        }
        // A new listener holding this position is attached on every bind.
        myViewHolder.clickArea.setOnClickListener(new GlitchClickListener(GlitchAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public ImageView thumbnail;
        public ImageView downloadIcon;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            clickArea = itemView.findViewById(R.id.view_list_item_video_click);
            thumbnail = itemView.findViewById(R.id.img_grid_item);
            downloadIcon = itemView.findViewById(R.id.img_dowenoad);
        }
    }
}
