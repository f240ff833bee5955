package unnamed;

/**
 * Where a LocationReading came from; it has no members.
 */
@Deprecated
public interface ReadingSource {
}
