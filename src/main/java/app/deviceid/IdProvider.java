package app.deviceid;

/** A source of a device id, known by its name ("mac", "serial"). */
public abstract class IdProvider {
	private final String name;

	protected IdProvider(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The id, or null if this source has none on the device. */
	public abstract String getId();
}
