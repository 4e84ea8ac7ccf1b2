/*
 * Holds fixed ARGB palettes that setColors maps in order, so entry i becomes gradColor(i+1):
 * template5Colors[5] ends up as gradColor6. Four-entry arrays go with the four-colour layer and
 * six-entry ones with the six-colour layer, as the tests check for templates 26 and 5.
 */
package com.sollenia.themes;

/**
 * The ARGB palettes of the templates that WallpaperRenderer builds from colours alone: four
 * colours for the four-colour templates, six for the six-colour ones.
 */
public class LayerResources {
    /**
     * Templates 4, 17 to 22 and 24 to 26 have four colours; a layer built after an entry here
     * changes takes the new colour.
     */
    public static final int[] template4Colors = { 0xFFF2E36D, 0xFF75A508, 0xFF355928, 0xFF0ACB27 };
    /**
     * Templates 5 to 7, 12, 14 to 16 and 23 have six colours.
     */
    public static final int[] template5Colors = { 0xFF535928, 0xFF65CB0A, 0xFF3C7F39, 0xFF0CF261, 0xFF4AA592, 0xFF044759 };
    public static final int[] template6Colors = { 0xFF687F39, 0xFF44F20C, 0xFF4AA55A, 0xFF045936, 0xFF5BCACB, 0xFF064B7F };
    public static final int[] template7Colors = { 0xFF73A54A, 0xFF065904, 0xFF5BCB88, 0xFF067F69, 0xFF6DD2F2, 0xFF083EA5 };
    public static final int[] template12Colors = { 0xFF4AA587, 0xFF045159, 0xFF5B93CB, 0xFF060F7F, 0xFF9B6DF2, 0xFF8108A5 };
    public static final int[] template14Colors = { 0xFF6DE3F2, 0xFF0852A5, 0xFF282A59, 0xFF520ACB, 0xFF70397F, 0xFFF20CC1 };
    public static final int[] template15Colors = { 0xFF284859, 0xFF0A3ACB, 0xFF45397F, 0xFF940CF2, 0xFFA54AA4, 0xFF590434 };
    public static final int[] template16Colors = { 0xFF39587F, 0xFF0C11F2, 0xFF6E4AA5, 0xFF490459, 0xFFCB5BB1, 0xFF7F0630 };
    public static final int[] template17Colors = { 0xFF4A5EA5, 0xFF150459, 0xFFA15BCB, 0xFF7F067A };
    public static final int[] template18Colors = { 0xFF5B5BCB, 0xFF39067F, 0xFFDC6DF2, 0xFFA5087C };
    public static final int[] template19Colors = { 0xFF8A6DF2, 0xFF6D08A5, 0xFF592856, 0xFFCB0A6E };
    public static final int[] template20Colors = { 0xFF3D2859, 0xFFB10ACB, 0xFF7F396B, 0xFFF20C50 };
    public static final int[] template21Colors = { 0xFF68397F, 0xFFF20CDE, 0xFFA54A77, 0xFF59040A };
    public static final int[] template22Colors = { 0xFF9B4AA5, 0xFF59043F, 0xFFCB5B7A, 0xFF7F1806 };
    public static final int[] template23Colors = { 0xFFCB5BBF, 0xFF7F063F, 0xFFF26D73, 0xFFA54208, 0xFF594E28, 0xFFA3CB0A };
    public static final int[] template24Colors = { 0xFFF26DC5, 0xFFA5082F, 0xFF593028, 0xFFCB7D0A };
    public static final int[] template25Colors = { 0xFF59283D, 0xFFCB0A0E, 0xFF7F5539, 0xFFF2C70C };
    public static final int[] template26Colors = { 0xFF7F3948, 0xFFF2390C, 0xFFA5824A, 0xFF565904 };
}
