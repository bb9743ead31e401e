// Stand-in for the phone's hardware: what the device has before the app starts. Robolectric calls
// it before it creates the app for each test (registered in src/test/resources/META-INF/services).
package stubs.host;

import android.content.pm.PackageManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPackageManager;

/** The phone has an NFC reader: the system feature that NfcAdapter asks the package manager for. */
public class PhoneHardware implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // the shadow keeps the system features in one table for every package manager of the sandbox
        new ShadowPackageManager().setSystemFeature(PackageManager.FEATURE_NFC, true);
    }
}
