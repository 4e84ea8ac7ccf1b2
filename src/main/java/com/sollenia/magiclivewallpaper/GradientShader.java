/*
 * Adds a main() that colours each pixel from the first gradient at the pattern value, leaving q
 * and r unused.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Colours the pattern with the gradient from gradColor2 to gradColor1.
 */
public class GradientShader extends ThemeLayer {
    public GradientShader(String fragment) {
        super(fragment, "void main() {\n  float q, r;\n  gl_FragColor = vec4(getGradient1(pattern(q, r)), 1.0);\n}\n");
    }
}
