/**
 * Mutable holder of four public int fields with no behaviour.
 */
class IntBox {
	public int first, second, third, fourth;
}
