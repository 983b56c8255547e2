/*
 * Feeds a RecyclerView of love backgrounds. Each row gets a Glide thumbnail from paths and a check
 * for bg.webp in a folder under DripApplication.loveDir, named from the matching DripCatalog
 * entry. A missing file makes the download icon visible and tags the click area with loveIsPro for
 * that row. An existing file hides the icon and tags false. LoveClickListener reacts to taps by
 * storing selectedPosition and handing the entry to the editor's openBackground.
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
 * List of love backgrounds. Thumbnails come from paths, and catalog data comes from loveBackgrounds
 * and loveIsPro by the same index.
 */
public class LoveAdapter extends RecyclerView.Adapter {

    /**
     * Sets the row count. The list is kept by reference, so later changes need a notify call to be
     * displayed.
     */
    public ArrayList<String> paths;
    public Editor_BG editor;
    /**
     * Assigned by LoveClickListener on click; nothing here reads it.
     */
    public int selectedPosition;

    public LoveAdapter(Editor_BG context, ArrayList<String> orgImages) {

        // Ensures loveDir exists. Any exception is dropped so that construction still completes.
        try {
            String path = DripApplication.loveDir.getAbsolutePath().toString();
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

        // Holds because onCreateViewHolder only returns BackgroundViewHolder.
        final BackgroundViewHolder myViewHolder = (BackgroundViewHolder) holder;

        Glide.with(editor).load(paths.get(position)).placeholder(R.drawable.preview_portrait).into(myViewHolder.thumbnail);

        // loveBackgrounds and loveIsPro must cover every index of paths, or binding a row throws.
        String entry = DripCatalog.loveBackgrounds.get(position).toString();

        // a missing bg.webp means the background has not been downloaded yet
        File f = new File((DripApplication.loveDir.getAbsolutePath().toString() + File.separator + DripApplication.fileName(entry)).replace(".zip", "") + "/" + "bg.webp");

        // Both branches reset the tag and the icon visibility, since a reused holder would
        // otherwise carry the last row's values. The tag is true only when the entry is pro and
        // its bg.webp is missing.
        if (!f.exists()) {
            myViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            if (DripCatalog.loveIsPro.get(position)) {
                myViewHolder.clickArea.setTag(true);
            } else {
                myViewHolder.clickArea.setTag(false);
            }
        } else {
            myViewHolder.clickArea.setTag(false);
            myViewHolder.downloadIcon.setVisibility(View.GONE);
        }
        // A separate listener is created per bind and fixed to this position.
        myViewHolder.clickArea.setOnClickListener(new LoveClickListener(LoveAdapter.this, position));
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
