/*
 * Holds everything needed to send one message: SMTP server settings, optional login credentials,
 * sender, recipient, subject, body and attachment paths. Only getProperties turns this state into
 * session settings; the other methods are plain accessors, and host and port have setters but no
 * getters.
 */
package com.obvelor.mail;

import java.util.Properties;

public class MailModel {
	private String mailServerHost;
	private String mailServerPort;
	/**
	 * Doubles as the SMTP authentication switch: getProperties writes it as the text "true" or
	 * "false".
	 */
	private boolean validate;
	private String userName;
	private String password;
	private String fromAddress;
	private String toAddress;
	private String subject;
	private String content;
	/**
	 * Stored as the caller's array reference, not a copy.
	 */
	private String[] attachFileNames;

	/**
	 * Properties is a Hashtable, so put throws NullPointerException if host or port has not been
	 * set before this call.
	 */
	public Properties getProperties() {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", mailServerHost);
		properties.put("mail.smtp.port", mailServerPort);
		properties.put("mail.smtp.auth", String.valueOf(validate));
		return properties;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getAttachFileNames() {
		return attachFileNames;
	}

	public void setAttachFileNames(String[] attachFileNames) {
		this.attachFileNames = attachFileNames;
	}
}
