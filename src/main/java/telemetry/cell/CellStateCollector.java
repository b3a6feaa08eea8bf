package telemetry.cell;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import telemetry.cell.model.CellReport;

/**
 * Keeps the latest identity of the registered serving cell in plain fields; each collection
 * overwrites the fields it can read and leaves the rest as they were, so a report may mix values
 * from different radio types.
 */
public final class CellStateCollector extends PhoneStateListener {

    /**
     * Last reported signal strength (ASU level or dBm)
     */
    public static int signalStrength;
    public int mcc = 0; //mobile country code
    public int mnc = 0; //mobile network code
    public int locationAreaCode; //location area code
    public long cellId; //cell id
    public int radioType = 0; //radio type
    public int latitude = 0; //CDMA latitude
    public int longitude = 0; //CDMA longitude
    public int connectionStatus = Integer.MAX_VALUE;
    public String networkOperator = ""; //network operator
    public List<Integer> cellIdBuffer = new ArrayList<Integer>(); //cache : cell list
    public List<Integer> cellIdHistory = new ArrayList<Integer>(); //history : cell list
    public TelephonyManager telephonyManager;
    public CellInfoUpdater cellInfoCallback;
    public CellStateListener cellInfoListener = null;
    public SignalStrengthListener signalListener = null;
    public byte radioTypeCode = 0x30; //0x63 for CDMA, 0x67 for the other cell types, 0x30 when unknown
    public long timestamp = 0L; //cell update time

    public long lastUpdateRequest = 0;

    public Context context;

    public CellStateCollector(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.signalListener = new SignalStrengthListener();
        this.cellInfoListener = new CellStateListener();
        if (this.telephonyManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else {
            try {
                this.telephonyManager.listen(this.cellInfoListener, PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Reads identity and signal data from a registered cell.
     */
    @TargetApi(18)
    public final void parseCellInfo(CellInfo cellInfo) {
        boolean succ = false;
        if (cellInfo instanceof CellInfoGsm) { //gsm
            CellInfoGsm g = (CellInfoGsm) cellInfo;
            CellIdentityGsm gi = g.getCellIdentity();
            this.mcc = orZeroIfUnset(gi.getMcc());
            this.mnc = orZeroIfUnset(gi.getMnc());
            this.locationAreaCode = orZeroIfUnset(gi.getLac());
            this.cellId = orZeroIfUnset(gi.getCid());
            radioTypeCode = 0x67;
            signalStrength = g.getCellSignalStrength().getAsuLevel();
            radioType = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                connectionStatus = cellInfo.getCellConnectionStatus();
            }
            succ = true;
        } else if (cellInfo instanceof CellInfoCdma) { //cdma
            CellInfoCdma g = (CellInfoCdma) cellInfo;
            CellIdentityCdma gi = g.getCellIdentity();
            // CDMA coordinates are given in units of 0.25 arc-second; dividing by 10000 truncates,
            // so 1440000 gives 144.
            latitude = gi.getLatitude() / 10000;
            longitude = gi.getLongitude() / 10000;
            mnc = orZeroIfUnset(gi.getSystemId());
            locationAreaCode = orZeroIfUnset(gi.getNetworkId());
            cellId = orZeroIfUnset(gi.getBasestationId());
            radioTypeCode = 0x63;
            signalStrength = g.getCellSignalStrength().getCdmaDbm();
            radioType = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                connectionStatus = cellInfo.getCellConnectionStatus();
            }
            // mcc
            int mc = 0;
            try {
                String network = this.telephonyManager.getNetworkOperator();
                // The MCC is the first three digits of the operator string, for example "310260"
                // gives 310. A zero or negative value leaves the previous mcc in place.
                if (null != network && network.length() > 0 && network.length() >= 3) {
                    mc = Integer.valueOf(network.substring(0, 3));
                    if (mc < 0) {
                        mc = 0;
                    }
                }
            } catch (Exception ex) {

            }
            if (mc > 0) {
                this.mcc = mc;
            }
            succ = true;
        } else if (cellInfo instanceof CellInfoLte) { //lte
            CellInfoLte g = (CellInfoLte) cellInfo;
            CellIdentityLte gi = g.getCellIdentity();
            this.mcc = orZeroIfUnset(gi.getMcc());
            this.mnc = orZeroIfUnset(gi.getMnc());
            this.locationAreaCode = orZeroIfUnset(gi.getTac());
            this.cellId = orZeroIfUnset(gi.getCi());
            radioTypeCode = 0x67;
            signalStrength = g.getCellSignalStrength().getAsuLevel();
            radioType = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                connectionStatus = cellInfo.getCellConnectionStatus();
            }
            succ = true;
        }
        // This branch runs only if none of GSM, CDMA or LTE matched; WCDMA, TD-SCDMA and NR are
        // handled here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && !succ) { //wcdma
            try {
                if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma g = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma gi = g.getCellIdentity();

                    this.mcc = orZeroIfUnset(gi.getMcc());
                    this.mnc = orZeroIfUnset(gi.getMnc());
                    this.locationAreaCode = orZeroIfUnset(gi.getLac());
                    this.cellId = orZeroIfUnset(gi.getCid());
                    radioTypeCode = 0x67;
                    signalStrength = g.getCellSignalStrength().getAsuLevel();
                    radioType = 4;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        connectionStatus = cellInfo.getCellConnectionStatus();
                    }
                    succ = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android Q and above: tds
                    if (cellInfo instanceof CellInfoTdscdma) {
                        CellInfoTdscdma g = (CellInfoTdscdma) cellInfo;
                        CellIdentityTdscdma gi = g.getCellIdentity();
                        if (gi.getMccString() != null) {
                            try {
                                this.mcc = Integer.valueOf(gi.getMccString());
                            } catch (Throwable e) { //ignore unparsable values
                            }
                        }
                        if (gi.getMncString() != null) {
                            try {
                                this.mnc = Integer.valueOf(gi.getMncString());
                            } catch (Throwable e) { //ignore unparsable values
                            }
                        }
                        this.locationAreaCode = orZeroIfUnset(gi.getLac());
                        this.cellId = orZeroIfUnset(gi.getCid());
                        radioTypeCode = 0x67;
                        signalStrength = ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getAsuLevel();
                        radioType = 5;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            connectionStatus = cellInfo.getCellConnectionStatus();
                        }
                        succ = true;
                    }
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        CellIdentityNr gi = null;
                        try {
                            gi = ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (null != gi) {
                            if (null != gi.getMccString()) {
                                try {
                                    this.mcc = Integer.valueOf(gi.getMccString());
                                } catch (Throwable e) {
                                }
                            }
                            if (null != gi.getMncString()) {
                                try {
                                    this.mnc = Integer.valueOf(gi.getMncString());
                                } catch (Throwable e) {
                                }
                            }
                            this.locationAreaCode = orZeroIfUnset(gi.getTac());
                            if (gi.getNci() != CellInfo.UNAVAILABLE_LONG) {
                                // The NCI is 36 bits wide, so it is kept as a long.
                                this.cellId = gi.getNci();
                            }

                            radioTypeCode = 0x67;

                            radioType = 6;
                            connectionStatus = cellInfo.getCellConnectionStatus();
                            CellSignalStrengthNr gsm = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
                            signalStrength = gsm.getAsuLevel();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            // The CellInfo timestamp is in elapsed-realtime nanoseconds; the age in milliseconds
            // is subtracted from wall-clock time. For example, data 2,000,000,000 ns old gives now
            // minus 2000 ms.
            long elaps = (SystemClock.elapsedRealtimeNanos() - cellInfo.getTimeStamp()) / 1000000;
            timestamp = System.currentTimeMillis() - elaps;
        } catch (Error e) {
            timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Fills the given cell report.
     */
    public final void fillInfo(CellReport report) {

        if (null == report) {
            return;
        }
        if (null == this.telephonyManager) {
            report.available = false;
            return;
        }
        boolean fast = false;
        long current = System.currentTimeMillis();
        // A reading taken less than 3 seconds ago counts as fresh. A timestamp in the future, or
        // 0, forces a new collection.
        if ((current - this.timestamp) > 0 && (current - this.timestamp) < 3000) {
            fast = true;
        }
        boolean succendCellData = false;
        // Fresh data is reused only when all four identity values are positive, so any zeroed
        // field triggers a re-read.
        if (this.locationAreaCode > 0 && this.cellId > 0 && this.mnc > 0 && this.mcc > 0) {
            succendCellData = true;
        }
        if(!fast || !succendCellData) {
            collectCellInfo();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Asks the modem for a new scan at most once every 30 seconds; the result
                    // arrives later through CellInfoUpdater, so this report still holds the values
                    // that were just cached.
                    if (System.currentTimeMillis() - lastUpdateRequest > 30 * 1000) {
                        lastUpdateRequest = System.currentTimeMillis();
                        if (null == cellInfoCallback) {
                            cellInfoCallback = new CellInfoUpdater();
                        }
                        telephonyManager.requestCellInfoUpdate(context.getMainExecutor(), cellInfoCallback);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Narrowing casts keep only the low bits, so dBm values below -128, or an MCC above 32767,
        // wrap around.
        report.radioTypeCode = Integer.valueOf(this.radioTypeCode).byteValue();
        report.radioType = Integer.valueOf(this.radioType).byteValue();
        report.signalStrength = Integer.valueOf(signalStrength).byteValue();
        report.mcc = Integer.valueOf(this.mcc).shortValue();
        report.mnc = Integer.valueOf(this.mnc).shortValue();
        report.locationAreaCode = this.locationAreaCode;
        report.cellId = this.cellId;
        report.timestamp = this.timestamp;
        report.latitude = this.latitude;
        report.longitude = this.longitude;
        report.connectionStatus = this.connectionStatus;
        report.available = true;
    }

    public final boolean isAvailable() {
        return null != this.telephonyManager;
    }

    /**
     * Clears the cached cell lists.
     */
    public final void releaseBuffers() {
        // After this call the lists are null, so any later use of them would throw.
        if (null != this.cellIdBuffer) {
            this.cellIdBuffer.clear();
            this.cellIdBuffer = null;
        }
        if (null != this.cellIdHistory) {
            this.cellIdHistory.clear();
            this.cellIdHistory = null;
        }
    }

    /**
     * collect Cell data
     */
    @SuppressLint("MissingPermission")
    public final void collectCellInfo() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.collectLegacyLocation();
            return;
        }
        List<CellInfo> result = null;
        try {
            result = this.telephonyManager.getAllCellInfo();
        } catch (Exception e) {

        }
        // If the modern API returns nothing, the deprecated CellLocation path is used instead.
        if (null == result || result.isEmpty()) {
            this.collectLegacyLocation();
            return;
        }
        result.size();
        try {
            for (CellInfo cellInfo : result) {
                // Every registered cell is parsed in list order, so when several are registered
                // the last one's values win.
                if (cellInfo.isRegistered()) {
                    this.parseCellInfo(cellInfo);
                }
            }
        } catch (Throwable e) {

        }

    }

    /**
     * collect cell legacy data
     */
    @SuppressLint("MissingPermission")
    public final void collectLegacyLocation() {
        // The operator string is read once and then kept, so a later change of network is not
        // picked up here.
        if (TextUtils.isEmpty(this.networkOperator)) {
            this.networkOperator = this.telephonyManager.getNetworkOperator();
        }
        if (this.mcc == 0) {
            try {
                if (null != this.networkOperator && this.networkOperator.length() >= 3) {
                    this.mcc = Integer.parseInt(this.networkOperator.substring(0, 3));
                } else {
                    this.mcc = 0;
                }
            } catch (Exception ex) {
                this.mcc = 0;
            }
        }
        CellLocation cellLocation = null;
        try {
            cellLocation = this.telephonyManager.getCellLocation();
        } catch (Exception e) {
        }
        if (null == cellLocation) {
            return;
        }
        if (cellLocation instanceof GsmCellLocation) { //gsm
            GsmCellLocation location = (GsmCellLocation) cellLocation;
            //mnc
            try {
                // The MNC is whatever follows the MCC. This needs at least five characters, so
                // "310260" gives 260.
                if (null != this.networkOperator && this.networkOperator.length() >= 5) {
                    this.mnc = Integer.parseInt(this.networkOperator.substring(3));
                } else {
                    this.mnc = 0;
                }
            } catch (Exception ex) {
                this.mnc = 0;
            }
            // The radioType numbers here differ from the ones parseCellInfo sets for the same
            // technologies: GSM is 1 here but 2 there.
            this.radioType = 1;
            this.locationAreaCode = location.getLac();
            this.cellId = location.getCid();
            this.radioTypeCode = 0x67;
        } else if (cellLocation instanceof CdmaCellLocation) { //cdma
            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
            this.radioType = 2;
            this.mnc = location.getSystemId() >= 0 ? location.getSystemId() : 0;
            this.locationAreaCode = location.getNetworkId() >= 0 ? location.getNetworkId() : 0;
            this.cellId = location.getBaseStationId() >= 0 ? location.getBaseStationId() : 0;

            int latitude = location.getBaseStationLatitude();
            // Integer.MAX_VALUE marks an unknown coordinate; when it appears, the previous value
            // is kept.
            if (latitude < Integer.MAX_VALUE) {
                this.latitude = latitude / 10000;
            }
            int longitude = location.getBaseStationLongitude();
            if (longitude < Integer.MAX_VALUE) {
                this.longitude = longitude / 10000;
            }
            this.radioTypeCode = 0x63;
        } else {
            this.mnc = 0;
            this.locationAreaCode = 0;
            this.cellId = 0;
            signalStrength = 0;
            this.timestamp = 0;
            this.radioType = 0;
            this.connectionStatus = Integer.MAX_VALUE;
            this.latitude = Integer.MAX_VALUE;
            this.longitude = Integer.MAX_VALUE;
            this.radioTypeCode = 0x30;
        }
    }

    /**
     * The platform reports unavailable identity fields as Integer.MAX_VALUE; this maps them to 0.
     */
    public static int orZeroIfUnset(int value) {
        return value == Integer.MAX_VALUE ? 0 : value;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    final class CellInfoUpdater extends TelephonyManager.CellInfoCallback {
        @Override
        public final void onCellInfo(List<CellInfo> list) {
            if (null == list) {
                return;
            }
            try {
                // The delivered list is ignored apart from the null check; the collector re-reads
                // all cell info itself.
                refreshCells(CellStateCollector.this);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onError(int errorCode, Throwable detail) {
            if(null != detail){
                detail.printStackTrace();
            }
        }
    }

    final class CellStateListener extends PhoneStateListener {
        @Override
        public final void onCellInfoChanged(List<CellInfo> list) {
            if (null == list) {
                return;
            }
            refreshCells(CellStateCollector.this);
        }

        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Converts the GSM 0..31 ASU value to dBm as -113 + 2*ASU, so ASU 10 gives -93; 99
            // means unknown and is stored as 0. On CDMA the dBm value is used directly.
            CellStateCollector.signalStrength = signalStrength.isGsm() ? signalStrength.getGsmSignalStrength() != 99 ? -113 + (signalStrength.getGsmSignalStrength() << 1) : 0 : signalStrength.getCdmaDbm();
        }
    }

    public static void refreshCells(CellStateCollector listener) {
        listener.collectCellInfo();
    }

    @SuppressWarnings("deprecation")
    public final class SignalStrengthListener extends PhoneStateListener {
        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Same conversion as the other listener: ASU 20 gives -113 + 40 = -73 dBm, and 99
            // gives 0.
            CellStateCollector.signalStrength = signalStrength.isGsm() ? signalStrength.getGsmSignalStrength() != 99 ? -113 + (signalStrength.getGsmSignalStrength() << 1) : 0 : signalStrength.getCdmaDbm();

        }
    }
}
