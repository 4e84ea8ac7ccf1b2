/*
 * Builds a three-colour layer and fixes gradColor1 to 3 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 2: a three-colour palette of its own.
 */
public class Template2Layer extends ThreeColorLayer {
    public Template2Layer(String fragment) {
        super(fragment);
        setColors(0xFF001F54, 0xFF0A9396, 0xFF94D2BD);
    }
}
