package common;

/**
 * The parameter type of AdHelper.update.
 */
public class Element {
}
