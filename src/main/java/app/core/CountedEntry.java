/*
 * Reads and writes an unsigned 16-bit count followed by a RecordName. readFrom and writeTo keep
 * that field order. describe prints the two fields as "count payload". writeTo passes null rather
 * than stringTable to RecordName.toWire.
 */
package app.core;

import java.io.IOException;

public abstract class CountedEntry extends WireRecord {

    private static final long serialVersionUID = -8315884183112502995L;
    public RecordName payload;
    public int count;

    @Override
    public final void readFrom(WireInput input) throws IOException {
        count = input.readUnsignedShort();
        payload = new RecordName(input);
    }

    @Override
    public final String describe() {
        return new StringBuffer().append(count).append(" ").append(payload).toString();
    }

    @Override
    public void writeTo(WireOutput s, Compression stringTable, boolean drop) {
        s.writeUnsignedShort(count);
        payload.toWire(s, null, drop);
    }
}
