package com.lornevik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ProviderUtils {
    /**
     * The FileProvider authority, "<packageName>.fileprovider"; set by init(Context).
     */
    public static String authority;

    public static void init(Context context) {
        authority = context.getPackageName() + ".fileprovider";
    }

    /**
     * @return the content uri of the file; the intent gets read and write grants for it
     */
    public static Uri getProviderUri(Context context, Intent intent, File file) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return FileProvider.getUriForFile(context, authority, file);
    }
}
