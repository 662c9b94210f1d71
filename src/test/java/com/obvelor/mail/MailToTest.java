package com.obvelor.mail;

import static org.junit.Assert.*;

import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailToTest {
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MailModel mailModel(String toAddress, String content) {
		MailModel mailModel = new MailModel();
		mailModel.setMailServerHost("127.0.0.1");
		mailModel.setMailServerPort("3025");
		mailModel.setFromAddress("from@localhost");
		mailModel.setToAddress(toAddress);
		mailModel.setSubject("Hello");
		mailModel.setContent(content);
		return mailModel;
	}

	@Test
	public void sendsTextToEachRecipient() throws Exception {
		assertTrue(MailTo.sendEmail(mailModel("a@localhost,b@localhost", "Hi"), MailTo.SEND_TEXT));
		assertEquals(2, greenMail.getReceivedMessages().length);
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			assertEquals("Hello", message.getSubject());
			assertEquals("Hi", message.getContent());
		}
	}

	@Test
	public void sendsHtml() throws Exception {
		assertTrue(MailTo.sendEmail(mailModel("a@localhost", "<b>Hi</b>"), MailTo.SEND_HTML));
		Multipart multipart = (Multipart) greenMail.getReceivedMessages()[0].getContent();
		assertTrue(multipart.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>Hi</b>", multipart.getBodyPart(0).getContent());
	}

	@Test
	public void sendsFiles() throws Exception {
		MailModel mailModel = mailModel("a@localhost", null);
		String[] attachFileNames = { "a.txt", "b.txt" };
		for (int i = 0; i < 2; i++) {
			attachFileNames[i] = Files.write(folder.newFile(attachFileNames[i]).toPath(), attachFileNames[i].getBytes()).toString();
		}
		mailModel.setAttachFileNames(attachFileNames);
		assertTrue(MailTo.sendEmail(mailModel, MailTo.SEND_FILE));
		Multipart multipart = (Multipart) greenMail.getReceivedMessages()[0].getContent();
		assertEquals(2, multipart.getCount());
		assertEquals("a.txt", multipart.getBodyPart(0).getContent());
		assertEquals("b.txt", multipart.getBodyPart(1).getContent());
	}

	@Test
	public void logsInWhenValidateIsSet() {
		greenMail.setUser("a@localhost", "user", "secret");
		MailModel mailModel = mailModel("a@localhost", "Hi");
		mailModel.setValidate(true);
		mailModel.setUserName("user");
		mailModel.setPassword("wrong");
		assertFalse(MailTo.sendEmail(mailModel, MailTo.SEND_TEXT));
		mailModel.setPassword("secret");
		assertTrue(MailTo.sendEmail(mailModel, MailTo.SEND_TEXT));
		assertEquals(1, greenMail.getReceivedMessages().length);
	}

	@Test
	public void answersFalseWhenMailCannotBeSent() {
		MailModel mailModel = mailModel("", "Hi");
		assertFalse(MailTo.sendEmail(mailModel, MailTo.SEND_TEXT));
		mailModel.setToAddress("a@localhost");
		mailModel.setMailServerPort("3026");
		assertFalse(MailTo.sendEmail(mailModel, MailTo.SEND_TEXT));
	}
}
