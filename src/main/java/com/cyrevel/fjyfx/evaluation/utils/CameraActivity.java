/*
 * A short-lived screen that lets the user take a photo or pick one from the gallery, shrinks it,
 * uploads it through QiNiuManger and hands the result back to the caller. onCreate opens the
 * BottomSelect chooser, and the chosen branch starts a camera or gallery intent. onActivityResult
 * then turns the reply into a local file, compressImg scales that file and passes its first output
 * to the upload manager, and the upload callbacks end the screen. Bad or missing images and upload
 * errors show a toast and reopen the chooser, while cancelling the chooser, pressing back or
 * receiving a non-OK result finishes without setting a result.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.manger.QiNiuManger;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.utils.imgSelect.CompressOptions;
import com.cyrevel.fjyfx.evaluation.utils.imgSelect.CompressTool;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity implements QiNiuManger.UploadListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * picker replied.
     */
    private static final int PHOTOGRAPH = 1;  //相机
    private static final int ALBUM = 2;   //相册

    /**
     * Set by photograph() before the camera starts and read back in onActivityResult, because the
     * camera writes its image to this path.
     */
    private String imgPath;
    private Uri uri1;
    private Uri uri;

    private File file;
    public static final int CAMERA = 1000;
    private LoadingDialog loadingDialog;

    /**
     * Called again after each recoverable failure, so a new chooser is built every time.
     * Cancelling it finishes the activity.
     */
    public void showBottomToask() {
        // show() must come before the setters, which write to buttons that exist only once the
        // inner dialog is built.
        BottomSelect bottomSelect = new BottomSelect(this);
        bottomSelect.show();
        bottomSelect.setBottomSelectOne("拍照", new BottomSelect.onBottomSelectOneListener() {
            @Override
            public void onBottomSelectOne(BottomSelect bottomSelect) {
                bottomSelect.hide();
                photograph();
            }
        });
        bottomSelect.setBottomSelectTwo("相册", new BottomSelect.onBottomSelectTwoListener() {
            @Override
            public void onBottomSelectTwo(BottomSelect bottomSelect) {
                bottomSelect.hide();
                album();
            }
        });
        bottomSelect.setBottomCancle(new BottomSelect.onBottomCancelListener() {
            @Override
            public void onBottomCancel(BottomSelect bottomSelect) {
                finish();
            }
        });
    }


    private void album() {
        // ACTION_PICK on the external images Uri with an image MIME type opens the gallery, and
        // the chosen item's content Uri comes back in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//开启相册的同时将sourch定义为image，取Images的数据
        startActivityForResult(intent, ALBUM);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_cameraactivity);
        showBottomToask();
    }

    private void photograph() {
        File fileTemp = new File(getExternalCacheDir() + "/img/"); //sd/包名/cache/img/
        // The camera is told to write to this path, and onActivityResult checks the same path to
        // decide whether the capture worked.
        imgPath = FileUtils.getCache(this, 2, 2) + FileUtils.getFileName(".png");
        if (Build.VERSION.SDK_INT >= 24) {
            //记得在xml文件配置
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(imgPath);
            Uri imageUri = ProviderUtils.getProviderUri(MyApp.getInstance().getApplicationContext(), intent, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PHOTOGRAPH);
        } else {
            File file = new File(imgPath); //默认路径下打开
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //调用android的照相组件
            // Below API 24 a plain file Uri is accepted.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, PHOTOGRAPH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery also lands here, so backing out of either one finishes the
        // whole screen.
        if (resultCode != RESULT_OK) {
            ToastUtils.show("图片获取失败，请重试");
            finish();
            return;
        }
        switch (requestCode) {
            case PHOTOGRAPH:
                File file = new File(imgPath);
                // Success is judged by whether a file now exists at imgPath, not by the returned
                // data.
                if (file.exists()) {
                    Log.i("alexchen", "imgPath = " + imgPath);
                    compressImg(imgPath);
                } else {
                    ToastUtils.show("拍照失败");
                    showBottomToask();
                }
                break;
            case ALBUM:
                if (data != null) {
                    uri = data.getData();

                    String imagePath = null;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Asks the media provider for the DATA column, which holds the file-system
                    // path behind the content Uri. When no row comes back, the Uri's own path is
                    // used instead.
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);
                    } else {
                        imagePath = uri.getPath();
                    }
                    // A null or empty path counts as missing, so it takes the retry branch.
                    File file1 = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
                    if (file1 != null && file1.exists()) {
                        compressImg(imagePath);
                    } else {
                        ToastUtils.show("图片不存在");
                        showBottomToask();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // This branch neither reopens the chooser nor finishes the activity.
                    ToastUtils.show("选择相册照片失败");
                }
                break;
            default:
                break;
        }

    }

    private void compressImg(String imagePath) {
        // The loading dialog is created once and reused across retries. It stays up until reSelect
        // or a successful upload dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "图片上传中");
        }
        loadingDialog.show();
        // A missing file goes straight to reSelect, which also dismisses the dialog just shown.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            reSelect();
            return;
        }

        ArrayList<String> simples = new ArrayList<>();
        simples.add(imagePath);
        CompressOptions options = new CompressOptions();
        // Caps both dimensions at 1080 pixels before the upload.
        options.setMaxHeight(1080);
        options.setMaxWidth(1080);
        CompressTool compress = CompressTool.newInstance(FileUtils.getCache(this, 2, 2), options, new CompressTool.OnCompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<String> images) {
                // Only one path was submitted, so only the first output is uploaded, and an empty
                // list is treated as a failure.
                if (images == null || images.size() <= 0) {
                    reSelect();
                    return;
                }
                String s = images.get(0);
                // This activity is the upload listener, so the callbacks below finish the flow.
                QiNiuManger.getInstance().uploadFile(s, CameraActivity.this);
            }

            @Override
            public void onCompressError(String images, ArrayList<String> compressed) {
                reSelect();
            }

            @Override
            public void onCompressing(Integer compressed, int compressedLength) {
            }
        });
        compress.compress(simples);
    }

    /**
     * Shared failure path: it dismisses the loading dialog, warns the user and reopens the
     * chooser, leaving the activity open.
     */
    private void reSelect() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.show("图片错误,请重新选择!");
        showBottomToask();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once without calling setResult, so the caller receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUploadStart(String key) {

    }

    @Override
    public void onUploading(double percent) {

    }

    @Override
    public void onUploadSuccess(String key, String hash, String filePath) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent();
        // The caller reads the path under "result" together with a true "isSuccess" flag. The path
        // is the filePath reported by the upload manager.
        intent.putExtra("result", filePath);
        intent.putExtra("isSuccess", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadError(String key, String msg) {
        // An upload error is handled like a bad image: the chooser reopens and no error is
        // returned to the caller.
        reSelect();
    }
}
