/*
 * Renders a live wallpaper with Rajawali by drawing an animated, shader-coloured theme on two
 * full-screen planes and switching between them. createThemeLayer reads the saved preferences to
 * build a layer: either a numbered template from createLayerByType or a custom palette, plus the
 * shared bitmap texture, wind, burst and zoom settings. onSurfaceCreated builds a primary layer
 * with a plain fragment prefix and a secondary layer whose prefix carries the chosen touch
 * distortion, attaches each to a plane and applies the saved frame rate. Each onDrawFrame applies
 * any pending transitionState swap, refreshes aspect ratio and offsets, and updates only
 * activeLayer. onSurfaceChanged records the screen size that updateAspectRatio later turns into a
 * ratio and zoom.
 */
package com.sollenia.magiclivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.sollenia.themes.LayerResources;

import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.renderer.RajawaliRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//OpenGL renderer for the live wallpaper
public class WallpaperRenderer extends RajawaliRenderer {
    /**
     * Plane that carries primaryLayer as its material; onDrawFrame moves it along z to change
     * which plane is drawn over the other.
     */
    private Plane primaryTransition;
    /**
     * Plane that carries secondaryLayer as its material, positioned opposite primaryTransition
     * whenever a swap runs.
     */
    private Plane secondaryTransition;
    /**
     * Pending swap request read in onDrawFrame: 1 makes primaryLayer active and 2 makes
     * secondaryLayer active. onDrawFrame resets it to 0 after one swap, and any other value leaves
     * the layers as they are.
     */
    public int transitionState = 0;
    public ThemeLayer primaryLayer;
    public ThemeLayer secondaryLayer;
    /**
     * Layer that receives offsets and update() on every animated frame. It must be non-null before
     * the first animated onDrawFrame, which dereferences it without a check.
     */
    public ThemeLayer activeLayer;
    public MyLiveWallpaper wallpaperService;
    public float burstRate = 1f;
    public boolean enabled = true;
    /**
     * Surface size in pixels, replaced by the real width and height in onSurfaceChanged and read
     * by updateAspectRatio.
     */
    public float screenHeight = 300;
    /**
     * Normalised scroll offsets, starting at the centre (0.5), that onDrawFrame copies to the
     * active layer each frame.
     */
    protected float offsetX = 0.5f;
    protected float offsetY = 0.5f;
    public float screenWidth = 300;
    /**
     * When false, onDrawFrame still runs the base Rajawali draw but skips swaps, aspect updates
     * and layer updates.
     */
    public boolean animating = true;
    /**
     * Bitmap handed to the texture manager for every layer that createThemeLayer builds, so both
     * layers sample the same image.
     */
    public Bitmap image = null;
    private SharedPreferences preferences;
    private Camera camera;

    //setup and fetch SharedPreferences
    public WallpaperRenderer(Context context, Bitmap image) {
        super(context);
        // The context must be the MyLiveWallpaper service; any other Context fails this cast with
        // a ClassCastException. Layers later receive this reference and read its offset and scale.
        wallpaperService = ((MyLiveWallpaper) context);
        camera = new Camera();
        setCamera(camera);
        // Starting frame rate; onSurfaceCreated replaces it with the rate saved under
        // key_rendering_rate.
        setFrameRate(60);

        H = 0.5f;
        C = 0.5f;
        p = 0.5f;

        this.image = image;
        // Private preferences file that holds every setting read in this class: theme, colours,
        // wind, touch effect, zoom and rendering rate.
        preferences = context.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
    }

    /**
     * Maps a template number to its layer. Some templates have their own layer classes, while
     * others reuse FourColorLayer or SixColorLayer filled from a LayerResources palette. A number
     * outside 0–26 matches no case and returns null, and createThemeLayer would then throw a
     * NullPointerException at its addTexture call.
     */
    private ThemeLayer createLayerByType(int theme, String fragment) {
        ThemeLayer layer = null;
        switch (theme) {

            case 0:
                layer = new Template0Layer(fragment);
                break;

            case 1:
                layer = new Template1Layer(fragment);
                break;

            case 2:
                layer = new Template2Layer(fragment);
                break;

            case 3:
                layer = new Template3Layer(fragment);
                break;

            case 4:
                // Palette-based templates share a layer class and differ only in the colours
                // copied from the LayerResources array.
                layer = createLayerWithFourColors(LayerResources.template4Colors, fragment);
                break;

            case 5:
                layer = createLayerWithSixColors(LayerResources.template5Colors, fragment);
                break;

            case 6:
                layer = createLayerWithSixColors(LayerResources.template6Colors, fragment);
                break;

            case 7:
                layer = createLayerWithSixColors(LayerResources.template7Colors, fragment);
                break;

            case 8:
                layer = new Template8Layer(fragment);
                break;

            case 9:
                layer = new ColorShader(fragment);
                break;

            case 10:
                layer = new Template10Layer(fragment);
                break;

            case 11:
                layer = new Template11Layer(fragment);
                break;

            case 12:
                layer = createLayerWithSixColors(LayerResources.template12Colors, fragment);
                break;

            case 13:
                layer = new Template13Layer(fragment);
                break;

            case 14:
                layer = createLayerWithSixColors(LayerResources.template14Colors, fragment);
                break;

            case 15:
                layer = createLayerWithSixColors(LayerResources.template15Colors, fragment);
                break;

            case 16:
                layer = createLayerWithSixColors(LayerResources.template16Colors, fragment);
                break;

            case 17:
                layer = createLayerWithFourColors(LayerResources.template17Colors, fragment);
                break;

            case 18:
                layer = createLayerWithFourColors(LayerResources.template18Colors, fragment);
                break;

            case 19:
                layer = createLayerWithFourColors(LayerResources.template19Colors, fragment);
                break;

            case 20:
                layer = createLayerWithFourColors(LayerResources.template20Colors, fragment);
                break;

            case 21:
                layer = createLayerWithFourColors(LayerResources.template21Colors, fragment);
                break;

            case 22:
                layer = createLayerWithFourColors(LayerResources.template22Colors, fragment);
                break;

            case 23:
                layer = createLayerWithSixColors(LayerResources.template23Colors, fragment);
                break;

            case 24:
                layer = createLayerWithFourColors(LayerResources.template24Colors, fragment);
                break;

            case 25:
                layer = createLayerWithFourColors(LayerResources.template25Colors, fragment);
                break;

            case 26:
                layer = createLayerWithFourColors(LayerResources.template26Colors, fragment);
                break;
        }
        return layer;
    }

    /**
     * Copies the first six entries of colors, in order, into colour slots 1–6 of a new
     * SixColorLayer. An array shorter than six throws ArrayIndexOutOfBoundsException, and entries
     * past the sixth are ignored.
     */
    private ThemeLayer createLayerWithSixColors(int colors[],
                                                String fragment) {
        ThemeLayer layerDiffuseGradient = new SixColorLayer(fragment);
        layerDiffuseGradient.setColor1(colors[0]);
        layerDiffuseGradient.setColor2(colors[1]);
        layerDiffuseGradient.setColor3(colors[2]);
        layerDiffuseGradient.setColor4(colors[3]);
        layerDiffuseGradient.setColor5(colors[4]);
        layerDiffuseGradient.setColor6(colors[5]);
        return layerDiffuseGradient;
    }

    /**
     * Same as createLayerWithSixColors, but for a FourColorLayer, so colors needs at least four
     * entries.
     */
    private ThemeLayer createLayerWithFourColors(int colors[],
                                             String fragment) {
        ThemeLayer layerDiffuseGradient = new FourColorLayer(fragment);
        layerDiffuseGradient.setColor1(colors[0]);
        layerDiffuseGradient.setColor2(colors[1]);
        layerDiffuseGradient.setColor3(colors[2]);
        layerDiffuseGradient.setColor4(colors[3]);
        return layerDiffuseGradient;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Builds a fully configured layer from the current preferences. fragment is the GLSL prefix
     * passed to the layer constructor, which is how the primary and secondary layers end up with
     * different touch behaviour. key_custom_theme 0 picks a numbered template; 1, 2 and 3 pick
     * three-, two- and four-colour custom palettes; any other value uses a six-colour palette.
     * Each custom colour falls back to a fixed ARGB default when its key is absent.
     */
    public ThemeLayer createThemeLayer(String fragment) {
        int customTheme = preferences.getInt("key_custom_theme", 0);
        int theme = preferences.getInt("key_template", 0);

        ThemeLayer layerDiffuseGradient = null;
        switch (customTheme) {

            case 0: //predefined templates
                layerDiffuseGradient = createLayerByType(theme, fragment);
                break;

            case 1: //custom theme = 1
                layerDiffuseGradient = new ThreeColorLayer(fragment);
                layerDiffuseGradient.setColor1(preferences.getInt("key_t1_color1", 0xFFF3E96B));
                layerDiffuseGradient.setColor2(preferences.getInt("key_t1_color2", 0xFFF28A30));
                layerDiffuseGradient.setColor3(preferences.getInt("key_t1_color3", 0xFFF05837));
                break;

            case 2: //custom theme = 2
                layerDiffuseGradient = new GradientShader(fragment);
                layerDiffuseGradient.setColor1(preferences.getInt("key_t2_c1", 0xFF00743F));
                layerDiffuseGradient.setColor2(preferences.getInt("key_t2_c2", 0xFFF2A104));
                break;

            case 3: //custom theme = 3
                layerDiffuseGradient = new FourColorLayer(fragment);
                layerDiffuseGradient.setColor1(preferences.getInt("key_t3_c1", 0xFF258039));
                layerDiffuseGradient.setColor2(preferences.getInt("key_t3_c2", 0xFFF5BE41));
                layerDiffuseGradient.setColor3(preferences.getInt("key_t3_c3", 0xFF31A9B8));
                layerDiffuseGradient.setColor4(preferences.getInt("key_t3_c4", 0xFFCF3721));
                break;

            default: //any other custom theme
                layerDiffuseGradient = new SixColorLayer(fragment);
                layerDiffuseGradient.setColor1(preferences.getInt("key_t4_c1", 0xFF462066));
                layerDiffuseGradient.setColor2(preferences.getInt("key_t4_c2", 0xFFFFB85F));
                layerDiffuseGradient.setColor3(preferences.getInt("key_t4_c3", 0xFFFF7A5A));
                layerDiffuseGradient.setColor4(preferences.getInt("key_t4_c4", 0xFF00AAA0));
                layerDiffuseGradient.setColor5(preferences.getInt("key_t4_c5", 0xFF8ED2C9));
                layerDiffuseGradient.setColor6(preferences.getInt("key_t4_c6", 0xFFFCF4D9));
                break;
        }

        // Each call registers the bitmap with Rajawali's texture manager again, so every layer
        // gets its own diffuse texture entry built from the same image.
        layerDiffuseGradient.addTexture(mTextureManager.addTexture(image, ATexture.TextureType.DIFFUSE, false, false));
        layerDiffuseGradient.wallpaper = wallpaperService;
        // Seeds the new layer with the renderer's current scroll position so the first frame
        // matches where the user has scrolled.
        layerDiffuseGradient.setOffsetX(getOffsetX());
        layerDiffuseGradient.setOffsetY(getOffsetY());

        layerDiffuseGradient.setBackgroundZooming(preferences.getInt("background_zooming", 2));

        // Stored as whole percentages and scaled to fractions. With the defaults, bursting is 60 /
        // 100 = 0.6 and ringness is 20 / 100 = 0.2.
        layerDiffuseGradient.bursting = preferences.getInt("key_bursting", 60) / 100f;
        layerDiffuseGradient.ringness = preferences.getInt("key_ringness", 20) / 100f;

        //wind direction
        switch (preferences.getInt("key_wind_direction", 6)) {

            // Each direction code sets a fixed (windX, windY) pair, for example the default 6
            // gives (1, 1) and 3 gives (-8, 0). A code outside 0–8 leaves windX and windY as the
            // layer already had them.
            case 0: //none
                layerDiffuseGradient.windX = 0;
                layerDiffuseGradient.windY = 0;
                break;

            case 1:
                layerDiffuseGradient.windX = 0;
                layerDiffuseGradient.windY = -8;
                break;

            case 2:
                layerDiffuseGradient.windX = -8;
                layerDiffuseGradient.windY = -8;
                break;

            case 3:
                layerDiffuseGradient.windX = -8;
                layerDiffuseGradient.windY = 0;
                break;

            case 4:
                layerDiffuseGradient.windX = -8;
                layerDiffuseGradient.windY = 1;
                break;

            case 5:
                layerDiffuseGradient.windX = 0;
                layerDiffuseGradient.windY = 1;
                break;

            case 6:
                layerDiffuseGradient.windX = 1;
                layerDiffuseGradient.windY = 1;
                break;

            case 7:
                layerDiffuseGradient.windX = 1;
                layerDiffuseGradient.windY = 0;
                break;

            case 8:
                layerDiffuseGradient.windX = 1;
                layerDiffuseGradient.windY = -8;
                break;
        }

        //wind speed
        switch (preferences.getInt("key_wind_speed", 1)) {

            // Codes 0, 1 and 2 map to speeds 1, 3 and 5. Any other code leaves windSpeed as the
            // layer already had it, and the default code 1 gives 3.
            case 0: //slow
                layerDiffuseGradient.windSpeed = 1f;
                break;

            case 1: //medium
                layerDiffuseGradient.windSpeed = 3f;
                break;

            case 2: //fast
                layerDiffuseGradient.windSpeed = 5f;
                break;

        }

        // Runs once all fields are set, so the layer's first update sees the final colours,
        // offsets and wind.
        layerDiffuseGradient.update();

        return layerDiffuseGradient;
    }

    /**
     * Stores the offset, then applies % 10 only when the value lies outside 0–1.
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        if (this.offsetX > 1f) this.offsetX = this.offsetX % 10f;
        if (this.offsetX < 0f) this.offsetX = this.offsetX % 10f;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        if (this.offsetY > 1f) this.offsetY = this.offsetY % 10f;
        if (this.offsetY < 0f) this.offsetY = this.offsetY % 10f;
    }

    /**
     * Pushes the width-to-height ratio to whichever layers exist and picks a zoom from
     * orientation. For example, 1080 × 1920 gives a ratio of 0.5625 and, being taller than wide, a
     * zoom of 1.6, while 1920 × 1080 or a square surface gives a zoom of 1. A zero width or height
     * skips everything, which avoids dividing by zero and leaves the previous ratio and zoom in
     * place.
     */
    public void updateAspectRatio() {
        if (screenWidth != 0 && screenHeight != 0) {
            float aspectRatio = screenWidth / screenHeight;
            if (secondaryLayer != null) secondaryLayer.aspectRatio = aspectRatio;
            if (primaryLayer != null) primaryLayer.aspectRatio = aspectRatio;

            if (screenHeight > screenWidth) {
                if (primaryLayer != null) primaryLayer.zoom = (1.6f);
                if (secondaryLayer != null) secondaryLayer.zoom = (1.6f);
            } else {
                if (primaryLayer != null) primaryLayer.zoom = (1f);
                if (secondaryLayer != null) secondaryLayer.zoom = (1f);
            }
        }
    }

    /**
     * Draws the scene through Rajawali first, then prepares the active layer for the next frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        if (animating) {//render while animating
            // Swap to primary. The primary layer takes over the secondary's offset, scale and time
            // so the animation continues from the same point instead of jumping. The two planes
            // then trade z positions, and the state is cleared so the copy happens only once.
            if (transitionState == 1) {
                primaryLayer.offset = secondaryLayer.offset;
                primaryLayer.scale = secondaryLayer.scale;
                primaryLayer.time = secondaryLayer.time;
                primaryTransition.setPosition(0, 0, -0.1f);
                secondaryTransition.setPosition(0, 0, +0.1f);
                transitionState = 0;
                activeLayer = primaryLayer;
            } else if (transitionState == 2) {
                secondaryLayer.offset = primaryLayer.offset;
                secondaryLayer.scale = primaryLayer.scale;
                secondaryLayer.time = primaryLayer.time;
                primaryTransition.setPosition(0, 0, +0.1f);
                secondaryTransition.setPosition(0, 0, -0.1f);
                transitionState = 0;
                activeLayer = secondaryLayer;
            }
            
            // Runs every animated frame, so size changes reach both layers even when
            // onSurfaceChanged was not followed by a swap. Only the active layer receives offsets
            // and update(); the inactive one stays frozen until a swap copies state into it.
            updateAspectRatio();
            activeLayer.setOffsetX(getOffsetX());
            activeLayer.setOffsetY(getOffsetY());
            activeLayer.update();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        screenWidth = width;
        screenHeight = height;
        updateAspectRatio();
        // Turns on GL dithering for later draws.
        GLES20.glEnable(GLES20.GL_DITHER);
        // Draws a frame immediately so the resized surface shows the updated ratio and zoom
        // without waiting for the render loop.
        onDrawFrame(gl);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Called when the GL surface is created. The layers, planes and frame rate are built here,
        // after super, and activeLayer is set before the onDrawFrame call at the end, which
        // dereferences it.
        super.onSurfaceCreated(gl, config);
        // The primary layer's GLSL prefix declares the shared uniforms, three helpers that blend
        // colour pairs with the position clamped to 0.01–0.99, and a pattern function. pattern
        // chains three texture reads: q comes from the blue channel, r from the green channel
        // sampled at a coordinate shifted by q*qmul, and the result from the red channel shifted
        // by r*rmul. This prefix has no touch term.
        primaryLayer = createThemeLayer("precision highp float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\nvarying vec2 vTextureCoordNormal;\nuniform sampler2D uTexture0;\nuniform vec3 gradColor1;\nuniform vec3 gradColor2;\nuniform vec3 gradColor3;\nuniform vec3 gradColor4;\nuniform vec3 gradColor5;\nuniform vec3 gradColor6;\nuniform vec2 pokePosition;\nuniform float pokeSize;\nuniform float qmul;\nuniform float rmul;\nuniform float u_time;\nuniform float ratio;\nvec3 getGradient1(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor1+(1.0-clampPos)*gradColor2;\n}\nvec3 getGradient2(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor3+(1.0-clampPos)*gradColor4;\n}\nvec3 getGradient3(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor5+(1.0-clampPos)*gradColor6;\n}\nfloat pattern( out float q, out float r ) {\n  q =    texture2D( uTexture0, vTextureCoord ).z;\n  r =    texture2D( uTexture0, vTextureCoordPUtime5 + q*qmul ).y;\n  return texture2D( uTexture0, vTextureCoordPUtime5 + r*rmul ).x;\n}\n");

        int touchEffect = preferences.getInt("touch_effect", 2);
        // The secondary layer uses the same prefix, but in every branch except touch_effect 0
        // pattern also adds a qPoke term built from pokePosition and pokeSize to both shifted
        // reads. Branches 0 and 3 through to the else are chosen by the stored touch_effect value,
        // with a default of 2.
        if (touchEffect == 0)//no touch distortion
            secondaryLayer = createThemeLayer("precision highp float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\nvarying vec2 vTextureCoordNormal;\nuniform sampler2D uTexture0;\nuniform vec3 gradColor1;\nuniform vec3 gradColor2;\nuniform vec3 gradColor3;\nuniform vec3 gradColor4;\nuniform vec3 gradColor5;\nuniform vec3 gradColor6;\nuniform vec2 pokePosition;\nuniform float pokeSize;\nuniform float qmul;\nuniform float rmul;\nuniform float u_time;\nuniform float ratio;\nvec3 getGradient1(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor1+(1.0-clampPos)*gradColor2;\n}\nvec3 getGradient2(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor3+(1.0-clampPos)*gradColor4;\n}\nvec3 getGradient3(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor5+(1.0-clampPos)*gradColor6;\n}\nfloat pattern( out float q, out float r ) {\n  q =    texture2D( uTexture0, vTextureCoord ).z;\n  r =    texture2D( uTexture0, vTextureCoordPUtime5 + q*qmul ).y;\n  return texture2D( uTexture0, vTextureCoordPUtime5 + r*rmul ).x;\n}\n");
        else if (touchEffect == 1)//sine ripple around the touch point
            secondaryLayer = createThemeLayer("precision highp float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\nvarying vec2 vTextureCoordNormal;\nuniform sampler2D uTexture0;\nuniform vec3 gradColor1;\nuniform vec3 gradColor2;\nuniform vec3 gradColor3;\nuniform vec3 gradColor4;\nuniform vec3 gradColor5;\nuniform vec3 gradColor6;\nuniform vec2 pokePosition;\nuniform float pokeSize;\nuniform float qmul;\nuniform float rmul;\nuniform float u_time;\nuniform float ratio;\nvec3 getGradient1(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor1+(1.0-clampPos)*gradColor2;\n}\nvec3 getGradient2(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor3+(1.0-clampPos)*gradColor4;\n}\nvec3 getGradient3(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor5+(1.0-clampPos)*gradColor6;\n}\nfloat pattern( out float q, out float r ) {\n  float dcc = distance(vTextureCoordNormal, pokePosition);\n  float x = dcc-pokeSize;\n  float qPoke = (sin(x*70.0)/(x*7000.0))*4.0;\n  q =    texture2D( uTexture0, vTextureCoord ).z;\n  r =    texture2D( uTexture0, vTextureCoordPUtime5 + q*qmul + qPoke ).y;\n  return texture2D( uTexture0, vTextureCoordPUtime5 + r*rmul + qPoke ).x;\n}\n");
        else if (touchEffect == 2)//inverse square root falloff from the touch point
            secondaryLayer = createThemeLayer("precision highp float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\nvarying vec2 vTextureCoordNormal;\nuniform sampler2D uTexture0;\nuniform vec3 gradColor1;\nuniform vec3 gradColor2;\nuniform vec3 gradColor3;\nuniform vec3 gradColor4;\nuniform vec3 gradColor5;\nuniform vec3 gradColor6;\nuniform vec2 pokePosition;\nuniform float pokeSize;\nuniform float qmul;\nuniform float rmul;\nuniform float u_time;\nuniform float ratio;\nvec3 getGradient1(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor1+(1.0-clampPos)*gradColor2;\n}\nvec3 getGradient2(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor3+(1.0-clampPos)*gradColor4;\n}\nvec3 getGradient3(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor5+(1.0-clampPos)*gradColor6;\n}\nfloat pattern( out float q, out float r ) {\n  q =    texture2D( uTexture0, vTextureCoord ).z;\n  float qPoke = inversesqrt(distance(vTextureCoordNormal, pokePosition))*pokeSize;\n  r =    texture2D( uTexture0, vTextureCoordPUtime5 + q*qmul + qPoke ).y;\n  return texture2D( uTexture0, vTextureCoordPUtime5 + r*rmul + qPoke ).x;\n}\n");
        else if (touchEffect == 3)//offset growing with distance from the touch point
            secondaryLayer = createThemeLayer("precision highp float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\nvarying vec2 vTextureCoordNormal;\nuniform sampler2D uTexture0;\nuniform vec3 gradColor1;\nuniform vec3 gradColor2;\nuniform vec3 gradColor3;\nuniform vec3 gradColor4;\nuniform vec3 gradColor5;\nuniform vec3 gradColor6;\nuniform vec2 pokePosition;\nuniform float pokeSize;\nuniform float qmul;\nuniform float rmul;\nuniform float u_time;\nuniform float ratio;\nvec3 getGradient1(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor1+(1.0-clampPos)*gradColor2;\n}\nvec3 getGradient2(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor3+(1.0-clampPos)*gradColor4;\n}\nvec3 getGradient3(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor5+(1.0-clampPos)*gradColor6;\n}\nfloat pattern( out float q, out float r ) {\n  q =    texture2D( uTexture0, vTextureCoord ).z;\n  float qPoke = distance(vTextureCoordNormal, pokePosition)*pokeSize;\n  r =    texture2D( uTexture0, vTextureCoordPUtime5 + q*qmul + qPoke ).y;\n  return texture2D( uTexture0, vTextureCoordPUtime5 + r*rmul + qPoke ).x;\n}\n");
        else//for all other choices, same effect as 1
            secondaryLayer = createThemeLayer("precision highp float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\nvarying vec2 vTextureCoordNormal;\nuniform sampler2D uTexture0;\nuniform vec3 gradColor1;\nuniform vec3 gradColor2;\nuniform vec3 gradColor3;\nuniform vec3 gradColor4;\nuniform vec3 gradColor5;\nuniform vec3 gradColor6;\nuniform vec2 pokePosition;\nuniform float pokeSize;\nuniform float qmul;\nuniform float rmul;\nuniform float u_time;\nuniform float ratio;\nvec3 getGradient1(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor1+(1.0-clampPos)*gradColor2;\n}\nvec3 getGradient2(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor3+(1.0-clampPos)*gradColor4;\n}\nvec3 getGradient3(in float posFloat) {\n  float clampPos = clamp(posFloat, 0.01, 0.99);\n  return clampPos*gradColor5+(1.0-clampPos)*gradColor6;\n}\nfloat pattern( out float q, out float r ) {\n  float dcc = distance(vTextureCoordNormal, pokePosition);\n  float x = dcc-pokeSize;\n  float qPoke = (sin(x*70.0)/(x*7000.0))*4.0;\n  q =    texture2D( uTexture0, vTextureCoord ).z;\n  r =    texture2D( uTexture0, vTextureCoordPUtime5 + q*qmul + qPoke ).y;\n  return texture2D( uTexture0, vTextureCoordPUtime5 + r*rmul + qPoke ).x;\n}\n");

        // Starts on the primary layer. Both layers take the service's current offset and scale so
        // that either one can become active without a visible jump.
        activeLayer = primaryLayer;
        secondaryLayer.offset = (wallpaperService.offset);
        secondaryLayer.scale = (wallpaperService.scale);
        primaryLayer.offset = (wallpaperService.offset);
        primaryLayer.scale = (wallpaperService.scale);

        // Runs after both layers exist so each receives the ratio and zoom.
        updateAspectRatio();

        // A 1 × 1 plane with one segment in each direction, textured by primaryLayer. The layers
        // are passed to setMaterial directly.
        primaryTransition = new Plane(1f, 1f, 1, 1);
        primaryTransition.setMaterial(primaryLayer, false);
        primaryTransition.setPosition(0, 0, -0.1f);
        addChild(primaryTransition);

        secondaryTransition = new Plane(1f, 1f, 1, 1);
        secondaryTransition.setMaterial(secondaryLayer, false);
        secondaryTransition.setPosition(0, 0, -0.1f);
        addChild(secondaryTransition);

        // Applies the saved rendering rate. Codes 0–7 map to 5, 10, 15, 20, 25, 30, 40 and 50
        // frames per second; the default code 8 and any other code give 60.
        switch (preferences.getInt("key_rendering_rate", 8)) {

            case 0: //animations are rendered 5 times per second
                setFrameRate(5);
                break;

            case 1: //10 times per second
                setFrameRate(10);
                break;

            case 2: //15
                setFrameRate(15);
                break;

            case 3: //20
                setFrameRate(20);
                break;

            case 4: //25
                setFrameRate(25);
                break;

            case 5: //30
                setFrameRate(30);
                break;

            case 6: //40
                setFrameRate(40);
                break;

            case 7: //50
                setFrameRate(50);
                break;

            default: //60
                setFrameRate(60);
                break;
        }

        // Starts the render loop once the planes and frame rate are in place, then draws one frame
        // straight away so the wallpaper appears without waiting for the first loop tick.
        startRendering();
        onDrawFrame(gl);
    }
}
