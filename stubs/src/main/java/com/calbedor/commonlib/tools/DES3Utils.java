package com.calbedor.commonlib.tools;

/**
 * Replacement for the maker's commonlib triple-DES tools. The maker's key is not part of this
 * module, so nothing can be encrypted for the maker's servers: the answer is null, which callers
 * take as "no secret".
 */
public class DES3Utils {

    public static byte[] encryptMode(byte[] data) {
        return null;
    }
}
