// Stand-in for the app's backend, used for tests and the local start: the icons offered for a new evaluation item.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * getEvaIcons (icon/getAllIcon) lists the icons of the "indicators" part of data.json as EvaIconBen
 * {icon: URL}; the files themselves (GET icon/file/NAME.png) are plain placeholders drawn here, one
 * solid shape each (circle, square, triangle or diamond) in the icon's colour on a clear ground.
 */
final class IconEndpoints {
    private IconEndpoints() {
    }

    static final String FILES = "icon/file/";
    private static final int SIZE = 48;

    /** The "indicators" part of data.json, as far as icons go. */
    static final class Data {
        List<Icon> icons = new ArrayList<Icon>();
    }

    static final class Icon {
        String name;
        String shape; // circle | square | triangle | diamond
        String color; // #RRGGBB
    }

    static void register(Router r, final Store store, final String baseUrl) {
        final Data d = store.section("indicators", Data.class);

        // getEvaIcons: nullStr (unused) -> [EvaIconBen {icon}]
        r.post("icon/getAllIcon", new Router.Endpoint() {
            public Reply handle(Params p) {
                List<Object> out = new ArrayList<Object>();
                for (Icon i : d.icons) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("icon", baseUrl + FILES + i.name + ".png");
                    out.add(m);
                }
                return Reply.ok(out);
            }
        });
    }

    /** Answers GET .../icon/file/NAME.png with the icon's PNG, else 404. */
    static void serveFile(Store store, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
        Icon icon = null;
        Data d = store.section("indicators", Data.class);
        for (Icon i : d.icons) {
            if (i.name.equals(name)) icon = i;
        }
        byte[] out = icon == null || !"GET".equals(ex.getRequestMethod()) ? new byte[0] : png(icon);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }

    /** A SIZE x SIZE RGBA PNG: the icon's shape filled with its colour, the rest transparent. */
    static byte[] png(Icon icon) throws IOException {
        int rgb = Integer.parseInt(icon.color.substring(1), 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < SIZE; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < SIZE; x++) {
                boolean in = inside(icon.shape, x + 0.5, y + 0.5);
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
                raw.write(in ? 0xff : 0);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(zipped);
        z.write(raw.toByteArray());
        z.close();

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(SIZE);
        h.writeInt(SIZE);
        h.write(new byte[]{8, 6, 0, 0, 0}); // 8 bits, RGBA, deflate, no filter choice, no interlace
        chunk(file, "IHDR", header.toByteArray());
        chunk(file, "IDAT", zipped.toByteArray());
        chunk(file, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static boolean inside(String shape, double x, double y) {
        double c = SIZE / 2.0, dx = x - c, dy = y - c, r = SIZE / 2.0 - 4;
        if ("square".equals(shape)) return Math.abs(dx) <= r && Math.abs(dy) <= r;
        if ("diamond".equals(shape)) return Math.abs(dx) + Math.abs(dy) <= r;
        if ("triangle".equals(shape)) return dy <= r && dy >= -r && Math.abs(dx) <= (dy + r) / 2;
        return dx * dx + dy * dy <= r * r;
    }

    private static void chunk(ByteArrayOutputStream file, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(file);
        out.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
