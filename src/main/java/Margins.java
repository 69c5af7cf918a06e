/**
 * Plain holder of four public int insets, each zero until assigned.
 */
class Margins {
    public int top, right, bottom, left;
}
