/*
 * Holds ordinal-to-case tables for switch statements over ShareTarget and EndCause. Each array is
 * sized by the enum's values().length and indexed by ordinal(), so it follows the enum's current
 * order. The stored 1-based numbers are the case labels the matching switch uses. An ordinal that
 * is never set reads as 0, which no case uses, so that constant goes to the switch's default
 * branch. The four ShareTarget tables list the constants in different orders, one per switch, and
 * must not be swapped.
 */
package app.download;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;

import com.liulishuo.okdownload.core.cause.EndCause;

// Ordinal lookup tables used by switches over ShareTarget and EndCause.
public final class EnumSwitchMaps {
    /**
     * Allocated at declaration, so it exists before the static block fills it; the other four are
     * allocated inside the block just before their own entries.
     */
    public static final int[] $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget = new int[ShareTarget.values().length];
    /**
     * Table for switches on OkDownload's end cause.
     */
    public static final int[] $SwitchMap$cause$EndCause;
    /**
     * Same constants as the first ShareTarget table, numbered in a different order.
     */
    public static final int[] $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$;
    /**
     * Numbering starts with URL_INS and puts DEFAULT last.
     */
    public static final int[] $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$;
    /**
     * URL_TIKTOK is never set here, so it reads as 0 and reaches the default branch of the switch
     * that uses this table.
     */
    public static final int[] $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$;

    static {
        // For example, a switch on STORY through this table jumps to case 7.
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.FEED.ordinal()] = 2;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.IGTV.ordinal()] = 3;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.IMAGE.ordinal()] = 4;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.LABEL.ordinal()] = 5;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.SAVE.ordinal()] = 6;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.STORY.ordinal()] = 7;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.URL_INS.ordinal()] = 8;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.URL_FB.ordinal()] = 9;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.URL_TWITTER.ordinal()] = 10;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.URL_TIKTOK.ordinal()] = 11;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[ShareTarget.FB.ordinal()] = 12;

        // Any EndCause constant other than these four stays 0.
        $SwitchMap$cause$EndCause = new int[EndCause.values().length];
        $SwitchMap$cause$EndCause[EndCause.COMPLETED.ordinal()] = 1;
        $SwitchMap$cause$EndCause[EndCause.CANCELED.ordinal()] = 2;
        $SwitchMap$cause$EndCause[EndCause.ERROR.ordinal()] = 3;
        $SwitchMap$cause$EndCause[EndCause.PRE_ALLOCATE_FAILED.ordinal()] = 4;

        // Here FEED is 1 and DEFAULT is 7, unlike the first table, where DEFAULT is 1.
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$ = new int[ShareTarget.values().length];
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.FEED.ordinal()] = 1;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.STORY.ordinal()] = 2;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.IGTV.ordinal()] = 3;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.IMAGE.ordinal()] = 4;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.LABEL.ordinal()] = 5;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.SAVE.ordinal()] = 6;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.DEFAULT.ordinal()] = 7;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.URL_INS.ordinal()] = 8;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.URL_FB.ordinal()] = 9;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.URL_TWITTER.ordinal()] = 10;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.URL_TIKTOK.ordinal()] = 11;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[ShareTarget.FB.ordinal()] = 12;

        // Renumbering any entry sends that constant to a different case of the switch that reads
        // this table.
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$ = new int[ShareTarget.values().length];
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.URL_INS.ordinal()] = 1;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.URL_TIKTOK.ordinal()] = 2;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.URL_FB.ordinal()] = 3;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.FB.ordinal()] = 4;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.URL_TWITTER.ordinal()] = 5;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.FEED.ordinal()] = 6;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.STORY.ordinal()] = 7;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.IGTV.ordinal()] = 8;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.IMAGE.ordinal()] = 9;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.LABEL.ordinal()] = 10;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.SAVE.ordinal()] = 11;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$[ShareTarget.DEFAULT.ordinal()] = 12;

        // With URL_TIKTOK left out, FB takes 11 instead of 12.
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$ = new int[ShareTarget.values().length];
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.FEED.ordinal()] = 1;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.STORY.ordinal()] = 2;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.IGTV.ordinal()] = 3;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.IMAGE.ordinal()] = 4;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.LABEL.ordinal()] = 5;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.SAVE.ordinal()] = 6;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.DEFAULT.ordinal()] = 7;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.URL_INS.ordinal()] = 8;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.URL_FB.ordinal()] = 9;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.URL_TWITTER.ordinal()] = 10;
        $SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$$$[ShareTarget.FB.ordinal()] = 11;
    }
}
