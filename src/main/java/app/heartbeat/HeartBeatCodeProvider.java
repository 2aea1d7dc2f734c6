/*
 * Contract that maps a heartbeat key to an integer status code.
 */
package app.heartbeat;

import androidx.annotation.NonNull;

public interface HeartBeatCodeProvider {

  @NonNull
  int getHeartBeatCode(@NonNull String key);
}
