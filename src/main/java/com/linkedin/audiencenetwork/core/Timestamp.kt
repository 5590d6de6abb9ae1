package com.linkedin.audiencenetwork.core

import com.linkedin.audiencenetwork.core.data.DataModel
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.serialization.Serializable

/**
 * Provides information to represent a specific timestamp including:
 * - milliseconds elapsed since January 1, 1970 00:00:00.0 GMT
 * - timezone ID as defined by [TimeZone.getTimeZone], defaulting to [TimeZone.getDefault]
 */
@Serializable
internal data class Timestamp(
  val timestampInMillis: Long,
  val timeZone: String = TimeZone.getDefault().id
) : DataModel {
  /** Returns the absolute difference between this timestamp and [anotherTimestamp] */
  fun getAbsoluteDifferenceInMillis(anotherTimestamp: Timestamp): Long {
    // Order-independent: 1,000 vs 4,000 gives 3,000 either way. Differences beyond Long range
    // overflow before abs is applied.
    return abs(this.timestampInMillis - anotherTimestamp.timestampInMillis)
  }

  /** Returns true if this timestamp is later than [other] in time */
  fun isGreaterThan(other: Timestamp) = this.timestampInMillis > other.timestampInMillis

  /** Returns true if this timestamp is later than or equal to [other] in time */
  fun isGreaterThanOrEqualsTo(other: Timestamp) = this.timestampInMillis >= other.timestampInMillis

  /** Returns true if this timestamp is earlier than [other] in time */
  fun isLessThan(other: Timestamp) = this.timestampInMillis < other.timestampInMillis

  /** Returns true if this timestamp is earlier than or equal to [other] in time */
  fun isLessThanOrEqualsTo(other: Timestamp) = this.timestampInMillis <= other.timestampInMillis

  /**
   * Returns a new [Timestamp] moved [millis] milliseconds earlier, with the
   * same time zone as the current object.
   */
  operator fun minus(millis: Long) = Timestamp(this.timestampInMillis - millis, this.timeZone)

  /**
   * Returns a new [Timestamp] moved [millis] milliseconds later, with the
   * same time zone as the current object.
   */
  operator fun plus(millis: Long) = Timestamp(this.timestampInMillis + millis, this.timeZone)

  /** Converts the timestamp to a local time based on this object's timezone */
  fun toLocal(): Long {
    // Adds the zone's UTC offset at that instant, daylight saving included. Example: 0 millis in a
    // zone at UTC+2 gives 7,200,000. An unknown zone ID resolves to GMT, offset 0.
    return timestampInMillis +
      TimeZone.getTimeZone(this.timeZone).getOffset(this.timestampInMillis)
  }
}
