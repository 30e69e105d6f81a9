package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Undoes the service's wire encoding: its replies are UTF-8 text sent as Base64.
 */
final class ResponseDecoder {

    private static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /** The reply as text; null stays null, and a character outside Base64 is an IOException. */
    static String decode(String encoded) throws IOException {
        if (encoded == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        // Decoding stops at the first '=' padding character.
        for (int i = 0; i < encoded.length() && encoded.charAt(i) != '='; i++) {
            int value = alphabet.indexOf(encoded.charAt(i));
            if (value < 0) {
                throw new IOException("Not a Base64 reply: " + encoded);
            }
            // Each character adds six bits, and a byte is written once eight are held. For
            // example, four characters give 24 bits and three bytes. Leftover bits under eight are
            // dropped. Old bits shifting out of the int are never read.
            bits = (bits << 6) | value;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
