/*
 * Plans and plays back a velocity profile that carries a value from a start position to a
 * destination. start records the origin and direction and calls configure, which picks a profile
 * of one, two or three constant-acceleration segments and stores their durations, speeds and
 * boundary distances. getInterpolation treats its input as elapsed time, turns it into travelled
 * distance with distanceAt and adds it to or subtracts it from the start, while getVelocity reads
 * the speed at the last input through positionAt. start must run first, since only it sets the
 * profile fields.
 */
package unnamed;

public class MotionDecelerationInterpolator extends androidx.constraintlayout.motion.widget.MotionInterpolator {
    /**
     * Starting speed of the profile after start has made the direction positive; configure
     * replaces 0 with 1.0E-4.
     */
    private float startAccel;
    private float peakVelocity;
    /**
     * accelDuration, coastDuration and decelDuration are the lengths of the first, second and
     * third segments; phase 1 uses only the first.
     */
    private float accelDuration;
    private float decelDuration;
    /**
     * Distance covered at the end of the first segment; coastPosition is the distance where the
     * third segment begins, or the end distance for phase 2.
     */
    private float accelDistance;
    private float coastPosition;
    /**
     * Number of segments configure chose: 1, 2 or 3.
     */
    private int phase;
    private float coastDuration;
    private float startPosition;
    /**
     * True when the destination lies below the start; distance and velocity are then handled as
     * positive and the sign is restored on output.
     */
    private boolean reversed = false;
    private float finalPosition;
    private float endVelocity;
    /**
     * Last input to getInterpolation, read back by getVelocity.
     */
    private float lastInput;

    // Plans a one, two or three stage motion profile that covers the given distance.
    private void configure(float velocity, float distance, float acceleration, float maxVelocity, float duration) {
        // A zero starting speed becomes 1.0E-4 so the divisions by it below, such as 2 * distance
        // / startAccel, stay finite.
        float startAccel = velocity == 0.0f ? 1.0E-4f : velocity;
        this.startAccel = startAccel;
        // Time and distance needed to brake from the starting speed to 0 at the given
        // acceleration: v / a and v * v / (2a).
        float timeToPeakVelocityWithoutCoast = startAccel / acceleration;
        float distanceToPeakVelocityWithoutCoast = (startAccel * timeToPeakVelocityWithoutCoast) / 2.0f;
        // Negative starting speed: the profile gets two segments if the peak speed it can reach
        // stays under maxVelocity, otherwise three with a coast at maxVelocity.
        if (startAccel < 0.0f) {
            float distanceToStop = -startAccel / acceleration;
            float distanceRequired = (startAccel * distanceToStop) / 2.0f;
            float slowDownDistance = distance - distanceRequired;
            float sqrtTerm = slowDownDistance * acceleration;
            float peakVelocity = (float) Math.sqrt((double) sqrtTerm);
            if (peakVelocity < maxVelocity) {
                this.phase = 2;
                this.startAccel = startAccel;
                this.peakVelocity = peakVelocity;
                this.endVelocity = 0.0f;
                this.accelDuration = (peakVelocity - startAccel) / acceleration;
                this.coastDuration = peakVelocity / acceleration;
                this.accelDistance = ((startAccel + peakVelocity) * this.accelDuration) / 2.0f;
                this.coastPosition = distance;
                this.finalPosition = distance;
                return;
            }
            this.phase = 3;
            this.startAccel = startAccel;
            this.peakVelocity = maxVelocity;
            this.endVelocity = maxVelocity;
            this.accelDuration = (maxVelocity - startAccel) / acceleration;
            this.decelDuration = maxVelocity / acceleration;
            float distanceToMaxVelocity = ((startAccel + maxVelocity) * this.accelDuration) / 2.0f;
            float distanceToMaxDeceleration = (this.decelDuration * maxVelocity) / 2.0f;
            float distanceLeftAtCoast = (distance - distanceToMaxVelocity) - distanceToMaxDeceleration;
            this.coastDuration = distanceLeftAtCoast / maxVelocity;
            this.accelDistance = distanceToMaxVelocity;
            this.coastPosition = distance - distanceToMaxDeceleration;
            this.finalPosition = distance;
        } else if (distanceToPeakVelocityWithoutCoast >= distance) {
            this.phase = 1;
            this.startAccel = startAccel;
            this.peakVelocity = 0.0f;
            this.accelDistance = distance;
            this.accelDuration = (2.0f * distance) / startAccel;
        } else {
            // If coasting at the starting speed and then braking fits inside duration, the first
            // segment is that coast and the second the brake. For v = 2, a = 1, distance = 4:
            // braking covers 2, the coast covers the other 2 in 1, and 1 + 2 < duration holds when
            // duration exceeds 3.
            float distanceLeft = distance - distanceToPeakVelocityWithoutCoast;
            float timeAtCoast = distanceLeft / startAccel;
            if (timeAtCoast + timeToPeakVelocityWithoutCoast < duration) {
                this.phase = 2;
                this.startAccel = startAccel;
                this.peakVelocity = startAccel;
                this.endVelocity = 0.0f;
                this.accelDistance = distanceLeft;
                this.coastPosition = distance;
                this.accelDuration = timeAtCoast;
                this.coastDuration = timeToPeakVelocityWithoutCoast;
                return;
            }
            // Otherwise the peak is the speed where speeding up and then braking at rate a covers
            // the distance; only if it stays under maxVelocity is the two-segment plan kept.
            float peakVelocity2 = (float) Math.sqrt((double) ((acceleration * distance) + ((startAccel * startAccel) / 2.0f)));
            this.accelDuration = (peakVelocity2 - startAccel) / acceleration;
            this.coastDuration = peakVelocity2 / acceleration;
            if (peakVelocity2 < maxVelocity) {
                this.phase = 2;
                this.startAccel = startAccel;
                this.peakVelocity = peakVelocity2;
                this.endVelocity = 0.0f;
                this.accelDistance = ((startAccel + peakVelocity2) * this.accelDuration) / 2.0f;
                this.coastPosition = distance;
                return;
            }
            // Peak at or over maxVelocity: accelerate to maxVelocity, coast there for the distance
            // the other two segments leave, then brake to 0.
            this.phase = 3;
            this.startAccel = startAccel;
            this.peakVelocity = maxVelocity;
            this.endVelocity = maxVelocity;
            this.accelDuration = (maxVelocity - startAccel) / acceleration;
            this.decelDuration = maxVelocity / acceleration;
            float distanceToMaxVelocity2 = ((startAccel + maxVelocity) * this.accelDuration) / 2.0f;
            float distanceToMaxDeceleration2 = (this.decelDuration * maxVelocity) / 2.0f;
            float distanceLeftAtCoast2 = (distance - distanceToMaxVelocity2) - distanceToMaxDeceleration2;
            this.coastDuration = distanceLeftAtCoast2 / maxVelocity;
            this.accelDistance = distanceToMaxVelocity2;
            this.coastPosition = distance - distanceToMaxDeceleration2;
            this.finalPosition = distance;
        }
    }

    /**
     * Each segment uses v0 * t + (v1 - v0) * t * t / (2T), constant acceleration from v0 to v1
     * over length T; past the last segment the end distance of the chosen phase is returned.
     */
    private float distanceAt(float seconds) {
        if (seconds <= this.accelDuration) {
            return (this.startAccel * seconds) + ((((this.peakVelocity - this.startAccel) * seconds) * seconds) / (2.0f * this.accelDuration));
        }
        if (this.phase == 1) {
            return this.accelDistance;
        }
        float seconds2 = seconds - this.accelDuration;
        if (seconds2 < this.coastDuration) {
            return this.accelDistance + (this.peakVelocity * seconds2) + ((((this.endVelocity - this.peakVelocity) * seconds2) * seconds2) / (2.0f * this.coastDuration));
        } else if (this.phase == 2) {
            return this.coastPosition;
        } else {
            float seconds3 = seconds2 - this.coastDuration;
            return seconds3 < this.decelDuration ? (this.coastPosition + (this.endVelocity * seconds3)) - (((this.endVelocity * seconds3) * seconds3) / (2.0f * this.decelDuration)) : this.finalPosition;
        }
    }

    @Override
    public float getVelocity() {
        // positionAt gives the speed on the profile; its sign is flipped for reversed motion.
        float position = positionAt(this.lastInput);
        return this.reversed ? -position : position;
    }

    /**
     * Interpolates the speed linearly within each segment from its starting to its ending speed,
     * and returns 0 after the profile ends.
     */
    public float positionAt(float seconds) {
        if (seconds <= this.accelDuration) {
            return this.startAccel + (((this.peakVelocity - this.startAccel) * seconds) / this.accelDuration);
        }
        if (this.phase == 1) {
            return 0.0f;
        }
        float seconds2 = seconds - this.accelDuration;
        if (seconds2 < this.coastDuration) {
            return this.peakVelocity + (((this.endVelocity - this.peakVelocity) * seconds2) / this.coastDuration);
        }
        if (this.phase == 2) {
            return 0.0f;
        }
        float seconds3 = seconds2 - this.coastDuration;
        return seconds3 < this.decelDuration ? (this.endVelocity - ((seconds3 * this.endVelocity) / this.decelDuration)) : 0.0f;
    }

    /**
     * For position 1, destination 0 and velocity -2, reversed is true and configure plans velocity
     * 2 over distance 1.
     */
    public void start(float position, float destination, float velocity, float duration, float acceleration, float maxVelocity) {
        this.startPosition = position;
        this.reversed = position > destination;
        float velocity_to_use = velocity;
        float distance_to_use = destination - position;
        if (this.reversed) {
            velocity_to_use = -velocity_to_use;
            distance_to_use = position - destination;
        }
        configure(velocity_to_use, distance_to_use, acceleration, maxVelocity, duration);
    }

    @Override
    public float getInterpolation(float input) {
        // The input is read in the same time units as the durations configure computed, and it is
        // stored so getVelocity reports the speed at this point.
        float temp = distanceAt(input);
        this.lastInput = input;
        if (this.reversed) {
            return this.startPosition - temp;
        }
        return this.startPosition + temp;
    }
}
