// Stand-in for Google Play services location's LocationRequest: the platform's LocationManager takes the
// minimum interval; it has no batching delay or accuracy wait, so those two settings change nothing.
package com.google.android.gms.location

class LocationRequest private constructor(val priority: Int, val minUpdateIntervalMillis: Long) {

    class Builder(private val priority: Int, intervalMillis: Long) {
        private var minUpdateIntervalMillis = intervalMillis

        fun setWaitForAccurateLocation(waitForAccurateLocation: Boolean) = this

        fun setMinUpdateIntervalMillis(millis: Long) = apply { minUpdateIntervalMillis = millis }

        fun setMaxUpdateDelayMillis(millis: Long) = this

        fun build() = LocationRequest(priority, minUpdateIntervalMillis)
    }
}

// Stand-in for Google Play services location's Priority constants.
object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}
