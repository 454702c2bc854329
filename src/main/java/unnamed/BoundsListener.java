/*
 * Single callback for new bounds; arguments arrive as top, bottom, left, right, in that order.
 */
package unnamed;

/**
 * 范围监听器
 */
public interface BoundsListener {
  void onBoundsChanged(int top, int bottom, int left, int right);
}
