/*
 * Adds a main() that mixes gradient 1 at p toward gradient 2 at r by q, then mixes that toward
 * gradient 3 at q by r.
 */
package com.sollenia.magiclivewallpaper;

/**
 * Colours the pattern with three gradients of gradColor1 to 6.
 */
public class SixColorLayer extends ThemeLayer {
    public SixColorLayer(String fragment) {
        super(fragment, "void main() {\n  float q, r;\n  float p = pattern(q, r);\n  vec3 c = mix(getGradient1(p), getGradient2(r), q);\n  gl_FragColor = vec4(mix(c, getGradient3(q), r), 1.0);\n}\n");
    }
}
