/*
 * Builds a six-colour layer and fixes gradColor1 to 6 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 8: a six-colour palette of its own.
 */
public class Template8Layer extends SixColorLayer {
    public Template8Layer(String fragment) {
        super(fragment);
        setColors(0xFF370617, 0xFFDC2F02, 0xFFF48C06, 0xFF6A040F, 0xFFFFBA08, 0xFF03071E);
    }
}
