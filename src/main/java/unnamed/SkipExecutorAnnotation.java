/*
 * Single runtime instance of the ExecutorMarker annotation, which newMarker puts at the front of
 * an annotation array when none is there yet. Its equals treats any ExecutorMarker as equal and
 * hashCode is a constant 0, so every marker compares alike.
 */
package unnamed;

import java.lang.annotation.Annotation;

final class SkipExecutorAnnotation implements ExecutorMarker {
    private static final ExecutorMarker INSTANCE = new SkipExecutorAnnotation();

    // Prepends the marker unless the annotations already contain one.
    static Annotation[] newMarker(Annotation[] annotations) {
        if (AnnotationUtils.containsAnnotation(annotations, ExecutorMarker.class)) {
            return annotations;
        } else {
            // Example: an input of two annotations gives a three-element array with the marker at
            // index 0 and the originals at 1 and 2.
            Annotation[] result = new Annotation[annotations.length + 1];
            result[0] = INSTANCE;
            System.arraycopy(annotations, 0, result, 1, annotations.length);
            return result;
        }
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ExecutorMarker.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExecutorMarker;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + ExecutorMarker.class.getName() + "()";
    }
}
