/*
 * Holds five public int arrays of resource ids, fixed at class load. FontFamilyFont, ColorStateListItem and
 * GradientColorItem are set in the static block, and the last two take the local arrays built there
 * rather than copies of them.
 */
package app.resources;

public abstract class StyleableIds {
    public static final int[] GradientColorItem;
    public static final int[] FontFamilyFont;
    public static final int[] ColorStateListItem;
    /**
     * The fields are final, but the elements of each array can still be written by any caller.
     */
    public static final int[] FontFamily = {
            2130903549, 2130903550, 2130903551, 2130903552,
            2130903553, 2130903554, 2130903555};
    public static final int[] GradientColor =         {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                    16844048, 16844049, 16844050, 16844051};

    static {
        int[] colorStateListItem = {16843173, 16843551, 16844359, 2130903086, 2130903651};
        int[] gradientColorItem = {16843173, 16844052};

        FontFamilyFont = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130903547, 2130903556, 2130903557, 2130903558, 2130904246};
        ColorStateListItem = colorStateListItem;
        GradientColorItem = gradientColorItem;
    }
}
