/*
 * Drives an attached USB device through bulk and control transfers. connect fetches the UsbManager
 * from PrintManager.context, selects the first attached device whose ids SupportedDevices accepts,
 * checks permission and then opens it, which records its IN and OUT endpoints and claims the
 * interface. write and read then use the stored connection and endpoints, so they need a
 * successful connect first. disconnect releases every interface and closes the connection.
 */
package device.transport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

import printer.session.PrintManager;

@SuppressLint("NewApi")
public class UsbTransport extends Transport2 {

	public final String handheldConfigName = "handheld_core_hardware.xml";
	public final String tabletConfigName = "tablet_core_hardware.xml";
	public final String usbFeatureXml = "<feature name=\"android.hardware.usb.host\"/>";
	public UsbManager usbManager = null;
	public boolean opened;
	public UsbDevice device = null;
	public UsbDeviceConnection connection;
	public UsbEndpoint writeEndpoint;
	public UsbEndpoint readEndpoint;
	/**
	 * Passed to claimInterface; true makes Android detach any kernel driver bound to the
	 * interface.
	 */
	public boolean forceClaim = true;
	public String label = null;

	public UsbTransport() {
		super();
		opened = false;
	}

	/**
	 * Returns 1 only when openDevice succeeds; returns 0 when there is no USB service, no
	 * supported device or no permission.
	 */
	@Override
	public int connect(final String usbDeviceName) {
		int status = 0;

		usbManager = (UsbManager) PrintManager.context.getSystemService(Context.USB_SERVICE);

		if (usbManager == null) {
			return 0;
		}

		if (findSupportedDevice()) {

			if (hasPermission()) {
				if (openDevice())
					status = 1;

				// Set whenever permission is held, even if openDevice failed and status stays 0.
				this.connected = true;
			}
		}
		
		return status;
	}
	
	/**
	 * Returns a new array of length bytes starting at offset; throws if the range runs past src.
	 */
	public byte[] copyRange(byte[] src, int offset, int length) {
		
		byte[] data = new byte[length];
		final int end = offset + length;
		
		for (int i = offset; i < end; ++i) {
			data[i - offset] = src[i]; 
		}
		
		return data;
	}

	/**
	 * Stores the first match in the device field; iteration order follows the map returned by
	 * getDeviceList.
	 */
	public final boolean findSupportedDevice() {
		boolean result = false;
		UsbDevice device;
		
		//Get usb devices attached
		HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
		
		//If we have at least one device connected, start finding out if one of them is supported
		if (!devices.isEmpty()) {
			Iterator<UsbDevice> it = devices.values().iterator();
			while(it.hasNext()) {
				device = it.next();
				if (SupportedDevices.isSupported(device.getVendorId(), device.getProductId())) {
					this.device = device;
					result = true;
					break;
				}
			}
		}		
		return result;
	}
	
	/**
	 * Only acts when a connection exists and connected is set; always returns true, so disconnect
	 * always reports 1.
	 */
	public final boolean releaseDevice() {

		if (connection != null && connected) {
			
			for (int i = 0; i < this.device.getInterfaceCount(); ++i) {
				UsbInterface iface = device.getInterface(i);
				connection.releaseInterface(iface);
			}
			
			connection.close();
			connected = false;
		}
		
		return true;
	}

	public final boolean hasPermission() {
		if (!usbManager.hasPermission(device)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Scans the endpoints of an interface and keeps the last IN and last OUT one, then opens the
	 * device and claims that interface; it returns on the first interface where opening succeeds.
	 */
	public final boolean openDevice() {
		if (device == null)
			return false;

		UsbInterface iface;
		UsbEndpoint endpoint;
		
		for (int i = 0; i < device.getInterfaceCount(); ++i) {
			iface = this.device.getInterface(i);
			for (int j = 0; j < iface.getEndpointCount(); ++j) {
				endpoint = iface.getEndpoint(j);
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
					readEndpoint = endpoint;
				} else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
					writeEndpoint = endpoint;
				}
			}
			connection = usbManager.openDevice(device);
			if (connection != null) {				
				connection.claimInterface(iface, forceClaim);
				connected = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isConnected() {	
		return connected;
	}

	@Override
	public int disconnect() {
		return (releaseDevice()) ? 1 : 0;
	}

	/**
	 * Sends data in chunks of at most 50 bytes, stopping at the first transfer that returns 0 or
	 * less.
	 */
	@Override
	public int write(byte[] data, int offset, int length) {

		final int maxBytesPerWrite = 50;
		final int timeout = 1000;
		// Starts at offset, so the result is offset plus bytes sent: offset 0 and length 120 give
		// chunks of 50, 50 and 20 and a return of 120.
		int writed = offset;
		int bytesToWrite;
		int currentlyWrited;

		do {
			bytesToWrite = length > maxBytesPerWrite ? maxBytesPerWrite : length;

			byte[] chunk = this.copyRange(data, writed, bytesToWrite);

			currentlyWrited = connection.bulkTransfer(
					this.writeEndpoint, 
					chunk, 
					bytesToWrite, 
					timeout);

			if (currentlyWrited <= 0)
				break;

			writed += currentlyWrited;
			length -= currentlyWrited;

		} while (length != 0);

		return writed;
	}

	/**
	 * Sends vendor IN request 3 with the requested length as value, waits 100 ms, then bulk-reads
	 * until a transfer returns -1 or length bytes are reached.
	 */
	@Override
	public int read(byte[] data, int length) {

		final int maxBytesPerRead = length;
		final int timeout = 1000;
		int totalBytesReaded = 0;
		int currentBytesReaded;
		int copyEnd;
		byte[] buffer = new byte[maxBytesPerRead];

		connection.controlTransfer(
				UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN, 
				3, 
				length, 
				0, 
				data, 
				length, 
				timeout);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		while(true) {
			currentBytesReaded = connection.bulkTransfer(readEndpoint, buffer, buffer.length, timeout);
			if (currentBytesReaded == -1) {
				break;
			}
			// With length 64, reads of 40 then 30 copy data[0..40) and then data[40..64) from
			// buffer[0..24); the total of 70 ends the loop.
			currentBytesReaded = totalBytesReaded + currentBytesReaded;
			copyEnd = currentBytesReaded > maxBytesPerRead ? maxBytesPerRead : currentBytesReaded;
			for (int i = totalBytesReaded, j = 0; i < copyEnd; i++, j++) {
				data[i] = buffer[j];
			}
			totalBytesReaded = currentBytesReaded;
			if (totalBytesReaded >= maxBytesPerRead) {
				break;
			}				
		}

		return totalBytesReaded;
	}

	/**
	 * Issues the same control request, waits 100 ms, then does a single bulk read of up to
	 * data.length bytes; a failed transfer returns a negative count and copies nothing.
	 */
	@Override
	public int read(final byte[] data) {
		
		byte[] buffer = new byte[data.length];
		final int timeout = 1000;
		int totalBytesReaded;
		
		connection.controlTransfer(
				UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN,
				3, 
				data.length, 
				0, 
				data, 
				data.length, 
				timeout);

				
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
				
		totalBytesReaded = connection.bulkTransfer(readEndpoint, buffer, buffer.length, timeout);
		for (int i = 0; i < totalBytesReaded; ++i)
			data[i] = buffer[i];
		
		return totalBytesReaded;
	}
}
