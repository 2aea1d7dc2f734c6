package com.obsavel.videodownload.VsCommunity.Api;

/**
 * Progress of a reply being read: the byte count of each chunk.
 */
public interface VSCommunityUI {
    void OnVideoShowUpdateUI(int len);
}
