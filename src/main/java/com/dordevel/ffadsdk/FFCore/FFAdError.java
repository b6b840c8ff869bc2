/*
 * Carries an error code, plus an optional message, server code, and the source serial and code
 * used when reporting. loadType tells FFAdCtrl whether to record load time. Every constructor
 * leaves it at LOAD, because the single-argument one relies on the int default 0, so only
 * setLoadType can make it RENDER.
 */
package com.dordevel.ffadsdk.FFCore;

public class FFAdError {

  	private int errCode;
	private int loadType;
	private String message;
	private int serverCode;
	private int unionCode;
	/**
	 * Defaults to empty, so errors built without a source still give the error report a non-null
	 * serial.
	 */
	private String unionSn = "";

	public static final int LOAD = 0;
	public static final int RENDER = 1;

	public FFAdError(int errCode) {
		this.errCode = errCode;
	}
	
	public FFAdError(int errCode, String message) {
		this.errCode = errCode;
		this.message = message;
		this.loadType = LOAD;
	}

	public FFAdError(int errCode, String message, int serverCode) {
		this.errCode = errCode;
		this.serverCode = serverCode;
		this.message = message;
		this.loadType = LOAD;
	}

	public FFAdError(int errCode, String sdkSn,int unionCode,String unionMessage) {
		this.errCode = errCode;
		this.unionCode = unionCode;
		this.unionSn = sdkSn;
		this.message = unionMessage;
		this.loadType = LOAD;
	}

  	public int getErrCode() {
		return errCode;
	}

	public int getLoadType() {
		return loadType;
	}

  	public String getMessage() {
		return message;
	}

	public int getServerCode(){
  		return this.serverCode;
	}

	public int getUnionCode(){
		return this.unionCode;
	}

	public String getUnionSn(){
		return this.unionSn;
	}

	public void setLoadType(int loadType) {
			this.loadType=loadType;
	}
}
