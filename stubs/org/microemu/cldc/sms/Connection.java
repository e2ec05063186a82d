// Stand-in for the phone's SMS sending, which MicroEmulator lacks and finds here by name: prints each message.
package org.microemu.cldc.sms;

import java.lang.reflect.*;

import javax.wireless.messaging.*;

import org.microemu.cldc.ClosedConnection;

public final class Connection implements ClosedConnection
{
	public javax.microedition.io.Connection open(final String name) {
		Long.parseLong(name.substring(6)); // a phone number
		final StringBuffer text = new StringBuffer();
		return (javax.microedition.io.Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { MessageConnection.class, TextMessage.class }, new InvocationHandler() {
			public Object invoke(final Object proxy, final Method method, final Object[] args) {
				if (method.getName().equals("setPayloadText")) {
					text.append(args[0]);
				}
				else if (method.getName().equals("send")) {
					System.out.println(name + ": " + text);
				}
				return method.getName().equals("newMessage") ? proxy : null;
			}
		});
	}
}
