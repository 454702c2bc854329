/*
 * Abstracts a byte source that has both a read position and a separate peek position, each with
 * its own getter. Its methods fall into read, peek and skip groups, with variants that fill a
 * caller's array at a given offset and length. The AllowEnd forms take a flag about reaching the
 * end of input and return a boolean.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput {

  public boolean readFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
          throws IOException, InterruptedException;
  public void peekFully(byte[] target, int offset, int length) throws IOException, InterruptedException;
  public boolean peekFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
          throws IOException, InterruptedException;
  public void skipFully(int length) throws IOException, InterruptedException;
  public boolean skipAllowEnd(int length, boolean allowEndOfInput) throws IOException, InterruptedException;
  public void readFully(byte[] target, int offset, int length) throws IOException, InterruptedException;
  public int read(byte[] target, int offset, int length) throws IOException, InterruptedException;
  public void resetPeek();
  public int skip(int length) throws IOException, InterruptedException;
  public long getPosition();
  public long getPeekPosition();
  public long getLength();
  public void advancePeekPosition(int length) throws IOException, InterruptedException;

}
