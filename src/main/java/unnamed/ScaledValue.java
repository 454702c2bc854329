/*
 * Keeps a long base value and its product with a float scale in the public scaledValue field,
 * recomputed whenever a setter changes an input.
 */
package unnamed;

public class ScaledValue implements Cloneable {
  private float scale = 1.0F;
  
  private long baseValue;
  
  public long scaledValue;
  
  public void setScale(float scale) {
    if (this.scale != scale) {
      this.scale = scale;
      // The cast truncates: base 10 at scale 0.25 gives 2.
      this.scaledValue = (long)(this.baseValue * scale);
    } 
  }
  
  public void setBaseValue(long baseValue) {
    this.baseValue = baseValue;
    this.scaledValue = (long)(this.baseValue * this.scale);
  }
  
  public ScaledValue(long baseValue) {
    this.baseValue = baseValue;
    this.scaledValue = baseValue;
  }
}
