package app.drip.backgrounds;

import android.view.View;

import app.emoji.DripApplication;
import app.drip.catalog.DripCatalog;

import java.io.File;

/**
 * Click handler for one row of the GlitchAdapter list; it records the row and opens that row's
 * glitch background.
 */
public class GlitchClickListener implements View.OnClickListener {

    public final GlitchAdapter adapter;
    /**
     * This is fixed when the row is bound. Each later bind makes a fresh listener.
     */
    public final int position;

    public GlitchClickListener(GlitchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Recorded before anything that can throw, so the selection sticks even if the lookup
        // fails.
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
        // emojiPath has just been set to the glitch directory, overriding whatever another list
        // set.
        adapter.editor.openBackground(entry);
    }
}
