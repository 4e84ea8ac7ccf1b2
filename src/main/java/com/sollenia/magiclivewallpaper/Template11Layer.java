/*
 * Builds a four-colour layer and fixes gradColor1 to 4 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 11: a four-colour palette of its own.
 */
public class Template11Layer extends FourColorLayer {
    public Template11Layer(String fragment) {
        super(fragment);
        setColors(0xFFEDC9AF, 0xFFC2703D, 0xFF7F4F24, 0xFFFFE8D6);
    }
}
