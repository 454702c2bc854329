/*
 * Singleton IntSink; getInstance always returns the single instance built here.
 */
package unnamed;

final class NoOpIntListener implements IntSink{
    private static final NoOpIntListener INSTANCE=new NoOpIntListener();
    private NoOpIntListener(){
    }

    public static IntSink getInstance(){
        return INSTANCE;
    }
    @Override
    public void accept(int value){
        ((SliceSpliterator.OfInt) null).consume(value);
    }
}
