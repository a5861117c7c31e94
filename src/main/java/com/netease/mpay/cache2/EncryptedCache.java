/*
 * Wraps data in random padding plus a checksum, encrypts the result with the device key, and
 * reverses both steps on read. encrypt builds the padded buffer piece by piece with copyRange and
 * hands it to CryptoUtil. decrypt undoes the cipher, cuts the data back out at the same fixed
 * offsets, and rejects any result whose recomputed digest differs from the stored one.
 */
package com.netease.mpay.cache2;

import android.content.Context;

import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.widget.DeviceUtils;

import java.util.Arrays;

/**
 * 加密
 */
public class EncryptedCache extends BaseCache {
    public EncryptedCache(Context context, String key) {
        super(context, key);
    }

    /**
     * Copies source[startP, endP) into desc starting at desetP and returns desc; an empty or
     * reversed range returns null instead, so callers that assign the result need a non-empty
     * range.
     */
    private byte[] copyRange(byte[] source, int startP, int endP, byte[] desc, int desetP) {
        if (endP - startP <= 0) {
            desc = null;
        } else {
            for (int i = startP; i < endP; i++) {
                desc[i - startP + desetP] = source[i];
            }
        }
        return desc;
    }

    @Override
    protected byte[] decrypt(byte[] source) {
        byte[] aesN;
        aesN = CryptoUtil.decrypt(source, DeviceUtils.getDeviceKey(context));
        if (aesN == null)
            return null;

        // Removes the 64 bytes of padding and checksum, which leaves the original data length.
        int resultSize = aesN.length - 15 - 17 - 16 - 16;
        if (resultSize <= 0) {
            //something is wrong
            return null;
        }
        // p1 matches the split made in encrypt. Example: 10 bytes of data give a 74-byte buffer,
        // so resultSize is 10 and p1 is 3; data sits at bytes 15 to 17 and 35 to 41.
        int p1 = resultSize / 3;

        byte[] result1 = new byte[resultSize];
        copyRange(aesN, 15, 15 + p1, result1, 0);
        result1 = copyRange(aesN, 15 + 17 + p1, aesN.length - 16 - 16, result1, p1);

        byte[] result2 = new byte[16];
        // The last 16 bytes hold the checksum written by encrypt.
        result2 = copyRange(aesN, aesN.length-16, aesN.length, result2, 0);
        byte[] checksum = Base64Util.digest(result1);
        // If the stored and recomputed digests differ, null is returned and no partial data comes
        // back.
        if (!Arrays.equals(result2, checksum))
            return null;

        return result1;
    }

    @Override
    protected byte[] encrypt(byte[] source) {
        /**
         * 15位随机数 + 数据前1/3 + 17位随机数 + 数据其余部分 + 16位随机数 + 16位checksum
         */
        byte[] checksum = Base64Util.digest(source);
        // Buffer length is data plus 64 fixed bytes; for example, 10 bytes of data need 74.
        byte[] banana = new byte[source.length + 15 + 16 + 17 + 16];
        byte[] randoms1 = Base64Util.randomBytes(15);
        byte[] banana2 = Base64Util.randomBytes(16);
        byte[] banana3 = Base64Util.randomBytes(17);

        //第1段
        int p1 = source.length / 3;
        banana = copyRange(randoms1, 0, 15, banana, 0);
        copyRange(source, 0, p1, banana, 15);

        //第2段
        banana = copyRange(banana3, 0, 17, banana, 15 + p1);
        copyRange(source, p1, source.length, banana, 15 + p1 + 17);

        //第3段
        banana = copyRange(banana2, 0, 16, banana, source.length + 15 + 17);

        //checksum
        banana = copyRange(checksum, 0, 16, banana, source.length + 15 + 17 + 16);

        // Uses the same device key as decrypt, so the output decrypts only with that key.
        byte[] aesN = CryptoUtil.encrypt(banana, DeviceUtils.getDeviceKey(context));
        return aesN;
    }
}
