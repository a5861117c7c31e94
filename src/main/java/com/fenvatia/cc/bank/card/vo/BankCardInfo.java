/*
 * Serializable holder for what OCR recognized on one bank card: bank and card names, card number,
 * card type, image path, and two int arrays for character data and the number's region. Each
 * setter stores the given value as is, and each getter returns the stored field itself, so arrays
 * passed in or handed out stay shared with the caller.
 */
package com.fenvatia.cc.bank.card.vo;

import java.io.Serializable;

/**
 * @Description:ocr 扫描银行卡后的识别信息
 */

public class BankCardInfo implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable across builds; changing it makes earlier
	 * serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 409085379395233356L;

	/**
	 * 银行名称
	 */
	private String bankName;
	
	/**
	 * 卡号
	 */
	private String num;
	
	/**
	 * 银行卡图片path
	 */
	private String imgPath;
	
	/**
	 * 卡所属银行名称
	 */
	private String cardName;
	
	/**
	 * 卡类型
	 */
	private String cardType;
	
	/**
	 * 识别的字符信息
	 */
	private int charInfo[];
	
	/**
	 * 识别后的银行卡号信息
	 */
	private int numRect[];
	
	public String getBankName() {
		return bankName;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardType() {
		return cardType;
	}

	/**
	 * Returns the stored array itself, so a caller's edits change this object's data.
	 */
	public int[] getCharInfo() {
		return charInfo;
	}

	/**
	 * OCR存储路径
	 * */
	public String getImgPath() {
		return imgPath;
	}

	public String getNum() {
		return num;
	}

	public int[] getNumRect() {
		return numRect;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Keeps the caller's array reference, so later edits through that reference show up here.
	 */
	public void setCharInfo(int[] charInfo) {
		this.charInfo = charInfo;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setNumRect(int[] numRect) {
		this.numRect = numRect;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
