package com.cyrevel.fjyfx.evaluation.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.application.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PhotoJobTest extends JobTestBase {
    private static final File CIRCLE = new File("stubs/host/photos/circle.jpg");
    private static final File SQUARE = new File("stubs/host/photos/square.jpg");

    @Test
    public void newAvatarIsCroppedUploadedAndShownInTheHeader() {
        logIn("head01");
        phone.tap("我的", 1);
        phone.tap("viewHead", 1);
        phone.tap("ivHead", 1);
        phone.tap("相册选择", 1);
        phone.pick(CIRCLE);
        phone.tap("保存", 1);
        assertEquals("个人信息更新成功", phone.takeToast());
        assertEquals(1, server.uploadedKeys().size());
        String url = MyApp.getInstance().getUserModuleNew().getUserBean().getLogoUrl();
        System.out.println("URL " + url + " keys " + server.uploadedKeys());
        ImageView head = (ImageView) phone.find("ivHead", 1);
        System.out.println("DRAWABLE " + head.getDrawable() + " " + head.getWidth() + "x" + head.getHeight() + " tag " + head.getTag());
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(head.getWidth(), head.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        head.draw(new android.graphics.Canvas(b));
        System.out.println("CENTRE " + Integer.toHexString(b.getPixel(head.getWidth() / 2, head.getHeight() / 2)));
        com.bumptech.glide.request.Request r = (com.bumptech.glide.request.Request) head.getTag();
        System.out.println("req running " + r.isRunning() + " complete " + r.isComplete() + " failed " + r.isFailed()+ " paused " + r.isPaused()+ " cancelled " + r.isCancelled());
    }
}
