/*
 * Builds a six-colour layer and fixes gradColor1 to 6 at construction; the renderer picks it for
 * template 13.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 13: a six-colour palette of its own.
 */
public class Template13Layer extends SixColorLayer {
    public Template13Layer(String fragment) {
        super(fragment);
        setColors(0xFF03045E, 0xFF240046, 0xFF5A189A, 0xFF10002B, 0xFF7B2CBF, 0xFF000814);
    }
}
