/*
 * Activity hosting a single BaseNFCFragment that receives NFC tags. onCreate either recovers the
 * fragment the fragment manager restored or builds one from the launch intent, and reads a tag
 * from that intent only on first creation. Foreground dispatch is enabled between onResume and
 * onPause, so new tags arrive through onNewIntent. Key presses and activity results are also
 * passed on to the fragment.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.lornevik.nfc.NFCBean;
import com.lornevik.nfc.NFCManger;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.bindnfc.NfcBindFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.NFCEvaClassStudentFragment;
import com.cyrevel.fjyfx.evaluation.main.fragment.NFCSchoolClassFragment;
import com.cyrevel.fjyfx.evaluation.utils.ConstantUtils;

/**
 * Hosts one NFC page, chosen by the extra_tag: 1 evaluates class students, 4 binds tags to a
 * class, 5 lists the school's classes; a tag read from outside the app opens NFCMainFragment.
 * Every tag read while the screen is in front goes to the page.
 */
public class BaseNfcActivity extends BaseActivity {
    private BaseNFCFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_nfc);
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the page into fl_content,
            // so that page is reused instead of a second one being added.
            mFragment = (BaseNFCFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (mFragment == null) {
            mFragment = newFragment(getIntent());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commit();
            // Kept inside this branch so that a launch tag is not delivered again when the
            // activity is recreated.
            if (isTagIntent(getIntent())) readNfc(getIntent());
        }
    }

    private BaseNFCFragment newFragment(Intent intent) {
        // A missing extra reads as 0 and falls through to the default page.
        switch (intent.getIntExtra(ConstantUtils.EXTRA_TAG, 0)) {
            case 1:
                return NFCEvaClassStudentFragment.newInstance(intent);
            case 4:
                return NfcBindFragment.newInstance(intent);
            case 5:
                return NFCSchoolClassFragment.newInstance();
            default:
                return NFCMainFragment.newInstance();
        }
    }

    private static boolean isTagIntent(Intent intent) {
        String action = intent.getAction();
        return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action);
    }

    private void readNfc(Intent intent) {
        NFCBean nfcBean = NFCManger.getInstance().readNFC(intent);
        // A tag that reads as null is dropped without notifying the page.
        if (nfcBean != null) mFragment.onReadNFCInfo(nfcBean);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readNfc(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the disable in onPause, so tags route here only while this screen is
        // resumed.
        NFCManger.getInstance().enableForegroundDispatch(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NFCManger.getInstance().disableForegroundDispatch(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees the key first; the activity's default handling runs only when the page
        // returns false.
        return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests the page started through this activity; its own reach it directly.
        if ((requestCode >> 16) == 0) mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
