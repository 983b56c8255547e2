package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the TropicalAdapter list; it records the row and opens that row's
 * tropical background.
 */
public class TropicalClickListener implements View.OnClickListener {

    public final TropicalAdapter adapter;
    /**
     * This is fixed at bind time. Each bind makes a new listener with the current position.
     */
    public final int position;

    public TropicalClickListener(TropicalAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set before the code that can throw, so it is kept even if the lookup fails.
        adapter.selectedPosition = position;
        try {
            // Sets the shared emojiPath to the tropical directory and creates it if it is missing;
            // exceptions are ignored.
            DripApplication.emojiPath = DripApplication.tropicalDir.getAbsolutePath().toString();
            File dir = new File(DripApplication.emojiPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }

        // The position must also index DripCatalog.tropicalBackgrounds.
        String entry = DripCatalog.tropicalBackgrounds.get(position).toString();
        // emojiPath names the tropical directory here, overriding its earlier value.
        adapter.editor.openBackground(entry);
    }
}
