package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the DripartAdapter list; it records the row and asks the editor to
 * open that row's effect background.
 */
public class DripartClickListener implements View.OnClickListener {

    public final DripartAdapter adapter;
    /**
     * This is fixed when the row is bound. Each bind creates a new listener with the current
     * position.
     */
    public final int position;

    public DripartClickListener(DripartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row is recorded first, so selectedPosition changes even if the catalog lookup below
        // throws.
        adapter.selectedPosition = position;
        try {
            // Points the shared emojiPath at the effect directory before opening, and creates the
            // directory if it is missing; any failure here is swallowed so the open still runs.
            DripApplication.emojiPath = DripApplication.effectDir.getAbsolutePath().toString();
            File dir = new File(DripApplication.emojiPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }

        // The position indexes DripCatalog.dripartBackgrounds, so that list must be at least as long as
        // the adapter's paths or this throws.
        String entry = DripCatalog.dripartBackgrounds.get(position).toString();
        // emojiPath now names the effect directory, whatever another list set it to before.
        adapter.editor.openBackground(entry);
    }
}
