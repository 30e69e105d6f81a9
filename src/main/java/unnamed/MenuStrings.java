package unnamed;

/**
 * Labels and descriptions of the registration menu's rows, in the order RegistrationCanvas acts
 * on them.
 */
final class MenuStrings {

    /**
     * Each description pairs with the label at the same index, so both arrays must keep the same
     * length and order.
     */
    protected static final String[] normalLabels = { "Register", "Later" };
    protected static final String[] normalDescriptions = { "Register for free to hear of new games.",
            "Go on to the game without registering." };

    protected static final String[] alternateLabels = { "Register", "Not now", "Continue" };
    protected static final String[] alternateDescriptions = { "Register for free to hear of new games.",
            "Go on without registering.", "Look for a newer version first." };
}
