/*
 * Three clip kinds, each mapped to a fixed integer code from 1 to 3 that getValue returns.
 */
package unnamed;

public enum ClipType {

  HW_STORY(1),
  DIGIX_SCENE(2),
  NORMAL_CLIP(3);

  private final int value;

  ClipType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
