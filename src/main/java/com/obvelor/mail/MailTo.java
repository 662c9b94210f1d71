/*
 * Builds and sends one email through JavaMail from the settings in a MailModel. sendEmail makes a
 * Session from the model's properties, then fills in the sender, recipients, subject, date and a
 * body chosen by the send type before Transport sends the message. A MessagingException is printed
 * and reported as false instead of being thrown.
 */
package com.obvelor.mail;

import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Extends Authenticator so that an instance can give the model's user name and password to the
 * Session when the server asks for a login.
 */
public class MailTo extends Authenticator {
	public static String SEND_HTML = "HTML";
	public static String SEND_TEXT = "TEXT";
	public static String SEND_FILE = "FILE";
	private static String CONTENT_TYPE = "text/html; charset=utf-8";
	private static String CHARSET = "utf-8";
	private String userName;
	private String password;

	private MailTo(String username, String password) {
		this.userName = username;
		this.password = password;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}

	private static MimeMessage structureMimeMessage(MailModel mailModel) {
		// When isValidate is false the session gets no authenticator, so no credentials are
		// offered.
		return new MimeMessage(Session.getInstance(mailModel.getProperties(), (mailModel.isValidate()) ? new MailTo(mailModel.getUserName(), mailModel.getPassword()) : null));
	}

	private static void structureEmail(MimeMessage mailMessage, MailModel mailModel, String sendType) throws MessagingException {
		mailMessage.setFrom(new InternetAddress(mailModel.getFromAddress()));
		// parse accepts a comma-separated list, so one string can name several recipients.
		mailMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailModel.getToAddress()));
		mailMessage.setSubject(mailModel.getSubject());
		mailMessage.setSentDate(new Date());
		// Send types are compared with equals, so they must match a constant exactly, case
		// included.
		if (sendType.equals(MailTo.SEND_TEXT)) {
			mailMessage.setText(mailModel.getContent(), CHARSET);
		} else if (sendType.equals(MailTo.SEND_HTML)) {
			mailMessage.setContent(getMultipart(mailModel));
		} else if (sendType.equals(MailTo.SEND_FILE)) {
			mailMessage.setContent(getMultipartFile(mailModel));
		}
		Transport.send(mailMessage);
	}

	private static Multipart getMultipartFile(MailModel mailModel) throws MessagingException {
		Multipart multipart = new MimeMultipart();
		multipart.addBodyPart(getBodyPart(mailModel));
		// Each attachment path becomes its own part after the HTML body part, and the full path is
		// used as the file name.
		for (String attachFileName : mailModel.getAttachFileNames()) {
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			FileDataSource source = new FileDataSource(attachFileName);
			messageBodyPart.setDataHandler(new DataHandler(source));
			messageBodyPart.setFileName(attachFileName);
			multipart.addBodyPart(messageBodyPart);
		}
		return multipart;
	}

	private static Multipart getMultipart(MailModel mailModel) throws MessagingException {
		Multipart mimeMultipart = new MimeMultipart();
		mimeMultipart.addBodyPart(getBodyPart(mailModel));
		return mimeMultipart;
	}

	private static BodyPart getBodyPart(MailModel mailModel) throws MessagingException {
		MimeBodyPart html = new MimeBodyPart();
		html.setContent(mailModel.getContent(), CONTENT_TYPE);
		return html;
	}

	public static boolean sendEmail(MailModel mailModel, String sendType) {
		boolean result = false;
		try {
			MimeMessage mailMessage = structureMimeMessage(mailModel);
			structureEmail(mailMessage, mailModel, sendType);
			result = true;
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		return result;
	}

}
