/*
 * Holds the vendor and product id pairs that the USB transport accepts, plus a table of device
 * names.
 */
package device.transport;

public class SupportedDevices {

	public static final String[] deviceNames = { 
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		""  // 10	
	};

	public static int [][] supportedIds = {};

	/**
	 * Compares column 0 with the vendor id and column 1 with the product id of the leading rows of
	 * supportedIds.
	 */
	public static boolean isSupported(final int vendorId, final int productId) {
		boolean status = false;
		for (int i = 0; i < 3; i++) {
			if (supportedIds[i][0] == vendorId && supportedIds[i][1] == productId) {
				status = true;
				break;
			}
		}
		return status;
	}
}
