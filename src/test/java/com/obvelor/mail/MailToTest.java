/*
 * Runs MailTo.sendEmail against an in-process GreenMail SMTP server, checking both the boolean
 * result and what the server stored. Each test starts from mailModel, which targets that server's
 * port.
 */
package com.obvelor.mail;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailToTest {
	/**
	 * The rule starts a fresh server before each test and stops it afterwards, so received
	 * messages never carry over between tests.
	 */
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	private MailModel mailModel(String toAddress) {
		MailModel mailModel = new MailModel();
		mailModel.setMailServerHost("127.0.0.1");
		mailModel.setMailServerPort("3025");
		mailModel.setFromAddress("from@localhost");
		mailModel.setToAddress(toAddress);
		mailModel.setSubject("Hello");
		mailModel.setContent("<b>Hi</b>");
		return mailModel;
	}

	/**
	 * Meaningful only for send types that produce a multipart message; otherwise the cast fails.
	 */
	private BodyPart part(int index) throws Exception {
		return ((Multipart) greenMail.getReceivedMessages()[0].getContent()).getBodyPart(index);
	}

	@Test
	public void sendsTextToEachRecipient() throws Exception {
		assertTrue(MailTo.sendEmail(mailModel("a@localhost,b@localhost"), MailTo.SEND_TEXT));
		// Index 1 exists only if the server stored a second message, one per address in the
		// comma-separated list.
		MimeMessage message = greenMail.getReceivedMessages()[1];
		assertEquals("Hello", message.getSubject());
		assertEquals("<b>Hi</b>", message.getContent());
	}

	@Test
	public void sendsHtml() throws Exception {
		assertTrue(MailTo.sendEmail(mailModel("a@localhost"), MailTo.SEND_HTML));
		assertTrue(part(0).isMimeType("text/html"));
		assertEquals("<b>Hi</b>", part(0).getContent());
	}

	@Test
	public void sendsFiles() throws Exception {
		MailModel mailModel = mailModel("a@localhost");
		String[] attachFileNames = { "target/a.txt", "target/b.txt" };
		for (String attachFileName : attachFileNames) {
			// Each file holds its own path as text, so the later asserts show which attachment
			// landed in which part.
			Files.write(Paths.get(attachFileName), attachFileName.getBytes());
		}
		mailModel.setAttachFileNames(attachFileNames);
		assertTrue(MailTo.sendEmail(mailModel, MailTo.SEND_FILE));
		assertEquals("<b>Hi</b>", part(0).getContent());
		assertEquals("target/a.txt", part(1).getContent());
		assertEquals("target/b.txt", part(2).getContent());
	}

	@Test
	public void logsInWhenValidateIsSet() {
		// The wrong password must fail first, showing the credentials actually reach the server.
		greenMail.setUser("a@localhost", "secret");
		MailModel mailModel = mailModel("a@localhost");
		mailModel.setValidate(true);
		mailModel.setUserName("a@localhost");
		mailModel.setPassword("wrong");
		assertFalse(MailTo.sendEmail(mailModel, MailTo.SEND_TEXT));
		mailModel.setPassword("secret");
		assertTrue(MailTo.sendEmail(mailModel, MailTo.SEND_TEXT));
	}

	@Test
	public void answersFalseWhenMailCannotBeSent() {
		// An empty recipient makes sending fail, and sendEmail reports this as false instead of
		// throwing.
		assertFalse(MailTo.sendEmail(mailModel(""), MailTo.SEND_TEXT));
	}
}
