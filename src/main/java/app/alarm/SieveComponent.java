/*
 * Lists two component kinds, MOLECULAR and FILTER.
 */
package app.alarm;

public enum SieveComponent {
    MOLECULAR,
    FILTER
}
