package telemetry.cell.model;

/**
 * One reading of the serving cell, filled by CellStateCollector.fillInfo; available is false when
 * the phone has no telephony.
 */
public final class CellReport {
    public byte radioTypeCode;
    public byte radioType;
    public byte signalStrength;
    public short mcc;
    public short mnc;
    public int locationAreaCode;
    public long cellId;
    public long timestamp;
    public int latitude;
    public int longitude;
    public int connectionStatus;
    public boolean available;
}
