/*
 * Abstract base that adds nothing to the BufferPipeline contract it implements.
 */
package unnamed;

public abstract class BaseTask2 implements BufferPipeline {
}
