// Stand-in for the app's backend, for tests and the start script: reads one request's form fields (url-encoded or multipart) and its uploaded file.
package com.taldazo.csplus_app.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {
    /** Text fields, sorted by key (the order the signature uses). File parts are not in here. */
    final Map<String, String> fields = new TreeMap<String, String>();
    /** The uploaded file (the multipart part that has a filename), or null. */
    byte[] file;
    String fileName;

    static Form read(HttpExchange ex) throws IOException {
        Form form = new Form();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form.urlEncoded(query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            form.multipart(body, boundary(type));
        } else if (body.length > 0) {
            form.urlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return form;
    }

    private void urlEncoded(String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) throws IOException {
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = param.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IOException("multipart without boundary");
    }

    /** Body: "--B\r\n" part "\r\n--B\r\n" part ... "\r\n--B--". Each part: headers, blank line, content. */
    private void multipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r' && body[pos + 1] == '\n') {
                pos += 2;
            }
            int end = indexOf(body, next, pos);
            if (end < 0) {
                return;
            }
            part(body, pos, end);
            pos = end + next.length;
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=(?:\"([^\"]*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("[;\\s]filename=(?:\"([^\"]*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE);

    private void part(byte[] body, int from, int to) {
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        if (headersEnd < 0 || headersEnd > to) {
            return;
        }
        String name = null;
        String filename = null;
        String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                name = group(NAME.matcher(line));
                filename = group(FILENAME.matcher(line));
            }
        }
        byte[] content = Arrays.copyOfRange(body, headersEnd + 4, to);
        if (name == null) {
            return;
        }
        if (filename != null) {
            file = content;
            fileName = filename;
        } else {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String group(Matcher m) {
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
