/*
 * Adds a main() that writes the pattern value and its two outputs q and r straight into red, green
 * and blue.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Colours the pattern straight from its three values, with no palette.
 */
public class ColorShader extends ThemeLayer {
    public ColorShader(String fragment) {
        super(fragment, "void main() {\n  float q, r;\n  float p = pattern(q, r);\n  gl_FragColor = vec4(p, q, r, 1.0);\n}\n");
    }
}
