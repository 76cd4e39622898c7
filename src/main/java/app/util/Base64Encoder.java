package app.util;

/**
 * Base64 encoding with the standard alphabet and '=' padding.
 */
public class Base64Encoder {

    private static char[] alphabet = new char[64];

    private static byte[] reverseAlphabet;

    static {
        // 26 upper-case, 26 lower-case and 10 digits fill indices 0 to 61, leaving 62 and 63.
        int count = charRange('A', 'Z', 0);
        count = charRange('a', 'z', count);
        charRange('0', '9', count);

        alphabet[alphabet.length - 2] = '+';
        alphabet[alphabet.length - 1] = '/';
        reverseAlphabet = new byte[128];

        // 0xff marks every ASCII code that is not a Base64 character.
        for (int i = 0; i < reverseAlphabet.length; i++) {
            reverseAlphabet[i] = (byte) 0xff;
        }

        for (int i = 0; i < alphabet.length; i++) {
            // Every alphabet character is below 128, so the index stays within the table.
            reverseAlphabet[(byte) alphabet[i]] = (byte) i;
        }
    }

    /**
     * Writes the characters vFirst..vLast into the alphabet starting at index count.
     *
     * @return the next free index in the alphabet.
     */
    private static int charRange(char vFirst, char vLast, int count) {
        for (int i = vFirst; i <= vLast; i++) {
            alphabet[count] = (char) i;
            count++;
        }

        return count;
    }

    /**
     * @param input The binary data to encode (turn into ASCII characters).
     * @return The encoded ASCII characters that represent the given input bytes in Base64
     * encoding.
     */
    static public char[] encode(byte[] input) {
        // A null input throws NullPointerException here.
        return encodeWithLength(input, input.length);
    }

    /**
     * @param input  The binary data to encode (turn into ASCII characters).
     * @param length The length of the binary data to consider, in bytes.
     * @return The encoded ASCII characters that represent the given input bytes in Base64
     * encoding.
     */
    static public char[] encodeWithLength(byte[] input, int length) {
        // number of output characters before padding
        int dataLength = (length * 4 + 2) / 3;
        // Output is rounded up to whole 4-character groups; for example, 1 or 2 bytes give 4
        // characters and 0 bytes give an empty array. length must not exceed input.length.
        char[] encoding = new char[4 * ((length + 2) / 3)];
        int charsWritten = 0;

        // for each 3 byte group create the 4 character base 64 equivalent
        int currentByte = 0;

        while (currentByte < length) {
            int oneByte = 0xFF & input[currentByte++]; // 1st input byte
            int secondByte = 0;

            if (currentByte < length) { // 2nd byte
                secondByte = 0xFF & input[currentByte++];
            }

            int thirdByte = 0;

            if (currentByte < length) { // 3rd byte
                thirdByte = 0xFF & input[currentByte++];
            }

            // Example: "Man" is bytes 77, 97 and 110, giving indices 19, 22, 5 and 46, which is
            // "TWFu".
            int char1 = (0xFC & oneByte) >>> 2;
            int char2 = (0x30 & (oneByte << 4)) | ((0xFF & secondByte) >>> 4);
            int char3 = (0x3C & (secondByte << 2)) | ((0xFF & thirdByte) >>> 6);
            int char4 = (0x3F & thirdByte);
            encoding[charsWritten++] = alphabet[char1];
            encoding[charsWritten++] = alphabet[char2];
            // Bytes past length count as zero, and any slot at or past dataLength becomes '='.
            // Example: length 1 gives dataLength 2, so the output ends with "==".
            encoding[charsWritten] = charsWritten < dataLength ? alphabet[char3] : '=';
            charsWritten++;
            encoding[charsWritten] = charsWritten < dataLength ? alphabet[char4] : '=';
            charsWritten++;
        }

        return encoding;
    }
}
