// Stand-in for the phone's screen and finger: starts the stand-in server and the app under
// Robolectric, prints the screen, and takes commands from standard input, one a line:
//   tap <id, text or hint> [n] | hold <id, text or hint> [n] | swipe <up|down|left|right> [id, text or hint] [n]
//   | type <id or hint> [n] <text> | back | pick <image file> [more files] | nfc <tag id in hex> | shot <file.png> | quit
package stubs.host;

import com.cyrevel.fjyfx.evaluation.http.RetrofitConfig;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.manger.QiNiuManger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app at the stand-in server, as the app's own test-build switch does. */
    public static void useServer(StubServer server) {
        RetrofitConfig.BaseUrl = server.baseUrl();
        RetrofitConfig.QI_NIU = server.baseUrl();
        RetrofitConfig.QI_NIU_UP = server.uploadHost();
        // The Qiniu SDK's own upload statistics go to Qiniu's log host, which can't be had here.
        com.qiniu.android.collect.Config.isUpload = false;
        // The app's classes stay loaded from one test to the next: its singletons that hold an
        // address start again, as in a new run of the app.
        forget(RetrofitRequest.class, "instance");
        forget(QiNiuManger.class, "qiNiuManger");
        RetrofitRequest.getInstance().setNormalRetrofitNull();
    }

    /** The target of a command: the words after the first skip ones, less a last word that is a number. */
    private static String key(String line, int skip) {
        String[] w = line.split("\\s+", skip + 1);
        String rest = w[skip];
        return rest.matches(".*\\s\\d+") ? rest.substring(0, rest.lastIndexOf(' ')).trim() : rest;
    }

    /** The n of a command ending "[n]", else 1. */
    private static int number(String line, int skip) {
        String[] w = line.split("\\s+");
        return w.length > skip + 1 && w[w.length - 1].matches("\\d+") ? Integer.parseInt(w[w.length - 1]) : 1;
    }

    private static void forget(Class<?> c, String staticField) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(staticField);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void session() throws Exception {
        StubServer server = StubServer.start(0);
        useServer(server);
        Phone phone = new Phone();
        phone.launch();
        System.out.print(phone.screen());
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        server.stop();
                        return;
                    case "tap":
                        phone.tap(key(line, 1), number(line, 1));
                        break;
                    case "hold":
                        phone.hold(key(line, 1), number(line, 1));
                        break;
                    case "swipe":
                        phone.swipe(words[1], words.length > 2 ? key(line, 2) : null, number(line, 2));
                        break;
                    case "type":
                        String[] t = line.split("\\s+", 4);
                        boolean counted = t.length > 3 && t[2].matches("\\d+");
                        phone.type(t[1], counted ? Integer.parseInt(t[2]) : 1, counted ? t[3] : words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "pick":
                        String[] names = line.substring(4).trim().split("\\s+");
                        File[] files = new File[names.length];
                        for (int i = 0; i < names.length; i++) files[i] = new File(names[i]);
                        phone.pick(files);
                        break;
                    case "nfc":
                        phone.nfc(words[1]);
                        break;
                    case "shot":
                        phone.shot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    default:
                        System.out.println("commands: tap <id, text or hint> [n], hold <id, text or hint> [n], swipe <up|down|left|right> [id, text or hint] [n],"
                                + " type <id or hint> [n] <text>, back, pick <image file> [more files], nfc <tag id in hex>, shot <file.png>, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
                e.printStackTrace();
            }
            System.out.print(phone.screen());
            phone.takeToast();
            System.out.flush();
        }
        server.stop();
    }
}
