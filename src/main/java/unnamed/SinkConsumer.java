/*
 * Shared ObjectConsumer that passes every accepted value to NodeUtils.accept; getInstance always
 * returns it.
 */
package unnamed;

final class SinkConsumer implements ObjectConsumer{
    private static final SinkConsumer INSTANCE=new SinkConsumer();
    private SinkConsumer(){

    }

    public static ObjectConsumer getInstance(){
        return INSTANCE;
    }
    @Override
    public void accept(Object value){
        NodeUtils.accept(value);
    }
}
