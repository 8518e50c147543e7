/*
 * Builds a 12-byte ACTIVE_TEST packet with a fresh sequence number, flipped and ready for writing.
 */
package message;

import java.nio.ByteBuffer;

/**
 * 链路检测报文(12字节, 命令ID 2)
 */
public class ACTIVETEST {
    public ByteBuffer getNextActiveTest() {
        ByteBuffer bb = ByteBuffer.allocate(12);
        bb.putInt(12);
        bb.putInt(2);
        bb.putInt(MsgHead.nextSeqno());
        bb.flip();
        return bb;
    }
}
