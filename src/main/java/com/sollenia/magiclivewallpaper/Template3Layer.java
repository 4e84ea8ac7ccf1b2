/*
 * Builds a four-colour layer and fixes gradColor1 to 4 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 3: a four-colour palette of its own.
 */
public class Template3Layer extends FourColorLayer {
    public Template3Layer(String fragment) {
        super(fragment);
        setColors(0xFF1B4332, 0xFF52B788, 0xFFD8F3DC, 0xFF081C15);
    }
}
