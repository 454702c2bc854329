/*
 * Holds start, end and pause times and a state as plain fields. Each starts at -1, meaning "not
 * set", and the setters store values without checks.
 */
package unnamed;

public class TimestampRecord extends RecordBase{
    private long startTime=-1;
    private long endTime=-1;
    private long pauseTime=-1;
    private int state=-1;

    public void setStartTime(long startTime){
        this.startTime=startTime;
    }

    public long getStartTime(){
        return startTime;
    }

    public void setEndTime(long endTime){
        this.endTime=endTime;
    }

    public void setPauseTime(long pauseTime){
        this.pauseTime=pauseTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getEndTime(){
        return endTime;
    }

    public long getPauseTime(){
        return pauseTime;
    }

    public int getState() {
        return state;
    }
}
