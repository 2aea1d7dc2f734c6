/*
 * Carries one flag that tells listeners whether subtitles should be shown or hidden.
 */
package com.obsavel.ijkplayer_ui.event;

public class OnSubtitleRefreshEvent {

  public boolean isShow = true;// true-显示字幕  false-不显示字幕

  public OnSubtitleRefreshEvent(boolean isShow) {
    this.isShow = isShow;
  }

  public boolean isShow() {
    return isShow;
  }
}
