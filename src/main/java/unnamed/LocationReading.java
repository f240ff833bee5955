/*
 * Deprecated holder of a location reading: timestamp, source, sensor set, enabled flag and an
 * Android Location. All five are final and set once in the constructor, and there are no
 * accessors.
 */
package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class LocationReading {
    private final Date timestamp;
    private final ReadingSource source;
    private final Set sensors;
    private final boolean enabled;
    private final Location location;

    public LocationReading(Date timestamp, ReadingSource source, Set sensors, boolean enabled, Location location) {
        this.timestamp = timestamp;
        this.source = source;
        this.sensors = sensors;
        this.enabled = enabled;
        this.location = location;
    }
}
