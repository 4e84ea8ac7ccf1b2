/*
 * Adds a main() that mixes the first gradient at the pattern value toward the second gradient at
 * r, weighted by q.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Colours the pattern with two gradients, gradColor1 and 2 and gradColor3 and 4.
 */
public class FourColorLayer extends ThemeLayer {
    public FourColorLayer(String fragment) {
        super(fragment, "void main() {\n  float q, r;\n  float p = pattern(q, r);\n  gl_FragColor = vec4(mix(getGradient1(p), getGradient2(r), q), 1.0);\n}\n");
    }
}
