package unnamed;

/**
 * The type of SettingsAdapter's ignored constructor argument; it has no members.
 */
public class oj {
}
