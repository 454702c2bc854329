/*
 * Reads a script tag of AMF-encoded values and keeps the duration found in its onMetaData entry.
 * parseTag requires the tag to open with a string name and then an ECMA array. readEcmaArray
 * decodes that array through readString, readType and readValue. readValue dispatches on the
 * marker byte and recurses through readObject and readStrictArray for nested values. The only
 * state is durationUs, which is overwritten each time a later tag carries a positive duration.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * AMF元数据解析器
 */
final class AmfMetadataParser extends TagParser {
  /**
   * Starts at Long.MIN_VALUE + 1 and stays there until a tag yields a positive duration, so
   * callers can tell that no duration was found.
   */
  private long durationUs = -9223372036854775807L;

  public AmfMetadataParser() {
    super(null);
  }

  /**
   * Marker Values:
   * 0 Number
   * 1 Boolean
   * 2 String
   * 3 Object
   * 8 ECMA Array
   * 9 Object-end
   * 10 Strict Array
   * 11 Date
   */
  private static Object readValue(AmfDataReader data, int dataType) {
    // Any marker not listed, including 9, yields null and consumes nothing after the marker byte.
    switch (dataType) {
      case 0:
        return readDouble(data);
      case 1:
        return readBoolean(data);
      case 2:
        return readString(data);
      case 3:
        return readObject(data);
      case 8:
        return readEcmaArray(data);
      case 10:
        return readStrictArray(data);
      case 11:
        return readDate(data);
      default:
        return null;
    }
  }

  private static Boolean readBoolean(AmfDataReader data) {
    return data.readUnsignedByte() == 1;
  }

  private static HashMap<String, Object> readEcmaArray(AmfDataReader data) {
    // Count of key-value pairs; a key seen twice keeps its last value.
    int size = data.readInt();
    HashMap<String, Object> arr = new HashMap<>();

    for (int i = 0; i < size; i++) {
      String key = readString(data);
      int dataType = readType(data);
      Object value = readValue(data, dataType);
      arr.put(key, value);
    }

    return arr;
  }

  private static Date readDate(AmfDataReader data) {
    // The double is truncated toward zero to whole milliseconds after the epoch, e.g. 1500.9
    // becomes 1500.
    Date date = new Date((long) readDouble(data).doubleValue());
    data.skipBytes(2); // skip the two trailing bytes
    return date;
  }

  private static Double readDouble(AmfDataReader data) {
    // The eight bytes are reinterpreted as IEEE 754 bits, not converted numerically.
    return Double.longBitsToDouble(data.readLong());
  }

  private static HashMap<String, Object> readObject(AmfDataReader data) {
    HashMap<String, Object> arr = new HashMap<>();

    // Loops until type marker 9; the key read just before that marker is discarded.
    while (true) {
      String key = readString(data);
      int dataType = readType(data);
      if (dataType == 9) {
        break;   // We reached the end of the structure
      }
      Object value = readValue(data, dataType);
      arr.put(key, value);
    }

    return arr;
  }

  private static ArrayList<Object> readStrictArray(AmfDataReader data) {
    int size = data.readInt();
    ArrayList<Object> arr = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      int dataType = readType(data);
      arr.add(readValue(data, dataType));
    }
    return arr;
  }

  private static String readString(AmfDataReader data) {
    // The length is an unsigned 16-bit count, so a string holds at most 65535 bytes. They are
    // taken straight from the backing array before the position moves past them, and are decoded
    // with the platform default charset.
    int len = data.readUnsignedShort();
    int currentPosition = data.getPosition();
    data.skipBytes(len);

    return new String(data.data, currentPosition, len);
  }

  private static int readType(AmfDataReader data) {
    return data.readUnsignedByte();
  }

  /**
   * Returns the duration in microseconds read from the last parsed metadata tag.
   */
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  protected boolean canParse(AmfDataReader data) {
    return true;  // Every tag is accepted
  }

  @Override
  protected void parseTag(AmfDataReader data, long tagSize) throws ParserException {
    if (readType(data) != 2) {
      throw new ParserException();
    }
    String name = readString(data);
    if (!"onMetaData".equals(name)) {
      // We're only interested in metadata tags.
      return;
    }
    if (readType(data) != 8) {
      // We're not interested in the tag.
      return;
    }
    Map<String, Object> metadata = readEcmaArray(data);
    if (metadata.containsKey("duration")) {
      // For example, 12.5 seconds becomes 12500000 microseconds; zero or negative values leave
      // durationUs unchanged.
      double durationSeconds = (double) metadata.get("duration");
      if (durationSeconds > 0.0) {
        durationUs = (long) (durationSeconds * 1E06);
      }
    }
  }
}
