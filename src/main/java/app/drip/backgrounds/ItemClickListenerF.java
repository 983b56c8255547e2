package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the DripAdapterF list; it records the row and opens that row's
 * glitch background.
 */
public class ItemClickListenerF implements View.OnClickListener {

    public final DripAdapterF adapter;
    public final int position;

    public ItemClickListenerF(DripAdapterF fetchAdapter, int i) {
        this.adapter = fetchAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        try {
            // Sets the shared emojiPath to the glitch directory and creates it if it is missing;
            // failures are ignored.
            DripApplication.emojiPath = DripApplication.glitchDir.getAbsolutePath().toString();
            File dir = new File(DripApplication.emojiPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
        // The position must also be a valid index into DripCatalog.glitchBackgrounds.
        String entry = DripCatalog.glitchBackgrounds.get(position).toString();
        Boolean check = (Boolean) view.getTag();
        // The tag is read but ignored; the editor opens the entry either way.
        adapter.editor.openBackground(entry);
    }
}
