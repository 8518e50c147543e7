/*
 * Holds a packet's length, command and sequence number; nextSeqno hands out increasing values,
 * starting at 1, from one counter shared by all threads.
 */
package message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息头(12字节): 总长度, 命令ID, 序列号
 */
public class MsgHead {
    //所有链路共用的序列号
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    public int len;
    public int commandid;
    public int seqno;

    public static int nextSeqno() {
        return SEQUENCE.incrementAndGet();
    }

    public int getSeqno() {
        return seqno;
    }
}
