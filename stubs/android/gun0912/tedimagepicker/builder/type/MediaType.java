// Stand-in for TedImagePicker's MediaType: the MIME type the system picker is asked for.
package gun0912.tedimagepicker.builder.type;

public enum MediaType {
    IMAGE("image/*");

    public final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }
}
