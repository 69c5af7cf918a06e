/**
 * A class with no fields, methods or declared constructors.
 */
class UnusedMarker {
}
