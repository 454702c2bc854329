/*
 * Pairs a java.util.logging Level with a message, both set once in the constructor and only read
 * afterwards; neither is checked for null.
 */
package unnamed;

import java.util.logging.Level;

public class LogEntry {
    private Level level;
    private String message;
    
    public LogEntry(Level level, String message) {
        this.level = level;
        this.message = message;
    }
    
    public Level getLevel() {
        return level;
    }
    
    public String getMessage() {
        return message;
    }
}
