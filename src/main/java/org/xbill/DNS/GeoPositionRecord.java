/*
 * Record that stores longitude, latitude and altitude as text in byte arrays, written and read as
 * three length-prefixed strings. When parsing from wire, checkRange rejects a longitude outside
 * -180..180 or a latitude outside -90..90; altitude is not checked. The getters convert the stored
 * bytes to strings or doubles on every call, and text input is rejected.
 */
package org.xbill.DNS;

import java.io.IOException;

public class GeoPositionRecord extends Record {

    public byte [] longitude, latitude, altitude;

    /**
     * Throws IllegalArgumentException naming the first value out of its bounds. rrFromWire turns
     * this into a parse error.
     */
    private void checkRange(double longitude, double latitude) {
        // The bounds are inclusive, so 180.0 passes and 180.1 throws.
        if (longitude < -180.0 || longitude> 180.0)
            throw new IllegalArgumentException ("illegal longitude " +
                                                longitude);
        if (latitude < -90.0 || latitude > 90.0)
            throw new IllegalArgumentException ("illegal latitude " +
                                                latitude);
    }

    public Record getObject() {
        return new GeoPositionRecord();
    }

    @Override
    public void rrToWire(DNSOutput out, Compression c, boolean canonical) {
        out.writeCountedString(longitude);
        out.writeCountedString(latitude);
        out.writeCountedString(altitude);
    }

    @Override
    public void rrFromWire(DNSInput in) throws WireParseException {
        // The read order must match the write order in rrToWire: longitude, latitude, altitude.
        longitude = in.readCountedString();
        latitude = in.readCountedString();
        altitude = in.readCountedString();
        // The getters parse here too, so a value that is not a number throws
        // NumberFormatException. That exception is an IllegalArgumentException, so it also becomes
        // a WireParseException.
        try {
            checkRange(getLongitude(), getLatitude());
        } catch (IllegalArgumentException e) {
            throw new WireParseException(e.getMessage());
        }
    }

    @Override
    protected void rdataFromString(Tokenizer st, Name origin) throws IOException {
        // Records of this kind are read from wire form only.
        throw st.exception("not read from text");
    }

    @Override
    public String rrToString() {
        StringBuffer sb = new StringBuffer();
        sb.append(byteArrayToString(longitude, true));
        sb.append(" ");
        sb.append(byteArrayToString(latitude, true));
        sb.append(" ");
        sb.append(byteArrayToString(altitude, true));
        return sb.toString();
    }

    public double getLongitude() {
        // Parses on every call; stored text such as "abc" throws NumberFormatException.
        return (Double.parseDouble( getLongitudeString() ));
    }

    public String getLongitudeString() {
        return (byteArrayToString( longitude, false ));
    }

    public String getLatitudeString() {
        return (byteArrayToString( latitude, false ));
    }

    /**
     * Parses on every call, so callers that need the value repeatedly should keep it.
     */
    public double getLatitude() {
        return (Double.parseDouble( getLatitudeString() ));
    }

}
