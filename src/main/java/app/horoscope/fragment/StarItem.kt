package app.horoscope.fragment

// Only the first four values are kept; the remaining arguments are accepted but not stored.
class StarItem(
    @JvmField var imageRes: Int?,
    @JvmField var title: String?,
    @JvmField var note: String?,
    @JvmField var subtitle: String?,
    firstRating: Float?,
    secondRating: Float?,
    thirdRating: Float?,
    fourthRating: Float?,
    extraInfo: String?
) {
    /**
     * Leaves every field null, so the item must be filled in before the adapter binds it.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null)
}
