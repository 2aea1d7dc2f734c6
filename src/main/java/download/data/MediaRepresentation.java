/*
 * Describes one media representation by its MIME type, quality label and base URL, with a toString
 * for logging.
 */
package download.data;

public final class MediaRepresentation {
    public String mimeType;
    public String qualityLabel;
    public String baseUrl;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is RepresentationBean, not the class name.
        sb.append("RepresentationBean(mimeType=");
        sb.append(mimeType);
        sb.append(", qualityLabel=");
        sb.append(qualityLabel);
        sb.append(", baseUrl=");
        sb.append(baseUrl);
        sb.append(')');
        return sb.toString();
    }

}
