/**
 * An empty class with no fields, methods or declared constructors.
 */
class EmptyMarker {
}
