// Stand-in for the app's backend (stubs/): the start-page settings a fresh server holds for
// /openapi/mobile/getZhsRelatedInfo (kind APP_START: a loading page and guide pages for each screen
// density) and their images, plain solid-colour PNGs drawn with java.awt/ImageIO when first asked for
// under /admin/sys-file/download/{fileName}.
package stubs.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class StartPageArt {

    static final String KIND = "APP_START";
    static final String GUIDE_PREFIX = "GUIDE_PAGE";
    static final String LOADING_PREFIX = "LOADING_PAGE";
    /** densities the rows are made for (system property stub.densities) and their scale over 360x640 */
    private static final String[] DENSITIES = System.getProperty("stub.densities", "mdpi,hdpi,xhdpi,xxhdpi,xxxhdpi").split(",");
    private static final int GUIDE_PAGES = Integer.getInteger("stub.guidePages", 3);
    private static final int VERSION = Integer.getInteger("stub.startPageVersion", 1);
    private static final Color[] COLOURS = {
            new Color(0x2E7D32), new Color(0x1565C0), new Color(0xEF6C00), new Color(0x6A1B9A), new Color(0x00838F)};

    private static final Map<String, byte[]> CACHE = new HashMap<>();

    private StartPageArt() {
    }

    /**
     * One loading-page row (sortOrder 0, confTypeCode LOADING_PAGE_density) and guide-page rows
     * (sortOrder 1..n, confTypeCode GUIDE_PAGE_n_density) per density, image file names in confImage.
     */
    static List<JsonObject> rows(String language) {
        List<JsonObject> rows = new ArrayList<>();
        int id = 1;
        for (String density : DENSITIES) {
            rows.add(row(id++, LOADING_PREFIX + "_" + density, "Loading page", "start_loading_" + density + ".png", 0, language));
            for (int n = 1; n <= GUIDE_PAGES; n++) {
                rows.add(row(id++, GUIDE_PREFIX + "_" + n + "_" + density, "Guide page " + n,
                        "start_guide_" + n + "_" + density + ".png", n, language));
            }
        }
        return rows;
    }

    private static JsonObject row(int id, String type, String name, String image, int order, String language) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("confTypeCode", type);
        o.addProperty("confTypeName", name);
        o.addProperty("confKindCode", KIND);
        o.addProperty("confLanguage", language);
        o.addProperty("confValue", name);
        o.addProperty("confImage", image);
        o.addProperty("confLink", "");
        o.addProperty("extend", "");
        o.addProperty("currentVersion", VERSION);
        o.addProperty("sortOrder", String.valueOf(order));
        return o;
    }

    /** the PNG for a start-page image name from rows(), else null */
    /** the portrait a new member starts with */
    static final String DEFAULT_PORTRAIT = "default_portrait.png";

    static synchronized byte[] image(String fileName) {
        if (fileName.equals(DEFAULT_PORTRAIT)) {
            return CACHE.computeIfAbsent(fileName, k -> draw(0.25f, COLOURS[0]));
        }
        if (!fileName.startsWith("start_") || !fileName.endsWith(".png")) {
            return null;
        }
        String[] parts = fileName.substring(6, fileName.length() - 4).split("_");
        String density = parts[parts.length - 1];
        int page;
        if (parts.length == 2 && parts[0].equals("loading")) {
            page = 0;
        } else if (parts.length == 3 && parts[0].equals("guide")) {
            try {
                page = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                return null;
            }
            if (page < 1 || page > GUIDE_PAGES) {
                return null;
            }
        } else {
            return null;
        }
        if (!List.of(DENSITIES).contains(density)) {
            return null;
        }
        return CACHE.computeIfAbsent(fileName, k -> draw(scale(density), COLOURS[page % COLOURS.length]));
    }

    private static float scale(String density) {
        switch (density.toLowerCase(Locale.ROOT)) {
            case "ldpi": return 0.75f;
            case "mdpi": return 1f;
            case "hdpi": return 1.5f;
            case "xhdpi": return 2f;
            case "xxhdpi": return 3f;
            case "xxxhdpi": return 4f;
            default: return 3f;
        }
    }

    private static byte[] draw(float scale, Color colour) {
        BufferedImage img = new BufferedImage(Math.round(360 * scale), Math.round(640 * scale), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
