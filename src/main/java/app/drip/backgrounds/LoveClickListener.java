package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the LoveAdapter list; it records the row and opens that row's love
 * background.
 */
public class LoveClickListener implements View.OnClickListener {

    public final LoveAdapter adapter;
    /**
     * This is captured at bind time. Rebinding the row creates a new listener.
     */
    public final int position;

    public LoveClickListener(LoveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Stored first, so the selection updates even if the catalog lookup below throws.
        adapter.selectedPosition = position;
        try {
            // Sets the shared emojiPath to the love directory and creates it if it is missing;
            // errors are swallowed.
            DripApplication.emojiPath = DripApplication.loveDir.getAbsolutePath().toString();
            File dir = new File(DripApplication.emojiPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
        // The position must be valid in DripCatalog.loveBackgrounds too.
        String entry = DripCatalog.loveBackgrounds.get(position).toString();
        // emojiPath now points at the love directory, replacing any value set by another list.
        adapter.editor.openBackground(entry);
    }
}
