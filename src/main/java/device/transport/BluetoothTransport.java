/*
 * Wraps a Bluetooth RFCOMM link to a paired device behind the Transport2 interface. A caller picks
 * a device by name or address, connect resolves it against the bonded devices and opens a socket,
 * and afterwards write and read use the socket's streams stored in the inherited inputStream and
 * outputStream fields. The static adapter is shared by all instances and filled lazily by
 * isAdapterEnabled, which the constructor calls so that findAddress has an adapter to query.
 */
package device.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class BluetoothTransport extends Transport2 {

	/**
	 * Service record UUID passed to createRfcommSocketToServiceRecord when the socket is created
	 * in connect.
	 */
	public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Shared across instances; stays null on hardware without Bluetooth, which makes findAddress
	 * return null and connect fail.
	 */
	public static BluetoothAdapter adapter = null;
	public BluetoothSocket socket;
	public BluetoothDevice remoteDevice;
	
	public BluetoothTransport() {
		super();
		connected = false;
		isAdapterEnabled();
	}

	/**
	 * Builds one entry per bonded device in the form "name,address;"; returns an empty list when
	 * the device has no Bluetooth adapter.
	 */
	public static ArrayList<String> getPairedDevices() {

		BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices;
		ArrayList<String> devices = new ArrayList<String>();

		if (blueAdapter != null) {
			pairedDevices = blueAdapter.getBondedDevices();
			for (BluetoothDevice device : pairedDevices) {
				devices.add(device.getName() + "," + device.getAddress() + ";");
			}
			return devices;
		} else {
			return devices;
		}
	}

	/**
	 * Caches the default adapter on first use, so later calls only re-check whether it is enabled.
	 */
	public static boolean isAdapterEnabled() {
		if (adapter == null)
			adapter = BluetoothAdapter.getDefaultAdapter();
		
		return (adapter != null && adapter.isEnabled());
	}

	/**
	 * Returns 1 at once if already connected, 0 when the device can't be resolved, the adapter is
	 * off or the socket can't be created or connected, and 1 after the streams are in place.
	 */
	@Override
	public int connect(String device) {
		
		if (connected)
			return 1;
		
		try {			
			String address = findAddress(device);
			
			if (address == null)
				throw new IOException();
			
			if (!isAdapterEnabled())
				throw new IOException();
			
			remoteDevice = adapter.getRemoteDevice(address);
			socket = remoteDevice.createRfcommSocketToServiceRecord(sppUuid);
		} catch (IllegalArgumentException e) {
			return 0;
		} catch (IOException e) {
			return 0;
		} finally {
			// Runs on every exit from the setup block, so a discovery scan is stopped before
			// socket.connect, which it would otherwise slow down.
			if (adapter != null)
				adapter.cancelDiscovery();
		}

		try {
			socket.connect();
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			connected = true;
		} catch (IOException e) {
			return 0;
		}

		return 1;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}
	
	/**
	 * Returns the address of the first bonded device whose name or address matches the argument,
	 * ignoring case, so either form can be passed to connect.
	 */
	public String findAddress(String device) {
		
		if (adapter != null) {
    		Set<BluetoothDevice> devices = adapter.getBondedDevices();

    		if(devices.size() > 0) {
    	    	for(BluetoothDevice d: devices) {
    	    		if(d.getName().equalsIgnoreCase(device) 
    	    				|| d.getAddress().equalsIgnoreCase(device)) {
    	    			return d.getAddress();					
    	    		}
    	    	}		
    		}
		}
		
		return null;
	}
	
	/**
	 * Returns 1 when already disconnected as well; 0 only if closing the socket throws.
	 */
	@Override
	public int disconnect() {
		try {
			if (connected) {
				this.socket.close();
				connected = false;
			}
		} catch (IOException ex) {
			return 0;
		}

		return 1;
	}

	@Override
	public int write(byte[] data, int offset, int length) {
		
		try {
			this.outputStream.write(data, offset, length);
		} catch (IOException e) {
			e.printStackTrace();
			length = 0;
		}
		
		return length;
	}

	/**
	 * Polls available() up to maxTries times, 100 ms apart, and returns 0 if nothing arrived in
	 * that time or on any I/O error.
	 */
	@Override
	public int read(byte[] data, int length) {
		
		int readed = 0,
			data_available = 0,
			counter = 0,
			read = 0;
		// Ten tries at 100 ms give a wait of about one second before read gives up with no data.
		final int maxTries = 10;

		try {
			while (true) {
				if ((data_available = inputStream.available()) == 0 && counter < maxTries) {
					++counter;					
					Thread.sleep(100);
				} else
					break;
			}
		} catch (IOException e) {
			return 0;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return 0;
		}

		if (data_available == 0)
			return readed;

		try {
			while (true) {
				read = inputStream.read(data, readed, length - readed);
				readed += read;
				if (readed == read)
					break;
			}
		} catch (IOException e) {
			return 0;
		}

		return readed;
	}

	@Override
	public int read(byte[] data) {
		
		int data_available = 0,
			counter = 0;
		final int maxTries = 10;

		try {
			while (true) {
				if ((data_available = inputStream.available()) == 0 && counter < maxTries) {
					++counter;					
					Thread.sleep(100);
				} else
					break;
			}
		} catch (IOException e) {
			return 0;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return 0;
		}

		if (data_available == 0)
			return 0;

		try {
			return inputStream.read(data, 0, data.length);
		} catch (IOException e) {
			return 0;
		}
	}
}
