// Stand-in for the phone: the device part that runs the app under Robolectric (its host).
// It starts activities the app asks for, finishes them, hands results back, lets the clock
// run, waits for the app's HTTP calls, and reads or touches the screen. The app does the rest.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Phone {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private Toast seenToast;
    private String lastToast;
    private Bitmap frame;

    /** The app's RxJava tasks scheduled and not yet ended, with the time each was scheduled. */
    private static final java.util.Map<Object, Long> rxTasks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The phone with NFC switched on (its reader is PhoneHardware). */
    public Phone() {
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(run -> {
            Object task = new Object();
            rxTasks.put(task, System.currentTimeMillis());
            return () -> {
                try {
                    run.run();
                } finally {
                    rxTasks.remove(task);
                }
            };
        });
        android.nfc.NfcAdapter nfc = android.nfc.NfcAdapter.getDefaultAdapter(app());
        if (nfc != null) shadowOf(nfc).setEnabled(true);
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the app's launcher activity, as tapping its icon does. */
    public Activity launch() {
        freshProcess();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        if (info == null) throw new IllegalStateException("no launcher activity in the manifest");
        open(new Intent(main).setClassName(app(), info.activityInfo.name), -1);
        settle();
        return top();
    }

    /**
     * The app's process starts afresh. Under Robolectric the classes stay loaded from one test
     * to the next, so the support library's FileProvider forgets the folders of the last one.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper with the clock until nothing moves: no HTTP call in flight, no activity change. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), quiet = start, last = start, timersUntil = -1;
        while (true) {
            long now = System.currentTimeMillis();
            looper.idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            drawFrame();
            boolean moved = manage();
            if (moved || requestsInFlight()) quiet = now;
            if (now - quiet > 500 || now - start > 20000) {
                if (timersUntil < 0) timersUntil = android.os.SystemClock.uptimeMillis() + 3000;
                if (now - start > 20000 || !runShortTimers(looper, timersUntil)) break;
                quiet = now - 400; // a short look for what the timers started
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != seenToast) {
            seenToast = toast;
            lastToast = ShadowToast.getTextOfLatestToast();
        }
    }

    /** Lets the app's clock run through the timers due within a few seconds (a dialog that closes itself); whether any ran. */
    private boolean runShortTimers(ShadowLooper looper, long until) {
        boolean ran = false;
        Duration next;
        while ((next = looper.getNextScheduledTaskTime()).toMillis() > 0 && next.toMillis() <= until) {
            looper.idleFor(Duration.ofMillis(Math.max(1, next.toMillis() - android.os.SystemClock.uptimeMillis())));
            manage();
            ran = true;
        }
        if (ran) drawFrame();
        return ran;
    }

    /** Lays out and draws every window as the screen would; drawing also runs scroll animations. */
    private void drawFrame() {
        for (View root : windows()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (root.isLayoutRequested()) {
                    root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                    root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
                }
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /** Whether some thread of the app is inside an HTTP call (sending, waiting or reading the answer) or loading an image, or an RxJava task it scheduled has yet to end. */
    private static boolean requestsInFlight() {
        long now = System.currentTimeMillis();
        for (java.util.Iterator<Long> it = rxTasks.values().iterator(); it.hasNext(); ) {
            if (now - it.next() < 10000) return true;
            it.remove(); // never run (disposed before it started)
        }
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                String c = frame.getClassName();
                if (c.startsWith("okhttp3.RealCall") || c.startsWith("retrofit2.OkHttpCall") || c.startsWith("com.qiniu.android.http")
                        || c.startsWith("com.bumptech.glide.load.engine.EngineRunnable")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The last toast shown since the previous call, or null. */
    public String takeToast() {
        String t = lastToast;
        lastToast = null;
        return t;
    }

    private boolean manage() {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
            open(next.intent, next.requestCode);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                close(i);
                moved = true;
            }
        }
        return moved;
    }

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null) { // no app on this phone handles it (settings, ...); the gallery and camera wait for pick()
                awaitPick(intent);
                return;
            }
            intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return; // another app's activity
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) e.controller.get().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    for (int j = i; j < stack.size(); j++) stack.get(j).controller.get().finish();
                    break;
                }
            }
        }
        Activity below = top();
        if (below != null && !below.isFinishing()) stack.get(stack.size() - 1).controller.pause().stop();
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) close(i);
        }
    }

    private void close(int index) {
        Entry e = stack.remove(index);
        Activity a = e.controller.get();
        boolean wasTop = index == stack.size();
        if (!a.isDestroyed()) {
            if (wasTop) e.controller.pause();
            e.controller.stop().destroy();
        }
        if (wasTop && !stack.isEmpty()) {
            Entry back = stack.get(stack.size() - 1);
            if (e.requestCode >= 0) {
                shadowOf(back.controller.get()).receiveResult(e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (!back.controller.get().isFinishing()) back.controller.restart().resume();
        }
    }

    // ---- the device's gallery and camera ----

    private Intent pickIntent;
    private Activity pickFor;

    /** Keeps a gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) request open until pick(). */
    private void awaitPick(Intent intent) {
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            pickIntent = intent;
            pickFor = top();
        }
    }

    /**
     * Answers the gallery or camera the app waits on, as the device's own app does: the gallery
     * hands back the files' uris (several only where the request allows several), the camera
     * writes the one image to the EXTRA_OUTPUT it was given.
     */
    public void pick(File... files) {
        if (pickIntent == null || pickFor != top() || pickFor.isFinishing()) throw new IllegalStateException("no gallery or camera is open");
        for (File f : files) if (!f.isFile()) throw new IllegalArgumentException("no such file: " + f);
        Intent result = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pickIntent.getAction())) {
            if (files.length != 1) throw new IllegalArgumentException("the camera takes one image");
            Uri out = pickIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream o = app().getContentResolver().openOutputStream(out)) {
                Files.copy(files[0].toPath(), o);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        } else {
            if (files.length != 1 && !pickIntent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                throw new IllegalArgumentException("this gallery takes one image");
            }
            result = new Intent().setData(Uri.fromFile(files[0].getAbsoluteFile()));
            if (files.length > 1) {
                ClipData clip = ClipData.newRawUri("", result.getData());
                for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i].getAbsoluteFile())));
                result.setClipData(clip);
            }
        }
        Intent asked = pickIntent;
        pickIntent = null;
        shadowOf(pickFor).receiveResult(asked, Activity.RESULT_OK, result);
        settle();
    }

    // ---- the screen ----

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // a dialog of an activity below the top one is hidden under it
            if (d.isShowing() && !shown.contains(d) && (owner(d) == null || owner(d) == top())) shown.add(d);
        }
        return shown;
    }

    private static Activity owner(Dialog d) {
        if (d.getOwnerActivity() != null) return d.getOwnerActivity();
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The windows from the top down: showing dialogs (newest first), then the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> ds = dialogs();
        for (int i = ds.size() - 1; i >= 0; i--) roots.add(ds.get(i).getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String text(View v) {
        if (!(v instanceof TextView)) return null;
        CharSequence t = ((TextView) v).getText();
        String s = t == null ? "" : t.toString().replace('\n', ' ');
        if (s.isEmpty() && v instanceof EditText && ((TextView) v).getHint() != null) s = "(" + ((TextView) v).getHint() + ")";
        if (v instanceof CompoundButton) s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
        return s;
    }

    private void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // off the screen, as the pages of a ViewPager beside the current one
        if (v.getWidth() > 0 && v.getHeight() > 0 && !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        String id = idName(v);
        boolean own = id != null && !id.startsWith("action_") && isAppId(v.getId());
        String t = text(v);
        if (own || (t != null && !t.isEmpty())) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private boolean isAppId(int id) {
        try {
            return app().getPackageName().equals(app().getResources().getResourcePackageName(id));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View root : windows()) collect(root, out);
        return out;
    }

    /** The top activity and any dialog showing, a line per view with an id or a text, then the last toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append(" ==\n");
        List<View> roots = windows();
        for (int r = roots.size() - 1; r >= 0; r--) {
            if (r < roots.size() - 1 || top == null) sb.append("-- dialog --\n");
            List<View> views = new ArrayList<>();
            collect(roots.get(r), views);
            for (View v : views) {
                String id = idName(v), t = text(v);
                sb.append(id == null ? "" : id + ": ").append(t == null ? "" : t).append('\n');
            }
        }
        if (lastToast != null) sb.append("toast: ").append(lastToast).append('\n');
        return sb.toString();
    }

    /** Finds the n-th (from 1) visible view whose id name, text or hint is key; dialogs come first. */
    public View find(String key, int n) {
        int seen = 0;
        for (View v : visibleViews()) {
            String t = text(v);
            CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
            if (key.equals(idName(v)) || (t != null && (t.equals(key) || t.equals("[x] " + key) || t.equals("[ ] " + key)))
                    || (hint != null && key.equals(hint.toString()))) {
                if (++seen == n) return v;
            }
        }
        throw new IllegalArgumentException("nothing on the screen called " + key + (n > 1 ? " [" + n + "]" : ""));
    }

    /** Taps the view (or the nearest clickable view around it, or its list row) and settles. */
    public void tap(String key, int n) {
        View v = find(key, n);
        View hit = v;
        while (hit != null) {
            if (hit.isClickable()) {
                if (hit.isEnabled()) hit.performClick(); // a disabled control takes the touch and does nothing
                break;
            }
            if (hit instanceof android.support.v7.widget.RecyclerView || hit instanceof android.widget.ScrollView
                    || hit instanceof android.support.v4.view.ViewPager || hit instanceof android.support.v4.widget.NestedScrollView) {
                break; // a scrolling list takes the touch of a row that is not clickable
            }
            ViewParent p = hit.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(hit);
                list.performItemClick(hit, pos, list.getItemIdAtPosition(pos));
                break;
            }
            hit = p instanceof View ? (View) p : null;
        }
        settle();
    }

    public void type(String key, String text) {
        type(key, 1, text);
    }

    /** Types text into the n-th field whose id name or hint is key. */
    public void type(String key, int n, String text) {
        View v = find(key, n);
        if (!(v instanceof TextView)) throw new IllegalArgumentException(key + " takes no text");
        ((TextView) v).setText(text);
        settle();
    }

    /** A long press on the view (or the nearest long-clickable view around it, or its list row), then settles. */
    public void hold(String key, int n) {
        View hit = find(key, n);
        while (hit != null) {
            if (hit.isLongClickable() || hit.getParent() instanceof android.support.v7.widget.RecyclerView) {
                if (hit.isEnabled()) hit.performLongClick();
                break;
            }
            ViewParent p = hit.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(hit);
                if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, hit, pos, list.getItemIdAtPosition(pos));
                break;
            }
            hit = p instanceof View ? (View) p : null;
        }
        settle();
    }

    /** Whether v scrolls or turns pages along the finger's move (sx, sy): -1, 0 or 1 each. */
    private static boolean moves(View v, int sx, int sy) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof android.support.v4.view.ViewPager) return sx != 0;
        return sy != 0 ? v.canScrollVertically(sy) : v.canScrollHorizontally(sx);
    }

    private static View firstMoving(View v, int sx, int sy) {
        if (moves(v, sx, sy)) return v;
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View s = firstMoving(((ViewGroup) v).getChildAt(i), sx, sy);
                if (s != null) return s;
            }
        }
        return null;
    }

    /**
     * A finger swipe (up, down, left or right) on the view called key, or on the top window's first
     * scrolling view when key is null: a list or scroll view moves by about its height (or width), a
     * pager turns a page. Then settles.
     */
    public void swipe(String direction, String key, int n) {
        int sx = 0, sy = 0; // the way the content moves: the finger moving up brings what lies below
        switch (direction) {
            case "up": sy = 1; break;
            case "down": sy = -1; break;
            case "left": sx = 1; break;
            case "right": sx = -1; break;
            default: throw new IllegalArgumentException("swipe up, down, left or right");
        }
        View v = null;
        if (key != null) {
            for (v = find(key, n); v != null && !moves(v, sx, sy); v = v.getParent() instanceof View ? (View) v.getParent() : null) ;
        } else {
            for (View root : windows()) if ((v = firstMoving(root, sx, sy)) != null) break;
        }
        if (v instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
            pager.setCurrentItem(pager.getCurrentItem() + sx);
        } else if (v instanceof android.widget.NumberPicker) {
            v.scrollBy(0, -sy * v.getHeight() * 9 / 10); // a wheel's scrollBy takes the finger's move: up brings the next values
        } else if (v instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) v).scrollListBy(sy * v.getHeight() * 9 / 10);
        } else if (v != null) {
            v.scrollBy(sx * v.getWidth() * 9 / 10, sy * v.getHeight() * 9 / 10);
        }
        settle();
    }

    /** The back key, pressed and released on the top window. */
    public void back() {
        List<Dialog> ds = dialogs();
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (!ds.isEmpty()) ds.get(ds.size() - 1).dispatchKeyEvent(key);
            else if (top() != null) top().dispatchKeyEvent(key);
        }
        settle();
    }

    /**
     * A wristband (an NFC-A tag with this id in hex) held to the back of the phone, then settles.
     * The activity in front that enabled foreground dispatch gets the tag through its pending
     * intent; else the system starts the activity whose manifest filter takes the tag discovered.
     */
    public void nfc(String hexId) {
        android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(app());
        if (adapter == null || !adapter.isEnabled()) return; // no reader, or switched off
        byte[] id = new byte[hexId.length() / 2];
        for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(hexId.substring(2 * i, 2 * i + 2), 16);
        android.nfc.Tag tag = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.nfc.Tag.class, "createMockTag",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, id),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int[].class, new int[]{android.nfc.tech.TagTechnology.NFC_A}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle[].class, new android.os.Bundle[]{new android.os.Bundle()}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, 0L));
        org.robolectric.shadows.ShadowNfcAdapter reader = shadowOf(adapter);
        Activity front = top();
        if (front != null && reader.getEnabledActivity() == front && reader.getIntent() != null) {
            Intent sent = new Intent(shadowOf(reader.getIntent()).getSavedIntent());
            sent.fillIn(tagIntent(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED, tag, id), 0);
            Entry e = stack.get(stack.size() - 1);
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(front.getClass().getName())
                    && (sent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                e.controller.pause().newIntent(sent).resume(); // single top: the activity in front takes it
            } else {
                open(sent, -1);
            }
        } else {
            for (String action : new String[]{android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED, android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED}) {
                Intent intent = tagIntent(action, tag, id);
                if (app().getPackageManager().resolveActivity(intent, 0) != null) {
                    open(intent, -1);
                    break;
                }
            }
        }
        settle();
    }

    private static Intent tagIntent(String action, android.nfc.Tag tag, byte[] id) {
        return new Intent(action).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag).putExtra(android.nfc.NfcAdapter.EXTRA_ID, id);
    }

    /** Draws the top window into a PNG file. */
    public void shot(File file) throws IOException {
        View root = windows().get(0);
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
