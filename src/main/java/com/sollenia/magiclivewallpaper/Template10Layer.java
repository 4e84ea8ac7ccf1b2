/*
 * Builds a three-colour layer and fixes gradColor1 to 3 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 10: a three-colour palette of its own.
 */
public class Template10Layer extends ThreeColorLayer {
    public Template10Layer(String fragment) {
        super(fragment);
        setColors(0xFFCAF0F8, 0xFF48CAE4, 0xFF023E8A);
    }
}
