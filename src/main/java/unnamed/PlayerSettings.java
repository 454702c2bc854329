/*
 * Sets a player's source, looping flag and volume.
 */
package unnamed;

public interface PlayerSettings {
    void setSource(String source);
    void setLooping(boolean looping);
    void setVolume(int volume);
}
