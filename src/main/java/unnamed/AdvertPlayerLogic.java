package unnamed;

/**
 * The advert logic of the on-demand video player.
 */
public interface AdvertPlayerLogic extends AdvertiseLoader2 {
}
