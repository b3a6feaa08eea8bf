/*
 * Represents one printer. It reads per-model settings from the printer configuration, opens a
 * transport chosen from the address format, checks the printer with one of several verification
 * schemes, and queues print commands for transfer. The command list is created only by
 * addLabelStart, so addCommand and flushCommands return 0 until it has run. A verify result of
 * true is stored in a static flag, so it holds for every PrinterDevice in the process.
 * flushCommands renders any raster label page, appends the end command, and hands the list to a
 * transfer class chosen by the transfer mode.
 */
package printer.session;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import device.transport.BluetoothTransport;
import device.transport.SocketTransport;
import device.transport.Transport2;
import device.transport.UsbTransport;
import app.util.TransferMode;
import app.printer.dither.RasterPrinter;
import app.printer.template.BarcodeTemplate;
import device.protocol.BufferedTransfer;
import device.protocol.CardCommander;
import device.protocol.DirectTransfer;
import device.protocol.FirmwareUploader;
import app.printer.util.BytesToText;
import app.printer.util.LoadingDialogHolder;
import rego.printlib.printdeviceorganizer.interacion.SerialPort;

public class PrinterDevice {

	/**
	 * Static: once any device verifies, verify skips the checks for every later device and returns
	 * true.
	 */
	public static boolean verified;

	/**
	 * Settings for this device's model, looked up by the enclosing deviceName, which must
	 * therefore be set before this object is built.
	 */
	private class PrinterConfig {
		public int pageWidth;
		public String pageMode;
		public String paper;
		public String interfaceType;
		public String graphic;
		public String check;
		public String stretch;

		public PrinterConfig() {
			LoadingDialogHolder config = new LoadingDialogHolder();
			config.load(LoadingDialogHolder.ConfigType.PT_CONFIG);
			// parseInt throws NumberFormatException if the width entry is absent or not numeric,
			// which makes the PrinterDevice constructor fail.
			pageWidth = Integer.parseInt(config.getValue(deviceName, "pagewidth"));
			pageMode = config.getValue(deviceName, "pagemode");
			paper = config.getValue(deviceName, "paper");
			interfaceType = config.getValue(deviceName, "interface");
			graphic = config.getValue(deviceName, "praphic");
			check = config.getValue(deviceName, "check");
			stretch = config.getValue(deviceName, "stretch");
		}

		public boolean hasCheckFeature(String flag) {
			// Flags match by substring, so one check value can name several schemes.
			return check.contains(flag);
		}

		public boolean hasGraphicFeature(String flag) {
			return graphic.contains(flag);
		}

		public boolean hasInterfaceFeature(String flag) {
			return interfaceType.contains(flag);
		}
	}

	public int retryCount = 2;
	public boolean labelStarted = false;
	/**
	 * When set, the next flushCommands dithers the label page and clears the flag.
	 */
	public boolean pendingPageStart = false;
	public BufferedTransfer printJob = null;
	/**
	 * Pieces of the last ';'-separated address passed to connect; verifyNetworkAddress reads the
	 * first piece.
	 */
	public String[] parts;
	/**
	 * The last ';' piece of the connect address, used by the address checks; it stays null if no
	 * ';' was given.
	 */
	public String address = null;

	public String deviceName;

	public Transport2 transport;
	public RasterPrinter labelPage;

	public PrinterConfig config;
	public BarcodeTemplate encoder;
	public ArrayList<byte[]> commands;

	public PrinterDevice(String deviceName) {
		this.deviceName = deviceName;
		this.transport = null;
		this.encoder = new BarcodeTemplate();
		// PrinterConfig reads deviceName, so this line must follow the assignment above.
		this.config = new PrinterConfig();
		this.commands = null;
	}

	// 3 = serial device, 2 = usb, 1 = ethernet (a.b.c.d:port), 0 = bluetooth
	public final int detectTransport(String address) {

		if (address.contains("/dev") || address.contains("/DEV")) {
			return 3;
		}

		if (address.contains("usb") || address.contains("USB")) {
			return 2;
		}

		int dotCount = 0;
		int colonCount = 0;

		for (int i = 0; i < address.length(); ++i) {
			if (address.charAt(i) == '.') {
				dotCount++;
			}
			if (address.charAt(i) == ':') {
				colonCount++;
			}
		}

		return (dotCount == 3 && colonCount == 1) ? 1 : 0;
	}

	public final boolean verifyChallenge() {

		ChallengeCipher cipher = new ChallengeCipher();

		byte[] challenge = cipher.createChallenge();
		byte[] response = new byte[8];
		byte[] expected = new byte[8];

		try {
			transport.write(challenge, 0, challenge.length);
			Thread.sleep(100);
			// The 13-byte challenge must be answered with exactly eight bytes.
			if (transport.read(response, response.length) != response.length) {
				return false;
			}

			cipher.decrypt(response, expected);
			// Compares the first four plaintext bytes with the last four decrypted bytes in
			// reverse order: state[0] against expected[7] through state[3] against expected[4].
			for (int i = 0; i < cipher.state.length / 2; i++) {
				if (cipher.state[i] != expected[(expected.length - 1) - i]) {
					return false;
				}
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return false;
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public final boolean verifyHandshake() {

		ChallengeCipher cipher = new ChallengeCipher();

		byte[] challenge = cipher.createDoubleChallenge();
		byte[] response = new byte[16];

		byte[] rightChallenge = new byte[256];

		byte[] decresponse = new byte[8];
		byte[] expected = new byte[8];
		Log.d("PRINTLIB","GetPrinterV2");
		
		try {
			// Reads whatever the transport yields first into a 256-byte buffer and ignores it
			// before sending the challenge.
			transport.read(rightChallenge);
			transport.write(challenge, 0, challenge.length);
			Log.d("PRINTLIB",BytesToText.toText(challenge,challenge.length));
			Thread.sleep(100);
			// Reads up to eight bytes into a 16-byte buffer and accepts any count of eight or
			// more.
			if (transport.read(response, decresponse.length) < decresponse.length) {
				return false;
			}	
			
			cipher.decrypt(response, decresponse);
			// Two decryptions reverse createDoubleChallenge's two encryptions, and the comparison
			// below then works as in verifyChallenge.
			cipher.decrypt(decresponse, expected);

			for (int i = 0; i < cipher.state.length / 2; i++) {
				if (cipher.state[i] != expected[(expected.length - 1) - i]) {
					return false;
				}
			}

		} catch (InterruptedException ex) {
			Log.e("PRINTLIB",ex.getMessage());
			return false;
		} catch (IndexOutOfBoundsException ex) {
			Log.e("PRINTLIB",ex.getMessage());
			return false;
		}	

		return true;
	}

	public final boolean verifyStoredAddress() {

		ChallengeCipher cipher = new ChallengeCipher();

		byte[] command = new byte[5];
		command[0] = 0x1B;
		command[1] = '@';
		command[2] = 0x1D;
		command[3] = (byte) 0x80;
		command[4] = 0x01;

		byte[] response = new byte[17];
		byte[] expected = new byte[12];
		byte[] envelope = null;

		if (address == null || address.equals(""))
			return false;
		envelope = BytesToText.toBytes(address);

		try {
			transport.write(command, 0, command.length);
			Thread.sleep(100);
			// The reply must be exactly 17 bytes, of which only the first 12 are compared.
			if (transport.read(response, 17) != 17) {
				return false;
			}

			// If the converted address is shorter than 12 bytes, the remaining expected bytes stay
			// 0 and must match zeros in the reply; if it is longer, xorWithKey overruns and the
			// caught exception returns false.
			cipher.xorWithKey(envelope, expected);
			for (int i = 0; i < expected.length; i++) {
				if (response[i] != expected[i]) {
					return false;
				}
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return false;
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean verify() {
		if (!verified) {
			Log.d("PRINTLIB", "verifyPrint");
			// Only the first flag to match, in v1..v5 order, is used; with no match, verified
			// keeps its value, which is false until some device passes.
			if (config.hasCheckFeature("v1")) {
				Log.d("PRINTLIB", "verifyPrint5");
				verified = verifyChallenge();
			} else if (config.hasCheckFeature("v2")) {
				Log.d("PRINTLIB", "verifyPrint2");
				verified = verifyHandshake();
			} else if (config.hasCheckFeature("v3")) {
				Log.d("PRINTLIB", "verifyPrint3");
				verified = verifyNetworkAddress(address);
			} else if (config.hasCheckFeature("v4")) {
				Log.d("PRINTLIB", "verifyPrint4");
				verified = verifyAddressCode(address);
			} else if (config.hasCheckFeature("v5")) {
				Log.d("PRINTLIB", "verifyPrint5");
				verified = verifyStoredAddress();
			}
		}

		return verified;
	}

	public int connect(String address) {

		int transportType = 0;
		int status = 0;

		// An address such as "X;Y;Z" connects to X and keeps Z for the address checks.
		if (address.contains(";")) {
			parts = address.split(";");
			address = parts[0];
			this.address = parts[parts.length - 1];
		}

		// If the configuration lacks the matching interface, transport keeps its previous value
		// (null for a new device) and 0 is returned.
		transportType = detectTransport(address);
		switch (transportType) {
		case 0:
			if (config.hasInterfaceFeature("bluetooth")) {
				transport = new BluetoothTransport();
			}
			break;
		case 1:
			if (config.hasInterfaceFeature("ethernet")) {
				transport = new SocketTransport();
			}
			break;
		case 2:
			if (config.hasInterfaceFeature("usb")) {
				transport = new UsbTransport();
			}
			break;
		case 3:
			if (config.hasInterfaceFeature("serial")) {
				transport = new SerialPort();
			}
			break;
		default:
			transport = null;
			break;
		}

		if (transport != null) {
			status = transport.connect(address);
		}

		return status;
	}

	public int disconnect() {
		int result = 0;

		if (transport != null) {
			result = transport.disconnect();
			// Cleared whatever disconnect returned, so a second call returns 0.
			transport = null;
		}

		return result;
	}

	public final boolean verifyNetworkAddress(String address) {

		ChallengeCipher cipher = new ChallengeCipher();

		byte[] command = new byte[2];
		command[0] = 0x1B;
		command[1] = 0x76;

		byte[] response = new byte[48];
		// Nine bytes, so an address that converts to more than nine bytes makes xorWithKey throw
		// and the check return false.
		byte[] expected = new byte[9];
		byte[] envelope = null;

		// Rejects an address that ends with the transport address given to connect.
		if (address == null || address.endsWith(parts[0])) {
			return false;
		}
		envelope = BytesToText.toBytes(address);

		try {
			transport.write(command, 0, command.length);
			Thread.sleep(100);
			if (transport.read(response, response.length) != response.length) {
				return false;
			}

			cipher.xorWithKey(envelope, expected);
			// the last nine bytes before the final one must match the encoded address
			for (int i = response.length - 1; i > (response.length - 10); i--) {
				// With 48 bytes, i runs from 47 down to 39, so response[46] is compared with
				// expected[8] down to response[38] with expected[0].
				if (response[i - 1] != expected[i - (response.length - 9)]) {
					return false;
				}
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return false;
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public final boolean verifyAddressCode(String address) {

		ChallengeCipher cipher = new ChallengeCipher();

		byte[] command = new byte[5];
		command[0] = 0x1B;
		command[1] = '@';
		command[2] = 0x1D;
		command[3] = (byte) 0x80;
		command[4] = 0x01;

		byte[] response = new byte[17];
		byte[] expected = new byte[12];
		byte[] envelope = null;

		// Same query and 12-byte comparison as verifyStoredAddress, but checked against the given
		// address instead of the stored field.
		if (address == null || address.equals(""))
			return false;
		envelope = BytesToText.toBytes(address);

		try {
			transport.write(command, 0, command.length);
			Thread.sleep(100);
			if (transport.read(response, 17) != 17) {
				return false;
			}

			cipher.xorWithKey(envelope, expected);
			for (int i = 0; i < expected.length; i++) {
				if (response[i] != expected[i]) {
					return false;
				}
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return false;
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public int addCommand(String command, Integer[] parameters, String text, String encoding) {
		int result = 0;

		if (transport == null || commands == null) {
			return 0;
		}

		if (command == null) {
			try {
				// With no command name, the text is queued as raw bytes in the given encoding; an
				// unsupported encoding returns 0.
				commands.add(text.getBytes(encoding));
				result = 1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// The encoder builds bytes from the model's template; a null result queues nothing and
			// returns 0.
			byte[] bytes = encoder.encode(deviceName, command, parameters, text, encoding);
			if (bytes != null) {
				commands.add(bytes);
				result = 1;
			}
		}

		return result;
	}

	public int addLabelStart(boolean canvas, int pageWidth, int pageMode, int paper, int interfaceName) {
		// Clears any earlier raster page so that flushCommands renders only a page started here.
		labelPage = null;

		if (commands == null) {
			commands = new ArrayList<byte[]>();
		}

		// Page mode 0 leaves labelStarted false, so flushCommands adds no label end command.
		if (pageMode == 0) {
			labelStarted = false;

			byte[] bytes = encoder.encode(deviceName, "labelstartascii", null, null, null);
			if (bytes != null) {
				commands.add(bytes);
			}
		} else {
			if (canvas) {
				labelStarted = true;

				byte[] bytes = encoder.encode(deviceName, "labelstartascii", null, null, null);
				if (bytes != null) {
					commands.add(bytes);
				}

				float x = 1.0f;
				float y = 1.0f;

				// stretch is read as "x,y" scale factors, so "1.5,2" gives x 1.5 and y 2; without
				// it both stay 1.
				if (config.stretch != null) {
					String[] parts = config.stretch.split(",");
					x = Float.parseFloat(parts[0]);
					y = Float.parseFloat(parts[1]);
				}

				labelPage = RasterPrinter.obtainInstance(pageWidth, pageMode, x, y);
			} else {
				labelStarted = true;
				Integer[] parameters;

				// This model takes paper, page mode, interface and width; other models take width
				// and mode only.
				if (deviceName.equalsIgnoreCase("RG-MLP80A")) {
					parameters = new Integer[] { paper, pageMode, interfaceName, pageWidth };
				} else {
					parameters = new Integer[] { pageWidth, pageMode };
				}

				byte[] bytes = encoder.encode(deviceName, "labelstartpage", parameters, null, null);
				if (bytes != null) {
					commands.add(bytes);
				}
			}
		}

		return 1;
	}

	public int flushCommands(TransferMode trackMode) {
		int result = 0;

		if (commands == null) {
			return 0;
		}

		// Nothing is sent and 0 is returned while the transport is missing or closed.
		if (transport != null && transport.isConnected()) {

			byte[] bytes = null;
			if (labelPage != null) {

				int graphicsType = 1;

				// The first graphic flag that matches wins; with none, type 1 is used.
				if (config.hasGraphicFeature("v1")) {
					graphicsType = 1;
				} else if (config.hasGraphicFeature("v2")) {
					graphicsType = 2;
				} else if (config.hasGraphicFeature("v3")) {
					graphicsType = 3;
				} else if (config.hasGraphicFeature("v4")) {
					graphicsType = 4;
				} else if (config.hasGraphicFeature("v5")) {
					graphicsType = 5;
				} else if (config.hasGraphicFeature("v6")) {
					graphicsType = 6;
				} else if (config.hasGraphicFeature("v7")) {
					graphicsType = 7;
				} else if (config.hasGraphicFeature("v9")) {
					graphicsType = 9;
				}

				if (pendingPageStart) {
					bytes = labelPage.ditherToBytes(graphicsType);
					pendingPageStart = false;
				} else {
					// Type 5 writes the pages straight through the transport, so no bytes are
					// queued; types 7 and 9 use mono conversion and the rest use dithering.
					if (graphicsType == 5) {
						labelPage.printPages(graphicsType, transport, trackMode.getValue());
					} else {
						if (graphicsType == 7 || graphicsType == 9) {
							bytes = labelPage.toMonoBytes(graphicsType);
						} else {
							bytes = labelPage.ditherToBytes(graphicsType);
						}
					}
				}

				if (bytes != null) {
					commands.add(bytes);
				}
			}

			bytes = encoder.encode(deviceName, "labelend", null, null, null);
			// The end command is queued only when a label was started with a non-zero page mode.
			if (labelStarted && bytes != null) {
				commands.add(bytes);
			}

			switch (trackMode) {
			case TM_DT_V1:
				printJob = new FirmwareUploader(transport, commands);
				break;
			case TM_DT_V2:
				printJob = new CardCommander(transport, commands);
				break;
			default:
				printJob = new DirectTransfer(transport, commands);
				break;
			}

			// Any nonzero transfer result counts as success.
			if (printJob.transfer(0) != 0) {
				result = 1;
			}
		}

		return result;
	}
}
