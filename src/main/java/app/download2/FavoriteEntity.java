/*
 * Plain holder for one favorite's file path, with a toString for logging.
 */
package app.download2;

public class FavoriteEntity {

    public String filePath;

    @Override
    public String toString() {
        return "FavoriteDataEntity{" +
                "filePath='" + filePath + '\'' +
                '}';
    }
}
