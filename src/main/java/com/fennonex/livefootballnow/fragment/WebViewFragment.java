/*
 * Reads an input stream to its end and returns its bytes decoded as UTF-8 text, closing the stream
 * afterwards.
 */
package com.fennonex.livefootballnow.fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewFragment {

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String convertinputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 at end of stream, and otherwise how many bytes it filled, which may be
        // fewer than 4096.
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        // The caller's stream is closed here; if a read throws first, this line is not reached.
        inputStream.close();
        // Decoding once, after all bytes are collected, keeps a multi-byte character that
        // straddles two reads intact.
        return outputStream.toString("UTF-8");
    }
}
