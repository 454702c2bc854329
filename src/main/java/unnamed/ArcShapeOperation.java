/*
 * Resets the path using r = startX·startY and the angles 180 and 180 − angle, then adds a line to
 * (sin(angle)·r, cos(angle)·r) with angle in degrees. For angle 90 and r 10, the line ends at (10,
 * 0).
 */
package unnamed;

public class ArcShapeOperation extends ShapeOperation {
    float lastAngle = -1;

    @Override
    public void applyToPath(ShapePath shapePath, float angle, float startX, float startY) {
        shapePath.reset(0, startY * startX, 180, 180 - angle);
        double left = Math.sin(Math.toRadians(angle)) * startY * startX;
        double bottom = Math.sin(Math.toRadians(90f - angle)) * startY * startX;
        shapePath.lineTo((float) left, (float) bottom);
    }
}
