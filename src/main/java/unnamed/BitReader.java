/*
 * Reads bit fields from a byte array, filling each byte from its least significant bit upward.
 * readBits, readBit and skipBits all advance one byte-and-bit cursor, which checkPosition keeps
 * inside the array or exactly at its end on a byte boundary.
 */
package unnamed;

/**
 * 数据位读取扫描器
 */
final class BitReader {

  private final byte[] data;
  private final int limit;

  private int byteOffset;
  private int bitOffset;

  public BitReader(byte[] data) {
    this.data = data;
    limit = data.length;
  }

  private void checkPosition() {
    Check.checkState(byteOffset >= 0 && (byteOffset < limit
        || (byteOffset == limit && bitOffset == 0)));
  }

  public int getBitPosition() {
    return (byteOffset * 8) + bitOffset;
  }

  public int readBits(int bitsToRead) {
    int returnValue = 0;
    int tmpByte = byteOffset;
    int leftOverBits = Math.min(bitsToRead, 8 - bitOffset);
    // E.g. bitOffset 6, readBits(4): two bits come from the top of this byte, the loop adds the
    // next byte shifted left by 2, and the final mask keeps 4 bits.
    returnValue = (data[tmpByte++] & 0xFF) >> bitOffset;
    returnValue = (returnValue & (0xFF >> (8 - leftOverBits)));

    while (leftOverBits < bitsToRead) {
      returnValue |= (data[tmpByte++] & 0xFF) << leftOverBits;
      leftOverBits += 8;
    }
    skipBits(bitsToRead);
    // 只保留读取的位
    returnValue = returnValue & (-1 >>> (32 - bitsToRead));
    return returnValue;
  }

  public void skipBits(int bitsToSkip) {
    byteOffset += (bitsToSkip / 8);
    bitOffset += (bitsToSkip - (bitsToSkip / 8) * 8);
    if (bitOffset > 7) {
      byteOffset++;
      bitOffset -= 8;
    }
    checkPosition();
  }

  public boolean readBit() {
    boolean returnValue = ((data[byteOffset] & 0xFF) >> bitOffset & 0x1) == 1;
    skipBits(1);
    return returnValue;
  }
}
