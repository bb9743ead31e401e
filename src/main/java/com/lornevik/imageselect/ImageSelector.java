package com.lornevik.imageselect;

import android.app.Activity;
import android.content.Intent;

import com.lornevik.imageselect.options.BaseOptions;
import com.lornevik.imageselect.options.CompressOptions;

/**
 * Starts a gallery pick, a photo, a crop or an image viewer. Picks, photos and crops come back to
 * the activity's onActivityResult with "data" (ArrayList of file paths) and "options_tag".
 */
public class ImageSelector {
    /**
     * The request code of execute().
     */
    public static final int REQUEST_CODE = 18124;

    private final Activity activity;
    private BaseOptions<?> options;
    private CompressOptions compressOptions;

    private ImageSelector(Activity activity) {
        this.activity = activity;
    }

    public static ImageSelector with(Activity activity) {
        return new ImageSelector(activity);
    }

    public ImageSelector options(BaseOptions<?> options) {
        this.options = options;
        return this;
    }

    public ImageSelector compress(CompressOptions compressOptions) {
        this.compressOptions = compressOptions;
        return this;
    }

    public void execute() {
        execute(REQUEST_CODE);
    }

    public void execute(int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class)
                .putExtra(ImageSelectActivity.EXTRA_OPTIONS, options)
                .putExtra(ImageSelectActivity.EXTRA_COMPRESS, compressOptions);
        activity.startActivityForResult(intent, requestCode);
        int[] anim = options.getTransitionAnimRes();
        if (anim != null) activity.overridePendingTransition(anim[0], anim[1]);
    }
}
