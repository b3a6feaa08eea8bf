/*
 * BaseRequest2 holding start, end and extra integers. The one- and three-argument constructors
 * pass false to the parent and leave unset fields at 0; only the four-argument constructor passes
 * true.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class RangeResult extends BaseRequest2 {
    public int extra;
    public int rangeStart, rangeEnd;

    public RangeResult(String tag) {
        super(false, tag);
    }

    public RangeResult(String tag, int rangeStart, int rangeEnd) {
        super(false, tag);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public RangeResult(String tag, int rangeStart, int rangeEnd, int extra) {
        super(true, tag);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.extra = extra;
    }
}
