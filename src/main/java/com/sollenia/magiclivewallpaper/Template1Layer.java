/*
 * Builds a four-colour layer and fixes gradColor1 to 4 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 1: a four-colour palette of its own.
 */
public class Template1Layer extends FourColorLayer {
    public Template1Layer(String fragment) {
        super(fragment);
        setColors(0xFF3D0000, 0xFFFF4500, 0xFFFFB300, 0xFF8B0000);
    }
}
