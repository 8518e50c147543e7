/*
 * Parallel arrays sized once from MAX_APPENDIX when the class loads; count tells how many leading
 * slots are filled.
 */
package message.mmssmil;

import common.Config;

/**
 * 彩信附件: 个数, 每个附件的长度, 内容和文件名
 */
public class MmsAppendix {
    private static final int MAX_APPENDIX = Integer.parseInt(Config.getInstance().getMAX_APPENDIX());
    public int count = 0;
    public int[] len = new int[MAX_APPENDIX];
    public byte[][] appBuff = new byte[MAX_APPENDIX][];
    public String[] name = new String[MAX_APPENDIX];
}
