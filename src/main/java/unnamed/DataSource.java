package unnamed;

/**
 * Serves the raw bytes that DataCache decodes.
 */
public interface DataSource {
	/**
	 * DataCache decodes whatever this returns for index.
	 */
	byte[] load(int index);
}
