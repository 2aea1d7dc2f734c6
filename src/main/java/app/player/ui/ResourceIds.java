/*
 * Shares one integer id in a static final array whose element stays writable.
 */
package app.player.ui;

public final class ResourceIds {
    public static final int[] ATTRIBUTE_IDS = {2130969077};
}
