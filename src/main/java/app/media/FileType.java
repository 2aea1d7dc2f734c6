package app.media;

/**File type*/
public enum FileType {
    FILE_TYPE_IMAGE(1),//image
    FILE_TYPE_VIDEO(2),//video
    FILE_TYPE_AUDIO(3),//audio
    FILE_TYPE_OTHER(0);//other

    /**
     * The value is not stored, so only a constant's ordinal distinguishes it.
     */
    FileType(int value) {}
}
