package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the DripAdapterJ list; it records the row and opens that row's
 * tropical background.
 */
public class ItemClickListenerJ implements View.OnClickListener {

    public final DripAdapterJ adapter;
    public final int position;

    public ItemClickListenerJ(DripAdapterJ fetchAdapter, int i) {
        this.adapter = fetchAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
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
        Boolean check = (Boolean) view.getTag();
        // The tag is read but unused; opening happens regardless of download state.
        adapter.editor.openBackground(entry);
    }
}
