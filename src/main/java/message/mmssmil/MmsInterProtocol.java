/*
 * String fields of a message's MMS part, each empty until set.
 */
package message.mmssmil;

/**
 * MMS部分(79字节)
 */
public class MmsInterProtocol {
    public String GWID = "";
    public String ServiceId = "";
    public String Priority = "";
    public String MessageID = "";
    public String TransactionID = "";
}
