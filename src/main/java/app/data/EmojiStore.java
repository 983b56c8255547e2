package app.data;

import java.util.ArrayList;

/**
 * The emoji catalog: three lists that share their indexes (isPro flag, preview address shown in
 * the strip, image address).
 */
public class EmojiStore {
    public static EmojiStore instance = new EmojiStore();

    /**
     * All three lists must be added to and removed from together, so one index describes one
     * emoji.
     */
    public ArrayList<Boolean> emojiFlags = new ArrayList<>();
    public ArrayList<String> emojiPreviews = new ArrayList<>();
    public ArrayList<String> emojiPaths = new ArrayList<>();
}
