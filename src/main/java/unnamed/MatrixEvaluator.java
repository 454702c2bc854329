/*
 * Animates a Matrix by interpolating each of its nine values linearly between start and end.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    /**
     * These fields are reused on every call, so the returned matrix is overwritten by the next
     * evaluate; callers must copy it to keep it.
     */
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final Matrix tempMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            float diff = endValues[i] - startValues[i];
            // The result is written back into endValues; start 0, end 10 and fraction 0.3 give 3.
            endValues[i] = startValues[i] + (diff * fraction);
        }
        tempMatrix.setValues(endValues);
        return tempMatrix;
    }
}
