/*
 * Stores the last heartbeat time per key in private shared preferences. A key counts as due when
 * it was never stored, or when it was stored on a different calendar date than the given time; a
 * due key has its time replaced.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStorage {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStorage instance = null;
    public final SharedPreferences prefs;
    public HeartBeatStorage(Context appContext){
        prefs = appContext.getSharedPreferences("FirebaseAppHeartBeat" , Context.MODE_PRIVATE);
         appContext.getSharedPreferences("FirebaseAppHeartBeatStorage",Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two callers on one instance cannot both see a key as due and both
     * record it.
     */
    public synchronized boolean checkAndRecordHeartBeat(String key,long millis){
        if(containsHeartBeat(key)){

            long older = getStoredLong(key,-1L);
            if(!equalDate(new Date(older),new Date(millis))){
                putLong(key , millis);
                return true;
            }else{
                return false;
            }

        }else{
            putLong(key,millis);
            return true;
        }
    }

    private boolean containsHeartBeat(String key){
        return prefs.contains(key);
    }

    private long getStoredLong(String key , long fallback){
        return prefs.getLong(key,fallback);
    }

    private void putLong(String key , long millis){
        prefs.edit().putLong(key,millis).apply();
    }


    /**
     * Dates are compared by their formatted day, month, year and zone text, so two times on the
     * same date in the formatter's zone match whatever their hour.
     */
    private static boolean equalDate(Date date1 , Date date2) {
        return dateFormat.format(date1).equals(dateFormat.format(date2));
    }
}
