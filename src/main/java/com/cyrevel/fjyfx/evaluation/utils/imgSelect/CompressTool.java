/*
 * newInstance builds a tool around a cache folder, options and listener. compress starts a new
 * thread that runs compressOne on each path in order and posts progress, error or success through
 * a main-looper Handler. compressOne reads the bounds only, picks one scale that fits both limits,
 * decodes with a power-of-two sample size no larger than the scale allows, resizes to the exact
 * target and writes a JPEG. With a null listener nothing is posted, but the files are still
 * written.
 */
package com.cyrevel.fjyfx.evaluation.utils.imgSelect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Scales images down to the option limits and writes them as JPEG files into a cache folder, on a
 * worker thread. The listener is called on the main thread.
 */
public class CompressTool {
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 80;
    private final String mCacheDir;
    private final CompressOptions mOptions;
    private final OnCompressListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CompressTool(String cacheDir, CompressOptions options, OnCompressListener listener) {
        mCacheDir = cacheDir;
        // A null options object becomes a default with both limits 0, meaning no resizing, so
        // compressOne never reads null options.
        mOptions = options == null ? new CompressOptions() : options;
        mListener = listener;
    }

    public static CompressTool newInstance(String cacheDir, CompressOptions options, OnCompressListener listener) {
        return new CompressTool(cacheDir, options, listener);
    }

    /**
     * Compresses the images in order; the first failure stops the run and is reported with the
     * files compressed so far.
     */
    public void compress(final ArrayList<String> imagePaths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> compressed = new ArrayList<>();
                // A null path list is treated as empty: the loop is skipped and onCompressSuccess
                // is posted with an empty list.
                final int total = imagePaths == null ? 0 : imagePaths.size();
                for (int i = 0; i < total; i++) {
                    final String path = imagePaths.get(i);
                    String out = compressOne(path, i);
                    if (out == null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onCompressError(path, compressed);
                            }
                        });
                        // The worker stops right after posting, so the list passed to
                        // onCompressError is not changed afterwards.
                        return;
                    }
                    compressed.add(out);
                    // Copied into a final local because the Runnable runs later and must report
                    // this step's count, e.g. 2 of 5.
                    final int count = compressed.size();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCompressing(count, total);
                        }
                    });
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onCompressSuccess(compressed);
                    }
                });
            }
        }).start();
    }

    private void post(Runnable runnable) {
        if (mListener != null) {
            mHandler.post(runnable);
        }
    }

    private String compressOne(String path, int index) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // With inJustDecodeBounds only the size is read; a size of zero or less means the file
        // could not be decoded, and that counts as a failure.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float scale = 1f;
        // Example: 4000x3000 with limits 1000x1000 gives scale 0.25; the height check then sees
        // 750, which fits, so the target is 1000x750.
        if (mOptions.getMaxWidth() > 0 && bounds.outWidth > mOptions.getMaxWidth()) {
            scale = (float) mOptions.getMaxWidth() / bounds.outWidth;
        }
        // The height check uses the height already reduced by the width scale, so the smaller
        // ratio wins; e.g. 1000x4000 keeps scale 1 from width, then 4000 exceeds 1000 and the
        // scale becomes 0.25, giving 250x1000.
        if (mOptions.getMaxHeight() > 0 && bounds.outHeight * scale > mOptions.getMaxHeight()) {
            scale = (float) mOptions.getMaxHeight() / bounds.outHeight;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // Doubles while twice the current sample still leaves the decoded width at least the
        // target width. For scale 0.25: 0.5 and 1.0 pass, giving 2 and then 4, and 2.0 stops, so a
        // 4000-wide file decodes at 1000. Scale 1 keeps the sample at 1.
        while (bounds.outWidth * scale * decode.inSampleSize * 2 <= bounds.outWidth) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        // The target comes from the original bounds, not the decoded size. Math.max keeps tiny
        // results from rounding to 0, which createScaledBitmap rejects.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap may return the same object; recycling it then would destroy the
            // bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(mCacheDir);
        dir.mkdirs();
        // The current millis plus the index keep files from one run apart, e.g.
        // compress_<ms>_0.jpg and compress_<ms>_1.jpg.
        File outFile = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                return null;
            }
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every exit from the write, success or failure; the bitmap is not needed
            // after this point.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * onCompressing gets the count done so far and the total; onCompressError gets the failing
     * path and the outputs finished before it.
     */
    public interface OnCompressListener {
        void onCompressSuccess(ArrayList<String> images);

        void onCompressError(String images, ArrayList<String> compressed);

        void onCompressing(Integer compressed, int compressedLength);
    }
}
