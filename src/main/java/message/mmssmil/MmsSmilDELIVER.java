package message.mmssmil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import message.MsgHead;

import org.apache.log4j.Logger;

public class MmsSmilDELIVER {

    private static Logger logger = Logger.getLogger(MmsSmilDELIVER.class);
    //消息头(12字节)
    public  MsgHead head;
    //MMS部分(79字节)
    public  MmsInterProtocol inData;
    //版本号(10字节)
    public  String version="";
    //发送者地址号码(32字节)
    public  String senderAddress="";
    //接收者网络地址(32字节)
    public String to;
    //是否为状态报告(4字节)
    public  int isReport=0;
    //主题(120字节)
    public  String subject="";
    //付费方标志(6字节)
    public String ReplyCharging;
    //付费方号码(32字节)
    public String ReplyChargingID="";
    //中继服务器ID(10字节)
    public String MMSRelayServerID="";
    //内容类型(4字节)
    public int contentType=0;
    //关联ID(20字节)
    public  String linkedID;
    //信息到达时间
    public  String ariveTime;
    //存放附件内容
    public  byte[] buff;
    //时间戳(30字节)
    public  String TimeStamp;

    public MmsSmilDELIVER(){

    }
    public MmsSmilDELIVER toDELIVER(ByteBuffer bb,int len){
        MmsInterProtocol inData=new MmsInterProtocol();
        byte[] szGWID=new byte[8];
        bb.get(szGWID);
        inData.GWID=new String(szGWID).replaceAll("\u0000", "");

        byte[] szServiceID=new byte[8];
        bb.get(szServiceID);
        inData.ServiceId=new String(szServiceID).replaceAll("\u0000", "");

        byte[] szPriority=new byte[8];
        bb.get(szPriority);
        inData.Priority=new String(szPriority).replaceAll("\u0000", "");

        byte[] szMessageID=new byte[25];
        bb.get(szMessageID);
        inData.MessageID=new String(szMessageID).replaceAll("\u0000", "");

        // 状态报告的消息ID取前8字节的十六进制形式
        ByteBuffer messageID=ByteBuffer.allocate(25);
        messageID.put(szMessageID);
        messageID.flip();
        int msgid1=messageID.getInt();
        int msgid2=messageID.getInt();
        String msgid=Integer.toHexString(msgid1)+Integer.toHexString(msgid2);

        byte[] szTransactionID=new byte[30];
        bb.get(szTransactionID);
        inData.TransactionID=new String(szTransactionID).replaceAll("\u0000", "");

        this.setInData(inData);

        byte[] szversion=new byte[10];
        bb.get(szversion);
        this.version=new String(szversion).replaceAll("\u0000", "");

        byte[] szsenderAddress=new byte[32];
        bb.get(szsenderAddress);
        this.senderAddress=new String(szsenderAddress).replaceAll("\u0000", "");

        byte[] szto=new byte[32];
        bb.get(szto);
        this.to=new String(szto).replaceAll("\u0000", "");

        this.isReport=bb.getInt();
        if(this.isReport==1){
            inData.MessageID=msgid;
        }

        byte[] szsubject=new byte[120];
        bb.get(szsubject);

        this.subject=new String(szsubject).replaceAll("\u0000", "");

        byte[] szReplyCharging=new byte[6];
        bb.get(szReplyCharging);
        this.ReplyCharging=new String(szReplyCharging).replaceAll("\u0000", "");

        byte[] szReplyChargingID=new byte[32];
        bb.get(szReplyChargingID);
        this.ReplyChargingID=new String(szReplyChargingID).replaceAll("\u0000", "");

        byte[] szMMSRelayServerID=new byte[10];
        bb.get(szMMSRelayServerID);
        this.MMSRelayServerID=new String(szMMSRelayServerID).replaceAll("\u0000", "");

        this.contentType=bb.getInt();

        byte[] szlinkedID=new byte[20];
        bb.get(szlinkedID);
        this.linkedID=new String(szlinkedID).replaceAll("\u0000", "");

        byte[] szTimeStamp=new byte[30];
        bb.get(szTimeStamp);
        this.TimeStamp=new String(szTimeStamp).replaceAll("\u0000", "");

        // 391 = 消息头及固定字段的总长度, 其余为附件内容
        int fileLen=len-391;
        if(fileLen<0||fileLen>bb.remaining()){
            throw new BufferUnderflowException();
        }
        byte[] fileB=new byte[fileLen];
        bb.get(fileB);
        this.buff=fileB;
        return this;

    }
    public String getMessageID(){
        return this.inData.MessageID;
    }

    public int getContentType() {
        return contentType;
    }
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    public MsgHead getHead() {
        return head;
    }

    public void setHead(MsgHead head) {
        this.head = head;
    }

    public MmsInterProtocol getInData() {
        return inData;
    }

    public void setInData(MmsInterProtocol inData) {
        this.inData = inData;
    }

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public String getLinkedID() {
        return linkedID;
    }

    public void setLinkedID(String linkedID) {
        this.linkedID = linkedID;
    }

    public String getMMSRelayServerID() {
        return MMSRelayServerID;
    }

    public void setMMSRelayServerID(String relayServerID) {
        MMSRelayServerID = relayServerID;
    }

    public String getReplyCharging() {
        return ReplyCharging;
    }

    public void setReplyCharging(String replyCharging) {
        ReplyCharging = replyCharging;
    }

    public String getReplyChargingID() {
        return ReplyChargingID;
    }

    public void setReplyChargingID(String replyChargingID) {
        ReplyChargingID = replyChargingID;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAriveTime() {
        return ariveTime;
    }

    public void setAriveTime(String ariveTime) {
        this.ariveTime = ariveTime;
    }

    public byte[] getBuff() {
        return buff;
    }

    public void setBuff(byte[] buff) {
        this.buff = buff;
    }

}
