package lib.graphics.curve.spline

/** One cubic segment a + b*t + c*t^2 + d*t^3 of a spline, for t from 0 to 1. */
class SplineSegment(val a: Float, val b: Float, val c: Float, val d: Float) {
    /**
     * Horner form. t = 0 gives a, and t = 1 gives a + b + c + d.
     */
    fun valueAt(t: Float): Float = ((d * t + c) * t + b) * t + a
}
