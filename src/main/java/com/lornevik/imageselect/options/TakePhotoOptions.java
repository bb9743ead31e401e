package com.lornevik.imageselect.options;

/**
 * Taking a photo with the camera.
 */
public class TakePhotoOptions extends BaseOptions<TakePhotoOptions> {
    private String pathAuthority;

    /**
     * @param pathAuthority the FileProvider authority the camera writes the photo through
     */
    public TakePhotoOptions setPathAuthority(String pathAuthority) {
        this.pathAuthority = pathAuthority;
        return this;
    }

    public String getPathAuthority() {
        return pathAuthority;
    }
}
