/*
 * Builds an outgoing MMS submit message and turns it into a byte buffer for sending. Attachments
 * are added one at a time by addFile into the MmsAppendix holder, which counts them and keeps
 * their lengths, contents and names. toByteBuffer picks a layout from head.commandid. For command
 * 6 it first calls addFileBuff to pack the attachments into bbAppendix. It then writes the fixed
 * fields at set sizes, followed by the attachment count and block. Size limits are read from the
 * resource bundle named thirdparty.
 */
package message.mmssmil;

import common.ComFun;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.ResourceBundle;

import message.ACTIVETEST;
import message.MsgHead;

import org.apache.log4j.Logger;

public class MmsSmilSUBMIT {
    private static Logger logger = Logger.getLogger(MmsSmilSUBMIT.class);
    /**
     * The bundle is loaded once when the class loads, and MAX_APPENDIX is read at that moment.
     * MAS_SIZE and MAX_SIZE are looked up on each use instead; a missing key makes getString throw
     * MissingResourceException.
     */
    private static ResourceBundle pro = ResourceBundle.getBundle("thirdparty");
    private static String MAX_APPENDIX=pro.getString("MAX_APPENDIX");
    //消息头(12字节)
    public  MsgHead head;
    //MMS部分(79字节)
    public  MmsInterProtocol inData;
    //版本号(10字节)
    public  String version="";
    //VASP标识(10字节)
    public String VASPID="";
    //发送方号码(32字节)
    public String senderAddress="";
    //接收方网络地址(32字节)
    public String to="";
    //业务代码, 默认001(10字节)
    public String serviceCode="001";
    //彩信发送时送达报告(4字节)
    public boolean deliveryReport;
    //彩信主题(120字节)
    public  String subject="";
    //计费方(4字节)
    public int chargedParty;
    //计费方号码(21字节)
    public String chargedPartyID="";
    //内容类型(4字节)
    public int contentType;
    //关联ID(20字节)
    public String linkedID="";
    //终端ID(20字节)
    public String deviceID="";
    //接口名称(5字节)
    public String appName="";
    //附件内容
    private MmsAppendix app ;
    //重发次数
    public int resendTimes =0;    
    //附件长度
    public int appendixLen=0;
    //附件buffer
    public ByteBuffer bbAppendix=null;
    //附件个数
    public int appendixCount=0;
    //消息总长度
    public int msgLength=0;
    //短信接口的服务ID(8字节)
    public String serviceID="";
    //前台发送时间
    private Calendar sendTime;
    //前台发送ID
    private String sendId;
   
    /**
     * head, inData and app are created here so that addFile and toByteBuffer never see null;
     * setHead or setInData can replace them later.
     */
    public MmsSmilSUBMIT(){
        head= new MsgHead();
        inData= new MmsInterProtocol();
        app =new MmsAppendix();
    }
//    添加文件
    public void addFile(String filePath)throws Exception{
    	// The limit is parsed on every call; with a limit of 3, the fourth addFile throws before
    	// the file is even opened.
    	if(app.count>=Integer.parseInt(MAX_APPENDIX))
    	{
    		logger.error(MAX_APPENDIX);
    		throw new Exception("file num was over!");
    	}
    	FileInputStream fin=new FileInputStream(filePath);
    	
    	// A file of MAS_SIZE kilobytes or more is refused, so the files added before it stay.
    	if(fin.available()<(Integer.parseInt(pro.getString("MAS_SIZE")))*1024)//按实际情况设置彩信附件大小
    	{
	        // available() is taken as the file length; it sizes the content buffer and later
	        // becomes the entry's length field in addFileBuff.
	        app.len[app.count]=fin.available();
	        app.appBuff[app.count]=new byte[app.len[app.count]];
	        fin.read(app.appBuff[app.count]);
    	}
    	else
    	{
    		fin.close();
    		throw new Exception("file size was over!");
    	}
    	fin.close();
        // The full path is kept only until addFileBuff, which takes the extension from it and then
        // replaces it with a generated name.
        app.name[app.count]=filePath;
        logger.debug("add picFile success.the FileName was:"+app.name[app.count]);
        // count goes up only after the length, content and name are stored, so a thrown exception
        // leaves the slot to be reused.
        app.count++;
    }
//    得到添加文件的信息集合
    private void addFileBuff(){
    	try{
	        // 每个附件: 类型(4字节) + 长度(4字节) + 文件名(256字节) + 内容
	        int length=app.count*264;
	        // Example: two files of 1000 and 2000 bytes give 2*264 + 3000 = 3528 bytes.
	        for(int i=0;i<app.count;i++){
	            length+=app.len[i];
	        }
	        ByteBuffer bbSrc =ByteBuffer.allocate(length);
	        for(	int i=0;i<app.count;i++){
	            bbSrc.putInt(1);
	            bbSrc.putInt(app.len[i]);
	            // The extension starts at the last dot of the path; a path with no dot makes
	            // substring throw, and the catch below then drops every attachment.
	            String tail=app.name[i].substring(app.name[i].lastIndexOf("."));
	            String tempName=makeFileName(i,tail);
	            app.name[i]=tempName;
	            bbSrc.put(ComFun.StringtoBytes(new byte[256], tempName));
	            bbSrc.put(app.appBuff[i]);
	        }
	        bbSrc.flip();
	        this.appendixLen=length;
	        // The whole message, 387 fixed bytes plus the attachment block, must fit in MAX_SIZE
	        // kilobytes; in the example 387 + 3528 = 3915 bytes, which passes when MAX_SIZE is 4
	        // or more. When it does not fit, all attachments are dropped together.
	        if(this.appendixLen+387<=Integer.parseInt(pro.getString("MAX_SIZE"))*1024){
	            this.bbAppendix=ByteBuffer.allocate(this.appendixLen);
	            this.bbAppendix.put(bbSrc);
	            bbAppendix.flip();
	            this.appendixCount=this.app.count;
	        }else{
	        	this.appendixLen=0;
	            this.appendixCount=0;
	        }
    	}catch(Exception e){
    		// After any failure the length and count are zero, so toByteBuffer writes no
    		// attachment block; an earlier bbAppendix may remain, but it is written only when
    		// appendixCount is above zero.
    		this.appendixLen=0;
            this.appendixCount=0;
    		logger.error("add file failure!!",e);
    	}
    }
//    生成虚拟文件名称
//    String name = yyMMddHHmmss(12位系统时间)+ 随机数(0-9999) + _ +  第N个附件（从0开始编号）+ 附件的后缀名
    public String makeFileName(int i,String tail){
    	SimpleDateFormat sdf=new SimpleDateFormat("yyMMddHHmmss");
//       	yyMMddHHmmss(12位系统时间)
    	String timeStr=sdf.format(new Date());
//    	随机数(0-9999)
    	Random rd=new Random();
    	// The random part is not zero-padded and so takes one to four digits; with 57 as the
    	// random number and a .jpg as attachment 0, the name is the 12 time digits followed by
    	// 57_0.jpg.
    	String nameRandom=Integer.toString(rd.nextInt(10000));
    	return timeStr+nameRandom+"_"+i+tail;
    }
    /**
     * Only some fields are listed, with serviceID labelled servicID, and attachment content is
     * left out.
     */
    public String toString(){
        return new StringBuffer()
        .append(this.getClass().getName())
        .append("@")
        .append(Integer.toHexString(hashCode()))
        .append("[")
        .append("senderAddress=").append(senderAddress).append(",")
        .append("to=").append(to).append(",")
        .append("VASPID=").append(VASPID).append(",")
        .append("serviceCode=").append(serviceCode).append(",")
        .append("deliveryReport=").append(deliveryReport).append(",")
        .append("subject=").append(subject).append(",")
        .append("contentType=").append(contentType).append(",")
        .append("servicID=").append(serviceID).append("]")
        .toString()
        ;
    }

    public ByteBuffer toByteBuffer(){
        ByteBuffer bb=null;
        // The layout depends only on head.commandid, and an id not listed here returns null. Every
        // branch except 2 starts with three ints: the total length, a command id and head.seqno.
        // Each buffer is flipped so it reads from position zero.
        switch (head.commandid) {
        case 0x80000002:
            bb=ByteBuffer.allocate(12);
            bb.putInt(12);
            // For 0x80000002 the buffer carries command id 0x80000004 and echoes the received
            // seqno.
            bb.putInt(0x80000004);
            bb.putInt(this.head.seqno);
            bb.flip();
            break;
        case 0x80000007:
            // The 21 bytes are the three header ints followed by one zero byte and eight zero
            // bytes.
            bb=ByteBuffer.allocate(21);
            bb.putInt(21);
            bb.putInt(0x80000007);
            bb.putInt(this.head.seqno);
            bb.put((byte) 0);
            bb.put(new byte[8]);
            bb.flip();
            break;
        case 1:
            bb=ByteBuffer.allocate(12);
            bb.putInt(12);
            bb.putInt(1);
            bb.putInt(this.head.seqno);
            bb.flip();
            break;
        case 2:
        	// This buffer comes from ACTIVETEST, and no seqno from this object is passed to it.
        	bb=new ACTIVETEST().getNextActiveTest();
            break;
        case 6:
        	
            // addFileBuff must run first because msgLength depends on the appendixLen it sets;
            // each further call regenerates the attachment names and the block.
            this.addFileBuff();
            // 387 = 消息头及固定字段的总长度
            this.msgLength=387+this.appendixLen;
            // The 387 bytes are 12 header bytes, 79 for GWID through TransactionID, 94 for
            // version, VASPID, both addresses and serviceCode, 4+120+4+21+4 for report flag,
            // subject, charged party, its ID and content type, 20+20+5 for linkedID, deviceID and
            // appName, and 4 for the attachment count.
            bb=ByteBuffer.allocate(msgLength);
            bb.putInt(this.msgLength);
            // head.len and head.commandid are updated to match what is written.
            head.len=this.msgLength;
            bb.putInt(6);
            head.commandid=6;
            bb.putInt(head.getSeqno());
            
            bb.put(ComFun.StringtoBytes(new byte[8], this.inData.GWID));
            // The second 8-byte slot takes this object's serviceID, not inData's service ID.
            bb.put(ComFun.StringtoBytes(new byte[8],  this.serviceID));
            bb.put(ComFun.StringtoBytes(new byte[8],  this.inData.Priority));
            bb.put(ComFun.StringtoBytes(new byte[25], this.inData.MessageID));
            bb.put(ComFun.StringtoBytes(new byte[30], this.inData.TransactionID));
            bb.put(ComFun.StringtoBytes(new byte[10], this.version));
            bb.put(ComFun.StringtoBytes(new byte[10], this.VASPID));
            bb.put(ComFun.StringtoBytes(new byte[32], this.senderAddress));
            bb.put(ComFun.StringtoBytes(new byte[32], this.to));
            bb.put(ComFun.StringtoBytes(new byte[10], this.serviceCode));
            // The boolean is sent as a 4-byte int holding 1 or 0.
            bb.putInt(this.deliveryReport?1:0);
            bb.put(ComFun.StringtoBytes(new byte[120], this.subject));
            bb.putInt(this.chargedParty);
            bb.put(ComFun.StringtoBytes(new byte[ 21], this.chargedPartyID));
            bb.putInt(this.contentType);
            bb.put(ComFun.StringtoBytes(new byte[20], this.linkedID));
            bb.put(ComFun.StringtoBytes(new byte[20], this.deviceID));
            bb.put(ComFun.StringtoBytes(new byte[ 5], this.appName));
            bb.putInt(this.appendixCount);
            // With appendixCount at zero, the buffer is exactly 387 bytes and ends after the
            // count.
            if(this.appendixCount>0){
                bb.put(this.bbAppendix);
            }
            bb.flip();
            break;
        default:
            break;
        }
        return bb;
    }	  
    /**
     * Returns the live appendix holder, so any change made through it is seen by the next
     * addFileBuff.
     */
    public MmsAppendix getApp() {
        return app;
    }
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appname) {
        this.appName= appname;
    }

    public int getChargedParty() {
        return chargedParty;
    }
    public void setChargedParty(int chargedParty) {
        this.chargedParty= chargedParty;
    }

    public String getChargedPartyID() {
        return chargedPartyID;
    }
    public void setChargedPartyID(String chargedPartyID) {
        this.chargedPartyID= chargedPartyID;
    }

    public int getContentType() {
        return contentType;
    }
    public void setContentType(int contentType) {
        this.contentType= contentType;
    }

    public boolean isDeliveryReport() {
        return deliveryReport;
    }

    public void setDeliveryReport(boolean deliveryReport) {
        this.deliveryReport= deliveryReport;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID= deviceID;
    }

//  消息头(12字节)
    public MsgHead getHead() {
        return head;
    }

    public void setHead(MsgHead head) {
        this.head= head;
    }

//  MMS部分(79字节)
    public MmsInterProtocol getInData() {
        return inData;
    }

    public void setInData(MmsInterProtocol inData) {
        this.inData= inData;
    }

    public String getLinkedID() {
        return linkedID;
    }

    public void setLinkedID(String linkedID) {
        this.linkedID= linkedID;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress= senderAddress;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode= serviceCode;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject= subject;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to= to;
    }

    public String getVASPID() {
        return VASPID;
    }

    public void setVASPID(String vaspid) {
        this.VASPID= vaspid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version= version;
    }

    public int getMsgLength() {
        return msgLength;
    }

    /**
     * For command 6, toByteBuffer overwrites this value with 387 plus the attachment length.
     */
    public void setMsgLength(int msgLength) {
        this.msgLength= msgLength;
    }
	public String getServiceID() {
		return serviceID;
	}
	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}
	/**
	 * sendTime and sendId are kept on the object only; toByteBuffer writes neither of them.
	 */
	public Calendar getSendTime() {
		return sendTime;
	}
	public void setSendTime(Calendar sendTime) {
		this.sendTime = sendTime;
	}
	public String getSendId() {
		return sendId;
	}
	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
  
}
