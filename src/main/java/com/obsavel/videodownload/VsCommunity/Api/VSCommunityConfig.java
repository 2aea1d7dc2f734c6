package com.obsavel.videodownload.VsCommunity.Api;

public class VSCommunityConfig {
    /** Results a play-URL check reports when the reply is not passed on as text. */
    public static final String CheckInstagramVideoPlayUrlOKTag = "CheckInstagramVideoPlayUrlOK";
    public static final String CheckInstagramVideoPlayUrlErrorTag = "CheckInstagramVideoPlayUrlError";
}
