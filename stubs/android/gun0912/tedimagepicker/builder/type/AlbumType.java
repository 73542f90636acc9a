// Stand-in for TedImagePicker's AlbumType (how albums are listed in its own screen).
package gun0912.tedimagepicker.builder.type;

public enum AlbumType {
    /**
     * The library also has DRAWER.
     */
    DROP_DOWN
}
