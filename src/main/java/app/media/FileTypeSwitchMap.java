/*
 * Builds lookup tables from each FileType ordinal to a small case number, filled once in the
 * static initializer.
 */
package app.media;

/**file type switch  map*/
public final /* synthetic */ class FileTypeSwitchMap
{
    public static final int[] map = new int[FileType.values().length];
    public static final int[] mapWithOther;

    static {
        FileType video = FileType.FILE_TYPE_VIDEO;
        // In map, FILE_TYPE_OTHER is never set, so it keeps the array default of 0.
        map[video.ordinal()] = 1;
        FileType image = FileType.FILE_TYPE_IMAGE;
        map[image.ordinal()] = 2;
        FileType audio = FileType.FILE_TYPE_AUDIO;
        map[audio.ordinal()] = 3;
        int[] ordinalMap = new int[FileType.values().length];
        ordinalMap[video.ordinal()] = 1;
        ordinalMap[image.ordinal()] = 2;
        ordinalMap[audio.ordinal()] = 3;
        mapWithOther = new int[FileType.values().length];
        // mapWithOther uses a different order: video 1, audio 2, image 3, other 4.
        mapWithOther[video.ordinal()] = 1;
        mapWithOther[audio.ordinal()] = 2;
        mapWithOther[image.ordinal()] = 3;
        mapWithOther[FileType.FILE_TYPE_OTHER.ordinal()] = 4;
    }
}
