package app.schedule.dao

/**
 * Marker interface with no members.
 */
interface FeedbackMarker
