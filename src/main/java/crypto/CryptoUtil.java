package crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * Encoding of the community request bodies: AES (ECB, PKCS5 padding) under the first 16 bytes of
 * the key's SHA-256, sent as Base64 text.
 */
public class CryptoUtil {

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
        SecretKeySpec spec = new SecretKeySpec(digest, 0, 16, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, spec);
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
