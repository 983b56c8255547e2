/*
 * Handles a tap on one emoji cell. It stores the cell's position as the adapter's selectedIndex,
 * makes sure emojiDir exists while setting DripApplication.emojiPath to it, then passes the
 * EmojiStore path at that position to the editor's loadEmoji.
 */
package app.emoji;

import android.view.View;

import app.data.EmojiStore;

import com.mibenex.emoji.Editor_Emoji;

import java.io.File;

public class EmojiClickListener implements View.OnClickListener {
    public final EmojiAdapter adapter;

    public final int position;

    public EmojiClickListener(EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;

        try {
            DripApplication.emojiPath = DripApplication.emojiDir.getAbsolutePath().toString();
            File folder = new File(DripApplication.emojiPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
        }

        // Folder-creation errors are swallowed above, so loadEmoji still runs.
        Editor_Emoji editor = adapter.editor;
        String path = EmojiStore.instance.emojiPaths.get(position).toString();
        editor.loadEmoji(path);
    }

}
