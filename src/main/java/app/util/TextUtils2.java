/*
 * Small text helpers: formatting stack frames, checking for a null or zero-length sequence, and
 * parsing a URI's query into an ordered, read-only map of decoded name-value pairs.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TextUtils2 {
    public static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        StringBuilder result = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            // Each frame goes on its own line with a trailing newline, including after the last
            // frame.
            result.append("    at ").append(element.toString()).append("\n");
        }
        return result.toString();
    }

    public static boolean isNullOrBlankLength(CharSequence input) {
        // Only the length is checked, so a sequence of spaces returns false.
        return input == null || input.length() == 0;
    }

    public static Map parseQuery(Uri uri) {
        String query = uri.getEncodedQuery();

        if (query == null) {
            // A URI without a query gives an empty, immutable map.
            return java.util.Collections.emptyMap();
        }

        Map result = new LinkedHashMap();

        int start = 0;

        do {
            int end = query.indexOf('&', start);
            if (end == -1) {
                end = query.length();
            }

            int separator = query.indexOf('=', start);

            // The '=' found may belong to a later pair, so it is clamped to end. For "a&b=1", the
            // first pair gets end=1 and separator=3→1, giving name "a" and value "".
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);

            // Empty names, as in "=x" or "&&", are skipped. A repeated name replaces the earlier
            // value but keeps its first position.
            if (!TextUtils.isEmpty(name)) {
                String value = separator == end ? "" : query.substring(separator + 1, end);
                result.put(Uri.decode(name), Uri.decode(value));
            }

            // For "a=1&b", start moves from 0 to 4, and the second pair then gives "b"→"". A
            // trailing '&' ends the loop because start reaches the length.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableMap(result);
    }
}
