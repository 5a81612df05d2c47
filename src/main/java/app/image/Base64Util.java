/*
 * Converts between byte arrays and standard Base64 text, using the A-Z, a-z, 0-9, +, / alphabet
 * and = padding. Two lookup tables are filled once in the static initializer. encode walks the
 * input three bytes at a time, rebuilds unsigned 6-bit indexes from signed bytes, and pads a one-
 * or two-byte tail. decode first compacts whitespace out of the text, then turns each four
 * characters into three bytes; it checks the final group for padding and trims the output to
 * match. Most malformed input makes decode return null rather than throw.
 */
package app.image;

public final class Base64Util
{
    private static final int ASCII_SIZE = 128;

    /**
     * Indexed by character code. -1 marks characters outside the alphabet, including '=', and
     * isBase64Char and the padding checks in decode rely on that value.
     */
    private static final byte[] DECODE_TABLE = new byte[ASCII_SIZE];

    private static final int ALPHABET_SIZE = 64;

    /**
     * Maps each 6-bit value from 0 to 63 to its alphabet character; it is the inverse of
     * DECODE_TABLE.
     */
    private static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    private static final int BITS_PER_CHUNK = 24;

    private static final char PAD_CHAR = '=';

    private static final int BYTE_BITS = 8;

    private static final int DOUBLE_BYTE_BITS = 16;

    private static final int NIBBLE_BITS = 4;

    /**
     * As a byte mask this is 0x80, the sign bit. encode uses it to choose between a plain shift
     * and a shift that also clears the sign-extended bits.
     */
    private static final int SIGN_BIT_MASK = -128;

    private static final boolean CHUNKED_FLAG = false;

    static
    {
        initializeDecodeTable();

        initializeEncodeTable();
    }

    /**
     * Initialize decode table
     */
    private static void initializeDecodeTable()
    {
        // initialize default value
        for (int i = 0; i < DECODE_TABLE.length; ++i)
        {
            DECODE_TABLE[i] = -1;
        }

        // initialize A~Z, 0 - 25
        for (int i = 'Z'; i >= 'A'; --i)
        {
            // 'A' maps to 0 and 'Z' to 25. The loop direction does not matter, because each slot
            // is written once.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        // initialize a~z, 26 - 51
        for (int i = 'z'; i >= 'a'; --i)
        {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        // initialize 0~9, 52 - 61
        for (int i = '9'; i >= '0'; --i)
        {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;

        DECODE_TABLE['/'] = 63;
    }

    /**
     * Initialize encode table
     */
    private static void initializeEncodeTable()
    {
        // initialize A~Z, 0 - 25
        for (int i = 0; i <= 'Z' - 'A'; ++i)
        {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        // initialize a~z, 26 - 51
        for (int i = 0, index = 'Z' - 'A' + 1; i <= 'z' - 'a'; ++i, ++index)
        {
            ENCODE_TABLE[index] = (char) ('a' + i);
        }

        // initialize 0~9, 52 - 61
        for (int i = 0, index = 'z' - 'a' + 1 + 'Z' - 'A' + 1; i <= '9' - '0'; ++i, ++index)
        {
            ENCODE_TABLE[index] = (char) ('0' + i);
        }

        ENCODE_TABLE[62] = '+';

        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char octet)
    {
        // Matches space, carriage return, line feed and tab only. stripWhitespace drops just
        // these, so any other stray character stays and later fails the alphabet check.
        return octet == 0x20 || octet == 0xd || octet == 0xa || octet == 0x9;
    }

    private static boolean isPadChar(char octet)
    {
        return octet == PAD_CHAR;

    }

    private static boolean isBase64Char(char octet)
    {
        // The range check comes first, so a character code of 128 or more never indexes past the
        // 128-entry table.
        return octet < ASCII_SIZE && DECODE_TABLE[octet] != -1;
    }

    /**
     * A null array returns null and an empty array returns an empty string. Otherwise the result
     * length is a multiple of four characters.
     */
    public static String encode(byte[] binaryData)
    {
        String encodedData = null;

        if (binaryData != null)
        {
            int lengthDataBits = binaryData.length * BYTE_BITS;

            if (lengthDataBits == 0)
            {
                encodedData = "";
            }
            else
            {
                // get any padding
                int fewerThan24Bits = lengthDataBits % BITS_PER_CHUNK;

                // number of 3-byte triplets
                int numberTriplets = lengthDataBits / BITS_PER_CHUNK;

                // holds a set of base64 chunks
                int numberQuadruplet = (fewerThan24Bits != 0) ? numberTriplets + 1 : numberTriplets;

                // Output has four characters per started group of three bytes. For 5 bytes, 40
                // bits give 1 full triplet and 16 leftover bits, so 2 quadruplets and 8
                // characters.
                char encodedChars[] = new char[numberQuadruplet * 4];

                int i = 0;

                int dataIndex = 0;

                int encodedIndex = 0;

                while (i < numberTriplets)
                {
                    byte b1 = binaryData[dataIndex++];
                    byte b2 = binaryData[dataIndex++];
                    byte b3 = binaryData[dataIndex++];

                    // low 4 bits of the second byte
                    byte l = (byte) (b2 & 0x0f);

                    // low 2 bits of the first byte
                    byte k = (byte) (b1 & 0x03);

                    // Java shifts sign-extend, so for a negative byte the XOR clears the copied
                    // sign bits before the byte cast. For 0xFF, -1 >> 2 XOR 0xc0, cast to byte, is
                    // 0x3F, index 63, '/'. val2 and val3 likewise keep only the top 4 and top 2
                    // bits.
                    byte val1 = ((b1 & SIGN_BIT_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
                    byte val2 = ((b2 & SIGN_BIT_MASK) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
                    byte val3 = ((b3 & SIGN_BIT_MASK) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

                    encodedChars[encodedIndex++] = ENCODE_TABLE[val1];
                    // Each 6-bit index joins bits across byte borders. For "Man" (77, 97, 110) the
                    // four indexes are 19, then 1<<4|6 = 22, then 1<<2|1 = 5, then 110&63 = 46,
                    // which gives "TWFu".
                    encodedChars[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
                    encodedChars[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
                    encodedChars[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];

                    i++;
                }

                // One leftover byte fills two characters and two pads. "M" (77) gives indexes 19
                // and 1<<4 = 16, so "TQ==".
                if (fewerThan24Bits == BYTE_BITS)
                {
                    byte b1 = binaryData[dataIndex];
                    byte k = (byte) (b1 & 0x03);
                    byte val1 = ((b1 & SIGN_BIT_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
                    encodedChars[encodedIndex++] = ENCODE_TABLE[val1];
                    encodedChars[encodedIndex++] = ENCODE_TABLE[k << 4];
                    encodedChars[encodedIndex++] = PAD_CHAR;
                    encodedChars[encodedIndex++] = PAD_CHAR;
                }
                else if (fewerThan24Bits == DOUBLE_BYTE_BITS)
                {
                    // Two leftover bytes fill three characters and one pad. "Ma" gives 19, 22 and
                    // (97&0x0f)<<2 = 4, so "TWE=".
                    byte b1 = binaryData[dataIndex++];
                    byte b2 = binaryData[dataIndex++];

                    // low 4 bits of the second byte and low 2 bits of the first byte
                    byte l = (byte) (b2 & 0x0f);
                    byte k = (byte) (b1 & 0x03);

                    byte val1 = ((b1 & SIGN_BIT_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
                    byte val2 = ((b2 & SIGN_BIT_MASK) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

                    encodedChars[encodedIndex++] = ENCODE_TABLE[val1];
                    encodedChars[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
                    encodedChars[encodedIndex++] = ENCODE_TABLE[l << 2];
                    encodedChars[encodedIndex++] = PAD_CHAR;
                }

                encodedData = new String(encodedChars);
            }
        }

        return encodedData;
    }

    /**
     * Null input returns null. Input that is empty after whitespace removal returns an empty
     * array.
     */
    public static byte[] decode(String encoded)
    {
        byte[] decodedData = null;

        if (encoded != null)
        {
            char[] encodedData = encoded.toCharArray();

            // Shifts non-whitespace characters to the front of the copied array and returns how
            // many there are. Entries past that count are leftovers and are never read.
            int encodedLength = stripWhitespace(encodedData);

            // Returns null here, because decodedData has not been assigned yet.
            if (encodedLength % 4 != 0)
            { // should be even groups of 4
                return decodedData;
            }

            int numberQuadruple = encodedLength / 4;

            if (numberQuadruple == 0)
            {
                decodedData = new byte[0];
            }
            else
            {
                // Sized for three bytes per group. When the last group is padded, a shorter array
                // replaces this one below.
                byte decodedData3[] = new byte[numberQuadruple * 3];
                char d1;
                char d2;
                char d3;
                char d4;

                int i = 0;
                int encodedIndex = 0;
                int dataIndex = 0;

                // all but last set of 4
                for (i = 0; i < numberQuadruple - 1; i++)
                {
                    d1 = encodedData[encodedIndex++];

                    if (!isBase64Char(d1))
                        return decodedData;

                    d2 = encodedData[encodedIndex++];

                    if (!isBase64Char(d2))
                        return decodedData;

                    d3 = encodedData[encodedIndex++];

                    if (!isBase64Char(d3))
                        return decodedData;

                    d4 = encodedData[encodedIndex++];

                    if (!isBase64Char(d4))
                        return decodedData;

                    byte b1 = DECODE_TABLE[d1];
                    byte b2 = DECODE_TABLE[d2];
                    byte b3 = DECODE_TABLE[d3];
                    byte b4 = DECODE_TABLE[d4];

                    // DECODE_TABLE values here are 0 to 63, so the shifts work on non-negative
                    // numbers, and the byte casts drop the excess high bits.
                    decodedData3[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);

                    decodedData3[dataIndex++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));

                    decodedData3[dataIndex++] = (byte) (b3 << 6 | b4);
                }

                // do last set of 4 with checking to replace padded 00 or 0000

                // first two char 'xx==' or 'xxx='
                d1 = encodedData[encodedIndex++];

                if (!isBase64Char(d1))
                    return decodedData;

                d2 = encodedData[encodedIndex++];

                if (!isBase64Char(d2))
                    return decodedData;

                byte k1 = DECODE_TABLE[d1];

                byte l1 = DECODE_TABLE[d2];

                d3 = encodedData[encodedIndex++];

                d4 = encodedData[encodedIndex++];

                // The last group has four cases. No padding gives three bytes, '==' gives one
                // byte, a single trailing '=' gives two bytes, and anything else, such as '='
                // followed by a letter, returns null.
                if (isBase64Char(d3) && isBase64Char(d4))
                { // both are not pad chars
                    byte k2 = DECODE_TABLE[d3];
                    byte l2 = DECODE_TABLE[d4];
                    decodedData3[dataIndex++] = (byte) (k1 << 2 | l1 >> 4);
                    decodedData3[dataIndex++] = (byte) (((l1 & 0x0f) << 4) | ((k2 >> 2) & 0x0f));
                    decodedData3[dataIndex++] = (byte) (k2 << 6 | l2);
                }
                else if (isPadChar(d3) && isPadChar(d4))
                { // both are pad chars
                    // With '==', only the top 2 bits of l1 belong to the byte, so nonzero low bits
                    // are rejected. "TQ==" passes because Q is 16, and it yields (19<<2)|(16>>4) =
                    // 77.
                    if ((l1 & 0x0f) != 0)
                    { // last 4 bits should be zero
                        return decodedData;
                    }

                    // After the loop, i is numberQuadruple - 1 and dataIndex equals i * 3, so
                    // dataIndex points at the single extra slot.
                    byte[] newDecodedData = new byte[i * 3 + 1];

                    System.arraycopy(decodedData3, 0, newDecodedData, 0, i * 3);

                    newDecodedData[dataIndex] = (byte) (k1 << 2 | l1 >> 4);

                    decodedData3 = newDecodedData;
                }
                else if (!isPadChar(d3) && isPadChar(d4))
                { // last one is a pad char
                    byte k2 = DECODE_TABLE[d3];

                    // With one '=', only the top 4 bits of k2 are used. "TWE=" passes because E is
                    // 4 and 4 & 3 is 0.
                    if ((k2 & 3) != 0)
                    { // last two bits should be zero
                        return decodedData;
                    }

                    byte[] newDecodedData = new byte[i * 3 + 2];

                    System.arraycopy(decodedData3, 0, newDecodedData, 0, i * 3);

                    newDecodedData[dataIndex++] = (byte) (k1 << 2 | l1 >> 4);

                    newDecodedData[dataIndex] = (byte) (((l1 & 0x0f) << 4) | ((k2 >> 2) & 0x0f));

                    decodedData3 = newDecodedData;
                }
                else
                {
                    // Something missing, possibly a base64Char
                    return decodedData;
                }

                decodedData = decodedData3;
            }
        }

        return decodedData;
    }

    /**
     * Strip all whitespace in place and return the remaining length
     */
    private static int stripWhitespace(char[] encodedData)
    {
        // A null array counts as zero characters. Compaction keeps the remaining characters in
        // their original order.
        int index = 0;

        if (encodedData != null)
        {
            int length = encodedData.length;

            for (int i = 0; i < length; i++)
            {
                if (!isWhitespace(encodedData[i]))
                {
                    encodedData[index++] = encodedData[i];
                }
            }
        }

        return index;
    }

}
