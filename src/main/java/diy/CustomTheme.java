package diy;

import java.io.Serializable;

/** A theme being made on the DIY pages, before it is saved: its name, background picture, key text colour, sound and button effect. */
public class CustomTheme implements Serializable {
    public String name;
    /** Path of the background picture in the app's files, or null for none. */
    public String background;
    /**
     * ARGB, so the default is opaque white.
     */
    public int textColor = 0xFFFFFFFF;
    /** Id of the key sound (see lg.SoundManager), or null to leave the keyboard's sound as it is. */
    public String sound;
    /**
     * False until set.
     */
    public boolean isSaved;
    /**
     * Null until set.
     */
    public ButtonEffect buttonEffect;

    /** The effect shown on a key press; type 0 is none. */
    public static class ButtonEffect implements Serializable {
        public int type;
        public int id;
    }
}
