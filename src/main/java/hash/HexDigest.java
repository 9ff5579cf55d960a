package hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HexDigest {

    /**
     * The set of characters used to render ascii digests in hex format.
     */
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Calculate the md5 checksum and return it as a 32 character lowercase ascii digest.
     */
    public static String md5Hex(String input) {
        byte[] buf;
        String ascii;
        try {
            buf = input.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buf);
            buf = md.digest();
            int len = buf.length;
            char[] out = new char[len << 1];
            // two chars for each byte in original
            for (int j = 0, i = 0; i < len; i++) {
                // Masking before the shift drops the byte's sign extension. 0xA5 is -91 as a byte,
                // 0xf0 & -91 = 0xA0, and >>> 4 gives 10, so the output is 'a' then '5'.
                out[j++] = HEX_DIGITS[(0xf0 & buf[i]) >>> 4];
                out[j++] = HEX_DIGITS[0x0f & buf[i]];
            }
            ascii = new String(out);
        } catch (Exception e) {
            // Any failure, including a null input reaching getBytes, gives null instead of an
            // exception.
            ascii = null;
        }
        return ascii;
    }

    public static String toHex(byte[] data) {
        return encodeHex(data, false, false);
    }

    /**
     * 取 data 的 MD5 摘要，转换为16进制编码（其实就是把 MD5 后的16个字节，转换为 32 个有可读的字符）；
     * <p>
     * 参数 shortVersion 是否取 8～24 位；
     * <p>
     * 参数 upper ，是否用大写；
     */
    public static String encodeHex(byte[] data, boolean shortVersion, boolean upper) {
        // An MD5 digest is 16 bytes, so ret is 32 chars before trimming.
        String ret = new String(toChars(md5(data), HEX_DIGITS));
        if (shortVersion) {
            // Keeps chars 8 to 23, which are 16 hex chars from the middle 8 bytes of the digest.
            ret = ret.substring(8, 24);
        }

        if (upper) {
            return ret.toUpperCase();
        } else {
            return ret;
        }
    }

    /**
     * Converts an array of bytes into an array of characters representing the hexadecimal values of each byte in order.
     * The returned array will be double the length of the passed array, as it takes two characters to represent any
     * given byte.
     *
     * @param data 待转换的字节数据
     * @param toDigits 用于控制输出的大小写
     * @return 一个字符数组，两倍于输入字节数据的数组长度
     */
    protected static char[] toChars(byte[] data, char[] toDigits) {
        // toDigits needs at least 16 entries, since the indexes run from 0 to 15.
        final int l = data.length;
        final char[] out = new char[l << 1];

        // two characters from the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // 高4个 bit 转出一个 char，低4个 bit 又转出另一个 char
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    // 对字节数组求 MD5，返回 16 个字节的摘要
    private static byte[] md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
