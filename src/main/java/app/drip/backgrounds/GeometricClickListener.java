package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the GeometricAdapter list; it records the row and opens that row's
 * geometric background.
 */
public class GeometricClickListener implements View.OnClickListener {

    public final GeometricAdapter adapter;
    /**
     * This is captured at bind time. A rebind replaces the listener rather than updating this
     * value.
     */
    public final int position;

    public GeometricClickListener(GeometricAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set before the directory work and the lookup, so it is recorded even when the lookup
        // throws.
        adapter.selectedPosition = position;
        try {
            // Sets the shared emojiPath to the geometric directory and creates it if it is
            // missing; exceptions are swallowed.
            DripApplication.emojiPath = DripApplication.geometricDir.getAbsolutePath().toString();
            File dir = new File(DripApplication.emojiPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
        // The position must be valid in DripCatalog.geometricBackgrounds as well as in the adapter's
        // list.
        String entry = DripCatalog.geometricBackgrounds.get(position).toString();
        // emojiPath points at the geometric directory at this point, regardless of its earlier
        // value.
        adapter.editor.openBackground(entry);
    }
}
