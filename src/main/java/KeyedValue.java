class KeyedValue<O, C extends Comparable<C>> implements Comparable<KeyedValue<O, C>> {
	private O key;
	private C order;
	/**
	 * Constructs a {@code KeyedValue}.
	 * 
	 * @param key
	 * @param order
	 */
	public KeyedValue(O key, C order) {
		this.key = key;
		this.order = order;
	}
	/** {@inheritDoc} */
	public int compareTo(KeyedValue<O, C> o) {
		return order.compareTo(o.order);
	}

	public O getKey() {
		return key;
	}
}
