/*
 * Parses hand-built DELIVER bodies with toDELIVER and checks each fixed-offset field, the
 * attachment bytes, the status-report message ID and the rejection of a length that is too short.
 */
package message.mmssmil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.junit.Test;

public class MmsSmilDELIVERTest {
    /**
     * Writes through a duplicate, so bb's own position stays at 0 for toDELIVER.
     */
    private static void put(ByteBuffer bb, int offset, String value) {
        ((ByteBuffer) bb.duplicate().position(offset)).put(value.getBytes());
    }

    @Test
    public void deliverWithAttachmentIsReadFieldByField() {
        // 379 bytes are the fixed part; the extra 4 hold the attachment that getBuff returns.
        ByteBuffer body = ByteBuffer.allocate(379 + 4);
        String[][] fields = {{"0", "gw"}, {"8", "svc"}, {"16", "1"}, {"24", "msg-1"}, {"49", "tx-1"},
            {"79", "1.0"}, {"89", "13900000000"}, {"121", "10086"}, {"157", "subject"}, {"277", "rc"},
            {"283", "13700000000"}, {"315", "relay"}, {"329", "link-1"}, {"349", "20261217"}, {"379", "file"}};
        for (String[] field : fields) {
            put(body, Integer.parseInt(field[0]), field[1]);
        }
        // The int at offset 325 is expected back as the content type.
        body.putInt(325, 3);

        // The length includes the 12-byte header: 12 + 379 + 4 = 395.
        MmsSmilDELIVER deliver = new MmsSmilDELIVER().toDELIVER(body, 12 + 379 + 4);
        MmsInterProtocol in = deliver.getInData();
        String[] read = {in.GWID, in.ServiceId, in.Priority, in.MessageID, in.TransactionID,
            deliver.getVersion(), deliver.getSenderAddress(), deliver.getTo(), deliver.getSubject(),
            deliver.getReplyCharging(), deliver.getReplyChargingID(), deliver.getMMSRelayServerID(),
            deliver.getLinkedID(), deliver.getTimeStamp(), new String(deliver.getBuff())};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(fields[i][1], read[i]);
        }
        // Nothing was written at offset 153, so its zero means the message is not a report.
        assertEquals(0, deliver.getIsReport());
        assertEquals(3, deliver.getContentType());
    }

    @Test
    public void statusReportGivesTheHexMessageId() {
        ByteBuffer body = ByteBuffer.allocate(379);
        // The ints 0xa and 0xff at offsets 24 and 28 come back joined in hex as aff; the 1 at
        // offset 153 marks a status report.
        body.putInt(24, 0xa).putInt(28, 0xff).putInt(153, 1);
        // 391 = 12 + 379, so no attachment bytes follow and getBuff is empty.
        MmsSmilDELIVER report = new MmsSmilDELIVER().toDELIVER(body, 391);
        assertEquals(1, report.getIsReport());
        assertEquals("aff", report.getMessageID());
        assertArrayEquals(new byte[0], report.getBuff());
    }

    @Test(expected = BufferUnderflowException.class)
    public void lengthUnderTheFixedPartIsRefused() {
        // 390 is one byte less than 12 + 379, and toDELIVER is expected to throw
        // BufferUnderflowException.
        new MmsSmilDELIVER().toDELIVER(ByteBuffer.allocate(379), 390);
    }
}
