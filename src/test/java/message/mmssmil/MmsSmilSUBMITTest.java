package message.mmssmil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MmsSmilSUBMITTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file(String name, byte[] content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content);
        return file.getPath();
    }

    private static String text(ByteBuffer bb, int offset, int length) {
        byte[] bytes = new byte[length];
        ((ByteBuffer) bb.duplicate().position(offset)).get(bytes);
        return new String(bytes).replace("\u0000", "");
    }

    @Test
    public void twoFilesMakeOneSubmitWithBothAttachments() throws Exception {
        MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
        submit.setTo("13800000000");
        submit.setSubject("hello");
        submit.addFile(file("a.jpg", "abc".getBytes()));
        submit.addFile(file("b.txt", "hello".getBytes()));
        submit.head.commandid = 6;
        submit.head.seqno = 7;
        ByteBuffer bb = submit.toByteBuffer();

        int length = 387 + 2 * 264 + 3 + 5;
        assertEquals(length, bb.remaining());
        assertEquals(length, bb.getInt(0));
        assertEquals(6, bb.getInt(4));
        assertEquals(7, bb.getInt(8));
        assertEquals("13800000000", text(bb, 143, 32));
        assertEquals("hello", text(bb, 189, 120));
        assertEquals(2, bb.getInt(383));
        assertEquals(2, submit.getApp().count);
        assertEquals(1, bb.getInt(387));
        assertEquals(3, bb.getInt(391));
        assertEquals(submit.getApp().name[0], text(bb, 395, 256));
        assertTrue(submit.getApp().name[0].endsWith("_0.jpg"));
        assertEquals("abc", text(bb, 651, 3));
        assertEquals(5, bb.getInt(658));
        assertTrue(text(bb, 662, 256).endsWith("_1.txt"));
        assertEquals("hello", text(bb, 918, 5));
    }

    @Test
    public void oneFileMoreThanMaxAppendixIsRefused() throws Exception {
        MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
        String path = file("a.txt", new byte[] {1});
        int max = Integer.parseInt(common.Config.getInstance().getMAX_APPENDIX());
        for (int i = 0; i < max; i++) {
            submit.addFile(path);
        }
        try {
            submit.addFile(path);
            fail();
        } catch (Exception e) {
            assertEquals("file num was over!", e.getMessage());
        }
    }

    @Test
    public void fileOfMasSizeIsRefusedAndTheOthersAreSent() throws Exception {
        MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
        submit.addFile(file("a.txt", "abc".getBytes()));
        try {
            submit.addFile(file("b.bin", new byte[100 * 1024]));
            fail();
        } catch (Exception e) {
            assertEquals("file size was over!", e.getMessage());
        }
        submit.head.commandid = 6;
        ByteBuffer bb = submit.toByteBuffer();
        assertEquals(387 + 264 + 3, bb.remaining());
        assertEquals(1, bb.getInt(383));
    }

    @Test
    public void attachmentsOverMaxSizeAreDropped() throws Exception {
        MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
        submit.addFile(file("a.bin", new byte[60 * 1024]));
        submit.addFile(file("b.bin", new byte[60 * 1024]));
        submit.head.commandid = 6;
        ByteBuffer bb = submit.toByteBuffer();
        assertEquals(387, bb.remaining());
        assertEquals(0, bb.getInt(383));
    }

    private static int[] packet(int commandid, int seqno) {
        MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
        submit.head.commandid = commandid;
        submit.head.seqno = seqno;
        ByteBuffer bb = submit.toByteBuffer();
        int[] ints = new int[bb.remaining() / 4];
        bb.asIntBuffer().get(ints);
        return ints;
    }

    @Test
    public void packetsWithoutBody() {
        assertArrayEquals(new int[] {12, 1, 5}, packet(1, 5));
        assertArrayEquals(new int[] {12, 0x80000004, 9}, packet(0x80000002, 9));
        int[] activeTest = packet(2, 5);
        assertEquals(12, activeTest[0]);
        assertEquals(2, activeTest[1]);
        assertTrue(packet(2, 5)[2] > activeTest[2]);

        MmsSmilSUBMIT deliverResp = new MmsSmilSUBMIT();
        deliverResp.head.commandid = 0x80000007;
        deliverResp.head.seqno = 9;
        ByteBuffer bb = deliverResp.toByteBuffer();
        assertEquals(21, bb.remaining());
        assertEquals(21, bb.getInt());
        assertEquals(0x80000007, bb.getInt());
        assertEquals(9, bb.getInt());
        byte[] rest = new byte[9];
        bb.get(rest);
        assertArrayEquals(new byte[9], rest);

        deliverResp.head.commandid = 4;
        assertNull(deliverResp.toByteBuffer());
    }
}
