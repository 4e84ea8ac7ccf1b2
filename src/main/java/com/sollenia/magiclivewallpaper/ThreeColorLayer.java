package com.sollenia.magiclivewallpaper;

/**
 * Colours the pattern with the gradient of gradColor1 and 2, blended into gradColor3.
 */
public class ThreeColorLayer extends ThemeLayer {
    public ThreeColorLayer(String fragment) {
        super(fragment, "void main() {\n  float q, r;\n  float p = pattern(q, r);\n  gl_FragColor = vec4(mix(getGradient1(p), gradColor3, q), 1.0);\n}\n");
    }
}
