package com.lornevik.nfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.provider.Settings;

/**
 * Wraps the device's NfcAdapter; init(Context) must run once at start-up.
 */
public class NFCManger {
    private static NFCManger instance;
    private NfcAdapter nfcAdapter;

    public static NFCManger getInstance() {
        if (instance == null) instance = new NFCManger();
        return instance;
    }

    public void init(Context context) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(context.getApplicationContext());
    }

    /**
     * @return whether the device has NFC
     */
    public boolean isExist() {
        return nfcAdapter != null;
    }

    /**
     * @return whether NFC is switched on
     */
    public boolean isNfcEnable() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * Asks the user to switch NFC on and opens the NFC settings.
     */
    public void dialogToEnableNCF(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("NFC功能未开启,是否前往设置开启?")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }
                })
                .show();
    }

    /**
     * Sends tags read while the activity is in front to its onNewIntent; call from onResume.
     */
    public void enableForegroundDispatch(Activity activity) {
        if (!isNfcEnable()) return;
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        nfcAdapter.enableForegroundDispatch(activity, PendingIntent.getActivity(activity, 0, intent, flags), null, null);
    }

    /**
     * Call from onPause.
     */
    public void disableForegroundDispatch(Activity activity) {
        if (isNfcEnable()) nfcAdapter.disableForegroundDispatch(activity);
    }

    /**
     * @return the tag read in a tag intent, or null when the intent carries none
     */
    public NFCBean readNFC(Intent intent) {
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) return null;
            id = tag.getId();
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : id) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return new NFCBean(builder.toString());
    }
}
