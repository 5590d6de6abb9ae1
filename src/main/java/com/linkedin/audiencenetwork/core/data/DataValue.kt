/*
 * Wraps nullable primitive values, each paired with a Timestamp, and typed lists of those
 * wrappers, as a closed set of DataValue subtypes. Scalar wrappers compare and hash by their value
 * alone, so the timestamp never affects equality. List wrappers first check that both lists are
 * present and the same size and that the element classes match index by index, then compare the
 * two lists as sets. getLatest on a list wrapper picks the element whose timestamp in millis is
 * largest.
 */
package com.linkedin.audiencenetwork.core.data

import com.linkedin.audiencenetwork.core.Timestamp

// Base class for data with DataModel
// These are wrapper classes around each of the data types
internal sealed class DataValue : DataModel {

    /**
     * Subclasses return the element with the greatest timestamp, or null when the wrapped list is
     * null or empty.
     */
    sealed class ListDataValue<T : DataValue> : DataValue() {
        abstract fun getLatest(): T?
    }

    /**
     * IntValue data class definition
     */
    data class IntValue(val value: Int?, val timestamp: Timestamp) : DataValue() {
        /**
         * The timestamp is left out, so IntValue(5, t1) equals IntValue(5, t2), and two null
         * values are equal whatever their timestamps. The exact class check rejects any other
         * DataValue subtype, even one that holds the same number.
         */
        override fun equals(other: Any?) = this === other || (other?.javaClass == IntValue::class.java && (other as IntValue).value == value)
        /**
         * Built only from the value, matching equals; a null value hashes to 0.
         */
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    /**
     * StringValue data class definition
     */
    data class StringValue(val value: String?, val timestamp: Timestamp) : DataValue() {
        /**
         * The same rule as IntValue holds: equal strings or two nulls make equal wrappers
         * regardless of timestamp.
         */
        override fun equals(other: Any?) = this === other || (other?.javaClass == StringValue::class.java && (other as StringValue).value == value)
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    /**
     * BooleanValue data class definition
     */
    data class BooleanValue(val value: Boolean?, val timestamp: Timestamp) : DataValue() {
        /**
         * BooleanValue(true, t1) equals BooleanValue(true, t2); the timestamps are never compared.
         */
        override fun equals(other: Any?) = this === other || (other?.javaClass == BooleanValue::class.java && (other as BooleanValue).value == value)
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    /**
     * DoubleValue data class definition
     */
    data class DoubleValue(val value: Double?, val timestamp: Timestamp) : DataValue() {
        /**
         * The values are compared with Kotlin == on Double?, so the timestamps play no part.
         */
        override fun equals(other: Any?) = this === other || (other?.javaClass == DoubleValue::class.java && (other as DoubleValue).value == value)
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    /**
     * FloatValue data class definition
     */
    data class FloatValue(val value: Float?, val timestamp: Timestamp) : DataValue() {
        override fun equals(other: Any?) = this === other || (other?.javaClass == FloatValue::class.java && (other as FloatValue).value == value)
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    /**
     * LongValue data class definition
     */
    data class LongValue(val value: Long?, val timestamp: Timestamp) : DataValue() {
        /**
         * LongValue(7L, t) never equals IntValue(7, t), because the runtime classes differ.
         */
        override fun equals(other: Any?) = this === other || (other?.javaClass == LongValue::class.java && (other as LongValue).value == value)
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    /**
     * ListIntValue data class definition
     */
    data class ListIntValue(val value: List<IntValue>?) : ListDataValue<IntValue>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            other ?: return false
            if (other.javaClass != ListIntValue::class.java) return false
            other as ListIntValue
            // Two lists are equal only when both hold a non-null list. A null list is equal only
            // to itself.
            other.value ?: return false
            value ?: return false
            // A size mismatch ends the check early, before the per-index class loop and the set
            // building.
            if (value.size != other.value.size) return false
            // The runtime class of the element at each index must match the one in the other list.
            // The return inside the lambda exits equals itself, because forEachIndexed is inline.
            value.forEachIndexed { i, v ->
                if (other.value[i].javaClass != v.javaClass) {
                    return false
                }
            }
            // The comparison ignores order and repeats, and element equality ignores timestamps.
            // For example, values [1, 2] and [2, 1] are equal. With equal sizes, [1, 1, 2] and [1,
            // 2, 2] are also equal, because both reduce to the set {1, 2}.
            return value.size == other.value.size && value.toSet() == other.value.toSet()
        }
        /**
         * Hashing the same set that equals compares keeps equal lists on equal hashes. A null list
         * and an empty list both hash to 0, yet they are not equal to each other.
         */
        override fun hashCode(): Int = value?.toSet()?.hashCode() ?: 0
        override fun getLatest(): IntValue? {
            // maxByOrNull keeps the first element that has the top timestamp. For timestamps 100,
            // 300, 300, it returns the element at index 1.
            return value?.maxByOrNull { it.timestamp.timestampInMillis }
        }
    }

    /**
     * ListStringValue data class definition
     */
    data class ListStringValue(val value: List<StringValue>?) : ListDataValue<StringValue>() {
        /**
         * This follows the same steps as ListIntValue.equals: both lists must be non-null and the
         * same size, the classes must match per index, and the lists are then compared as sets.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            other ?: return false
            if (other.javaClass != ListStringValue::class.java) return false
            other as ListStringValue
            other.value ?: return false
            value ?: return false
            if (value.size != other.value.size) return false
            value.forEachIndexed { i, v ->
                if (other.value[i].javaClass != v.javaClass) {
                    return false
                }
            }
            // Because order is ignored, ["a", "b"] and ["b", "a"] are equal.
            return value.size == other.value.size && value.toSet() == other.value.toSet()
        }
        override fun hashCode(): Int = value?.toSet()?.hashCode() ?: 0
        override fun getLatest(): StringValue? {
            // An empty list yields null, the same as a null list.
            return value?.maxByOrNull { it.timestamp.timestampInMillis }
        }
    }

    /**
     * ListBooleanValue data class definition
     */
    data class ListBooleanValue(val value: List<BooleanValue>?) : ListDataValue<BooleanValue>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            other ?: return false
            if (other.javaClass != ListBooleanValue::class.java) return false
            other as ListBooleanValue
            other.value ?: return false
            value ?: return false
            if (value.size != other.value.size) return false
            value.forEachIndexed { i, v ->
                if (other.value[i].javaClass != v.javaClass) {
                    return false
                }
            }
            // A list of true, false equals a list of false, true.
            return value.size == other.value.size && value.toSet() == other.value.toSet()
        }
        override fun hashCode(): Int = value?.toSet()?.hashCode() ?: 0
        override fun getLatest(): BooleanValue? {
            return value?.maxByOrNull { it.timestamp.timestampInMillis }
        }
    }

    /**
     * ListDoubleValue data class definition
     */
    data class ListDoubleValue(val value: List<DoubleValue>?) : ListDataValue<DoubleValue>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            other ?: return false
            if (other.javaClass != ListDoubleValue::class.java) return false
            other as ListDoubleValue
            other.value ?: return false
            value ?: return false
            if (value.size != other.value.size) return false
            value.forEachIndexed { i, v ->
                if (other.value[i].javaClass != v.javaClass) {
                    return false
                }
            }
            // The element equality used here is the Double value comparison defined in
            // DoubleValue.
            return value.size == other.value.size && value.toSet() == other.value.toSet()
        }
        override fun hashCode(): Int = value?.toSet()?.hashCode() ?: 0
        override fun getLatest(): DoubleValue? {
            return value?.maxByOrNull { it.timestamp.timestampInMillis }
        }
    }

    /**
     * ListFloatValue data class definition
     */
    data class ListFloatValue(val value: List<FloatValue>?) : ListDataValue<FloatValue>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            other ?: return false
            if (other.javaClass != ListFloatValue::class.java) return false
            other as ListFloatValue
            other.value ?: return false
            value ?: return false
            if (value.size != other.value.size) return false
            value.forEachIndexed { i, v ->
                if (other.value[i].javaClass != v.javaClass) {
                    return false
                }
            }
            // Timestamps inside the elements play no part, so two lists that differ only in their
            // timestamps are equal.
            return value.size == other.value.size && value.toSet() == other.value.toSet()
        }
        override fun hashCode(): Int = value?.toSet()?.hashCode() ?: 0

        override fun getLatest(): FloatValue? {
            // The element timestamps decide the result, not its position in the list.
            return value?.maxByOrNull { it.timestamp.timestampInMillis }
        }
    }

    /**
     * ListLongValue data class definition
     */
    data class ListLongValue(val value: List<LongValue>?) : ListDataValue<LongValue>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            other ?: return false
            if (other.javaClass != ListLongValue::class.java) return false
            other as ListLongValue
            other.value ?: return false
            value ?: return false
            if (value.size != other.value.size) return false
            value.forEachIndexed { i, v ->
                if (other.value[i].javaClass != v.javaClass) {
                    return false
                }
            }
            // The size check above holds by this point, so the result rests on the set comparison
            // alone.
            return value.size == other.value.size && value.toSet() == other.value.toSet()
        }
        override fun hashCode(): Int = value?.toSet()?.hashCode() ?: 0

        override fun getLatest(): LongValue? {
            // For timestamps 50 and 20, the element stamped 50 is returned.
            return value?.maxByOrNull { it.timestamp.timestampInMillis }
        }
    }
}
