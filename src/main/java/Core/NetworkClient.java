/*
 * Sends one text as an SMS on a new thread. It runs onFail if opening, sending or closing throws,
 * and onSuccess otherwise; either callback runs on that thread.
 */
package Core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class NetworkClient
{
	public static void send(final String text, final String address, final Runnable onSuccess, final Runnable onFail) {
		new Thread() {
			public void run() {
				try {
					final MessageConnection connection = (MessageConnection) Connector.open("sms://" + address);
					final TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
					message.setPayloadText(text);
					connection.send(message);
					connection.close();
				}
				catch (Exception ex) {
					onFail.run();
					return;
				}
				onSuccess.run();
			}
		}.start();
	}
}
