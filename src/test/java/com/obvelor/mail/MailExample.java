/*
 * Command-line demo where the arguments are host, port, sender, recipient, then attachment paths.
 * It sends one message per send type, names the type in the subject and prints each result.
 */
package com.obvelor.mail;

import java.util.Arrays;

public class MailExample {
	public static void main(String[] args) {
		MailModel mailModel = new MailModel();
		mailModel.setMailServerHost(args[0]);
		mailModel.setMailServerPort(args[1]);
		mailModel.setFromAddress(args[2]);
		mailModel.setToAddress(args[3]);
		// Exactly four arguments give an empty attachment array.
		mailModel.setAttachFileNames(Arrays.copyOfRange(args, 4, args.length));
		mailModel.setContent("<b>Hello</b>");
		for (String sendType : new String[] { MailTo.SEND_TEXT, MailTo.SEND_HTML, MailTo.SEND_FILE }) {
			mailModel.setSubject(sendType);
			System.out.println(sendType + ": " + MailTo.sendEmail(mailModel, sendType));
		}
	}
}
