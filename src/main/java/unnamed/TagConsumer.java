/*
 * Receives tag data through consume, and a media source, load info and listener through
 * consumeFrom.
 */
package unnamed;

/**
 * Consumes tag data.
 */
public interface TagConsumer {

  void consume(AmfDataReader tagData);

  void consumeFrom(MediaSource mediaSource, LoadInfo loadInfo,
                   PayloadReader.EventListener2 listener);
}
