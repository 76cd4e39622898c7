/*
 * Orders and scores VAST data. The event and record comparators put impressions ahead of JS
 * trackers, then other trackers, then progress events. Two scorers compare a pair of event sets or
 * a pair of media entries against a container, adding one win per criterion to each side's count.
 * Numeric criteria go through compareDoubleSigns, where the value nearer zero wins.
 * createMediaComparator and createTimingComparator pass the container size, offset and duration on
 * to the comparator classes they construct.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastEventRecord
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastEventSet
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastEventType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastMediaProgress
import kotlin.math.abs

// Uses the explicit bitrate, or the mean of the bitrate bounds, scaled by the duration in seconds.
private fun VastMediaProgress.computeScaledTime(durationMillis: Long?): Double? {
    // A missing duration gives null even when a bitrate is known, so this media then loses the
    // offset criterion to any media that has a value.
    if (durationMillis == null) return null
    val explicitBitrate = bitrate
    val upper = maxBitrate
    val lower = minBitrate
    val rate: Double? = when {
        // An explicit bitrate takes precedence; the bounds are averaged only when both are
        // present, so a single bound gives null.
        explicitBitrate != null -> explicitBitrate.toDouble()
        upper != null && lower != null -> (upper + lower) / 2.0
        else -> null
    }
    // Example: a bitrate of 16384 over 1500 ms gives 16384 / 8192 * 1.5 = 3.0.
    return rate?.let { it / 8192 * (durationMillis / 1000.0) }
}

/**
 * Null passes through unchanged; otherwise scaled time minus offset, e.g. 3.0 - 1.0 = 2.0, so a
 * value equal to offset gives 0.0, which never loses in compareDoubleSigns.
 */
private fun VastMediaProgress.computeOffset(
    offset: Double,
    durationMillis: Long?
): Double? = this
    .computeScaledTime(durationMillis)
    ?.minus(offset)

// Area difference between the media and the container; null when any dimension is missing or zero.
private fun computeAreaDifference(
    width: Int?,
    height: Int?,
    containerWidth: Int?,
    containerHeight: Int?
): Double? =
    if (width != null && width != 0 && height != null && height != 0 &&
        containerWidth != null && containerWidth != 0 && containerHeight != null && containerHeight != 0
    ) {
        // Multiplying as Double keeps large dimensions from overflowing Int; e.g. 640x480 media in
        // a 320x240 container gives 307200 - 76800 = 230400.
        width.toDouble() * height - containerWidth.toDouble() * containerHeight
    } else {
        null
    }

// Aspect ratio difference between the media and the container; null when any dimension is missing or zero.
private fun computeDifference(
    width: Int?,
    height: Int?,
    containerWidth: Int?,
    containerHeight: Int?
): Double? =
    if (width != null && width != 0 && height != null && height != 0 &&
        containerWidth != null && containerWidth != 0 && containerHeight != null && containerHeight != 0
    ) {
        // Example: 1600x900 media in a 1000x1000 container gives 1.7778 - 1.0 = 0.7778; a matching
        // aspect ratio gives 0.0.
        width.toDouble() / height - containerWidth.toDouble() / containerHeight
    } else {
        null
    }

/**
 * Returns (firstWins, secondWins), and the value nearer zero wins. Equal values give (true, true).
 * With equal magnitudes and opposite signs the negative one wins, so -2.0 vs 2.0 gives (true,
 * false). Otherwise the smaller magnitude wins, so 0.5 vs -1.0 gives (true, false). A non-null
 * value beats null, and two nulls give (false, false).
 */
private fun Double?.compareDoubleSigns(another: Double?): Pair<Boolean, Boolean> = when {
    this != null && another != null -> when {
        this == another -> true to true
        abs(this) == abs(another) -> (this < 0.0) to (another < 0.0)
        abs(this).compareTo(abs(another)) < 0 -> true to false
        else -> false to true
    }
    else -> (this != null) to (another != null)
}

private fun VastEventSet.compareMpsDifferences(
    another: VastEventSet,
    containerWidth: Int?,
    containerHeight: Int?
): Pair<Boolean, Boolean> = computeDifference(videoWidth, videoHeight, containerWidth, containerHeight)
    .compareDoubleSigns(computeDifference(another.videoWidth, another.videoHeight, containerWidth, containerHeight))

private fun VastEventSet.compareAreaDifferences(
    another: VastEventSet,
    containerWidth: Int?,
    containerHeight: Int?
): Pair<Boolean, Boolean> = computeAreaDifference(videoWidth, videoHeight, containerWidth, containerHeight)
    .compareDoubleSigns(computeAreaDifference(another.videoWidth, another.videoHeight, containerWidth, containerHeight))

/**
 * With no else branch, this when compiles only while these cases cover every VastEvent, so a new
 * subtype needs a rank here.
 */
private fun VastEvent.rank(): Int = when (this) {
    is VastEvent.ImpressionEvent -> 4
    is VastEvent.TrackerEvent -> if (definition.type == VastEventType.JS) 3 else 2
    is VastEvent.ProgressEvent -> 1
}

/**
 * Arguments are swapped so higher ranks sort first: ImpressionEvent (4) vs ProgressEvent (1) gives
 * 1.compareTo(4) = -1, which places the impression ahead.
 */
private fun compareEventsByRank(first: VastEvent, second: VastEvent): Int = second.rank().compareTo(first.rank())

private fun compareRecords(first: VastEventRecord, second: VastEventRecord): Int =
    eventOrder.compare(first.event, second.event)

val eventOrder: Comparator<VastEvent> = Comparator(::compareEventsByRank)

val recordOrder: Comparator<VastEventRecord> = Comparator(::compareRecords)

fun createMediaComparator(
    offset: Double,
    durationMillis: Long?,
    containerWidth: Int?,
    containerHeight: Int?
): Comparator<VastMediaProgress> = MediaProgressComparator(offset, durationMillis, containerWidth, containerHeight)

fun createTimingComparator(
    containerWidth: Int?,
    containerHeight: Int?
): Comparator<VastEventSet> = TimingComparator(containerWidth, containerHeight)

private fun VastMediaProgress.compareMediaAreaDifferences(
    another: VastMediaProgress,
    containerWidth: Int?,
    containerHeight: Int?
): Pair<Boolean, Boolean> = computeAreaDifference(width, height, containerWidth, containerHeight)
    .compareDoubleSigns(computeAreaDifference(another.width, another.height, containerWidth, containerHeight))

private fun VastMediaProgress.compareDimensionDiffs(
    another: VastMediaProgress,
    containerWidth: Int?,
    containerHeight: Int?
): Pair<Boolean, Boolean> = computeDifference(width, height, containerWidth, containerHeight)
    .compareDoubleSigns(computeDifference(another.width, another.height, containerWidth, containerHeight))

private fun isTrackingEvent(event: VastEvent): Boolean = event is VastEvent.TrackerEvent

/**
 * Each flag only says whether the set holds at least one TrackerEvent, so one tracker scores the
 * same as many.
 */
private fun findTrackingEventPresence(
    firstSet: VastEventSet,
    secondSet: VastEventSet
): Pair<Boolean, Boolean> =
    (firstSet.events.firstOrNull(::isTrackingEvent) != null) to
            (secondSet.events.firstOrNull(::isTrackingEvent) != null)

private fun VastMediaProgress.compareMediaOffsets(
    another: VastMediaProgress,
    offset: Double,
    durationMillis: Long?
): Pair<Boolean, Boolean> = computeOffset(offset, durationMillis)
    .compareDoubleSigns(another.computeOffset(offset, durationMillis))

/**
 * Example: area differences of 100.0 and -500.0, no aspect data and a tracker only in the first
 * set give a score of 2 to 0.
 */
internal fun countEventComparisons(
    firstSet: VastEventSet,
    secondSet: VastEventSet,
    containerWidth: Int?,
    containerHeight: Int?
): Pair<Int, Int> {
    var firstCount = 0
    var secondCount = 0
    // Each true first flag adds to firstCount and each true second flag adds to secondCount. With
    // three comparisons, each total is between 0 and 3.
    val accumulate: (Pair<Boolean, Boolean>) -> Unit = { (first, second) ->
        if (first) ++firstCount
        if (second) ++secondCount
    }
    accumulate(firstSet.compareAreaDifferences(secondSet, containerWidth, containerHeight))
    accumulate(firstSet.compareMpsDifferences(secondSet, containerWidth, containerHeight))
    accumulate(findTrackingEventPresence(firstSet, secondSet))
    return firstCount to secondCount
}

/**
 * Scores two media entries on area difference, aspect ratio difference and the distance of scaled
 * time from offset. A tie adds to both counts, so a result such as 3 to 3 is possible.
 */
internal fun VastMediaProgress.compareMediaProgress(
    another: VastMediaProgress,
    offset: Double,
    durationMillis: Long?,
    containerWidth: Int?,
    containerHeight: Int?
): Pair<Int, Int> {
    var firstCount = 0
    var secondCount = 0
    val accumulate: (Pair<Boolean, Boolean>) -> Unit = { (first, second) ->
        if (first) ++firstCount
        if (second) ++secondCount
    }
    accumulate(compareMediaAreaDifferences(another, containerWidth, containerHeight))
    accumulate(compareDimensionDiffs(another, containerWidth, containerHeight))
    accumulate(compareMediaOffsets(another, offset, durationMillis))
    return firstCount to secondCount
}
