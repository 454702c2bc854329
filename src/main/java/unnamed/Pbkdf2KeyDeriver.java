/*
 * Derives a key from a password using the PBKDF2 block scheme with a pseudo-random function that
 * is keyed by the password. deriveKey feeds the password bytes to updateMac, which creates an HMAC
 * function on first use from the parameters' hash algorithm and reuses it after that. pbkdf2 then
 * fills enough hash-length blocks and cuts the output to the requested length.
 */
package unnamed;

public class Pbkdf2KeyDeriver {
  private KeyDerivationParams keyParams;
  private PseudoRandomFunction prf;

  public Pbkdf2KeyDeriver(KeyDerivationParams keyParams) {
    this(keyParams, null);
  }

  public Pbkdf2KeyDeriver(KeyDerivationParams keyParams, PseudoRandomFunction prf) {
    this.keyParams = keyParams;
    this.prf = prf;
  }

  private int ceilDiv(int value1, int value2) {
    // Rounds up, for example ceilDiv(40, 32): 40 % 32 = 8 > 0 gives 1, and 40 / 32 = 1, so the
    // result is 2.
    int coef = (value1 % value2 > 0) ? 1 : 0;
    return (value1 / value2) + coef;
  }

  private void updateMac(byte[] data) {
    if (this.prf == null) {
      this.prf = new HmacPrf(this.keyParams.getHashAlgorithm());
    }

    this.prf.init(data);
  }

  private void computeBlock(
      byte[] T, int blockStartIndex, PseudoRandomFunction mac, byte[] salt, int iterations,
      int blockIndex) {
    int hlen = mac.getOutputLength();
    byte[] digest = new byte[hlen];
    byte[] mergedSalt = new byte[salt.length + 4];

    System.arraycopy(salt, 0, mergedSalt, 0, salt.length);
    // Appends the 1-based block index in big-endian order after the salt, so block 1 adds bytes 0,
    // 0, 0, 1.
    writeInt(mergedSalt, salt.length, blockIndex);

    // The first round hashes salt plus index, and each later round hashes the previous output.
    // digest starts at zero and XORs in every round's output.
    for (int i = 0; i < iterations; i++) {
      mergedSalt = mac.doFinal(mergedSalt);
      xorBytes(digest, mergedSalt);
    }

    System.arraycopy(digest, 0, T, blockStartIndex, hlen);
  }

  private void xorBytes(byte[] dst, byte[] src) {
    for (int i = 0; i < dst.length; i++) {
      dst[i] ^= src[i];
    }
  }

  private byte[] pbkdf2(PseudoRandomFunction mac, byte[] salt, int iterations, int dkLen) {
    if (salt == null) {
      salt = new byte[0];
    }

    int hlen = mac.getOutputLength();
    int l = ceilDiv(dkLen, hlen);
    // r is the length of the last block that is actually used. For dkLen 40 and hlen 32, l = 2 and
    // r = 8, so 64 bytes are computed and the first 40 are returned.
    int r = dkLen - ((l - 1) * hlen);
    byte[] T = new byte[l * hlen];
    int blockStartIndex = 0;

    for (int i = 1; i <= l; i++) {
      computeBlock(T, blockStartIndex, mac, salt, iterations, i);
      blockStartIndex += hlen;
    }

    if (r < hlen) {
      byte[] DK = new byte[dkLen];
      System.arraycopy(T, 0, DK, 0, dkLen);

      return DK;
    }

    return T;
  }

  protected void writeInt(byte[] buffer, int offset, int i) {
    buffer[offset + 0] = (byte) (i / (1 << 24));
    buffer[offset + 1] = (byte) (i / (1 << 16));
    buffer[offset + 2] = (byte) (i / (1 << 8));
    buffer[offset + 3] = (byte) i;
  }

  /**
   * 根据密码派生秘钥
   *
   * @param password 密码
   * @param keyLength 秘钥的长度，为0时使用PRF的输出长度
   * @return 秘钥
   */
  public byte[] deriveKey(char[] password, int keyLength) {
    if (password == null) {
      throw new NullPointerException();
    }
    updateMac(ZipUtil.charsToBytes(password));
    // A keyLength of 0 asks for exactly one PRF output length, which gives a single block.
    return pbkdf2(prf, keyParams.getSalt(), keyParams.getIterationCount(),
        keyLength == 0 ? prf.getOutputLength() : keyLength);
  }
}
