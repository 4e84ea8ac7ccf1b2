/*
 * Builds a six-colour layer and fixes gradColor1 to 6 at construction.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Template 0: a six-colour palette of its own.
 */
public class Template0Layer extends SixColorLayer {
    public Template0Layer(String fragment) {
        super(fragment);
        setColors(0xFF0B3D2E, 0xFF2EC4B6, 0xFF8338EC, 0xFF3A86FF, 0xFF06D6A0, 0xFF1B1B3A);
    }
}
