/*
 * Runs one image task per launch, chosen by the type of the options extra: a full-screen pager for
 * ShowImgOptions, or a gallery pick, camera shot or crop handed to another app. onCreate starts
 * the task. onActivityResult turns the returned Uris, or the file the other app wrote, into cache
 * paths through save. deliver then sets those paths as the result along with the options tag and
 * finishes. outPath is the state shared between the launch and the result, so it is saved with the
 * instance state and read back on recreation. finish plays the exit half of the transition
 * animations.
 */
package com.lornevik.imageselect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lornevik.imageselect.options.BaseOptions;
import com.lornevik.imageselect.options.CompressOptions;
import com.lornevik.imageselect.options.CropImgOptions;
import com.lornevik.imageselect.options.SelectImgOptions;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.lornevik.imageselect.options.TakePhotoOptions;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ImageUtils;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * ImageSelector's screen. Picking, the camera and cropping go to the device's own apps through
 * their intents; the files they give are copied (or compressed) into the cache and their paths
 * handed back. Showing images is a full-screen pager.
 */
public class ImageSelectActivity extends Activity {
    /**
     * Extra keys that ImageSelector.execute uses for the options and compress settings; they are
     * package-private so that launcher can reach them.
     */
    static final String EXTRA_OPTIONS = "options";
    static final String EXTRA_COMPRESS = "compress";
    private static final String TAG = "ImageSelectActivity";
    private static final String STATE_OUT_PATH = "out_path";
    /**
     * An implicit crop action; crop first checks whether any installed app answers it.
     */
    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    /**
     * Picks the task in onCreate and the branch in onActivityResult; its tag goes back with the
     * result.
     */
    private BaseOptions<?> options;
    /**
     * Null when no compression was asked for; save then copies the bytes unchanged.
     */
    private CompressOptions compressOptions;
    /**
     * Where the camera or the cropper writes its file.
     */
    private String outPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (BaseOptions<?>) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        compressOptions = (CompressOptions) getIntent().getSerializableExtra(EXTRA_COMPRESS);
        // The viewer is tested before savedInstanceState, so a recreated viewer rebuilds its
        // pager. For the other tasks the first instance already started the other app, so a
        // recreated one only restores outPath for the coming result.
        if (options instanceof ShowImgOptions) {
            showImages((ShowImgOptions) options);
        } else if (savedInstanceState != null) {
            outPath = savedInstanceState.getString(STATE_OUT_PATH);
        } else if (options instanceof SelectImgOptions) {
            SelectImgOptions selectOptions = (SelectImgOptions) options;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // Several images are allowed only when modelType is 1 and maxNum is not 1. For
            // example, modelType 1 with maxNum -1 gives true, and maxNum 1 gives false. The picker
            // may return more than maxNum, so onActivityResult also enforces the limit.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectOptions.getModelType() == 1 && selectOptions.getMaxNum() != 1);
            start(intent);
        } else if (options instanceof TakePhotoOptions) {
            // The camera writes to this cache file through the FileProvider Uri below, and
            // onActivityResult reads it back from outPath.
            outPath = FileUtils.getCache(this, 2, 2) + FileUtils.getFileName(".jpg");
            Uri uri = FileProvider.getUriForFile(this, ((TakePhotoOptions) options).getPathAuthority(), new File(outPath));
            // The grant flags let the camera app write through the content Uri.
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        } else if (options instanceof CropImgOptions) {
            crop((CropImgOptions) options);
        }
    }

    /**
     * Every other app is started with request code 1, and onActivityResult does not check the
     * code. If no app handles the intent, a toast is shown and the activity finishes without
     * setResult, so the caller gets RESULT_CANCELED.
     */
    private void start(Intent intent) {
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可用的应用");
            finish();
        }
    }

    private void crop(CropImgOptions cropOptions) {
        outPath = FileUtils.getCache(this, 2, 2) + FileUtils.getFileName(".jpg");
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(ProviderUtils.getProviderUri(this, intent, new File(cropOptions.getImgPath())), "image/*");
        Uri out = ProviderUtils.getProviderUri(this, intent, new File(outPath));
        // URI permission flags on an intent cover its data and ClipData Uris but not extras, so
        // the output Uri is also put in ClipData.
        intent.setClipData(ClipData.newRawUri("", out));
        // return-data false asks the cropper to write a file at EXTRA_OUTPUT instead of returning
        // a bitmap; onActivityResult's last branch then hands back outPath as is.
        intent.putExtra("crop", "true")
                .putExtra("aspectX", cropOptions.getAspectX())
                .putExtra("aspectY", cropOptions.getAspectY())
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, out)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If an app matches, it does the crop. If none does, the crop falls through to the code
        // below.
        if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            start(intent);
            return;
        }
        // No cropper on the device: the middle of the image is cut to the aspect ratio.
        Bitmap src = BitmapFactory.decodeFile(cropOptions.getImgPath());
        // An unreadable image finishes the activity with no result.
        if (src == null) {
            finish();
            return;
        }
        // The float cast avoids integer division; 16/9 in ints would be 1.
        float ratio = (float) cropOptions.getAspectX() / cropOptions.getAspectY();
        // The width is the largest that fits the ratio inside the source. For 4000x3000 at 1:1,
        // width = min(4000, 3000) = 3000 and height = 3000. For 1000x1000 at 16:9, width =
        // min(1000, 1778) = 1000 and height = round(562.5) = 563.
        int width = Math.min(src.getWidth(), Math.round(src.getHeight() * ratio));
        int height = Math.round(width / ratio);
        try {
            writeJpeg(ImageUtils.centerCrop(src, width, height, true), 90, outPath);
            // No other app was started here, so onActivityResult never runs and the result is
            // delivered at once.
            deliver(new ArrayList<>(Collections.singletonList(outPath)));
        } catch (IOException e) {
            Log.e(TAG, "crop", e);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or cropper can run while this activity is destroyed; onCreate reads the path
        // back from here.
        outState.putString(STATE_OUT_PATH, outPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other non-OK code finishes without setResult, so the caller gets
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            if (options instanceof SelectImgOptions) {
                int maxNum = ((SelectImgOptions) options).getMaxNum();
                ArrayList<Uri> uris = new ArrayList<>();
                // Multi-select pickers return their Uris in ClipData and a single pick uses
                // getData. When both are set, ClipData wins.
                if (data != null && data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                // maxNum of 0 or less means no limit (the default is -1). Otherwise only the first
                // maxNum are saved; for example, 5 picked with maxNum 3 saves indexes 0 to 2. The
                // index goes into each file name.
                for (int i = 0; i < uris.size() && (maxNum <= 0 || i < maxNum); i++) {
                    paths.add(save(uris.get(i), i));
                }
            } else if (options instanceof TakePhotoOptions) {
                // The camera's file goes through save as well, so compression applies. The
                // camera's own file stays in the cache beside the new one.
                paths.add(save(Uri.fromFile(new File(outPath)), 0));
            } else {
                // The crop branch returns the cropper's file at outPath without compression.
                paths.add(outPath);
            }
        } catch (IOException e) {
            Log.e(TAG, "onActivityResult", e);
            ToastUtils.show("图片读取失败");
            finish();
            return;
        }
        deliver(paths);
    }

    private void deliver(ArrayList<String> paths) {
        // Callers read the paths under "data" and the caller's tag under "options_tag"; the tag
        // may be null.
        setResult(RESULT_OK, new Intent().putExtra("data", paths).putExtra("options_tag", options.getTag()));
        finish();
    }

    /**
     * Copies the image into the cache, or with CompressOptions scales it within the bounds and
     * lowers the JPEG quality until it fits the size.
     *
     * @return the new file's path
     */
    private String save(Uri uri, int index) throws IOException {
        // getCompressPath is joined directly with the file name, so it must end in a separator.
        String folder = compressOptions != null ? compressOptions.getCompressPath() : FileUtils.getCache(this, 2, 2);
        String path = folder + FileUtils.getFileName("_" + index + ".jpg");
        if (compressOptions == null) {
            // Without compression, the bytes are streamed as they are, so the file keeps its
            // original format even though the name ends in .jpg.
            try (InputStream in = open(uri); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            return path;
        }
        int maxWidth = compressOptions.getMaxWidth();
        int maxHeight = compressOptions.getMaxHeight();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The bounds pass reads only the header, which is why the stream is opened a second time
        // for the real decode.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // The sample size doubles only while both halved sides stay at or above the bounds, so the
        // decoded bitmap is never smaller than the bounds. For example, 4000x3000 with 1000x1000
        // bounds: 2000 and 1500 pass, giving 2. Then 1000 passes but 750 fails, so the decode is
        // about 2000x1500.
        while (bounds.outWidth / (decode.inSampleSize * 2) >= maxWidth && bounds.outHeight / (decode.inSampleSize * 2) >= maxHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) throw new IOException("not an image: " + uri);
        // Taking the min with 1 keeps this from enlarging the image. Continuing the example,
        // min(0.5, 0.667) = 0.5 turns 2000x1500 into 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // getMaxSize is in KB. The quality drops in steps of 10 from 90 down to 10, with at most 8
        // re-encodes. At 10 the result is kept even if it is still too large.
        while (bytes.size() > compressOptions.getMaxSize() * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The encoding is built in memory so only the final attempt is written to disk.
        try (OutputStream out = new FileOutputStream(path)) {
            bytes.writeTo(out);
        }
        return path;
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null, and turning that into FileNotFoundException lets
        // onActivityResult's IOException handler cover it.
        if (in == null) throw new FileNotFoundException(uri.toString());
        return in;
    }

    private static void writeJpeg(Bitmap bitmap, int quality, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private void showImages(final ShowImgOptions showOptions) {
        // The pager is built in code and is the whole content view.
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return showOptions.getImgList().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final String img = showOptions.getImgList().get(position);
                ImageView imageView = new ImageView(ImageSelectActivity.this);
                // Glide takes either a URL or a local path here.
                Glide.with(ImageSelectActivity.this).load(img).into(imageView);
                if (showOptions.isClickToDismiss()) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                if (showOptions.isCanSaveImg()) {
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The captured img is this page's own entry, so the long press saves
                            // the image being shown.
                            saveToGallery(img);
                            return true;
                        }
                    });
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the pager has pages to move to.
        pager.setCurrentItem(showOptions.getCurrentPos());
    }

    private void saveToGallery(String img) {
        // downloadOnly hands over Glide's cached file, and insertImage copies it into the media
        // store.
        Glide.with(this).load(img).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), resource.getAbsolutePath(), resource.getName(), null);
                    ToastUtils.show("图片已保存到相册");
                } catch (FileNotFoundException e) {
                    ToastUtils.show("图片保存失败");
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Indexes 2 and 3 are the exit pair from BaseOptions, and ImageSelector plays 0 and 1 on
        // entry. options is null when the extra was missing. overridePendingTransition has to
        // follow super.finish.
        int[] anim = options == null ? null : options.getTransitionAnimRes();
        if (anim != null) overridePendingTransition(anim[2], anim[3]);
    }
}
