/*
 * Starts image picking or camera capture through the ImageSelector library and handles what comes
 * back. A caller creates an instance with newInstance, registers an OnGetMediaResListener, calls
 * getMediaRes, and forwards its activity's onActivityResult here. When a pick was started with
 * needCrop, the tagged result starts a square crop of the first image instead of notifying the
 * listener.
 */
package com.cyrevel.fjyfx.evaluation.manger;

import android.app.Activity;
import android.content.Intent;

import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.CompressOptions;
import com.lornevik.imageselect.options.CropImgOptions;
import com.lornevik.imageselect.options.SelectImgOptions;
import com.lornevik.imageselect.options.TakePhotoOptions;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ProviderUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;

import java.util.ArrayList;

public class MediaManger {
    /**
     * Request codes passed to execute and matched again in onActivityResult.
     */
    public static final int MEDIA_TYPE_IMAGE = 10001;
    public static final int MEDIA_TYPE_PHOTO = 10002;
    public static final int MEDIA_TYPE_VIDEO = 10003;
    public static final int MEDIA_TYPE_AUDIO = 10004;


    public static MediaManger newInstance() {
        return new MediaManger();
    }


    private OnGetMediaResListener onGetMediaResListener;

    private MediaManger() {
    }

    /**
     * 获取多媒体资源
     *
     * @param activity  当前activity
     * @param mediaType 类型
     */
    public void getMediaRes(Activity activity, int mediaType) {
        getMediaRes(activity, mediaType, -1);
    }

    public void getMediaRes(Activity activity, int mediaType, int maxNum) {
        getMediaRes(activity, mediaType, maxNum, false);
    }

    public void getMediaRes(Activity activity, int mediaType, int maxNum, boolean needCrop) {
        SelectImgOptions imgOptions;
        TakePhotoOptions photoOptions;
        // Any other mediaType, including the video and audio constants, leaves the switch without
        // launching a selector.
        switch (mediaType) {
            case MEDIA_TYPE_IMAGE:
                imgOptions = new SelectImgOptions();
                // Gallery picker with four columns and at most maxNum selections. The tag is
                // "needCrop" or an empty string, and onActivityResult checks it under the extra
                // "options_tag" to decide whether to crop.
                imgOptions.setTransitionAnimRes(getTransAnimRes())
                        .setGridNum(4)
                        .setMaxNum(maxNum)
                        .setModelType(1)
                        .setTag(needCrop ? "needCrop" : "");
                ImageSelector.with(activity)
                        .options(
                                imgOptions
                        )
                        .compress(
                                getCompress()
                        )
                        .execute(MEDIA_TYPE_IMAGE);
                break;
            case MEDIA_TYPE_PHOTO:
                photoOptions = new TakePhotoOptions();
                // Camera capture uses the path authority from ProviderUtils and attaches the same
                // crop tag.
                photoOptions.setTransitionAnimRes(getTransAnimRes())
                        .setPathAuthority(ProviderUtils.authority)
                        .setTag(needCrop ? "needCrop" : "");
                ImageSelector.with(activity)
                        .options(
                                photoOptions

                        )
                        .compress(
                                getCompress()
                        )
                        .execute(MEDIA_TYPE_PHOTO);
                break;
        }
    }


    private int[] getTransAnimRes() {
        // Four animation resources, handed in this order to every selector screen this class
        // opens.
        return new int[]{
                R.anim.right_in,
                R.anim.right_out,
                R.anim.left_in,
                R.anim.left_out
        };
    }

    private CompressOptions getCompress() {
        // Picked or captured images are compressed into an app cache folder, with limits of 1000
        // by 1000 and a maximum size of 500 in the library's units.
        return new CompressOptions()
                .setCompressPath(FileUtils.getCache(MyApp.getInstance(), 2, 2))
                .setMaxHeight(1000)
                .setMaxWidth(1000)
                .setMaxSize(500);
    }


    /**
     * 处理裁剪结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an activity, a result tagged for cropping is dropped, because the crop step
        // needs an activity to launch from.
        onActivityResult(null, requestCode, resultCode, data);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 18124 takes the same route as the two media codes.
                case 18124:
                case MEDIA_TYPE_IMAGE:
                case MEDIA_TYPE_PHOTO:
                    if (data != null) {
                        // A tagged result starts a 1:1 crop of only the first returned path, and
                        // the listener is not called at this point.
                        if ("needCrop".equals(data.getStringExtra("options_tag"))) {
                            ArrayList<String> dataList = (ArrayList<String>) data.getSerializableExtra("data");
                            if (activity != null) {//裁剪单选
                                ImageSelector.with(activity)
                                        .options(
                                                new CropImgOptions()
                                                        .setTransitionAnimRes(getTransAnimRes())
                                                        .setCropType(1)
                                                        .setAspectX(1)
                                                        .setAspectY(1)
                                                        .setImgPath(dataList.get(0))
                                        )
                                        .execute();
                            }
                        } else {
                            if (onGetMediaResListener != null) {
                                // Untagged results deliver the ArrayList from the "data" extra to
                                // the listener, with MEDIA_TYPE_PHOTO as the type argument for
                                // every request code in this branch.
                                ArrayList<String> dataList = (ArrayList<String>) data.getSerializableExtra("data");
                                if (onGetMediaResListener != null) {
                                    onGetMediaResListener.onGetRes(MEDIA_TYPE_PHOTO, dataList);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    public void setOnGetMediaResListener(OnGetMediaResListener onGetMediaResListener) {
        this.onGetMediaResListener = onGetMediaResListener;
    }

    public interface OnGetMediaResListener {
        void onGetRes(int type, ArrayList<String> paths);
    }
}
