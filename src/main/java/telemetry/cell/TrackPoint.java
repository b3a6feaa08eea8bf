/*
 * Point subclass whose equality rests on the timestamp and exact coordinates, with a string form
 * listing all four constructor values.
 */
package telemetry.cell;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

import com.baidu.trace.model.Point;

public final class TrackPoint extends Point {
    public TrackPoint(LatLng location, CoordType coordType, long locTime, double radius) {
        super(location, coordType, locTime, radius);
    }

    /**
     * Requires the exact same class, so subclasses never match, and ignores coordType and radius;
     * comparing doubleToLongBits makes NaN equal NaN but 0.0 differ from -0.0.
     */
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (TrackPoint.class != other.getClass()) {
            return false;
        } else {
            TrackPoint point = (TrackPoint)other;
            return this.locTime == point.locTime && Double.doubleToLongBits(this.location.latitude) == Double.doubleToLongBits(point.location.latitude) && Double.doubleToLongBits(this.location.longitude) == Double.doubleToLongBits(point.location.longitude);
        }
    }

    public final int hashCode() {
        return super.hashCode();
    }

    public final String toString() {
        return "TrackPoint [location=" + this.location + ", coordType=" + this.coordType + ", locTime=" + this.locTime + ", radius=" + this.radius + "]";
    }
}
