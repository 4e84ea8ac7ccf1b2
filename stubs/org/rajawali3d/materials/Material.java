/*
 * Stand-in for the Rajawali 3D engine's shader material, the base of the wallpaper's ThemeLayer.
 * The engine is not rebuilt here: the material keeps its shader texts, its textures and the
 * uniform values that the engine would hand to GL, and draws nothing.
 */
package org.rajawali3d.materials;

import org.rajawali3d.materials.textures.ATexture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Material {
    public final String vertexShader;
    public final String fragmentShader;
    public final List<ATexture> textures = new ArrayList<>();
    public final Map<String, float[]> uniforms = new HashMap<>();

    public Material(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** The first texture added is uTexture0. */
    public void addTexture(ATexture texture) {
        textures.add(texture);
    }

    public void setUniform(String name, float... values) {
        uniforms.put(name, values);
    }
}
