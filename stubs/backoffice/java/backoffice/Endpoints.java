package backoffice;

/** Registers every area's endpoints with the server. */
final class Endpoints {
	private Endpoints() {
	}

	static void registerAll() {
		CoreEndpoints.register();
		MeteoEndpoints.register();
		ContentEndpoints.register();
		MapsEndpoints.register();
		AmisEndpoints.register();
		MyskiEndpoints.register();
	}
}
