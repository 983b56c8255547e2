package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the WaterColorAdapter list; it records the row and opens that row's
 * watercolor background.
 */
public class WaterColorClickListener implements View.OnClickListener {

    public final WaterColorAdapter adapter;
    /**
     * This is captured when the row is bound. A rebind replaces the listener instead of changing
     * this value.
     */
    public final int position;

    public WaterColorClickListener(WaterColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Recorded first, so selectedPosition changes even if the catalog lookup throws.
        adapter.selectedPosition = position;
        try {
            // Sets the shared emojiPath to the watercolor directory and creates it if it is
            // missing; failures are swallowed.
            DripApplication.emojiPath = DripApplication.waterColorDir.getAbsolutePath().toString();
            File dir = new File(DripApplication.emojiPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }

        // The position must be a valid index into DripCatalog.waterColorBackgrounds as well.
        String entry = DripCatalog.waterColorBackgrounds.get(position).toString();
        // emojiPath now names the watercolor directory, whatever another list left in it.
        adapter.editor.openBackground(entry);
    }
}
