// Config Model Subscription Add (0x801B) / Delete (0x801C): [element address 2 LE][group address 2 LE]
// [model id: SIG 2 LE, or vendor company 2 LE + model 2 LE]. The node answers with status 0x801F.
package com.tuya.sdk.sigmesh.action;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Whether it subscribes or unsubscribes is fixed at construction, and the expected reply is the
 * status opcode either way.
 */
public class ConfigModelSubscriptionAction extends ConfigMessageAction {
    public static final int OP_ADD = 0x801B;
    public static final int OP_DELETE = 0x801C;
    public static final int OP_STATUS = 0x801F;

    private final boolean add;
    private final byte[] elementAddress;
    private final byte[] groupAddress;
    private final int modelIdentifier;
    private final boolean vendorModel;

    public ConfigModelSubscriptionAction(boolean add, byte[] elementAddress, byte[] groupAddress, int modelIdentifier, boolean vendorModel) {
        this.add = add;
        this.elementAddress = elementAddress;
        this.groupAddress = groupAddress;
        this.modelIdentifier = modelIdentifier;
        this.vendorModel = vendorModel;
    }

    @Override
    public byte[] assembleMessageParameters() {
        // Vendor models need 8 bytes (two shorts) and SIG models 6; the little-endian order only
        // affects putShort.
        ByteBuffer b = ByteBuffer.allocate(vendorModel ? 8 : 6).order(ByteOrder.LITTLE_ENDIAN);
        // Both addresses must have at least two bytes and arrive big-endian, so writing byte 1
        // first stores them little-endian: element {0x00, 0x02} becomes 0x02 0x00.
        b.put(elementAddress[1]).put(elementAddress[0]);
        b.put(groupAddress[1]).put(groupAddress[0]);
        if (vendorModel) {
            // The upper 16 bits are the company id and the lower 16 the model id: 0x02110001 is
            // written as 0x11 0x02 0x01 0x00.
            b.putShort((short) (modelIdentifier >>> 16));
            b.putShort((short) modelIdentifier);
        } else {
            b.putShort((short) modelIdentifier);
        }
        return b.array();
    }

    @Override
    public int getOpCode() {
        return add ? OP_ADD : OP_DELETE;
    }

    @Override
    public int getBackOpCode() {
        return OP_STATUS;
    }
}
