package image.size

/** [SizeResolver] that always returns [size]. */
data class FixedSizeResolver(private val size: Size) : SizeResolver {
    /**
     * Every call returns the same size given at construction.
     */
    override suspend fun size() = size
}
