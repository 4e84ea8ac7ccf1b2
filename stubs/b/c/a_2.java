/*
 * Stand-in for the 3D engine's shader material, the base of the wallpaper's ThemeLayer. The
 * engine is not rebuilt here: the material keeps its shader texts, its textures and the uniform
 * values that the engine would hand to GL, and draws nothing.
 */
package b.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final String vertexShader;
    public final String fragmentShader;
    public final List<b.c.f.a_2> textures = new ArrayList<>();
    public final Map<String, float[]> uniforms = new HashMap<>();

    public a_2(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Adds a texture. */
    public void a(b.c.f.a_2 texture) {
        textures.add(texture);
    }

    /** Sets the named uniform. */
    public void a(String name, float... values) {
        uniforms.put(name, values);
    }
}
